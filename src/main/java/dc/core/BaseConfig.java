/*
 * Holds process-wide static switches and names that start as false or null and change only by
 * assignment elsewhere.
 */
package dc.core;

/**
 * 基础配置，运行时由 Application 赋值（AppConstants/BaseConstants 经继承读取）
 */
public class BaseConfig {

    /**
     * 是否输出日志
     */
    public static boolean logEnabled;

    /**
     * 是否为正式环境（开启推送、统计等三方库）
     */
    public static boolean releaseMode;

    /**
     * 启动页、登录页的类名
     */
    public static String splashActivityName;
    public static String loginActivityName;

    /**
     * 三方库是否已初始化
     */
    public static boolean libsInitialized;

    /**
     * 调试开关
     */
    public static boolean isDebugMode;
    /**
     * Each debug flag is its own field; setting one leaves the others unchanged.
     */
    public static boolean isDebug;
    public static boolean debug;
    public static boolean DEBUG;
    public static boolean IS_DEBUG;

    /**
     * 调试页是否允许触发崩溃
     */
    public static boolean ALLOW_DEBUG_CRASH;

    /**
     * 定位是否允许模拟GPS结果
     */
    public static boolean ENABLE_SIMULATE_GPS;
}
