package com.cynetor.ticket.api;

import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.Version;

/**
 * 公共请求头, and the cookies that go with every request.
 */
public class CommonHeaders {

    /**
     * Headers every NetworkManager request carries: OkHttp's user agent with the app's suffix.
     */
    public static Map<String, String> commonHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        headers.put("User-Agent", UserAgent.appendUserAgent(Version.userAgent()));
        return headers;
    }

    /**
     * Drops the stored cookies (the login session) of both NetworkManager and the Retrofit client.
     */
    public static void clearCookies() {
        NetworkManager.getInstance().clearCookies();
    }
}
