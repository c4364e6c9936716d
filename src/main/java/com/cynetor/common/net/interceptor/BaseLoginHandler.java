package com.cynetor.common.net.interceptor;

import com.cynetor.common.net.NetConfig;
import com.cynetor.common.net.ResultCodes;

import dc.android.common.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches for an expired login: a response with HTTP 401 calls onLoginExpired. The response still
 * goes on to the caller (JsonCallback leaves 401 answers to this handler).
 */
public class BaseLoginHandler implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == ResultCodes.unauthorized) {
            onLoginExpired();
        }
        return response;
    }

    /**
     * The stored cookies belong to the expired session, so they are dropped.
     */
    protected void onLoginExpired() {
        BaseApplication.getContext().getSharedPreferences(NetConfig.netPrefsName, 0).edit().clear().apply();
    }
}
