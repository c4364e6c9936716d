// Stand-in for LoadSir Callback: one state page (loading, empty, error...) that can stand in for a registered view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback implements Cloneable {
    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload(View v);
    }

    public Callback() {
    }

    public Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The page's view, built from onBuildView/onCreateView; a tap on it asks for a reload. */
    public View getRootView() {
        int resId = onCreateView();
        if (resId == 0 && rootView != null) {
            return rootView;
        }
        View built = onBuildView(context);
        if (built != null) {
            rootView = built;
        }
        if (rootView == null) {
            rootView = View.inflate(context, resId, null);
        }
        rootView.setOnClickListener(v -> {
            if (onReloadEvent(context, rootView)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        onViewCreate(context, rootView);
        return rootView;
    }

    /** The page's view, inflated if needed but not yet set up. */
    public View obtainRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
        }
        return rootView;
    }

    protected View onBuildView(Context context) {
        return null;
    }

    /** Whether the registered view stays visible under this page. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** Returns true when the tap was handled here and no reload should follow. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** A fresh copy of this page for one registered view. */
    public Callback copy() {
        try {
            return (Callback) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }
}
