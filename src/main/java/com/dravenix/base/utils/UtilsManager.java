/*
 * Keeps one process-wide Context for the static utility classes; initUtils must run first, or
 * getContext returns null.
 */
package com.dravenix.base.utils;

import android.content.Context;

/**
 * 工具类初始化入口：保存应用 Context，供 MToastUtils、MScreenUtils 等静态工具使用
 */
public class UtilsManager {

    private static Context sContext;

    public static void initUtils(Context context) {
        // The application Context is preferred so a static reference does not pin an Activity; the
        // passed context is kept only when it has none.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context getContext() {
        return sContext;
    }
}
