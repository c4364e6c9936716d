package com.cynetor.ticket.film.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.entity.c;

import java.util.List;

/**
 * Base for sectioned lists. Header rows use TYPE_HEADER, and the pinned-section calls below pass
 * the same value 1.
 */
public abstract class PinnedHeaderAdapter<T extends c> extends b_2 {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    public PinnedHeaderAdapter(List<T> data) {
        super(data);
        // Runs inside the constructor, before the subclass field initializers have run.
        initLayouts();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        com.oushangfeng.pinnedsectionitemdecoration.c.b.a(recyclerView, this, 1);
    }

    @Override
    public void a(BaseViewHolder holder) {
        super.a(holder);
        com.oushangfeng.pinnedsectionitemdecoration.c.b.a(holder, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // 转交给 a(BaseViewHolder) 处理
        a((BaseViewHolder) holder);
    }

    protected abstract void initLayouts();
}
