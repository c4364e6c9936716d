/*
 * Holds only the requestID returned when a login SMS code is sent, through a plain getter and
 * setter.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BaseDataBean;

/**
 * 登录短信验证码的发送结果；requestID 登录时随验证码一起提交
 */
public class LoginMsgVerifyCodeBean extends BaseDataBean {
    private String requestID;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
