package com.cynetor.libs.stat;

import android.content.Context;

/**
 * 页面统计（页面开始/结束与自定义事件）。
 * Stand-in for the page-analytics service: a plain stand-in that keeps its switch and records nothing.
 */
public class PageTracker {

    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void init(Context context, String appKey, String channel, boolean debug) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void trackEvent(String eventId) {
    }
}
