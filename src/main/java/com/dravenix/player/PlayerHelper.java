/*
 * Sizes the player container for portrait 16:9 or full-parent landscape, toggles the status and
 * navigation bars, reads the status bar height and checks whether an Activity is on top of its
 * task. Both sizing methods share resize, which can also set a top margin.
 */
package com.dravenix.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

/**
 * 播放器的布局与窗口辅助方法
 */
public class PlayerHelper {

    /**
     * 播放器容器的布局参数
     */
    public static class Params {

        /**
         * Applied only when the container's layout params support margins.
         */
        private int topMargin;

        public Params setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public int getTopMargin() {
            return topMargin;
        }
    }

    /**
     * 竖屏：宽度为屏幕宽度，高度按16:9计算
     */
    public static void portraitMatchWidth_16_9(Context context, View container, Params params) {
        // 16:9 height from screen width, e.g. 1080 × 9 / 16 = 607 after integer division.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        resize(container, width, width * 9 / 16, params);
    }

    /**
     * 横屏：铺满父布局
     */
    public static void landscapeMatchWidthHeight(Context context, View container, Params params) {
        resize(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, params);
    }

    private static void resize(View container, int width, int height, Params params) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // A container without layout params gets margin-capable ones so the top margin can apply.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        // A null Params leaves the existing margin as it is.
        if (params != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = params.getTopMargin();
        }
        // Setting the params again is what makes the new size take effect.
        container.setLayoutParams(layoutParams);
    }

    /**
     * 显示或隐藏状态栏与导航栏，其它系统UI标记保持不变
     */
    public static void setSystemUIVisible(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        // Immersive sticky lets a swipe briefly show the bars while hidden mode stays on.
        int hideFlags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The current flags are read so only the three hide flags are added or removed.
        int flags = decorView.getSystemUiVisibility();
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(flags & ~hideFlags);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(flags | hideFlags);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system does not define the dimension, and then the
        // height is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * activity是否位于本应用任务栈的顶部
     */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the single top running task only.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Matches by class name, so another instance of the same Activity class on top also counts
        // as top.
        return top != null && top.getClassName().equals(activity.getClass().getName());
    }
}
