/*
 * Public-field holder pairing a requestId with a business code and message.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 第三方绑定手机号发送验证码Bean
 *
 */

public class ThirdMobileCodeBean extends BridgeBean {
    public String requestId;
    public int bizCode;
    public String bizMsg;
}
