/*
 * Carries a sub-order's id together with its order status, refund order status and refund status
 * codes.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

public class SubTicketOrderStatusBean extends MBaseBean {
    public int orderStatus;
    public int refundOrderStatus;
    public int refundStatus;
    public long subOrderId;
}
