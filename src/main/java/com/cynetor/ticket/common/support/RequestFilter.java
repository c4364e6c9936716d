package com.cynetor.ticket.common.support;

import android.content.Intent;

import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.dravenix.base.network.Filter;

import dc.android.common.util.ActivityNavigator;

/**
 * NetworkManager's filter: an answer with code -1 means the login session has expired (the same
 * code JsonCallback handles for the Retrofit requests). The user is logged out and the login page
 * opens; the request's listener is not called.
 */
public class RequestFilter implements Filter {

    public static final int CODE_LOGIN_TIMEOUT = -1;

    @Override
    public boolean filter(String url, int code, String msg) {
        if (code != CODE_LOGIN_TIMEOUT) {
            return false;
        }
        UserSession.clearUser();
        EventPoster.getInstance().postLogout();
        new ActivityNavigator().startLoginActivityWithLogout(App.getContext(), Intent.FLAG_ACTIVITY_NEW_TASK, R.string.login_timeout);
        return true;
    }
}
