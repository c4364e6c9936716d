/*
 * Adds the app's own interceptors to the base client setup. They are appended after those from
 * ClientFactory, in this order: pass-through, cookie header, default, then login-expiry handling.
 * OkHttp runs application interceptors in the order they are added, so the cookie header is set
 * before the later ones see the request.
 */
package com.cynetor.common.net.client;

import com.cynetor.common.net.base.PassThroughInterceptor;
import com.cynetor.common.net.interceptor.CookieInterceptor;
import com.cynetor.common.net.interceptor.DefaultInterceptor;
import com.cynetor.common.net.interceptor.LoginTimeoutHandler;

import okhttp3.OkHttpClient;

public class AppClientFactory extends ClientFactory {

    @Override
    public OkHttpClient.Builder customize(OkHttpClient.Builder builder) {

        return builder
                .addInterceptor(new PassThroughInterceptor())
                //在发起请求前设置 cookies
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new DefaultInterceptor())
                //session过期拦截器
                .addInterceptor(new LoginTimeoutHandler());

    }
}
