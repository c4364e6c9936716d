/*
 * Reads screen width, height, density and status bar height from display metrics. Overloads
 * without a Context use UtilsManager.getContext() and fall back to Resources.getSystem() when it
 * is null; the others use the given Context's resources.
 */
package com.dravenix.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class MScreenUtils {

    private static Resources resources() {
        Context context = UtilsManager.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating: 10dp at density 2.75 is 27.5 + 0.5, giving 28px. Negative
        // results truncate toward zero, so -1.2dp at density 2 gives -1.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, so the result grows with the system text
        // size.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /**
     * 系统 status_bar_height 尺寸；取不到时为 0
     */
    public static int getStatusBarHeight() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
