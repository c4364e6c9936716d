package com.cynetor.common.net.interceptor;

import android.content.SharedPreferences;

import com.cynetor.common.net.NetConfig;

import dc.android.common.BaseApplication;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 保存 cookie
 * <p>
 * Stores the cookies a response sets (Set-Cookie) by name in the SharedPreferences that
 * CookieInterceptor sends them from. A cookie that arrives already expired removes the stored one.
 */
public class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        List<Cookie> cookies = Cookie.parseAll(request.url(), response.headers());
        if (!cookies.isEmpty()) {
            SharedPreferences.Editor editor = BaseApplication.getContext()
                    .getSharedPreferences(NetConfig.netPrefsName, 0).edit();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() <= System.currentTimeMillis()) {
                    editor.remove(cookie.name());
                } else {
                    editor.putString(cookie.name(), cookie.toString());
                }
            }
            editor.apply();
        }
        return response;
    }
}
