/*
 * Activity base that creates its presenter in initContentView, binds this activity as the
 * presenter's view and registers the presenter as a lifecycle observer.
 */
package com.dravenix.base.mvp;

import androidx.annotation.NonNull;

import com.dravenix.base.activity.MBaseActivity;

/**
 * MVP 的 Activity 基类：读取传入参数之后、初始化 View 之前创建 Presenter 并绑定本页面
 */
public abstract class MvpBaseActivity<P extends MvpBasePresenter<V>, V> extends MBaseActivity {

    protected P mPresenter;

    /**
     * 创建 Presenter
     */
    @NonNull
    protected abstract P onCreatePresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void initContentView() {
        mPresenter = onCreatePresenter();
        // Unchecked cast: the subclass must itself implement V.
        mPresenter.attachView((V) this);
        getLifecycle().addObserver(mPresenter);
        // The presenter already exists when the superclass builds the views.
        super.initContentView();
    }
}
