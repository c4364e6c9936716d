// Stand-in for SmartRefreshLayout 1.x ScrollBoundaryDeciderAdapter: the default top/bottom test under the finger.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    /** Where the current gesture started, in the content's coordinates; set by the layout. */
    public float mTouchX = -1, mTouchY = -1;

    @Override
    public boolean canRefresh(View content) {
        return !canScroll(content, -1, mTouchX, mTouchY);
    }

    @Override
    public boolean canLoadMore(View content) {
        return !canScroll(content, 1, mTouchX, mTouchY);
    }

    /** Whether the view, or a visible descendant under (x, y), can still scroll in the direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                boolean inside = x < 0 || (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight());
                if (inside && canScroll(child, direction, x < 0 ? -1 : cx, x < 0 ? -1 : cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
