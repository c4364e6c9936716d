/*
 * Classifies the active connection as NONE, WIFI, a mobile generation from the radio subtype,
 * generic MOBILE, or OTHER. It reads the legacy NetworkInfo, so the app needs
 * ACCESS_NETWORK_STATE, and only the network the system marks active is considered.
 */
package com.dravenix.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络类型
 */
public class MNetworkUtils {

    public enum NetType {
        NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, MOBILE, OTHER
    }

    public static NetType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager counts as no network, and so does a network that is still
        // connecting.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // Any type that is neither Wi-Fi nor mobile, for example Ethernet, becomes OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetType.OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.MOBILE_5G;
            // Unlisted subtypes, such as NETWORK_TYPE_UNKNOWN or ones from newer Android releases,
            // fall back to MOBILE.
            default:
                return NetType.MOBILE;
        }
    }
}
