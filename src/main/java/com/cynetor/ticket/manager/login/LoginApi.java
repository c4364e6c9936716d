/*
 * A thin BaseApi client for the login-status check. host() supplies ApiEndpoints.userApiBase, and
 * checkLogin posts /user/islogin.api with no parameters. cancel passes this instance, the same
 * object given as the first argument to post, to NetworkManager.cancel.
 */
package com.cynetor.ticket.manager.login;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.mine.login.bean.IsLoginBean;

public class LoginApi extends BaseApi {

    @Override
    protected String host() {
        return ApiEndpoints.userApiBase;
    }

    @Override
    public void cancel() {
        NetworkManager.getInstance().cancel(this);
    }

    public void checkLogin(NetworkManager.NetworkListener<IsLoginBean> listener) {
        post(this, "/user/islogin.api", null, listener);
    }
}
