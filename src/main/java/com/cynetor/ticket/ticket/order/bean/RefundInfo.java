/*
 * Holds refund data for an order: a link, the refund amount as a double, a status code and tip
 * text.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class RefundInfo extends MBaseBean {
    /**
     * 链接地址
     */
    public String refundURL;
    /**
     * 退款金额
     */
    public double refundFee;
    /**
     * 退款状态
     * 0,不可退
     * 1,可退
     * 2,已退款
     */
    public int status;
    /**
     * 退款提示
     */
    public String refundTips;
}
