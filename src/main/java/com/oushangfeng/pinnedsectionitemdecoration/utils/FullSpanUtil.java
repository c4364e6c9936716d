/*
 * Makes items of one adapter view type span the full width in grid and staggered-grid
 * RecyclerViews. For a GridLayoutManager the first method wraps the manager's span-size lookup
 * once; for staggered grids the second method sets the full-span flag on each holder as it
 * attaches to the window.
 */
package com.oushangfeng.pinnedsectionitemdecoration.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * span工具类
 */
public class FullSpanUtil {
    /**
     * 设置grid的头部占满
     *
     * @param recyclerView recyclerView
     * @param adapter      adapter
     * @param type         类型
     */
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int type) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Kept before it is replaced, so other view types keep their earlier span sizes.
            final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == type) {
                        // 占满
                        return gridLayoutManager.getSpanCount();
                    }
                    // With no earlier lookup, other items take one span each: with a span count of
                    // 3, a matching item takes 3 and others 1.
                    return originalSpanSizeLookup != null ? originalSpanSizeLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    /**
     * 设置瀑布流的头部占满
     *
     * @param holder
     * @param adapter
     * @param type
     */
    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, final RecyclerView.Adapter adapter, final int type) {
        View item = holder.itemView;
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        // Layout params of other managers are left unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Set true or false on every attach, because recycled holders may carry another type's
            // earlier flag.
            boolean fullSpan = adapter.getItemViewType(holder.getLayoutPosition()) == type;
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(fullSpan);
        }
    }
}
