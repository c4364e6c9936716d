/*
 * Holds a business message and code; bizCode is a long here.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class VerifyImgCodeBean  extends BridgeBean {
    public String bizMsg;
    public long bizCode;
}
