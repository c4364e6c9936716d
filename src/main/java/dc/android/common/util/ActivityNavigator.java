/*
 * Starts activities and system screens from any Context. The named launchers turn a class name
 * held in an AppConstants field into a Class via loadClass. They then go through
 * startActivityOfClass into startActivityWithBridge, which builds an explicit Intent carrying a
 * logout int and a bridge string. The only instance state is defaultFlags, used by the launchers
 * that take no flags. The static helpers relaunch or kill the process, and the rest open the home
 * screen, scene transitions, a store detail page or the dialer.
 */
package dc.android.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import dc.android.common.Logger;
import dc.android.common.AppConstants;

/**
 * Activity跳转通用工具类
 *
 */
public class ActivityNavigator {

    /**
     * NEW_TASK lets a non-Activity Context start the activity, and CLEAR_TASK with it empties the
     * existing task so the target becomes its root. It is set per instance and is never reassigned
     * in this class.
     */
    private int defaultFlags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    // 按类名加载Activity类，失败时返回null
    private static Class loadClass(String className) {
        try {
            // A null or blank name skips Class.forName and returns null. A name that fails to
            // resolve prints the trace and also returns null, so callers only ever see null, never
            // an exception.
            if (className != null && className.trim().length() > 0) {
                return Class.forName(className);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void startTargetActivity(Context context, int logout) {
        // The class name is read from AppConstants.deviceId; if it does not resolve, the null
        // class makes startActivityWithBridge return without starting anything.
        startActivityOfClass(context, defaultFlags, logout, loadClass(AppConstants.deviceId));
    }

    public void startTargetActivityWithLogout(Context context, int flags, int logout) {
        startActivityOfClass(context, flags, logout, loadClass(AppConstants.deviceId));
    }

    public void startLoginActivity(Context context, int logout) {
        startActivityOfClass(context, defaultFlags, logout, loadClass(AppConstants.loginActivityClassName));
    }

    public void startLoginActivityWithLogout(Context context, int flags, int logout) {
        startActivityOfClass(context, flags, logout, loadClass(AppConstants.loginActivityClassName));
    }

    public void startTertiaryActivity(Context context, int logout) {
        startActivityOfClass(context, defaultFlags, logout, loadClass(AppConstants.token));
    }

    public void startActivityOfClass(Context context, int flags, int logout, Class cls) {
        // Passes an empty string as the bridge, so the target still always finds the BRIDGE_KEY
        // extra.
        startActivityWithBridge(context, flags, logout, "", cls);
    }

    public void startActivityWithBridge(Context context, int flags, int logout, String bridge, Class cls) {
        // A missing class is a silent no-op; the caller gets no signal that nothing was started.
        if (cls == null) return;

        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(AppConstants.LOGOUT_ACTION, logout);
        intent.putExtra(AppConstants.BRIDGE_KEY, bridge);
        // addFlags ORs these onto the intent, so passing 0 starts the activity with no launch
        // flags at all.
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * 跳转到桌面界面
     *
     * @param context Context
     */
    public void goToHomeScreen(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(mainIntent);
    }

    /**
     * 返回桌面并且终止进程
     *
     * @param context
     */
    public void goHomeAndKillProcess(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
        // The home intent is handed to the system first, then the process is killed straight
        // after, so any code after this call does not run.
        exitApplication();
    }

    public static void restartApp(Context context) {
        try {
            // Blocks the calling thread for one second before relaunching.
            Thread.sleep(1000);

            Class cls = loadClass(AppConstants.token);
            if (cls != null) {
                Intent intent = new Intent(context, cls);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (InterruptedException e) {
            Logger.log(e.getMessage());
        }
        // Runs even when the class did not load or the sleep was interrupted, so the process
        // always ends here.
        exitApplication();
    }

    public static void exitApplication() {
        // killProcess ends the current process; System.exit follows it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void startActivityWithSharedElement(View view, Activity activity, Intent intent) {
        // Scene transition animations need API 21; older devices get a plain start with no
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            // The shared element's name is the view's own transition name, so the view must
            // already have one set.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, new Pair<View, String>(view, ViewCompat.getTransitionName(view)));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    public void startActivityWithTransition(View view, Activity activity, Intent intent, String name) {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, name);
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 用指定的应用市场打开本应用的详情页
     *
     * @param pkgname
     * @throws ActivityNotFoundException
     */
    public void openAppInMarket(Context context, String pkgname) throws ActivityNotFoundException {
        // The URL is formatted with this app's package name, while pkgname only picks which store
        // app should open it. If that app is absent, startActivity throws
        // ActivityNotFoundException and the log line is skipped.
        String url = String.format(AppConstants.MARKET_DETAIL_URL, context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.setPackage(pkgname);
        context.startActivity(intent);

        Logger.log(getClass().getSimpleName(), context, pkgname, uri);
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public static void dialPhone(Context context, String phone) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        Uri u = Uri.parse("tel:" + phone);
        i.setData(u);
        context.startActivity(i);
    }

}
