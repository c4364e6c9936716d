/*
 * Holds a payment confirmation reply: status code, message, whether payment completed, and the
 * trade number string.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class ConfirmPayResultBean extends MBaseBean {

    /**
     * 状态码
     */
    public int bizCode;
    /**
     * 信息
     */
    public String bizMsg;
    /**
     * 是否完成支付
     */
    public boolean payoff;
    /**
     * 支付数据
     */
    public String tradeNo;
}
