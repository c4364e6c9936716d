/*
 * Renders a single entry row whose label is the bound string, and reports taps on the row to the
 * MakeListener passed to the constructor. The multitype adapter calls onCreateViewHolder and
 * onBindViewHolder, which inflate the shared single-row layout and then attach the text and click
 * handler.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Describe: 影评制作入口
 */
public class MakeBinder extends ItemViewBinder<String, CommonViewHolder> {

    private MakeListener listener;
    public static final int VIEW_TYPE = 0x1;
    private int viewType;

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String s) {
        bindMake(holder, s);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createMakeHolder(inflater, parent);
    }

    public MakeBinder(MakeListener listener, int viewType) {
        this.listener = listener;
        this.viewType = viewType;
    }

    @NonNull
    protected CommonViewHolder createMakeHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_base_single);
    }

    protected void bindMake(@NonNull CommonViewHolder holder, @NonNull String content) {
        // Set on every bind because holders are reused; the bound string supplies only the label,
        // not what the click does.
        holder.setOnClickListener(R.id.item_film_detail_review_make_ll, this::onMakeClick);
        holder.setText(R.id.layout_film_detail_make_tv, content);
    }

    /**
     * Callback for a tap on the entry row.
     */
    public interface MakeListener {

        void onReviewMakeClick();
    }

    private void onMakeClick(View view) {
        listener.onReviewMakeClick();
    }
}
