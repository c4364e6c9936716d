/*
 * Keeps two volatile values shared across threads: the last server timestamp and its offset from
 * the device clock. getLastServerTime stays fixed as time passes, while getLastDiffServerTime
 * moves with the device clock.
 */
package com.dravenix.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 服务器时间：网络层收到服务器时间后调用 setServerTime 记录与本机时钟的差值；
 * 未记录过时，各方法按本机时钟返回。
 */
public class MTimeUtils {

    /**
     * 服务器时间减本机时间（毫秒）
     */
    private static volatile long sDiffTime;
    /**
     * 最近一次收到的服务器时间（毫秒），0 表示未收到
     */
    private static volatile long sLastServerTime;

    public static void setServerTime(long serverTimeMillis) {
        // Zero or negative times are ignored, and the previous offset is kept.
        if (serverTimeMillis <= 0) {
            return;
        }
        sLastServerTime = serverTimeMillis;
        // Example: a server time of 1000500 while the device reads 1000000 gives an offset of 500,
        // so later reads add 500 ms to the device clock.
        sDiffTime = serverTimeMillis - System.currentTimeMillis();
    }

    /**
     * 最近一次收到的服务器时间
     */
    public static long getLastServerTime() {
        return sLastServerTime > 0 ? sLastServerTime : System.currentTimeMillis();
    }

    /**
     * 按本机时钟推算的当前服务器时间
     */
    public static long getLastDiffServerTime() {
        return System.currentTimeMillis() + sDiffTime;
    }

    public static Date getLastDiffServerDate() {
        return new Date(getLastDiffServerTime());
    }

    /**
     * 按 GMT+8 格式化毫秒时间
     */
    public static String format(String pattern, long timeMillis) {
        // A new formatter is made per call, because SimpleDateFormat keeps mutable state and
        // cannot be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(timeMillis));
    }
}
