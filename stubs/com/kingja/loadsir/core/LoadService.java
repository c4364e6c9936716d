// Stand-in for LoadSir LoadService: puts a LoadLayout where the registered view was and switches its pages.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

/**
 * Unlike LoadSir's generic LoadService<T>, this stub has no Convertor and no showWithConvertor.
 */
public class LoadService {
    private final LoadLayout loadLayout;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, LoadSir.Builder builder) {
        Context context;
        ViewGroup parent;
        View oldContent;
        if (target instanceof Activity) {
            context = (Activity) target;
            parent = ((Activity) target).findViewById(android.R.id.content);
            oldContent = parent.getChildAt(0);
        } else if (target instanceof View) {
            oldContent = (View) target;
            context = oldContent.getContext();
            parent = (ViewGroup) oldContent.getParent();
        } else {
            throw new IllegalArgumentException("The target must be within Activity or View.");
        }
        int index = parent != null ? parent.indexOfChild(oldContent) : 0;
        ViewGroup.LayoutParams oldParams = oldContent.getLayoutParams();
        if (parent != null) {
            parent.removeView(oldContent);
        }
        loadLayout = new LoadLayout(context, onReloadListener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, context, onReloadListener));
        if (parent != null) {
            if (oldParams != null) {
                parent.addView(loadLayout, index, oldParams);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        for (Callback callback : builder.getCallbacks()) {
            loadLayout.setupCallback(callback);
        }
        if (builder.getDefaultCallback() != null) {
            loadLayout.showCallback(builder.getDefaultCallback());
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}
