package com.cynetor.libs.stat;

import android.content.Context;

/**
 * 统计服务的初始化（appKey、渠道、上报间隔）。
 * Stand-in for the analytics agent: a plain stand-in that keeps its switch and records nothing.
 */
public class StatAgent {

    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void init(Context context, String appKey, String channel, long sendIntervalMillis) {
    }
}
