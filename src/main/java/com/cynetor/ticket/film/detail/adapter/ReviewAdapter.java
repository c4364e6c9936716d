/*
 * Binds comments to review rows with an avatar, user name, optional score, relative time, content
 * capped at seven lines, and praise and reply counts. Each tappable part forwards the comment and
 * the row's current position to a listener. Praise taps also flip the comment's hasRaise flag
 * after the listener is told, so the next tap sends the opposite action. Counts of 10000 or more
 * show the server's preformatted text, while smaller ones show the raw number or nothing at zero.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.common.utils.StringUtil;

import java.util.List;

public class ReviewAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private List<CommentBean> commentList;
    /**
     * Called without a null check, so every click path needs a listener from the constructor.
     */
    private ReviewActionListener listener;

    public ReviewAdapter(Context context, List<CommentBean> data, ReviewActionListener listener) {
        super(R.layout.recycle_film_detail_review, data);
        this.commentList = data;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean commentBean) {

        // The handlers are set again on each bind, so they always capture the comment that this
        // row currently shows.
        helper.getView(R.id.item_film_detail_review_praise_tv).setOnClickListener(v -> onPraiseClick(commentBean, helper, v));

        helper.getView(R.id.item_film_detail_review_reply_iv).setOnClickListener(v -> onReplyClick(commentBean, helper, v));

        helper.getView(R.id.item_film_detail_review_name_ll).setOnClickListener(v -> onUserClick(commentBean, helper, v));

        helper.getView(R.id.item_film_detail_review_time_tv).setOnClickListener(v -> onTimeClick(commentBean, helper, v));

        helper.getView(R.id.item_film_detail_review_content_tv).setOnClickListener(v -> onContentClick(commentBean, helper, v));

        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                .view(helper.getView(R.id.item_film_detail_review_photo_iv))
                .load(commentBean.commentHeadImg)
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head)
                .showload();
        //点赞数量
        TextView tvPraiseCount = helper.getView(R.id.item_film_detail_review_praise_tv);
        // Above 10000 the preformatted text is used when present, falling back to the raw number;
        // for example 25000 with an empty raiseCountShow shows "25000", and 0 or a negative count
        // shows an empty label.
        if (commentBean.raiseCount > 10000) {
            if (!TextUtils.isEmpty(commentBean.raiseCountShow)) {
                tvPraiseCount.setText(commentBean.raiseCountShow);
            } else {
                tvPraiseCount.setText(String.valueOf(commentBean.raiseCount));
            }
        } else if (commentBean.raiseCount > 0) {
            tvPraiseCount.setText(String.valueOf(commentBean.raiseCount));
        } else {
            tvPraiseCount.setText("");
        }
        //点赞状态
        if (commentBean.hasRaise) {
            tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_article_detail_praise_press),
                    null, null, null);
        } else {
            tvPraiseCount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_article_detail_praise_normal),
                    null, null, null);
        }
        TextView tvReplyCount = helper.getView(R.id.item_film_detail_review_reply_iv);
        // The reply count breaks at 10000 itself, unlike the praise count: 9999 shows "9999",
        // while 10000 already uses commentCountShow.
        if (commentBean.commentCount < 10000) {
            if (commentBean.commentCount > 0) {
                tvReplyCount.setText(String.valueOf(commentBean.commentCount));
            } else {
                tvReplyCount.setText("");
            }
        } else {
            tvReplyCount.setText(StringUtil.getString(commentBean.commentCountShow));
        }
        helper.setText(R.id.item_film_detail_review_name_tv, commentBean.commentUserName);
        //评论评分
        if (!TextUtils.isEmpty(commentBean.commentScore)) {
            helper.setText(R.id.item_film_detail_review_score_tv, commentBean.commentScore);
            // For BaseViewHolder.setGone a second argument of true shows the view, so the score is
            // visible only when there is score text.
            helper.setGone(R.id.item_film_detail_review_score_tv, true);
        } else {
            helper.setGone(R.id.item_film_detail_review_score_tv, false);
        }
        helper.setText(R.id.item_film_detail_review_time_tv,
                PsTimeUtil.getShowTimeStatus(commentBean.commentDate));
        TextView tvContent = helper.getView(R.id.item_film_detail_review_content_tv);
        // Limits the content to seven lines and ends longer text with an ellipsis; the full text
        // is left to whatever the content tap opens.
        tvContent.setMaxLines(7);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        tvContent.setText(StringUtil.getString(commentBean.commentContent));
    }

    private void onPraiseClick(CommentBean commentBean, BaseViewHolder helper, View v) {
        // The listener gets 0 to remove a praise or 1 to add one, and runs before the flag flips,
        // so it still sees the old hasRaise value; the praise icon here changes only on the next
        // bind.
        if (commentBean.hasRaise) {
            //取消赞
            listener.onPraiseAction(commentBean, 0, helper, helper.getAdapterPosition());
            commentBean.hasRaise = false;
        } else {
            //添加赞
            listener.onPraiseAction(commentBean, 1, helper, helper.getAdapterPosition());
            commentBean.hasRaise = true;
        }
    }

    private void onReplyClick(CommentBean commentBean, BaseViewHolder helper, View v) {
        // Action type 1 marks a reply tap; the name, time and content taps below all send 0, so
        // the listener cannot tell them apart.
        listener.onCommentAction(commentBean.commentId, helper.getAdapterPosition(), 1);
    }

    private void onUserClick(CommentBean commentBean, BaseViewHolder helper, View v) {
        listener.onCommentAction(commentBean.commentId, helper.getAdapterPosition(), 0);
    }

    private void onTimeClick(CommentBean commentBean, BaseViewHolder helper, View v) {
        listener.onCommentAction(commentBean.commentId, helper.getAdapterPosition(), 0);
    }

    private void onContentClick(CommentBean commentBean, BaseViewHolder helper, View v) {
        listener.onCommentAction(commentBean.commentId, helper.getAdapterPosition(), 0);
    }

    public interface ReviewActionListener {
        void onCommentAction(long commentId, int position, int actionType);

        void onPraiseAction(CommentBean commentBean, int isPraise, BaseViewHolder helper, int position);
    }
}
