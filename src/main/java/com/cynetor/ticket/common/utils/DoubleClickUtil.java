package com.cynetor.ticket.common.utils;

/**
 * 防止重复点击
 */
public class DoubleClickUtil {

    /**
     * 两次点击的最短间隔（毫秒）
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * 距上一次点击不到 MIN_CLICK_INTERVAL 时返回 true，这次点击应被忽略
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClick = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return doubleClick;
    }
}
