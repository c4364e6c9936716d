/*
 * Every public method ends in show, which reads UtilsManager.getContext() each time, gives up when
 * it is null, and otherwise shows the toast at once on the main thread or posts it there from
 * other threads.
 */
package com.dravenix.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具：任意线程调用，都在主线程显示；空文本不显示
 */
public class MToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * An unknown resId throws Resources.NotFoundException from getString; a null context means
     * nothing happens.
     */
    public static void showShortToast(int resId) {
        Context context = UtilsManager.getContext();
        if (context != null) {
            show(context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    /**
     * duration 为毫秒数：不超过 2000 用短时长，否则用长时长
     */
    public static void showToast(CharSequence message, int duration) {
        // Example: 2000 gives LENGTH_SHORT and 2001 gives LENGTH_LONG.
        show(message, duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence message, final int length) {
        final Context context = UtilsManager.getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, length).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, length).show();
                }
            });
        }
    }
}
