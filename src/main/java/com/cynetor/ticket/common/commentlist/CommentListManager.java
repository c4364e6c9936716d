/*
 * Manages a comment list inside a host container: it inflates the list, empty and error views,
 * puts them in place of the container's children, and drives a CommentAdapter over commentList,
 * which the host fills through appendComments, insertComment and clearComments. As the adapter's
 * action listener it opens the delete dialog or the reply dialog for a tapped comment or reply,
 * then sends the request through one shared CommentApi, cancelling any earlier one. Like taps
 * change counts and icons at once and send the flag in the background. A reply or delete result
 * edits the list only when the object id captured at tap time still matches the current one, after
 * which the host callback receives the whole list.
 */
package com.cynetor.ticket.common.commentlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.articledetail.CommentAdapter;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.bean.ReplyBean;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.manager.login.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用评论列表管理器
 */
public class CommentListManager implements CommentAdapter.CommentActionListener {

    private BaseActivity activity;
    /**
     * Host layout whose children are all replaced by the inflated list view in initViews.
     */
    private LinearLayout container;
    
    private TextView errorRefreshView;
    private WriteCommentDialog replyDialog;
    private LinearLayout emptyLayout;
    private RecyclerView commentRecyclerView;
    private LinearLayout errorLayout;
    
    private CommentDeleteDialog deleteDialog;
    private CommentAdapter commentAdapter;
    
    /**
     * Backing list for the adapter; every change here is followed by a notify call so the rows
     * stay in step.
     */
    private List<CommentBean> commentList = new ArrayList<>();
    
    /**
     * Used for reply and delete calls; each new call cancels whatever it still has in flight.
     */
    private CommentApi commentApi;
    /**
     * Replaced whenever a like is sent for a different comment id, see updatePraiseState.
     */
    private MovieDetailApi praiseApi;
    // 当前 praiseApi 所对应的评论 id
    private String praiseCommentId;
    
    /**
     * Must be set before any reply or delete response arrives, since the response handlers call
     * equals on it.
     */
    private String currentObjectId;
    // 发起操作时的对象 id，请求返回时若与当前对象不一致则不更新列表
    private String pendingObjectId;
    
    /**
     * Sent as the objectType of reply requests; the value 1 also selects the nested-reply format
     * in postReply.
     */
    private int objectType;
    /**
     * Read only by postReply when objectType is 1; an empty value falls back to the tapped
     * comment's id.
     */
    private String ownerCommentId = "";
    
    /**
     * Optional; every use below is guarded by a null check.
     */
    CommentListCallback callback;
    
    
    /**
     * onCommentsLoaded follows an added reply, onRepliesLoaded follows a removal and carries the
     * delete type, and onRetry follows a tap on the error view.
     */
    public interface CommentListCallback {
        void onCommentsLoaded(List<CommentBean> comments);
        void onRepliesLoaded(List<CommentBean> comments, int type);
        void onRetry();
    }

    public CommentListManager(BaseActivity activity, LinearLayout container, int objectType, 
                            WriteCommentDialog replyDialog, CommentListCallback callback) {
        this.activity = activity;
        this.container = container;
        this.objectType = objectType;
        this.replyDialog = replyDialog;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_comment_list, null);
        emptyLayout = view.findViewById(R.id.ll_item_article_comment_empty);
        commentRecyclerView = view.findViewById(R.id.rv_item_article_comment_list);
        errorRefreshView = view.findViewById(R.id.tv_article_detail_comment_error_refresh);
        errorLayout = view.findViewById(R.id.ll_item_article_comment_error);
        
        // Passing this as the listener routes every row action to the CommentActionListener
        // methods below.
        commentAdapter = new CommentAdapter(activity, commentList, this);
        commentRecyclerView.setAdapter(commentAdapter);
        
        deleteDialog = new CommentDeleteDialog(activity);
        praiseApi = new MovieDetailApi();
        commentApi = new CommentApi();
        
        // The label switches to the loading text at once; showErrorState puts the refresh label
        // back.
        errorRefreshView.setOnClickListener(v -> {
            errorRefreshView.setText(ResourceUtil.getString(R.string.now_loading));
            if (callback != null) {
                callback.onRetry();
            }
        });
        
        commentRecyclerView.setNestedScrollingEnabled(false);
        
