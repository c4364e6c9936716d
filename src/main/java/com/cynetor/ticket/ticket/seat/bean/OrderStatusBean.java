/*
 * Carries the result of an order status query: a code, a message, the order id, the status and a
 * nested sub-ticket status.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

public class OrderStatusBean extends MBaseBean {
    public int bizCode;
    public String bizMsg;
    public long orderId;
    public int orderStatus;
    public SubTicketOrderStatusBean subTicketOrderStatus;
}
