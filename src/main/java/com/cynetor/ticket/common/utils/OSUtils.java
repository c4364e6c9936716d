package com.cynetor.ticket.common.utils;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 手机厂商判断，以及部分机型上的系统问题规避
 */
public class OSUtils {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean is360() {
        return "360".equalsIgnoreCase(Build.MANUFACTURER) || "qiku".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 这些机型上 FinalizerWatchdogDaemon 会因对象 finalize 超时而让应用崩溃
     * （TimeoutException: finalize() timed out），这里停掉该看门狗线程
     */
    public static void fix() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = clazz.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(watchdog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
