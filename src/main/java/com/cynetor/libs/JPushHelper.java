/*
 * Wraps the JPush SDK behind a static switch: setEnabled(true) must be called before init, or else
 * init and setAlias do nothing and getRegistrationId returns null. init stores the application
 * context used by later calls, sets debug mode from BaseConstants and can turn off the SDK's crash
 * handler. Exceptions in init and setAlias are printed and logged, not thrown to callers.
 */
package com.cynetor.libs;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import dc.android.common.Logger;
import dc.android.common.BaseConstants;

public class JPushHelper {

    private static boolean enabled = false;
    private static Context appContext;

    public static void setEnabled(boolean enabled) {
        JPushHelper.enabled = enabled;
    }

    public static void init(Context appContext, boolean enableCrashHandler) {
        try {
            if (!enabled) return;

            JPushHelper.appContext = appContext;
            JPushInterface.setDebugMode(BaseConstants.isDebug);
            if (!enableCrashHandler)
                JPushInterface.stopCrashHandler(JPushHelper.appContext);
            JPushInterface.init(JPushHelper.appContext);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(e.getMessage());
        }
    }

    public static void setAlias(int sequence, String alias) {
        try {
            if (!enabled) return;
            JPushInterface.setAlias(appContext, sequence, alias);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(e.getMessage());
        }
    }

    /**
     * Also returns null when enabled but init has not yet stored a context, through the null check
     * in the overload.
     */
    public static String getRegistrationId() {
        if (!enabled) return null;
        return getRegistrationId(appContext);
    }

    public static String getRegistrationId(Context context) {
        if (context == null) return null;
        return JPushInterface.getRegistrationID(context);
    }
}
