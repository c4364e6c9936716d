/*
 * Base for multi-type lists whose header rows are pinned, with type 1 for headers and type 2 for
 * items. Once attached, it passes type 1 to FullSpanUtil so header rows span the full width in
 * grid-like layouts.
 */
package com.cynetor.ticket.film.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class PinnedHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    public PinnedHeaderAdapter(List<T> data) {
        super(data);
        initLayouts();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    /**
     * Called from the constructor, so subclass fields are not yet initialized when it runs.
     */
    protected abstract void initLayouts();
}
