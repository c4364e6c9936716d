/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so a subclass
 * overrides only the events it needs before being registered with the Application. Nothing is
 * tracked here, and each callback returns at once.
 */
package com.dravenix.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 空实现的生命周期回调，子类只重写需要的方法
 */
public class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
