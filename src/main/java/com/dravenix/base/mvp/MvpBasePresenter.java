/*
 * Presenter base driven by the page lifecycle: onStateChanged maps ON_CREATE and ON_DESTROY to the
 * overridable onCreate and onDestroy, and the default onDestroy detaches the view.
 */
package com.dravenix.base.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * MVP 的 Presenter 基类：随页面生命周期创建、销毁，销毁后 mView 为 null
 */
public class MvpBasePresenter<V> implements LifecycleEventObserver {

    /**
     * 页面（View），detachView 之后为 null
     */
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void onCreate(LifecycleOwner owner) {
    }

    public void onDestroy(LifecycleOwner owner) {
        detachView();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate(source);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes itself before onDestroy so it does not stay on the lifecycle; an override of
            // onDestroy must call super for mView to be cleared.
            source.getLifecycle().removeObserver(this);
            onDestroy(source);
        }
    }
}
