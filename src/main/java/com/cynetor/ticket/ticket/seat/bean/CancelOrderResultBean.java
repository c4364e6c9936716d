/*
 * Carries a cancel-order result code and its message.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

public class CancelOrderResultBean extends MBaseBean {
    public int bizCode;
    public String bizMsg;
}
