// Stand-in for SmartRefreshLayout 1.x RefreshInternal: what a header or footer view is told by its layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when refreshing/loading ends; returns how long (ms) the finished look stays before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
