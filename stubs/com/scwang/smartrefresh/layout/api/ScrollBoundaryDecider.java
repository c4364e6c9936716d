// Stand-in for SmartRefreshLayout 1.x ScrollBoundaryDecider: says when the content is at its top or bottom.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