        // Clearing the container first keeps a second manager on the same container from stacking
        // another list view.
        container.removeAllViews();
        container.addView(view);
    }

    public void setCurrentObjectId(String currentObjectId) {
        this.currentObjectId = currentObjectId;
    }

    public void setOwnerCommentId(String ownerCommentId) {
        this.ownerCommentId = ownerCommentId;
    }

    /**
     * The list is shown and the empty and error views hidden even when comments is null or empty;
     * only then are rows appended. With 20 rows and 10 new ones, rows 20 to 29 are reported as
     * inserted.
     */
    public void appendComments(List<CommentBean> comments) {
        if (commentRecyclerView.getVisibility() == View.GONE) {
            commentRecyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
        
        if (CollectionUtils.isNotEmpty(comments)) {
            final int old = commentList.size();
            commentList.addAll(comments);
            commentAdapter.notifyItemRangeInserted(old, comments.size());
        }
    }

    /**
     * position must lie between 0 and the list size, as List.add throws otherwise; a null comment
     * only changes visibility. The whole list is redrawn, not just the new row.
     */
    public void insertComment(int position, CommentBean comment) {
        if (commentRecyclerView.getVisibility() == View.GONE) {
            commentRecyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
        
        if (comment != null) {
            commentList.add(position, comment);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves the visibility of the list, empty and error views unchanged.
     */
    public void clearComments() {
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
    }

    public void showEmptyState() {
        commentRecyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    public void showErrorState() {
        commentRecyclerView.setVisibility(View.GONE);
        // Restores the refresh label that the retry click replaced with the loading text.
        errorRefreshView.setText("立即刷新");
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentClick(CommentBean comment, int position, int action) {
        // Only the user's own comment with action 0 opens the delete dialog; every other case,
        // including an own comment with another action, opens the reply dialog.
        if (comment.myCommnet && action == 0) {
            // Captures the object id now so the response handler can tell whether the page has
            // moved to another object.
            pendingObjectId = currentObjectId;
            deleteDialog.setTitleText(ResourceUtil.getString(R.string.confirm_delete_this_comment));
            deleteDialog.show();
            // Setting the listener after show is enough, since only a later click reads it; each
            // tap replaces it, so confirm acts on the last tapped comment.
            deleteDialog.setOnDeleteListener(new CommentDeleteDialog.DeleteConfirmListener() {
                @Override
                public void onConfirm() {
                    deleteComment(String.valueOf(comment.commentId), position, 0, 0);
                }
            });
        } else {
            pendingObjectId = currentObjectId;
            replyDialog.show(comment.commentUserName, 2, activity.getSupportFragmentManager());
            replyDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
                @Override
                public void onCommentSend(String content, int type) {
                    postComment(comment, position, content);
                }
            }, null);
        }
    }

    @Override
    public void onPraiseClick(CommentBean comment, int position, BaseViewHolder helper) {
        long result = 0;
        TextView praiseTextView = helper.getView(R.id.tv_item_article_detail_comment_praise);
        
        // Counts up to 10000 are adjusted locally from the old flag: liked 5 becomes 4, not liked
        // 5 becomes 6, liked 0 stays 0. Above 10000 the count is left alone and the text comes
        // from raiseCountShow.
        if (comment.raiseCount <= 10000L) {
            if (comment.hasRaise) {
                result = (comment.raiseCount > 0L) ? (comment.raiseCount - 1L) : comment.raiseCount;
            } else {
                ++comment.raiseCount;
                result = comment.raiseCount;
            }
            comment.raiseCount = result;
        }
        
        // The flag flips only after the count step, because that step reads the old state.
        comment.hasRaise = !comment.hasRaise;
        updatePraiseState(String.valueOf(comment.commentId), praiseTextView, 
                        comment.raiseCount, comment.raiseCountShow, comment.hasRaise);
    }

    @Override
    public void onReplyClick(final ReplyBean reply, final int position, final int secondPosition) {
        // The parent comment is fetched first so a reply request can name both the comment and the
        // reply.
        final CommentBean comment = commentList.get(position);
        
        // Own replies open the delete dialog with type 1; other replies open the reply dialog
        // addressed to the reply's author.
        if (reply.myReply) {
            pendingObjectId = currentObjectId;
            deleteDialog.setTitleText(ResourceUtil.getString(R.string.confirm_delete_this_reply));
            deleteDialog.show();
            deleteDialog.setOnDeleteListener(new CommentDeleteDialog.DeleteConfirmListener() {
                @Override
                public void onConfirm() {
                    deleteComment(String.valueOf(reply.replyId), position, secondPosition, 1);
                }
            });
        } else {
            pendingObjectId = currentObjectId;
            replyDialog.show(reply.fromUserName, 2, activity.getSupportFragmentManager());
            replyDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
                @Override
                public void onCommentSend(String content, int type) {
                    postReply(comment, reply, position, secondPosition, content);
                }
            }, null);
        }
    }

    @Override
    public void onReplyPraise(ReplyBean reply, int position, CommonViewHolder holder) {
        long result = 0;
        final TextView originView = holder.getView(R.id.tv_article_detail_comment_reply_praise);
        
        // Same local count rule as onPraiseClick, applied to the reply.
        if (reply.raiseCount <= 10000L) {
            if (reply.hasRaise) {
                result = (reply.raiseCount > 0L) ? (reply.raiseCount - 1L) : reply.raiseCount;
            } else {
                ++reply.raiseCount;
                result = reply.raiseCount;
            }
            reply.raiseCount = result;
        }
        
        reply.hasRaise = !reply.hasRaise;
        updatePraiseState(String.valueOf(reply.replyId), originView, 
                        reply.raiseCount, reply.raiseCountShow, reply.hasRaise);
    }

    @Override
    public void onExpandToggle(boolean isExpanded, int position) {
        CommentBean comment = commentList.get(position);
        // Flips the row's expanded flag and redraws only that row.
        comment.isExpend = !comment.isExpend;
        commentAdapter.notifyItemChanged(position);
    }

    /**
     * Replies directly to a top-level comment: replyWho and ownerCommentId both carry the comment
     * id, and firstReplyId stays empty.
     */
    private void postComment(CommentBean comment, int position, String content) {
        CommentReplyApiBean bean = new CommentReplyApiBean();
        bean.objectId = pendingObjectId;
        bean.commentContent = content;
        bean.objectType = String.valueOf(objectType);
        bean.replyWho = String.valueOf(comment.commentId);
        bean.ownerCommentId = String.valueOf(comment.commentId);
        bean.commentOrReply = "2";
        bean.firstReplyId = "";
        
        // The loading dialog is shown before the earlier request is cancelled and the new one
        // sent; both the result handler and onFailure dismiss it.
        final LoadingDialogManager loading = LoadingDialogManager.getInstance();
        loading.show(activity, commentApi);
        commentApi.cancel();
        commentApi.replyComment(bean, new NetworkManager.NetworkListener() {
            public void handleReply(CommentReplyBean result, String message) {
                loading.dismiss();
                // A null result shows the message passed in; a non-zero bizCode shows bizMsg, or a
                // fixed fallback text when bizMsg is empty.
                if (result != null) {
                    if (result.bizCode == 0) {
                        // The reply dialog closes and its text is cleared only on success, so a
                        // failed send keeps the typed text.
                        replyDialog.dismiss();
                        if (replyDialog.getEditText() != null) {
                            replyDialog.getEditText().setText("");
                        }
                        
                        // If the user has switched to another object meanwhile, the request has
                        // still succeeded but the list is not touched.
                        if (currentObjectId.equals(pendingObjectId)) {
                            ReplyBean reply = new ReplyBean();
                            String nickname = StringUtil.getString(UserSession.getNickName());
                            reply.fromUserName = nickname;
                            // Long.parseLong throws if the stored uid is not a numeric string.
                            long uid = Long.parseLong(UserSession.getUid());
                            reply.fromUserId = uid;
                            
                            if (result.commentId != null) {
                                long cid = Long.parseLong(result.commentId);
                                reply.replyId = cid;
                            }
                            
                            reply.replyContent = StringUtil.getString(content);
                            // The new reply is stamped locally via MTimeUtils, not with a time
                            // from the response.
                            long serverTime = MTimeUtils.getLastDiffServerTime();
                            reply.replyDate = serverTime;
                            reply.hasRaise = false;
                            reply.myReply = true;
                            
                            // The new reply goes to index 0 so it shows first; a missing list is
                            // created holding just this reply.
                            List<ReplyBean> replies = comment.secondReplyList;
                            if (replies != null) {
                                replies.add(0, reply);
                                comment.secondReplyList = replies;
                            } else {
                                List<ReplyBean> newList = new ArrayList<>();
                                newList.add(reply);
                                comment.secondReplyList = newList;
                            }
                            
                            // The count grows only while below 10000: 9999 becomes 10000, and
                            // 10000 stays 10000.
                            if (comment.commentCount < 10000L) {
                                comment.commentCount += 1L;
                            }
                            
                            commentAdapter.notifyItemChanged(position);
                            if (callback != null) {
                                // The host receives the whole list, not only the changed comment.
                                callback.onCommentsLoaded(commentList);
                            }
                        }
                    } else {
                        String tips = result.bizMsg;
                        if (!TextUtils.isEmpty(tips)) {
                            MToastUtils.showShortToast(tips);
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    MToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onSuccess(Object response, String localCacheChecksum) {
                this.handleReply((CommentReplyBean) response, localCacheChecksum);
            }

            @Override
            public void onFailure(NetworkException exception, String localCacheChecksum) {
                loading.dismiss();
                MToastUtils.showShortToast(localCacheChecksum);
            }
        });
    }

    /**
     * Replies to a reply under comment; nothing is sent when comment is null.
     */
    private void postReply(CommentBean comment, ReplyBean reply, int position, int childPosition, String content) {
        if (comment != null) {
            CommentReplyApiBean bean = new CommentReplyApiBean();
            bean.objectId = pendingObjectId;
            bean.commentContent = content;
            
            // For objectType 1 the request uses "3" and names the top comment in firstReplyId,
            // with ownerCommentId from setOwnerCommentId when set. Other types send the
            // postComment format, but with replyWho set to the reply id.
            if (objectType == 1) {
                if (!TextUtils.isEmpty(ownerCommentId)) {
                    bean.ownerCommentId = String.valueOf(ownerCommentId);
                } else {
                    bean.ownerCommentId = String.valueOf(comment.commentId);
                }
                bean.objectType = String.valueOf(objectType);
                bean.commentOrReply = "3";
                bean.replyWho = String.valueOf(reply.replyId);
                bean.firstReplyId = String.valueOf(comment.commentId);
            } else {
                bean.ownerCommentId = String.valueOf(comment.commentId);
                bean.objectType = String.valueOf(objectType);
                bean.replyWho = String.valueOf(reply.replyId);
                bean.commentOrReply = "2";
                bean.firstReplyId = "";
            }
            
            final LoadingDialogManager loading = LoadingDialogManager.getInstance();
            loading.show(activity, commentApi);
            commentApi.cancel();
            commentApi.replyComment(bean, new NetworkManager.NetworkListener() {
                public void handleReply(CommentReplyBean result, String message) {
                    loading.dismiss();
                    // Unlike postComment, the reply dialog closes whatever the outcome; only the
                    // text clearing waits for success.
                    replyDialog.dismiss();
                    
                    if (result != null) {
                        if (result.bizCode == 0) {
                            if (replyDialog.getEditText() != null) {
                                replyDialog.getEditText().setText("");
                            }
                            
                            if (currentObjectId.equals(pendingObjectId)) {
                                ReplyBean newReply = new ReplyBean();
                                String nickname = StringUtil.getString(UserSession.getNickName());
                                newReply.fromUserName = nickname;
                                long uid = Long.parseLong(UserSession.getUid());
                                newReply.fromUserId = uid;
                                
                                // toUserName stays unset when the replied-to author's name is
                                // null; toUserId is copied either way.
                                if (reply.fromUserName != null) {
                                    newReply.toUserName = reply.fromUserName;
                                }
                                
                                newReply.toUserId = reply.fromUserId;
                                newReply.replyContent = StringUtil.getString(content);
                                long serverTime = MTimeUtils.getLastDiffServerTime();
                                newReply.replyDate = serverTime;
                                newReply.hasRaise = false;
                                newReply.myReply = true;
                                
                                // The id is parsed only when the server returned a non-empty one;
                                // otherwise the new reply keeps its default id.
                                if (!TextUtils.isEmpty(result.commentId)) {
                                    long cid = Long.parseLong(result.commentId);
                                    newReply.replyId = cid;
                                }
                                
                                comment.secondReplyList.add(0, newReply);
                                
                                if (comment.commentCount < 10000L) {
                                    comment.commentCount += 1L;
                                }
                                
                                commentAdapter.notifyItemChanged(position);
                                if (callback != null) {
                                    callback.onCommentsLoaded(commentList);
                                }
                            }
                        } else {
                            String tips = result.bizMsg;
                            if (!TextUtils.isEmpty(tips)) {
                                MToastUtils.showShortToast(tips);
                            } else {
                                MToastUtils.showShortToast("网络异常");
                            }
                        }
                    } else {
                        MToastUtils.showShortToast(message);
                    }
                }

                @Override
                public void onSuccess(Object response, String localCacheChecksum) {
                    this.handleReply((CommentReplyBean) response, localCacheChecksum);
                }

                @Override
                public void onFailure(NetworkException error, String errorMessage) {
                    loading.dismiss();
                    MToastUtils.showShortToast(errorMessage);
                }
            });
        }
    }

    /**
     * type 1 removes the reply at childPosition under the comment at position; any other type
     * removes the whole comment. Both positions are the ones captured at tap time.
     */
    private void deleteComment(String commentId, int position, int childPosition, int type) {
        final LoadingDialogManager loading = LoadingDialogManager.getInstance();
        loading.show(activity, commentApi);
        commentApi.cancel();
        commentApi.getReplyList(commentId, pendingObjectId, new NetworkManager.NetworkListener() {
            public void handleReply(CommentReplyBean result, String message) {
                loading.dismiss();
                if (result != null) {
                    if (result.bizCode == 0) {
                        // Skips the local removal when the current object has changed since the
                        // tap.
                        if (currentObjectId.equals(pendingObjectId)) {
                            if (type == 1) {
                                removeReply(position, childPosition);
                            } else {
                                removeComment(position);
                            }
                            if (callback != null) {
                                // The type is passed along so the host can tell a comment removal
                                // from a reply removal.
                                callback.onRepliesLoaded(commentList, type);
                            }
                        }
                    } else {
                        String tips = result.bizMsg;
                        if (!TextUtils.isEmpty(tips)) {
                            MToastUtils.showShortToast(tips);
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    MToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onSuccess(Object response, String localCacheChecksum) {
                this.handleReply((CommentReplyBean) response, localCacheChecksum);
            }

            @Override
            public void onFailure(NetworkException error, String errorMessage) {
                loading.dismiss();
                MToastUtils.showShortToast(errorMessage);
            }
        });
    }

    private void updatePraiseState(String commentId, TextView textView, long praiseCount, String praiseCountShow, boolean hasRaise) {
        // Cancels any pending praise request for the same comment first, so quick repeated taps
        // send only the latest state. The response is ignored, and the view shows the state set
        // locally before the call.
        if (commentId.equals(praiseCommentId)) {
            praiseApi.cancel();
        } else {
            // A tap on a different comment starts a fresh request object and leaves any earlier
            // one running.
            praiseApi = new MovieDetailApi();
            praiseCommentId = commentId;
        }
        praiseApi.setCommentFlag(commentId, hasRaise ? 1 : 0, new NetworkManager.NetworkListener() {
            public void handleSuccess(SuccessBean result, String message) {
            }

            @Override
            public void onSuccess(Object response, String localCacheChecksum) {
                this.handleSuccess((SuccessBean) response, localCacheChecksum);
            }

            @Override
            public void onFailure(NetworkException error, String errorMessage) {
            }
        });
        
        // Above 10000 the text is raiseCountShow, or the raw number if that is empty; from 1 to
        // 10000 it is the number; 0 or less shows nothing. So 42 shows "42" and 0 shows an empty
        // label.
        if (praiseCount > 10000L) {
            if (!TextUtils.isEmpty(praiseCountShow)) {
                textView.setText(praiseCountShow);
            } else {
                textView.setText(String.valueOf(praiseCount));
            }
        } else if (praiseCount > 0L) {
            textView.setText(String.valueOf(praiseCount));
        } else {
            textView.setText("");
        }
        
        // The pressed icon marks a liked item; only the left drawable is set.
        if (hasRaise) {
            PsTextUtil.setTextCompoundDrawables(textView, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(textView, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }
    }

    /**
     * Only the upper bound is checked; the full list is redrawn because later rows shift.
     */
    private void removeComment(int position) {
        if (position < commentList.size()) {
            commentList.remove(position);
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void removeReply(int position, int childPosition) {
        if (position < commentList.size()) {
            CommentBean comment = commentList.get(position);
            if (comment != null) {
                List<ReplyBean> replies = comment.secondReplyList;
                if (CollectionUtils.isNotEmpty(replies) && childPosition < replies.size()) {
                    replies.remove(childPosition);
                    // The count drops only while between 1 and 9999: 5 becomes 4, 0 stays 0, and
                    // counts of 10000 or more are left unchanged.
                    if (comment.commentCount < 10000L && comment.commentCount > 0L) {
                        comment.commentCount -= 1L;
                    }
                    // Only the parent row is redrawn, since its replies are shown inside it.
                    commentAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
