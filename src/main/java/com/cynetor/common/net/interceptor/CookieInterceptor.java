/*
 * Before each request, reads every entry in the net SharedPreferences file, parses each stored
 * value as a Set-Cookie string against the request URL, and joins the valid ones into a single
 * cookie header. Stored keys are used only for iteration; cookie names come from the parsed
 * values.
 */
package com.cynetor.common.net.interceptor;

import android.content.SharedPreferences;

import com.cynetor.common.net.NetConfig;

import dc.android.common.BaseApplication;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置 cookie
 */
public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();

        //设置cookie部分
        SharedPreferences dataPreference = BaseApplication.getContext().getSharedPreferences(NetConfig.netPrefsName, 0);
        Map<String, ?> map = dataPreference.getAll();
        Set<String> keys = map.keySet();
        StringBuilder cookieHeader = new StringBuilder();
        for (String key : keys) {
            Object storedValue = map.get(key);
            // Cookie.parse returns null for a value it cannot parse or whose domain does not match
            // this URL, so such entries are skipped; String.valueOf turns a non-string entry into
            // its text form.
            Cookie cookie = Cookie.parse(chain.request().url(), String.valueOf(storedValue));

            // The cookies go in one header as name=value pairs, without their attributes.
            if (cookie != null)
                cookieHeader.append(cookieHeader.length() > 0 ? "; " : "").append(cookie.name()).append('=').append(cookie.value());
        }
        // With no usable cookie, no header is added at all rather than an empty one.
        if (cookieHeader.length() > 0)
            builder.addHeader(NetConfig.cookieHeaderName, cookieHeader.toString());

        return chain.proceed(builder.build());
    }
}
