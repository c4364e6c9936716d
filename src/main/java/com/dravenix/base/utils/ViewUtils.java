/*
 * Adds system-bar insets on top of a view's own padding, for layouts drawn under the status bar.
 */
package com.dravenix.base.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 沉浸式状态栏下，给 view 加上系统栏的内边距
 */
public class ViewUtils {

    /**
     * 每个 view 第一次调用时的原始内边距（左、上、右、下）
     */
    private static final Map<View, int[]> sOriginPaddings = new WeakHashMap<>();

    /**
     * 顶部内边距加上状态栏高度；withBottom 为 true 时底部再加上导航栏高度。
     * 原有内边距只记录一次，重复调用不会叠加。
     */
    public static void applyInsets(View view, final boolean withBottom) {
        if (view == null) {
            return;
        }
        // Only the first call captures padding, so the insets added earlier are never counted as
        // original padding.
        int[] origin = sOriginPaddings.get(view);
        if (origin == null) {
            origin = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
            sOriginPaddings.put(view, origin);
        }
        final int[] padding = origin;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int bottom = withBottom ? insets.getSystemWindowInsetBottom() : 0;
            // Padding is always rebuilt from the saved values, e.g. origin top 8 plus a 63px
            // status bar gives 71, however many times insets arrive.
            v.setPadding(padding[0], padding[1] + insets.getSystemWindowInsetTop(), padding[2], padding[3] + bottom);
            return insets;
        });
        // Asks for insets now so the listener runs even if the window already dispatched them.
        ViewCompat.requestApplyInsets(view);
    }
}
