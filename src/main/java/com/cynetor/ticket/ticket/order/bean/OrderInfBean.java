package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * Parent order. Ticket and snack sub-orders sit in separate lists of the same SubOrderInf type;
 * busiType 3 means both kinds. realPay is an int while the other amounts are doubles. payEndtime
 * is in seconds.
 */
public class OrderInfBean extends MBaseBean {
    /**
     * 订单ID
     */
    public long orderId;
    /**
     * 渠道编号
     */
    public String sourceCode;
    /**
     * 业务线
     * 1，电影
     * 2，零食
     * 3，混合
     */
    public int busiType;
    /**
     * 用户ID
     */
    public long userId;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 用户手机号
     */
    public String mobile;
    /**
     * 取票手机号
     */
    public String ticketMobile;
    /**
     * 渠道订单号
     */
    public String retailerCode;
    /**
     * 影票实际财务价格
     */
    public double ticketAmount;
    /**
     * 零食实际财务价格
     */
    public double snackAmount;
    /**
     * 优惠总金额
     */
    public double discountAmount;
    /**
     * 销售总金额
     */
    public double salesAmount;
    /**
     * 订单实际支付金额
     */
    public int realPay;
    /**
     * 订单状态
     */
    public int orderStatus;
    /**
     * 下单条件校验状态
     */
    public int showOrderStatus;
    /**
     * 异步凭证
     */
    public String payNum;
    /**
     * 备注
     */
    public String description;
    /**
     * 支付系统交易状态码
     */
    public int payStatus;
    /**
     * 支付系统交易时间
     */
    public long payTime;
    /**
     * 退款状态
     * 1，无退款
     * 2，退款中
     * 3，部分退款
     * 4，全部退款
     * 5，有拒绝的退款项
     */
    public int refundStatus;
    /**
     * 退款
     */
    public RefundInfo refundInfo;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 修改时间
     */
    public long modifyTime;
    /**
     * 影票子订单信息
     */
    public List<SubOrderInf> subTicketOrderInfo;
    /**
     * 零食子订单信息
     */
    public List<SubOrderInf> subSnackOrderInfo;
    /**
     * 影票发票下载地址
     */
    public String ticketInvoiceUrl;
    /**
     * 零食发票下载地址
     */
    public String snackInvoiceUrl;
    /**
     * 财务发票地址
     */
    public String feeInvoiceUrl;
    /**
     * 待支付订单详情
     */
    public WaitPayOrderInfo waitPayOrderInfo;
    /**
     * 退款 状态
     */
    public int orderStatusStamp;
    /**
     * 退款 文案
     */
    public String refundTip;
    /**
     * 支付倒计时(秒)
     */
    public long payEndtime;
}
