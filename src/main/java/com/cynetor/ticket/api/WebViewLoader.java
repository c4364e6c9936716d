package com.cynetor.ticket.api;

import com.dravenix.base.network.NetworkManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * Prepares a web view before it loads a page: the page gets the app's login cookies and the
 * statistics params as cookies of its URL.
 */
public class WebViewLoader {

    /**
     * The name of the login cookie the app keeps (see UserSession).
     */
    private static final String LOGIN_COOKIE = "_mi_";

    public static void setup(WebView webView, String url, Map<String, String> params) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        String login = NetworkManager.getInstance().getCookieByName(LOGIN_COOKIE);
        if (login != null) {
            cookieManager.setCookie(url, LOGIN_COOKIE + "=" + login);
        }
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                cookieManager.setCookie(url, param.getKey() + "=" + (param.getValue() != null ? param.getValue() : ""));
            }
        }
        cookieManager.flush();
    }
}
