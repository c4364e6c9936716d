/*
 * Public-field holder for a third-party login reply: business code and message, account
 * identifiers, profile fields and the isBind flag.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 第三方登录实体
 *
 */

public class ThirdLoginBean extends BridgeBean{
    public int bizCode;
    public String bizMsg;
    public String uid;
    public String openId;
    public String nickName;
    public String mobile;
    public boolean isBind;//是否绑定手机号
    public int sex;
    public String avatarUrl;
    public String avaThuUrl;
    public String birthDay;
}
