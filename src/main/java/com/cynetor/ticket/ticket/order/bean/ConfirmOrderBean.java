package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MSyncBaseBean;

import java.util.List;

/**
 * 下单
 */
public class ConfirmOrderBean extends MSyncBaseBean {

    /**
     * 系统级状态码
     */
    public int bizCode;
    /**
     * 提示信息
     */
    public String bizMsg;
    /**
     * 优惠金额
     */
    public String fee;
    /**
     * 影片名称
     */
    public String filmName;
    /**
     * 1: 2D，3D等。 2: 语言，字幕，国语等
     */
    public String version;
    /**
     * 影院名称
     */
    public String cinemaName;
    /**
     * 放映厅编号
     */
    public String hallName;
    /**
     * 座位信息
     */
    public String seats;
    /**
     * 放映时间
     */
    public String realTime;
    /**
     * 放映时间差
     */
    public String endTime;
    /**
     * 语言
     */
    public String language;
    /**
     * 影院Id
     */
    public String storeId;
    /**
     * 购票数量
     */
    public int seatCount;
    /**
     * 支付倒计时(秒)
     */
    public long payEndtime;
    /**
     * 出票信息
     */
    public List<String> ticketingInformation;
    /**
     * 取票的头
     */
    public String ticketingTitle;
    /**
     * 退款规则
     */
    public String refundTips;
    /**
     * 优惠提示
     */
    public String promotionsTips;

    /**
     * 活动Id
     */
    public long activityId;
    /**
     * 优惠券ID
     */
    public String couponNumber;

    /**
     * 影片Id
     */
    public long filmId;
    /**
     * 外部Id
     */
    public long extFilmId;

    /**
     * ticketAmount
     **/
    public String ticketAmount;
    /**
     * 支付详情
     */
    public PromotionDetail payDetail;

}
