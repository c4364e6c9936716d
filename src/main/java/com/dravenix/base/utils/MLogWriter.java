/*
 * Forwards to android.util.Log while a process-wide switch is on, as it is by default.
 * String.valueOf turns a null message into the text null before it reaches Log.
 */
package com.dravenix.base.utils;

import android.util.Log;

/**
 * 日志输出，setToggle(false) 时不输出
 */
public class MLogWriter {

    private static volatile boolean sEnabled = true;

    public static void setToggle(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
