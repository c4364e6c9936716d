/*
 * Holds the network settings shared by the client code: timeouts, base URL, cookie header names
 * and the preferences file holding stored cookies.
 */
package com.cynetor.common.net;

import dc.android.common.AppConstants;

public class NetConfig extends AppConstants {

    /**
     * Timeouts are in seconds and non-final; ClientFactory reads them each time it creates a
     * builder, so a change affects only clients built afterwards.
     */
    public static long connectTimeout = 10;
    public static long readTimeout = 15;
    public static long writeTimeout = 30;

    public static final String baseUrl = "https://www.android.com/";

    /**
     * 请求头常量
     */
    public static final String setCookieHeaderName = "Set-Cookie";
    public static final String cookieHeaderName = "cookie";

    /**
     * 存放 cookie 的 SharedPreferences 名称
     */
    public static final String netPrefsName = "net";
}
