/*
 * A RecyclerView adapter binds one row per CommentBean in an article's comment list. Each row
 * shows the author, relative time, content, circular avatar, reply count and praise count, plus a
 * nested list of replies drawn by ReplyAdapter. When the comment is collapsed, limitReplies cuts
 * the nested list to two replies, and ReplyAdapter adds an expand or collapse row when there are
 * more. Clicks go to one CommentActionListener, which also receives the nested reply events
 * through ReplyAdapter.ReplyListener. Praising requires a logged-in user and otherwise opens the
 * login screen.
 */
package com.cynetor.ticket.common.articledetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.bean.ReplyBean;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.manager.login.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private BaseActivity activity;
    /**
     * The same listener object is handed to every nested ReplyAdapter and to every
     * CommentClickListener.
     */
    CommentActionListener listener;

    public CommentAdapter(BaseActivity activity, @Nullable List<CommentBean> data, CommentActionListener listener) {
        super(R.layout.adapter_article_detail_comment_item, data);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentBean item) {
        helper.setText(R.id.tv_item_article_detail_comment_name, StringUtil.getString(item.commentUserName));
        helper.setText(R.id.tv_item_article_detail_comment_time, PsTimeUtil.getShowTimeStatus(item.commentDate));
        helper.setText(R.id.tv_item_article_detail_comment_content, StringUtil.getTrimString(item.commentContent));

        // The avatar is loaded through the square (1:1) image proxy size and cropped to a circle;
        // the default head icon is used while loading and on error.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                .view(helper.getView(R.id.iv_article_detail_comment_photo))
                .load(item.commentHeadImg)
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head)
                .showload();

        //回复数量
        TextView tvRate = helper.getView(R.id.tv_item_article_detail_comment_reply);
        // Counts up to 9999 show as plain numbers and 0 or less shows nothing. From 10000 the
        // server's commentCountShow text is used when present, otherwise the raw number.
        if (item.commentCount < 10000) {
            if (item.commentCount > 0) {
                tvRate.setText(String.valueOf(item.commentCount));
            } else {
                tvRate.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(item.commentCountShow)) {
                tvRate.setText(StringUtil.getString(item.commentCountShow));
            } else {
                tvRate.setText(String.valueOf(item.commentCount));
            }
        }
        //回复列表
        final List<ReplyBean> secondReplyList = item.secondReplyList;
        RecyclerView rvReplyList = helper.getView(R.id.rv_item_article_detail_comment_reply_list);
        if (CollectionUtils.isNotEmpty(secondReplyList)) {
            rvReplyList.setVisibility(View.VISIBLE);
            // The reply adapter is rebuilt on every bind from item.isExpend. For 5 replies it gets
            // either 2 or 5 rows, showExpand true and an expandCount of 3 for the "more" label.
            ReplyAdapter replyAdapter = new ReplyAdapter(activity, limitReplies(secondReplyList, item.isExpend),
                    secondReplyList.size() > 2, item.isExpend,
                    secondReplyList.size() - 2, helper.getAdapterPosition(), listener);
            rvReplyList.setAdapter(replyAdapter);
        } else {
            rvReplyList.setVisibility(View.GONE);
        }
        //点赞、取消赞
        TextView tvPraise = helper.getView(R.id.tv_item_article_detail_comment_praise);
        // The praise count switches to raiseCountShow only above 10000, so exactly 10000 still
        // shows as a number, unlike the reply count above.
        if (item.raiseCount > 10000) {
            if (!TextUtils.isEmpty(item.raiseCountShow)) {
                tvPraise.setText(item.raiseCountShow);
            }else {
                tvPraise.setText(String.valueOf(item.raiseCount));
            }
        } else {
            if (item.raiseCount > 0) {
                tvPraise.setText(String.valueOf(item.raiseCount));
            } else {
                tvPraise.setText("");
            }
        }

        if (item.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }

        // Logged-out users are sent to login with the activity's default statistic string, and the
        // listener is not called.
        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {
                    if (listener != null) {
                        listener.onPraiseClick(item, helper.getAdapterPosition(), helper);
                    }
                } else {
                    JumpHelper.startLoginActivity(activity, activity.buildDefaultStatistic().toString());
                }
            }
        });
        //点击评论名称
        helper.getView(R.id.tv_item_article_detail_comment_name)
                .setOnClickListener(new CommentClickListener(item, helper.getAdapterPosition(), 0));
        //点击评论时间
        helper.getView(R.id.tv_item_article_detail_comment_time)
                .setOnClickListener(new CommentClickListener(item, helper.getAdapterPosition(), 0));
        //点击评论内容
        helper.getView(R.id.tv_item_article_detail_comment_content)
                .setOnClickListener(new CommentClickListener(item, helper.getAdapterPosition(), 0));
        //点击回复图标
        helper.getView(R.id.tv_item_article_detail_comment_reply)
                .setOnClickListener(new CommentClickListener(item, helper.getAdapterPosition(), 1));
    }

    /**
     * Replies are shown in full when there are two or fewer, or when the comment is expanded.
     * Otherwise only the first two are returned. A null or empty input gives a new empty list.
     */
    public List<ReplyBean> limitReplies(List<ReplyBean> replyList, boolean isExpend) {
        List<ReplyBean> limitList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(replyList)) {
            if (replyList.size() <= 2) {//回复小于等于2条，完整展示
                // Returns the caller's own list, not a copy.
                return replyList;
            } else {//回复大于2条，且状态为"展开"时，完整展示回复
                if (isExpend) {
                    return replyList;
                }
            }
            //只展示前2条回复
            limitList.add(replyList.get(0));
            limitList.add(replyList.get(1));
        }
        return limitList;
    }


    /**
     * The adapter position is captured at bind time, so it can be stale if rows move before the
     * click.
     */
    private class CommentClickListener implements View.OnClickListener {
        private CommentBean comment;
        private int position;
        private int type;

        public CommentClickListener(CommentBean comment, int position, int type) {
            this.comment = comment;
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCommentClick(comment, position, type);
            }
        }
    }

    /**
     * The last argument of onCommentClick is 0 for clicks on the name, time or content and 1 for
     * the reply icon.
     */
    public interface CommentActionListener extends ReplyAdapter.ReplyListener {
        void onPraiseClick(CommentBean commentBean, int position, BaseViewHolder helper);

        void onCommentClick(CommentBean commentBean, int position, int isReply);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so each row only reuses a holder created for that
        // same position.
        return position;
    }
}
