/*
 * Binds a single CommentBean into a review row: circular avatar, author name, optional score,
 * relative time, content, reply count, and a praise count whose icon reflects hasRaise. Taps on
 * the name, content and time report code 0, and a tap on the reply count reports 1. The praise
 * count reports the bean itself. All three go through ReviewClickListener.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.common.utils.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class FilmDetailReviewBinder extends ItemViewBinder<CommentBean, CommonViewHolder> {

    /**
     * May be null; every click path checks it before calling.
     */
    private ReviewClickListener listener;

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull CommentBean item) {
        bindReview(holder, item);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public FilmDetailReviewBinder(ReviewClickListener listener) {

        this.listener = listener;
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycle_film_detail_review);
    }

    protected void bindReview(@NonNull CommonViewHolder holder, @NonNull CommentBean bean) {
        // Layout params are replaced on every bind with full width, content height and a 30dp top
        // margin, so any rules given in the layout XML for this view do not apply.
        RelativeLayout relativeLayout = holder.getView(R.id.rl_review_detail_header_item);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, MScreenUtils.dp2px(30.0F), 0, 0);
        relativeLayout.setLayoutParams(params);
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                .view(holder.getView(R.id.item_film_detail_review_photo_iv))
                .load(bean.commentHeadImg)
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head)
                .showload();

        TextView nameTv = holder.getView(R.id.item_film_detail_review_name_tv);
        nameTv.setText(StringUtil.getString(bean.commentUserName));
        TextView scoreTv = holder.getView(R.id.item_film_detail_review_score_tv);
        if (!TextUtils.isEmpty(bean.commentScore)) {
            scoreTv.setVisibility(View.VISIBLE);
            scoreTv.setText(bean.commentScore);
        } else {
            scoreTv.setVisibility(View.GONE);
        }
        TextView timeTv = holder.getView(R.id.item_film_detail_review_time_tv);
        timeTv.setText(PsTimeUtil.getShowTimeStatus(bean.commentDate));
        TextView contentTv = holder.getView(R.id.item_film_detail_review_content_tv);
        contentTv.setText(StringUtil.getString(bean.commentContent));
        TextView replyTv = holder.getView(R.id.item_film_detail_review_reply_iv);
        // Below 10000 the raw reply count is shown and zero shows nothing, e.g. 7 shows 7; from
        // 10000 on, the preformatted commentCountShow is used.
        if (bean.commentCountSelf < 10000L) {
            if (bean.commentCount > 0) {
                replyTv.setText(String.valueOf(bean.commentCount));
            } else {
                replyTv.setText("");
            }
        } else {
            replyTv.setText(StringUtil.getString(bean.commentCountShow));
        }

        TextView praiseTv = holder.getView(R.id.item_film_detail_review_praise_tv);
        // Strictly above 10000 the preformatted raiseCountShow is preferred, with the raw count as
        // fallback, so exactly 10000 still shows 10000; a count of 0 or less leaves the text
        // blank.
        if (bean.raiseCount > 10000L) {
            if (!TextUtils.isEmpty(bean.raiseCountShow)) {
                praiseTv.setText(bean.raiseCountShow);
            } else {
                praiseTv.setText(String.valueOf(bean.raiseCount));
            }
        } else if (bean.raiseCount > 0) {
            praiseTv.setText(String.valueOf(bean.raiseCount));
        } else {
            praiseTv.setText("");
        }

        // The icon is set on each bind in both branches, so a recycled row never keeps the
        // previous item's praise state.
        if (bean.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(praiseTv, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(praiseTv, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }
        // The second argument is a fixed code, not the row's adapter position: 0 for the name,
        // content and time views and 1 for the reply count.
        nameTv.setOnClickListener(new ReviewItemClickListener(bean, 0));
        contentTv.setOnClickListener(new ReviewItemClickListener(bean, 0));
        timeTv.setOnClickListener(new ReviewItemClickListener(bean, 0));

        replyTv.setOnClickListener(new ReviewItemClickListener(bean, 1));
        praiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPraiseClick(bean);
            }
        });
    }

    /**
     * Forwards a click with the comment and the fixed code given at bind time.
     */
    private class ReviewItemClickListener implements View.OnClickListener {

        private CommentBean comment;
        private int position;

        public ReviewItemClickListener(CommentBean comment, int position) {
            this.comment = comment;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onCommentClick(comment, position);
        }
    }

    /**
     * Host callbacks; onCommentClick receives as position the 0 or 1 code set in bindReview.
     */
    public interface ReviewClickListener {
        void onCommentClick(CommentBean commentBean, int position);

        void onPraiseClick(CommentBean item);
    }
}
