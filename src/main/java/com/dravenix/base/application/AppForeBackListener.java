package com.dravenix.base.application;

/**
 * 应用前后台切换监听，通过 MBaseApplication.registerAppForeBackListener 注册
 */
public interface AppForeBackListener {

    /**
     * 从后台切换到前台
     */
    void onBecameForeground();

    /**
     * 切换到后台（含锁屏）
     */
    void onBecameBackground();
}
