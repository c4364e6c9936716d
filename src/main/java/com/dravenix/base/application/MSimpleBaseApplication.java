/*
 * Gives the main-process hook three abstract setup steps that run in a fixed order inside one try
 * block, and does nothing in other processes.
 */
package com.dravenix.base.application;

import dc.android.common.Logger;

/**
 * 基础MApplication，简单的初始化，统一，简单化操作
 * Application类
 */
@SuppressWarnings("unused")
public abstract class MSimpleBaseApplication extends MBaseApplication {

    @Override
    void onCreateWithOtherProcess() {
    }

    /**
     * 主进程
     */
    @Override
    public void onCreateWithMainProcess() {
        try {
            initCommonParams();

            initNetworkManager();

            // An exception in any step skips the steps after it, and it is printed and logged
            // rather than rethrown, so the application still starts.
            initOthers();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(this, e.getMessage());
        }
    }

    /**
     * 初始化公共参数
     */
    protected abstract void initCommonParams();

    /**
     * 初始化网络管理
     */
    public abstract void initNetworkManager();

    /**
     * 初始化其他
     */
    public abstract void initOthers();
}
