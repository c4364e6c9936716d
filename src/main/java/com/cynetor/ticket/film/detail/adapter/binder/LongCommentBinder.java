/*
 * Binds a LongCommentBean into one list row through the multitype ItemViewBinder contract.
 * onCreateViewHolder inflates the row layout once per holder. onBindViewHolder runs each time a
 * holder is reused and fills the title, round avatar, author name, optional score, formatted date,
 * a flag label and a delete control. The only outward signal is the DeleteListener passed to the
 * constructor, which the delete control fires.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.detail.bean.LongCommentBean;

import me.drakeet.multitype.ItemViewBinder;

public class LongCommentBinder extends ItemViewBinder<LongCommentBean, CommonViewHolder> {

    /**
     * Captured from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private Context context;

    /**
     * May be null; the click handler checks it before calling.
     */
    private DeleteListener listener;

    public LongCommentBinder(DeleteListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(
                context, parent, R.layout.item_long_comment_detial_title);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull CommonViewHolder itemView, @NonNull LongCommentBean data) {

        itemView.setText(R.id.tv_long_review_detail_title_item, StringUtil.getString(data.commentTitle));

        ImageView ivPhoto = itemView.getView(R.id.iv_long_review_detail_photo_item);
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                .view(ivPhoto)
                .load(data.commentHeadImg)
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head).showload();
        itemView.setText(R.id.tv_long_review_detail_name_item, StringUtil.getString(data.commentUserName));

        TextView tvScore = itemView.getView(R.id.tv_long_review_detail_score_item);
        // TextUtils.isEmpty treats both null and the empty string as empty, so either one hides
        // the score. Each branch sets visibility explicitly because a recycled holder keeps
        // whatever state the previous row left.
        if (!TextUtils.isEmpty(data.commentScoreShow)) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(data.commentScoreShow);
        } else {
            tvScore.setVisibility(View.GONE);
        }
        itemView.setText(R.id.tv_long_review_detail_date_item, PsTimeUtil.getShowTimeStatus(data.commentDate));
        TextView tvDisClose = itemView.getView(R.id.tv_long_review_detail_disclose_item);
        // Only the exact value 1 shows the label; 0 or any other number hides it.
        if (1 == data.hasTrailer) {
            tvDisClose.setVisibility(View.VISIBLE);
        } else {
            tvDisClose.setVisibility(View.GONE);
        }
        LinearLayout llDelete = itemView.getView(R.id.layout_long_review_detail_delete_item);
        if (data.myComment) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
        // A new listener replaces the previous one on every bind, and while the layout is GONE it
        // cannot receive clicks. onDelete takes no arguments, so the callback does not say which
        // bean was bound.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    public interface DeleteListener {
        void onDelete();
    }
}
