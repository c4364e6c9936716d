/*
 * Binds a RelationInfoBean into a row that shows a title and a relation list only when the bean's
 * movieIdList has entries; otherwise the row is hidden and shrunk to zero height.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.film.detail.bean.RelationInfoBean;

import me.drakeet.multitype.ItemViewBinder;

public class RelationBinder extends ItemViewBinder<RelationInfoBean, CommonViewHolder> {

    private Context context;

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(
                context, parent, R.layout.item_long_comment_detail_relation);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull CommonViewHolder itemView, @NonNull RelationInfoBean discuss) {
        if (CollectionUtils.isNotEmpty(discuss.movieIdList)) {
            // Visibility and layout params are restored here because a holder recycled from a
            // collapsed row still carries GONE and height 0. Fresh MATCH_PARENT by WRAP_CONTENT
            // params undo that.
            itemView.itemView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.itemView.setLayoutParams(params);
            itemView.setText(R.id.tv_long_comment_detail_relation_title, discuss.relationText);
            RecyclerView rvRelation = itemView.getView(R.id.rv_long_comment_detail_relation_list);
        } else {
            // Collapse the item completely when there are no related movies
            itemView.itemView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The WRAP_CONTENT set by the constructor is overridden with a fixed 0 pixels, so the
            // row occupies no space even if it were made visible again.
            params.height = 0;
            itemView.itemView.setLayoutParams(params);
        }
    }
}
