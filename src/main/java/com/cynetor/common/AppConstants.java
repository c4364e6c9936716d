/*
 * Holds app-wide constants: package and version values, a URL scheme prefix and two key names,
 * plus one mutable static flag. It extends the library AppConstants, so members of both are
 * reachable through this class.
 */
package com.cynetor.common;

public class AppConstants extends dc.android.common.AppConstants {

    public static final String PACKAGE_NAME = "com.cynetor.ticket";
    public static final int VERSION_CODE = 3331;
    public static final String VERSION_NAME = "2.0.1";
    public static final String PLATFORM = "android";
    //以下为全局配置常量---------------------------

    //scheme前缀
    public static final String SCHEME = "cynetor://";

    public final static String KEY_LAST_START = "lastStart";
    public final static String KEY_LAST_START_HOME = "lastStartHome";

    //全局数据---------------------------
    public static boolean appStarted = false;
}
