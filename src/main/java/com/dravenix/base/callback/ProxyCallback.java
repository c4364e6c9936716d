/*
 * Base class for the page callbacks. When it is built with a custom LoadSir Callback, each
 * overridden method forwards to it and returns its result; otherwise the library's own behavior
 * runs. Subclasses supply only their layout and its setup, using getView for typed lookups.
 */
package com.dravenix.base.callback;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;

import com.kingja.loadsir.callback.Callback;

/**
 * 代理的回调，设置了自定义的Callback时，交由它处理
 * Callback对应类
 */
@SuppressWarnings("ALL")
abstract class ProxyCallback extends Callback {

    /**
     * This stays null unless the one-argument constructor is used, and the null check in each
     * override chooses between forwarding and the default.
     */
    protected Callback mCustomCallback;

    public ProxyCallback() {

    }

    public ProxyCallback(Callback customCallback) {
        this.mCustomCallback = customCallback;
    }

    @Override
    public Callback setCallback(View targetView, Context context, OnReloadListener onReloadListener) {
        if (mCustomCallback != null) {
            return mCustomCallback.setCallback(targetView, context, onReloadListener);
        }
        return super.setCallback(targetView, context, onReloadListener);
    }

    @Override
    public View getRootView() {
        if (mCustomCallback != null) {
            return mCustomCallback.getRootView();
        }
        return super.getRootView();
    }

    @Override
    public boolean getSuccessVisible() {
        if (mCustomCallback != null) {
            return mCustomCallback.getSuccessVisible();
        }
        return super.getSuccessVisible();
    }

    /**
     * copy is forwarded as well, so copying a proxied page yields a copy of the custom callback
     * and not of this subclass.
     */
    @Override
    public Callback copy() {
        if (mCustomCallback != null) {
            return mCustomCallback.copy();
        }
        return super.copy();
    }

    @Override
    public View obtainRootView() {
        if (mCustomCallback != null) {
            return mCustomCallback.obtainRootView();
        }
        return super.obtainRootView();
    }

    @Override
    public void onAttach(Context context, View rootView) {
        if (mCustomCallback != null) {
            mCustomCallback.onAttach(context, rootView);
        } else {
            super.onAttach(context, rootView);
        }
    }

    @Override
    public void onDetach() {
        if (mCustomCallback != null) {
            mCustomCallback.onDetach();
        } else {
            super.onDetach();
        }
    }

    /**
     * The return type is inferred from the assignment, so asking for the wrong view type fails
     * with ClassCastException, and view must not be null.
     */
    public <T extends View> T getView(View view, @IdRes int id) {
        return view.findViewById(id);
    }
}
