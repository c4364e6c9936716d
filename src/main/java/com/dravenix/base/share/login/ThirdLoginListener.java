/*
 * For WECHAT only failures arrive here; every other platform always gets onLoginSuccess.
 */
package com.dravenix.base.share.login;

/**
 * 第三方登录回调
 */
public interface ThirdLoginListener {

    void onLoginSuccess(LoginResultBean result);

    void onError(String msg);
}
