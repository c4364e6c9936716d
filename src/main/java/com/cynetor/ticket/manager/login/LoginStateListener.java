/*
 * When the app comes to the foreground and UserSession reports a login, asks the server through
 * LoginApi whether the session still holds. A response with isLogin false clears the cookies
 * through CommonHeaders and the saved user through UserSession, so the app falls back to logged
 * out. A failed request does nothing, and neither does moving to the background.
 */
package com.cynetor.ticket.manager.login;

import com.dravenix.base.application.AppForeBackListener;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.CommonHeaders;
import com.cynetor.ticket.mine.login.bean.IsLoginBean;

import dc.android.common.Logger;

public class LoginStateListener implements AppForeBackListener {
    @Override
    public void onBecameForeground() {
        // The server check runs only when both a user bean and the _mi_ cookie are present
        // locally.
        if (UserSession.isLoggedIn()) {
            LoginApi loginApi = new LoginApi();
            loginApi.checkLogin(new NetworkManager.NetworkListener<IsLoginBean>() {
                @Override
                public void onSuccess(IsLoginBean result, String message) {
                    handleLoginResult(result, message);
                }

                public void handleLoginResult(IsLoginBean result, String message) {
                    Logger.log("isLogon : " , result, message);
                    if (!result.isLogin) {
                        clearSession();
                    }
                }

                private void clearSession() {
                    CommonHeaders.clearCookies();
                    UserSession.clearUser();
                }

                @Override
                public void onFailure(NetworkException error, String msg) {

                }

            });
        }
    }

    @Override
    public void onBecameBackground() {

    }
}
