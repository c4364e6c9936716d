/*
 * Holds one sub-order, which by its type fields is either a movie ticket or a snack or goods
 * voucher. Ticket sub-orders carry seat data, while snack ones carry an exchange code, name, id,
 * price, quantity and images. Both share status codes, amounts, electronic codes, refund fields,
 * timestamps and the nested SubOrderBasicInf.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class SubOrderInf extends MBaseBean {
    /**
     * 子订单ID
     */
    public long subOrderId;
    /**
     * 子订单状态
     */
    public int orderStatus;

    /**
     * 1-电影票 2-商品券
     */
    public int saleType;
    /**
     * 接口订单状态
     */
    public int apiOrderStatus;
    /**
     * 子订单业务类型
     * 1-电影
     * 2-零食
     */
    public int businessType;
    /**
     * 子订单客座信息
     * null-零食
     */
    public List<SeatInf> seatInfo;
    /**
     * 加价列表
     */
    public List<ExtraInfo> extraList;
    /**
     * 零食兑换码
     */
    public String snackExchangeCode;
    /**
     * 零食名称
     */
    public String snackName;
    /**
     * 零食ID
     */
    public long snackId;
    /**
     * 零售价
     */
    public double snackPrice;
    /**
     * 数量
     */
    public int quantity;
    /**
     * 零食兑换方式描述
     */
    public String description;
    /**
     * 零食失败提示
     */
    public String snackFailTips;
    /**
     * 验证码
     */
    public String verifyCode;
    /**
     * 支付后子订单状态
     */
    public int showOrderStatus;
    /**
     * 零食图片信息
     */
    public List<SnackImage> snackImageList;
    /**
     * 影票财务价格
     */
    public double salesAmount;
    /**
     * 优惠金额
     */
    public double discountAmount;
    /**
     * 电子凭证
     */
    public List<String> electronicCode;
    /**
     * 退款状态
     * -1000表示退票中、0-不可退、1-可退、2-已退
     */
    public int refundStatus;
    /**
     * 退款时间
     */
    public long refundTime;
    /**
     * 不可退的原因
     */
    public String notRefundReason;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 修改时间
     */
    public long modifyTime;
    /**
     * 子订单基础信息
     */
    public SubOrderBasicInf subOrderBasicInfo;
    /**
     * 过期时间
     */
    public long expireTime;

    /**
     * 退款提示，换票提示，退款 提示
     */
    public String changeInfo;

    /**
     * 退款状态
     */
    public int refundOrderStatus;
    /**
     * 退款订单类型
     */
    public int refundOrderType;

    /**
     * 请求退款的时间戳
     */
    public long refundOrderTime;

    /**
     * canRefund is an int kept separate from refundStatus and refundOrderStatus; nothing in this
     * class ties them together.
     */
    public int canRefund;

    /**
     * 是否可打分
     */
    public boolean canScore;

    /**
     * 电子码（二维码）
     */
    public String electronicQR;
}
