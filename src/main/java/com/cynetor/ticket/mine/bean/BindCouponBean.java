/*
 * Carries an int business status code and its message text.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class BindCouponBean extends BridgeBean {

    public int bizCode;
    public String bizMsg;

}
