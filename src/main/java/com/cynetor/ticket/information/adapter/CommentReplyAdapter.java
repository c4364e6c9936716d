/*
 * Shows the replies under one article comment in a RecyclerView, with an optional extra footer row
 * that expands or collapses the list. When hasExpand is set, the row count grows by one. The view
 * type, the layout and the bind path all use the same test: the last position is the footer. Reply
 * rows build a colored HTML line from HTML-escaped names and content, and show a praise count
 * whose formatting depends on its size. Clicks are forwarded to a ReplyActionListener if one is
 * set, and that listener owns expanding, praising and replying.
 */
package com.cynetor.ticket.information.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.bean.ReplyBean;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.PsTimeUtil;

import java.util.List;

public class CommentReplyAdapter extends CommonRecyclerAdapter {

    /**
     * When true, one footer row follows the data rows, and the footer always sits at the last
     * position.
     */
    private boolean hasExpand;
    ReplyActionListener listener;
    /**
     * This number is shown in the footer label while the list is collapsed.
     */
    private int collapsedCount;
    private boolean expanded;
    /**
     * This id is passed with every reply click so the listener knows which parent comment is
     * meant.
     */
    private int commentId;

    public CommentReplyAdapter(Context context, List<ReplyBean> dataLists,
            boolean hasExpand, boolean expanded, int collapsedCount,int commentId){
        super(context,dataLists);
        this.hasExpand = hasExpand;
        this.expanded = expanded;
        this.collapsedCount = collapsedCount;
        this.commentId = commentId;
    }
    /**
     * Only the flag is stored here. The footer label changes only when the adapter rebinds that
     * row, so the caller must refresh it.
     */
    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }
    @Override
    public int getItemCount() {
        if(hasExpand){
            // For example, 3 replies with hasExpand gives 4 rows: positions 0 to 2 are replies and
            // position 3 is the footer.
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if(hasExpand){
            // View type 1 marks the footer and 0 marks a reply row; getItemLayoutId relies on
            // these same two values.
            return position == getItemCount() - 1 ? 1 : 0;
        }
        return 0;
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object item, int position) {
        bindItem(holder, (ReplyBean) item, position);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an id follows the slot rather than the reply.
        return i;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType == 0 ? R.layout.adapter_article_detail_comment_reply_item
                : R.layout.adapter_article_detail_comment_reply_expand;
    }

    public void bindItem(CommonViewHolder holder, ReplyBean bean, int position) {
        if(hasExpand){
            // This test must match getItemViewType, so that the footer layout is bound as the
            // footer.
            if(position == getItemCount() - 1){
                bindExpandItem(holder, bean, position);
            } else {
                bindReplyItem(holder, bean, position);
            }
        } else {
            bindReplyItem(holder, bean, position);
        }
    }

    private void bindReplyItem(CommonViewHolder holder, final ReplyBean reply, final int position) {
        // The "from replies to" form needs both names. If a target user is set but fromUserName is
        // empty, only the content is shown.
        if (!TextUtils.isEmpty(reply.toUserName)) {
            if (!TextUtils.isEmpty(reply.fromUserName)) {
                holder.setText(R.id.tv_article_detail_comment_reply_name,Html.fromHtml(
                        "<font color=\"#009DFE\">" + encodeText(reply.fromUserName) + "</font>" +
                                "<font color=\"#333333\"> 回复 </font>" + "<font color=\"#009DFE\">" +
                                encodeText(reply.toUserName) + "：" +
                                "</font>" + "<font color=\"#333333\">" + encodeText(reply.replyContent) +"</font>"));
            } else {
                holder.setText(R.id.tv_article_detail_comment_reply_name,Html.fromHtml(
                        "<font color=\"#333333\">" + encodeText(reply.replyContent) + "</font>"));
            }
        } else {
            // Without a target user, the row reads as the author name followed by a colon and then
            // the content.
            holder.setText(R.id.tv_article_detail_comment_reply_name,Html.fromHtml(
                    "<font color=\"#009DFE\">" + encodeText(reply.fromUserName) + "：" + "</font>" +
                            "<font color=\"#333333\">" + encodeText(reply.replyContent) + "</font>"));
        }
        holder.setText(R.id.tv_article_detail_comment_reply_time,
                PsTimeUtil.getShowTimeStatus(reply.replyDate));

        TextView raiseCountTV = holder.getView(R.id.tv_article_detail_comment_reply_praise);
        // Counts above 10000 prefer the server's display string, so 12345 shows raiseCountShow if
        // it is present and the raw number otherwise. Counts from 1 to 10000 show the number, and
        // 0 or below shows nothing.
        if (reply.raiseCount > 10000) {
            if (!TextUtils.isEmpty(reply.raiseCountShow)) {
                raiseCountTV.setText(reply.raiseCountShow);
            } else {
                raiseCountTV.setText(String.valueOf(reply.raiseCount));
            }
        } else if (reply.raiseCount > 0) {
            raiseCountTV.setText(String.valueOf(reply.raiseCount));
        } else {
            raiseCountTV.setText("");
        }
        // The icon reflects whether the current user has already praised this reply.
        if (reply.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(raiseCountTV,
                    R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(raiseCountTV,
                    R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }

        // The position is captured at bind time, so it can be stale if rows move without being
        // rebound.
        raiseCountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraiseClick(reply, position);
                }
            }
        });

        // Tapping either the time or the name text starts a reply to this reply.
        holder.getView(R.id.tv_article_detail_comment_reply_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onReplyClick(reply,position, commentId);
                }
            }
        });

        holder.getView(R.id.tv_article_detail_comment_reply_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onReplyClick(reply,position, commentId);
                }
            }
        });
    }

    private static String encodeText(String text) {
        // String.valueOf turns a null into the text "null". htmlEncode escapes characters such as
        // < and &, so user text is shown literally and not read as font markup.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    private void bindExpandItem(CommonViewHolder holder, ReplyBean bean, int position) {
        TextView view = holder.getView(R.id.tv_article_detail_comment_reply_expend);
        // Collapsed, the footer shows collapsedCount with a down arrow; expanded, it shows a fixed
        // collapse label with an up arrow.
        if(!expanded){
            view.setText(String.format("展开%s条回复",collapsedCount));
            PsTextUtil.setTextCompoundDrawables(view, 0, 0,R.drawable.icon_reply_down_arrow, 0);
        } else {
            view.setText("收起全部回复");
            PsTextUtil.setTextCompoundDrawables(view, 0, 0,R.drawable.icon_reply_up_arrow, 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The listener gets the current state, not the new one. The adapter never
                    // toggles the flag itself.
                    listener.onExpandClick(expanded);
                }
            }
        });
    }

    public interface ReplyActionListener{
        public void onPraiseClick(ReplyBean reply,int position);
        public void onReplyClick(ReplyBean reply,int position, int commentId);
        public void onExpandClick(boolean expand);
    }
    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }
}
