/*
 * Fills a reviews section from a CommentListBean. With no comments, the whole row is collapsed to
 * zero height and hidden. Otherwise it shows the title, a write-review prompt, an optional "more"
 * link, a tag row of comment types, an optional hot-comment heading and a nested ReviewAdapter
 * list. Tag taps and "more" both report a comment type id through onTagSelected, with -1 used for
 * "more". The same ReviewListener is handed to ReviewAdapter, which works because the interface
 * extends ReviewActionListener.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.detail.adapter.CommentTypeAdapter;
import com.cynetor.ticket.film.detail.adapter.ReviewAdapter;
import com.cynetor.ticket.film.detail.bean.CommentListBean;
import com.cynetor.ticket.film.detail.bean.CommentTypeBean;
import com.cynetor.ticket.home.search.widget.FlowLayout;
import com.cynetor.ticket.film.widget.TagFlowLayout;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ReviewBinder extends ItemViewBinder {

    /**
     * Set from the parent in createHolder and used to build both the tag adapter and the review
     * adapter.
     */
    private Context context;
    /**
     * Not null-checked in onMoreReviewsClick or onWriteReviewClick, so it must be non-null
     * whenever those links can be tapped.
     */
    private ReviewListener listener;

    public ReviewBinder(ReviewListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindReviews((CommonViewHolder) holder, (CommentListBean) item);
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_review);
    }

    protected void bindReviews(@NonNull CommonViewHolder holder, @NonNull CommentListBean item) {
        if (CollectionUtils.isEmpty(item.commentList)) {
            // The height is forced to 0 as well as GONE so an empty section takes no space in the
            // list. Holders are recycled, so the else branch restores WRAP_CONTENT and VISIBLE for
            // rows collapsed by an earlier bind.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = 0;
            holder.itemView.setLayoutParams(params);
            holder.itemView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(params);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setText(R.id.layout_film_detail_title_tv, StringUtil.getString(item.filmCommentTitle));
            holder.setText(R.id.layout_film_detail_write_tv, StringUtil.getString(item.filmReviewTips));
            // The "more" link is shown and given its listener only when hasMore is set.
            if (item.hasMore) {
                holder.setVisible(R.id.item_film_detail_review_more_tv);
                holder.setOnClickListener(R.id.item_film_detail_review_more_tv, (v) -> onMoreReviewsClick(v));
            } else {
                holder.setGone(R.id.item_film_detail_review_more_tv);
            }
            holder.setOnClickListener(R.id.layout_film_detail_write_tv, (v) -> onWriteReviewClick(v));

            TagFlowLayout rlListView = holder.getView(R.id.tf_comment_type_list);
            List<CommentTypeBean> commentTypeList = item.commentTypeList;
            // Unlike the review list, the tag adapter is rebuilt on every bind, so tag state never
            // carries over from a previous item.
            CommentTypeAdapter commentTypeAdapter = new CommentTypeAdapter(context, commentTypeList);
            rlListView.setAdapter(commentTypeAdapter);
            rlListView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The selection is reset to -1 before reporting, and position indexes
                    // commentTypeList as captured from this bind.
                    commentTypeAdapter.setSelectedId(-1);
                    if (null != listener) {
                        listener.onTagSelected(commentTypeList.get(position).getCommentTypeId());
                    }
                    return false;
                }
            });
            TextView commentTitle = holder.getView(R.id.tv_comment_title);
            if (TextUtils.isEmpty(item.hotCommentTitle)) {
                commentTitle.setVisibility(View.GONE);
            } else {
                commentTitle.setVisibility(View.VISIBLE);
                commentTitle.setText(item.hotCommentTitle);
            }

            RecyclerView recyclerView = holder.getView(R.id.item_film_detail_review_recycle_view);
            if (CollectionUtils.isEmpty(item.commentList))
                recyclerView.setVisibility(View.GONE);
            else if (recyclerView.getAdapter() == null) {
                // The ReviewAdapter is created once per RecyclerView; later binds refill it with
                // this item's comments through setNewData.
                recyclerView.setVisibility(View.VISIBLE);
                ReviewAdapter adapter = new ReviewAdapter(context, item.commentList, listener);
                recyclerView.setAdapter(adapter);
            } else {
                ReviewAdapter adapter = (ReviewAdapter) recyclerView.getAdapter();
                adapter.setNewData(item.commentList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onMoreReviewsClick(View view) {
        // Sends -1 as the type id for "more reviews", the same value the tag handler writes to
        // clear the selection.
        listener.onTagSelected(-1);
    }

    private void onWriteReviewClick(View view) {
        listener.onWriteReviewClick();
    }

    /**
     * Adds the section-level actions to the per-review callbacks of
     * ReviewAdapter.ReviewActionListener.
     */
    public interface ReviewListener extends ReviewAdapter.ReviewActionListener {

        void onWriteReviewClick();

        void onTagSelected(int commentTypeId);
    }
}
