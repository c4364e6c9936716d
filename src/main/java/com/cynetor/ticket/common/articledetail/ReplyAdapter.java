/*
 * Binds the nested reply list inside one comment row. It can add one extra row at the end that
 * expands or collapses the comment's replies. When showExpand is set, getItemCount reports one
 * more row than the list holds, and the last position is bound as that toggle row. All other
 * positions are bound as reply rows with colour-formatted HTML text, time, praise count and click
 * handlers. The adapter never changes its own expanded state. It only reports clicks to
 * ReplyListener with the comment's position, and CommentAdapter builds a new ReplyAdapter on its
 * next bind.
 */
package com.cynetor.ticket.common.articledetail;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.ReplyBean;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.manager.login.UserSession;

import java.util.List;

public class ReplyAdapter extends CommonRecyclerAdapter {

    private BaseActivity activity;
    /**
     * When true, one toggle row is added after the replies.
     */
    private boolean showExpand;
    /**
     * Chooses the toggle label and arrow: collapsed shows an expand count with a down arrow,
     * expanded shows collapse-all with an up arrow.
     */
    private boolean expanded;
    /**
     * Position of the parent comment in CommentAdapter, passed back so the listener can find the
     * comment to update.
     */
    private int commentPosition;
    private int expandCount;//展开其他回复条数
    ReplyListener listener;

    public ReplyAdapter(BaseActivity activity, List<ReplyBean> list, boolean showExpand, boolean expanded,
                        int expandCount, int commentPosition, ReplyListener listener) {
        super(activity, list);
        this.activity = activity;
        this.showExpand = showExpand;
        this.expanded = expanded;
        this.expandCount = expandCount;
        this.commentPosition = commentPosition;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 2 visible replies with showExpand give 3 rows, and row 2 is the toggle.
        if (showExpand) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (showExpand) {
            // View type 1 marks the trailing toggle row and 0 marks a reply row.
            return position == getItemCount() - 1 ? 1 : 0;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object item, int position) {
        bindItem(holder, (ReplyBean) item, position);
    }

    @Override
    public int getItemLayoutId(int position) {
        if (position == 0) {
            return R.layout.adapter_article_detail_comment_reply_item;
        }
        return R.layout.adapter_article_detail_comment_reply_expand;
    }

    /**
     * Uses the same last-position test as getItemViewType, so the toggle row is never bound as a
     * reply. bindExpandItem ignores the reply argument.
     */
    public void bindItem(CommonViewHolder holder, ReplyBean reply, int position) {
        if (showExpand) {
            if (position == getItemCount() - 1) {
                bindExpandItem(holder, reply, position);
            } else {
                bindReplyItem(holder, reply, position);
            }
        } else {
            bindReplyItem(holder, reply, position);
        }
    }

    private void bindReplyItem(final CommonViewHolder holder, final ReplyBean reply, final int position) {
        // With a target user the text reads "from 回复 to：content" (only the content when from is
        // empty), and without one it reads "from：content". Names are blue and the content is dark grey.
        if (!TextUtils.isEmpty(reply.toUserName)) {
            if (!TextUtils.isEmpty(reply.fromUserName)) {
                holder.setText(R.id.tv_article_detail_comment_reply_name,
                        Html.fromHtml("<font color=\"#009DFE\">" + escapeHtml(reply.fromUserName) + "</font><font color=\"#333333\"> 回复 </font>" +
                                "<font color=\"#009DFE\">" + escapeHtml(reply.toUserName) + "：</font><font color=\"#333333\">" + escapeHtml(reply.replyContent) + "</font>"));
            } else {
                holder.setText(R.id.tv_article_detail_comment_reply_name,
                        Html.fromHtml("<font color=\"#333333\">" + escapeHtml(reply.replyContent) + "</font>"));
            }
        } else {
            holder.setText(R.id.tv_article_detail_comment_reply_name,
                    Html.fromHtml("<font color=\"#009DFE\">" + escapeHtml(reply.fromUserName) + "：</font><font color=\"#333333\">" + escapeHtml(reply.replyContent) + "</font>"));
        }

        // Times are shown as relative status text built by PsTimeUtil from replyDate.
        holder.setText(R.id.tv_article_detail_comment_reply_time, PsTimeUtil.getShowTimeStatus(reply.replyDate));
        //点赞、取消赞
        TextView tvPraise = holder.getView(R.id.tv_article_detail_comment_reply_praise);
        // Same rule as the comment praise count: above 10000 use raiseCountShow when present, 1 to
        // 10000 show the number, and 0 or less shows nothing.
        if (reply.raiseCount > 10000) {
            if (!TextUtils.isEmpty(reply.raiseCountShow)) {
                tvPraise.setText(reply.raiseCountShow);
            } else {
                tvPraise.setText(String.valueOf(reply.raiseCount));
            }
        } else {
            if (reply.raiseCount > 0) {
                tvPraise.setText(String.valueOf(reply.raiseCount));
            } else {
                tvPraise.setText("");
            }
        }

        if (reply.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }

        // Logged-out users go to the login screen, and onReplyPraise is not called.
        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLoggedIn()) {
                    if (listener != null) {
                        listener.onReplyPraise(reply, position, holder);
                    }
                } else {
                    JumpHelper.startLoginActivity(activity, activity.buildDefaultStatistic().toString());
                }
            }
        });
        // Clicking anywhere on the reply reports both the parent comment position and this reply's
        // position within the nested list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(reply, commentPosition, position);
                }
            }
        });
    }

    private void bindExpandItem(CommonViewHolder holder, ReplyBean reply, int position) {
        TextView tvExpand = holder.getView(R.id.tv_article_detail_comment_reply_expend);
        if (!expanded) {
            // expandCount is the number of hidden replies, for example 3 when 5 replies are cut to
            // 2, giving "展开3条回复".
            tvExpand.setText(String.format("展开%s条回复", expandCount));
            PsTextUtil.setTextCompoundDrawables(tvExpand, 0, 0, R.drawable.icon_reply_down_arrow, 0);
        } else {
            tvExpand.setText("收起全部回复");
            PsTextUtil.setTextCompoundDrawables(tvExpand, 0, 0, R.drawable.icon_reply_up_arrow, 0);
        }

        tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the state shown at bind time; the listener decides what the new state
                    // should be.
                    listener.onExpandToggle(expanded, commentPosition);
                }
            }
        });
    }

    /**
     * Encodes characters such as < and & so user names and content show literally inside the
     * Html.fromHtml markup. A null string becomes the text "null" before encoding.
     */
    private static String escapeHtml(String s) {
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    /**
     * CommentAdapter.CommentActionListener extends this interface, so one listener handles both
     * comment and reply events.
     */
    public interface ReplyListener {
        void onReplyClick(ReplyBean replyBean, int commentPosition, int replyPosition);

        void onReplyPraise(ReplyBean replyBean, int replyPosition, CommonViewHolder helper);

        void onExpandToggle(boolean isExpand, int commentPosition);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, including the toggle row's position.
        return position;
    }
}
