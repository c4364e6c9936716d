// Stand-in for JPush's JPushInterface (cn.jpush.android.api): push service entry points. There is no push server:
// nothing is registered, recorded or sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void stopCrashHandler(Context context) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    /**
     * Empty: the device is never registered with a push server.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
