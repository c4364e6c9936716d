/*
 * Reacts when BaseLoginHandler reports an expired login: after the base handling, it clears the
 * stored user, posts a logout event, and opens the login screen with a timeout message.
 */
package com.cynetor.common.net.interceptor;

import android.content.Intent;

import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;

import dc.android.common.util.ActivityNavigator;

/**
 * 登录session过期拦截器
 */
public class LoginTimeoutHandler extends BaseLoginHandler {


    @Override
    protected void onLoginExpired() {

        super.onLoginExpired();
        UserSession.clearUser();
        EventPoster.getInstance().postLogout();

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        new ActivityNavigator().startLoginActivityWithLogout(App.getContext(), Intent.FLAG_ACTIVITY_NEW_TASK, R.string.login_timeout);
    }
}
