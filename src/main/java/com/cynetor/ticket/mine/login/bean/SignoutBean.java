/*
 * Public-field holder for a sign-out reply: a boolean result plus a business code and message.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 登出成功bean
 *
 */

public class SignoutBean extends BridgeBean{
    public boolean result;
    public int bizCode;
    public String bizMsg;
}
