/*
 * Binds long movie reviews into rows: a circular avatar, the user name, an optional score, the
 * title, an excerpt, a time status, and praise and reply counts. For large values the counts
 * switch to a preformatted display string. convert also sets three click handlers, for the row,
 * the praise count and the reply count. Each forwards the comment and the position read at bind
 * time to the CommentActionListener. The listener is looked up when a click happens, so
 * setListener may be called before or after rows are bound, and clicks do nothing while it is
 * null.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.detail.bean.LongCommentBean;

import java.util.List;

/**
 * 影评适配器
 */

public class LongCommentAdapter extends BaseQuickAdapter<LongCommentBean, BaseViewHolder> {

    private Context context;
    private List<LongCommentBean> comments;

    public LongCommentAdapter(Context context, @Nullable List<LongCommentBean> data) {
        super(R.layout.adapter_long_comment_item, data);
        this.context = context;
        this.comments = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LongCommentBean comment) {

        // Read once when the row is bound and captured by all three click handlers below.
        final int position = helper.getAdapterPosition();
        ImageView poster = helper.getView(R.id.iv_long_review_photo_item);
        // Avatars use a 1:1 clip cropped to a circle, with the default login head for both loading
        // and error.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1).view(poster)
                .load(comment.commentHeadImg).cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head).showload();

        helper.setText(R.id.tv_long_review_name_item, StringUtil.getString(comment.commentUserName));

        TextView score = helper.getView(R.id.tv_long_review_score_item);
        // With no display text the score view is hidden entirely rather than shown empty.
        if (!TextUtils.isEmpty(comment.commentScoreShow)) {
            score.setVisibility(View.VISIBLE);
            score.setText(comment.commentScoreShow);
        } else {
            score.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_long_review_title_item, StringUtil.getString(comment.commentTitle));

        helper.setText(R.id.tv_long_review_content_item, StringUtil.getString(comment.commentThumbnail));

        // PsTimeUtil turns commentDate into the displayed time status text.
        helper.setText(R.id.tv_long_review_time_item, PsTimeUtil.getShowTimeStatus(comment.commentDate));

        TextView tvPraise = helper.getView(R.id.tv_long_review_praise_item);
        // Above 10000 the preformatted raiseCountShow is preferred, falling back to the raw
        // number. From 1 to 10000 the raw number is shown, and zero or less leaves the text empty.
        // For example, 12000 with an empty raiseCountShow shows "12000", 500 shows "500", and 0
        // shows nothing.
        if (comment.raiseCount > 10000) {
            if (!TextUtils.isEmpty(comment.raiseCountShow)) {
                tvPraise.setText(comment.raiseCountShow);
            } else {
                tvPraise.setText(String.valueOf(comment.raiseCount));
            }
        } else if (comment.raiseCount > 0) {
            tvPraise.setText(String.valueOf(comment.raiseCount));
        } else {
            tvPraise.setText("");
        }
        // The praise icon reflects hasRaise and is drawn to the left of the count.
        if (comment.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }

        TextView tvReply = helper.getView(R.id.tv_long_review_reply_item);
        // The branch is chosen by commentCountSelf, while the text comes from commentCount or
        // commentCountShow. For example, commentCountSelf 50 with commentCount 3 shows "3", and
        // with commentCount 0 shows nothing.
        if (comment.commentCountSelf < 10000) {
            if (comment.commentCount > 0) {
                tvReply.setText(String.valueOf(comment.commentCount));
            } else {
                tvReply.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(comment.commentCountShow)) {
                tvReply.setText(StringUtil.getString(comment.commentCountShow));
            } else {
                tvReply.setText(String.valueOf(comment.commentCount));
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, comment);
                }
            }
        });

        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The row's holder is passed along too, giving the listener access to this
                    // row's views.
                    listener.onPraiseClick(comment, helper, position);
                }
            }
        });

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(position, comment);
                }
            }
        });
    }

    /**
     * Package-private and null until setListener is called; each click checks it before calling.
     */
    CommentActionListener listener;

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public interface CommentActionListener {

        /**
         * 评价点击事件
         *
         * @param position    点击的索引
         * @param commentBean 点击的评价item实体类
         */
        void onItemClick(int position, LongCommentBean commentBean);

        /**
         * 点赞点击事件
         *
         * @param commentBean 点击的评价item实体类
         * @param helper      条目的ViewHolder
         * @param position    点击的索引
         */
        void onPraiseClick(LongCommentBean commentBean, BaseViewHolder helper, int position);

        /**
         * 回复点击事件
         *
         * @param position    点击的索引
         * @param commentBean 点击的评价item实体类
         */
        void onReplyClick(int position, LongCommentBean commentBean);

    }
}
