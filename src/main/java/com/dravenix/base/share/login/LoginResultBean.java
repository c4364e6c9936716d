/*
 * Holds the openid and access token of a third-party login; ThirdLoginManager sets the public
 * fields directly, and the accessors read and write the same fields.
 */
package com.dravenix.base.share.login;

/**
 * 第三方授权结果
 */
public class LoginResultBean {

    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
