/*
 * Shows Material Snackbar messages either on a given view or on the decor view of an Activity
 * passed in as a Context. String messages first pass through StringUtil.processNetStr, while
 * resource-id messages are shown as given. The two Context-based helpers always use LENGTH_SHORT.
 */
package com.cynetor.common.date;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cynetor.ticket.common.utils.StringUtil;

public class ToastUtil {
    public static void showSnackbarFromContext(Context context, String msg) {
        // fixme: 为什么是Activity
        Activity activity = (Activity) context;
        // The cast above throws ClassCastException when context is not an Activity, for example an
        // application context.
        View decorView = activity.getWindow().getDecorView();
        ToastUtil.showSnackbar(decorView, msg, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
    }

    public static void showSnackbarResFromContext(Context context, int resId) {
        // fixme: 为什么是Activity
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        ToastUtil.showSnackbarWithDuration(decorView, resId, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
    }

    public static void showSnackbarRes(View container, int resId) {
        showSnackbarWithDuration(container, resId, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
    }

    public static void showSnackbarWithDuration(View container, int resId, int duration) {
        // Snackbar.make walks up from container to find a parent for the bar, so a view inside the
        // window can serve.
        com.google.android.material.snackbar.Snackbar.make(container, resId, duration).show();
    }

    public static void showSnackbar(View container, String str, int duration) {
        String msgStr = StringUtil.processNetStr(str);
        com.google.android.material.snackbar.Snackbar.make(container, msgStr, duration).show();
    }
}
