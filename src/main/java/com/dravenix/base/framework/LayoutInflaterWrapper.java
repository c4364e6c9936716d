/*
 * LayoutInflater subclass that tries extra packages for bare XML tags before the base class's own
 * lookup. wrapper returns it in place of a LayoutInflater system service, and cloneInContext keeps
 * every derived inflater wrapped.
 */
package com.dravenix.base.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 包装系统的 LayoutInflater 服务；无包名的标签依次按 android.widget、android.webkit、android.app 查找
 */
public class LayoutInflaterWrapper extends LayoutInflater {

    private static final String[] CLASS_PREFIXES = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    protected LayoutInflaterWrapper(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    /**
     * 系统服务为 LayoutInflater 时返回包装后的实例，其他服务原样返回
     */
    public static Object wrapper(Context context, Object service) {
        // The second check keeps an already wrapped inflater from being wrapped again.
        if (service instanceof LayoutInflater && !(service instanceof LayoutInflaterWrapper)) {
            return new LayoutInflaterWrapper((LayoutInflater) service, context);
        }
        return service;
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // Example: the tag WebView fails under android.widget with ClassNotFoundException and is
        // then created as android.webkit.WebView. Names found under none of the three fall to the
        // base class, which tries android.view.
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // 尝试下一个前缀
            }
        }
        return super.onCreateView(name, attrs);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new LayoutInflaterWrapper(this, newContext);
    }
}
