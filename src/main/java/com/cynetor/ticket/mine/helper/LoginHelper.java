/*
 * Asks the server through LoginApi whether this session is still logged in and reports each stage
 * to a LoginCallback. onLoginStart runs at once, before the request goes out. When the answer
 * arrives for a closed page, only onLoginCancel runs. Otherwise a "not logged in" answer while
 * UserSession still holds a user clears the cookies and the user, then onLoginSuccess runs. A
 * failed request leaves local state alone and calls onLoginFailure.
 */
package com.cynetor.ticket.mine.helper;

import android.app.Activity;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.CommonHeaders;
import com.cynetor.ticket.manager.login.LoginApi;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.bean.IsLoginBean;

/**
 * 页面打开时向服务器核对登录状态：服务器认为未登录时清掉本地的登录信息（与 LoginStateListener 相同），
 * 然后通知页面继续（定位、加载数据）。
 */
public class LoginHelper {

    /**
     * 核对的各个阶段，页面只重写需要的
     */
    public interface LoginCallback {
        /**
         * 开始核对
         */
        default void onLoginStart() {
        }

        /**
         * 服务器已答复，本地登录状态已与服务器一致
         */
        default void onLoginSuccess() {
        }

        /**
         * 请求失败，本地登录状态不变
         */
        default void onLoginFailure() {
        }

        /**
         * 答复到达时页面已关闭
         */
        default void onLoginCancel() {
        }
    }

    public static void checkLogin(final Activity activity, final LoginCallback callback) {
        callback.onLoginStart();
        new LoginApi().checkLogin(new NetworkManager.NetworkListener<IsLoginBean>() {
            @Override
            public void onSuccess(IsLoginBean result, String showMsg) {
                if (isClosed(activity)) {
                    callback.onLoginCancel();
                    return;
                }
                // A null result is taken as agreement: nothing is cleared and onLoginSuccess still
                // runs. Clearing happens only when the server and the local session disagree.
                if (result != null && !result.isLogin && UserSession.isLoggedIn()) {
                    CommonHeaders.clearCookies();
                    UserSession.clearUser();
                }
                callback.onLoginSuccess();
            }

            @Override
            public void onFailure(NetworkException<IsLoginBean> exception, String showMsg) {
                if (isClosed(activity)) {
                    callback.onLoginCancel();
                    return;
                }
                callback.onLoginFailure();
            }
        });
    }

    /**
     * A null activity counts as closed, so it ends in onLoginCancel.
     */
    private static boolean isClosed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
