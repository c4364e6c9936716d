package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 第三方登录绑定手机号的结果
 */
public class ThirdBindMobileBean extends BridgeBean {
    public int bizCode;
    public String bizMsg;
}
