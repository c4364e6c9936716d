package com.dravenix.base.mvp;

/**
 * Fragment 使用的 Presenter，额外接收 onActivityCreated
 */
public class MvpBaseFragmentPresenter<V> extends MvpBasePresenter<V> {

    /**
     * 所在 Fragment 的 onActivityCreated 时回调
     */
    public void onActivityCreated() {
    }
}
