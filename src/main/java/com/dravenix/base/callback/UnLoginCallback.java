/*
 * LoadSir status page showing base_layout_unlogin; the second constructor passes a custom Callback
 * on to ProxyCallback.
 */
package com.dravenix.base.callback;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.framework.R;

/**
 * 默认的未登录类
 * 加载的实体类
 */
public class UnLoginCallback extends ProxyCallback {

    /**
     * 构造函数
     */
    public UnLoginCallback() {
    }

    /**
     * 构造函数
     *
     * @param customCallback 自定义的实体类
     */
    public UnLoginCallback(Callback customCallback) {
        super(customCallback);
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_unlogin;
    }
}
