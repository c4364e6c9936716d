/*
 * Serializable holder of five String fields for third-party login: openId, codes, access token,
 * expiry time and third-party type.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.io.Serializable;

/**
 * 第三方登录时内部使用Bean
 *
 */

public class ThirdLoginInnerBean extends BridgeBean implements Serializable {
    public String openId;
    public String codes;
    public String accessToken;
    public String expireTime;
    public String thirdType;
}
