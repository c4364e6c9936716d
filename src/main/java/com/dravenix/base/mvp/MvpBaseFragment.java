/*
 * Fragment base that creates the presenter in onCreate, binds this fragment as its view and
 * registers the presenter as a lifecycle observer. It then forwards onActivityCreated to
 * presenters that extend MvpBaseFragmentPresenter.
 */
package com.dravenix.base.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravenix.base.fragment.MBaseFragment;

/**
 * MVP 的 Fragment 基类：onCreate 时创建 Presenter 并绑定本页面
 */
public abstract class MvpBaseFragment<P extends MvpBasePresenter<V>, V> extends MBaseFragment {

    protected P mPresenter;

    /**
     * 创建 Presenter
     */
    @NonNull
    protected abstract P onCreatePresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        // Unchecked cast: the subclass must itself implement V, or a ClassCastException appears
        // later where mView is used as V.
        mPresenter.attachView((V) this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A plain MvpBasePresenter is allowed here and simply does not receive this event.
        if (mPresenter instanceof MvpBaseFragmentPresenter) {
            ((MvpBaseFragmentPresenter) mPresenter).onActivityCreated();
        }
    }
}
