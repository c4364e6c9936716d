/*
 * Renders the latest-comments section of a film review detail and handles actions on its entries.
 * bindReviewDetail picks the header text from the detail's counts and switches between the empty
 * state and the list. It then refills the binder-wide comments list and hands it to a new
 * CommentAdapter, whose item listener is a CommentReplyListener. That listener routes taps to the
 * delete confirmation, the reply dialog or the praise toggle. Replies go through sendReply, which
 * updates the tapped comment in place and refreshes the adapter, and deletions are reported to the
 * host through CommentActionListener.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.bean.ReplyBean;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.bean.FilmReviewDetailBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.information.adapter.CommentAdapter;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.view.BottomDialogManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Multitype binder for FilmReviewDetailBean items; one instance keeps the API clients, reply
 * dialog and comment list for every row it binds.
 */
public class FilmDetailCommentBinder extends ItemViewBinder<FilmReviewDetailBean, CommonViewHolder> {


    /**
     * Used for dialogs, inflation and the login jump; every action entry point returns early when
     * it is null.
     */
    private BaseActivity activity;
    private CommentActionListener listener;

    /**
     * Passed to every CommentAdapter this binder creates and also used here for replies and reply
     * lists; the loading dialog is shown against it.
     */
    private CommentApi commentApi;
    private MovieDetailApi movieApi;
    /**
     * A single dialog reused for every reply, given a new send listener on each showReplyDialog
     * call.
     */
    private WriteCommentDialog replyDialog;
    /**
     * One list for the whole binder: each bind clears and refills it, and every adapter created
     * here receives this same list object.
     */
    private List<CommentBean> comments = new ArrayList<>();

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull FilmReviewDetailBean item) {
        bindReviewDetail(holder, item);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Creates its own API clients and reply dialog per binder instance; listener may be null,
     * which the delete paths check before calling it.
     */
    public FilmDetailCommentBinder(BaseActivity activity, CommentActionListener listener) {

        this.listener = listener;
        this.activity = activity;
        commentApi = new CommentApi();
        movieApi = new MovieDetailApi();
        replyDialog = new WriteCommentDialog();

    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycler_item_article_comment);
    }

    protected void bindReviewDetail(@NonNull CommonViewHolder holder, @NonNull FilmReviewDetailBean bean) {

        // The detail's first-level comments; a null or empty list selects the empty-state branch
        // below.
        final List<CommentBean> dataList = bean.firstReplytList;
        TextView tvNumber = holder.getView(R.id.tv_item_article_comment_number);
        LinearLayout llEmpty = holder.getView(R.id.ll_item_article_comment_empty);
        RecyclerView recyclerView = holder.getView(R.id.rv_item_article_comment_list);

        LinearLayout llItemArticleCommentError = holder.getView(R.id.ll_item_article_comment_error);
        TextView tvRefresh = holder.getView(R.id.tv_article_detail_comment_error_refresh);

        tvRefresh.setText("立即刷新");
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvNumber.setTextColor(ResourceUtil.getColor(R.color.color_333333));

        // Header count: below 10000 the head comment's exact count is shown, e.g. commentCountSelf
        // 500 and headComment.commentCount 37 give 最新评论(37), and a zero count drops the brackets;
        // from 10000 on, the non-empty commentCountShow is preferred, with the raw count as
        // fallback.
        if (CollectionUtils.isNotEmpty(dataList)) {
            if (bean.commentCountSelf < 10000L) {
                if (bean.headComment != null) {
                    if (bean.headComment.commentCount > 0) {
                        tvNumber.setText(String.format("最新评论(%s)", bean.headComment.commentCount));
                    } else {
                        tvNumber.setText("最新评论");
                    }
                }
            } else {
                if (bean.headComment != null) {
                    if (!TextUtils.isEmpty(bean.headComment.commentCountShow)) {
                        tvNumber.setText(String.format("最新评论(%s)", bean.headComment.commentCountShow));
                    } else {
                        tvNumber.setText(String.format("最新评论(%s)", bean.headComment.commentCount));
                    }
                } else {
                    tvNumber.setText("最新评论");
                }
            }
            // Copies each comment's current commentCount into commentCountSelf; sendReply later
            // checks commentCountSelf against 10000 to decide whether to increment commentCount.
            for (int i = 0; i < dataList.size(); i++) {
                final CommentBean commentBean = dataList.get(i);
                commentBean.commentCountSelf = commentBean.commentCount;
            }
            llEmpty.setVisibility(View.GONE);
            llItemArticleCommentError.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Refilled in place rather than replaced, so the list object held by adapters stays
            // the same.
            comments.clear();
            comments.addAll(dataList);

            // Passes the head comment's id, or an empty id when the detail has no head comment.
            final CommentAdapter adapter = new CommentAdapter(activity, comments, String.valueOf(bean.filmId), commentApi, 1, bean.headComment != null ? String.valueOf(bean.headComment.commentId) : "");
            recyclerView.setAdapter(adapter);
            // The listener captures this detail and header view so that later delete and reply
            // actions can reach them.
            adapter.setListener(new CommentReplyListener(adapter, bean, tvNumber));

        } else {

            // With a null or empty list the header gets no count, the empty view is shown and the
            // list and error views are hidden.
            tvNumber.setText("最新评论");

            llEmpty.setVisibility(View.VISIBLE);
            llItemArticleCommentError.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Item listener for one adapter; it ties taps on a comment row to the delete, reply or praise
     * actions for the captured detail.
     */
    private class CommentReplyListener implements CommentAdapter.CommentItemListener {

        private CommentAdapter adapter;

        private FilmReviewDetailBean detail;
        private TextView countView;

        public CommentReplyListener(CommentAdapter adapter, FilmReviewDetailBean detail, TextView countView) {
            this.adapter = adapter;

            this.detail = detail;
            this.countView = countView;
        }

        /**
         * Tag 0 on the user's own comment (myCommnet) opens the delete confirmation; any other
         * tag, or another user's comment, opens the reply dialog even when detail is null, in
         * which case sendReply returns without sending.
         */
        @Override
        public void onCommentTap(CommentBean bean, int position, int tag) {
            if (activity == null) {
                return;
            }
            if (bean.myCommnet && tag == 0) {
                if (detail != null) {
                    //弹窗删除当前评论
                    showDeleteDialog(position, adapter, detail, countView);
                }
            } else {
                //评论回复弹框
                showReplyDialog(bean, adapter, detail);
            }
        }

        /**
         * Praise toggle: the count and flag change locally before the request, so the row updates
         * at once; logged-out users are sent to login with the activity's default statistic string
         * instead.
         */
        @Override
        public void onCommentHolderTap(CommentBean bean, int position, BaseViewHolder holder) {
            if (activity == null) {
                return;
            }

            if (UserSession.isLoggedIn()) {
                // Counts above 10000 are left as they are (10001 stays 10001), while 10000 and
                // below move by one, e.g. 5 becomes 4 when removing a praise and 6 when adding
                // one; the flag flips in every case.
                if (bean.raiseCount <= 10000L) {
                    bean.raiseCount = bean.hasRaise ? (bean.raiseCount - 1) : (bean.raiseCount + 1);
                }
                bean.hasRaise = !bean.hasRaise;
                adapter.notifyDataSetChanged();
                // Sends 1 when the new state is praised and 0 otherwise, using the flag already
                // flipped above.
                movieApi.setCommentFlag(String.valueOf(bean.commentId), bean.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<SuccessBean>() {
                    @Override
                    public void onSuccess(SuccessBean result, String deprecated) {
                        handleRaiseResult(result, deprecated);
                    }

                    public void handleRaiseResult(SuccessBean result, String deprecated) {

                    }

                    @Override
                    public void onFailure(NetworkException e, String error) {

                    }
                });
            } else {
                //统计登录源
                JumpHelper.startLoginActivity(activity, activity.buildDefaultStatistic().toString());
            }
        }
    }

    /**
     * Bottom confirmation dialog built from the logout layout with delete and cancel texts;
     * confirming reports position and detail through onLastCommentDeleted and then dismisses,
     * while cancelling only dismisses.
     */
    private void showDeleteDialog(int position, CommentAdapter adapter, FilmReviewDetailBean detail, TextView countView) {
        if (activity == null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_logout_layout, null);
        TextView tvBottomDialogContent = view.findViewById(R.id.tv_bottom_dialog_content);
        tvBottomDialogContent.setText("确定删除这条评论吗？");
        TextView tvOk = view.findViewById(R.id.dialog_logout_ok_tv);
        tvOk.setText("删除");
        TextView tvCancel = view.findViewById(R.id.dialog_logout_cancel_tv);
        tvCancel.setText("取消");
        BottomDialogManager.getInstance().show(activity, view, Gravity.BOTTOM);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLastCommentDeleted(position, detail);
                }
                BottomDialogManager.getInstance().dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * Opens the shared reply dialog addressed to the comment author's name, and points its send
     * callback at sendReply for this comment, adapter and detail.
     */
    private void showReplyDialog(CommentBean comment, CommentAdapter adapter, FilmReviewDetailBean detail) {
        if (activity == null) {
            return;
        }
        replyDialog.show(comment.commentUserName, 2, activity.getSupportFragmentManager());
        replyDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
            @Override
            public void onCommentSend(String message, int type) {
                sendReply(message, comment, adapter, detail);
            }
        }, null);
    }

    /**
     * Posts a reply to a first-level comment: replyWho and firstReplyId both take the tapped
     * comment's id and ownerCommentId takes the head comment's id, so nothing is sent when the
     * detail or its head comment is missing.
     */
    private void sendReply(String message, CommentBean comment, CommentAdapter adapter, FilmReviewDetailBean detail) {

        if (detail == null) {
            return;
        }
        if (detail.headComment == null) {
            return;
        }
        CommentReplyApiBean replyApiBean = new CommentReplyApiBean();

        replyApiBean.objectId = String.valueOf(detail.filmId);
        replyApiBean.commentContent = message;
        replyApiBean.objectType = "1";

        replyApiBean.replyWho = String.valueOf(comment.commentId);

        replyApiBean.ownerCommentId = String.valueOf(detail.headComment.commentId);
        replyApiBean.commentOrReply = "3";
        replyApiBean.firstReplyId = String.valueOf(comment.commentId);

        // The loading dialog stays up until either the success handler or onFailure dismisses it.
        final LoadingDialogManager dialogManager = LoadingDialogManager.getInstance();
        dialogManager.show(activity, commentApi);
        commentApi.cancel();
        commentApi.replyComment(replyApiBean, new NetworkManager.NetworkListener<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean result, String deprecated) {
                handleReplyResult(result, deprecated);
            }


            public void handleReplyResult(CommentReplyBean result, String tips) {
                dialogManager.dismiss();
                // bizCode 0 is the success case; a non-zero code shows the server's bizMsg or a
                // generic network-error toast, and a null result shows the tips string.
                if (result != null) {
                    if (result.bizCode == 0) {
                        replyDialog.dismiss();
                        if (replyDialog.getEditText() != null) {
                            replyDialog.getEditText().setText("");
                        }
                        //构造新的回复
                        ReplyBean newReply = new ReplyBean();
                        newReply.fromUserName = StringUtil.getString(UserSession.getNickName());
                        newReply.fromUserId = Long.parseLong(UserSession.getUid());
                        if (result.commentId != null) {
                            newReply.replyId = Long.parseLong(result.commentId);
                        }

                        newReply.replyContent = StringUtil.getString(message);
                        newReply.replyDate = MTimeUtils.getLastDiffServerTime();
                        newReply.hasRaise = false;
                        newReply.myReply = true;

                        // The newest reply goes first: it is prepended at index 0 to an existing
                        // list, or placed in a new list when the comment had none.
                        List<ReplyBean> newReplyList = comment.secondReplyList;
                        if (newReplyList != null) {
                            newReplyList.add(0, newReply);
                            comment.secondReplyList = newReplyList;
                        } else {
                            newReplyList = new ArrayList<>();
                            newReplyList.add(newReply);
                            comment.secondReplyList = newReplyList;
                        }

                        // Only comments bound with fewer than 10000 replies are incremented, e.g.
                        // 37 becomes 38, while one bound with 12000 keeps its count.
                        if (comment.commentCountSelf < 10000L) {
                            comment.commentCount = comment.commentCount + 1;
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        String bizMsg = result.bizMsg;
                        if (!TextUtils.isEmpty(bizMsg)) {
                            MToastUtils.showShortToast(bizMsg);
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    MToastUtils.showShortToast(tips);
                }
            }


            @Override
            public void onFailure(NetworkException e, String error) {
                dialogManager.dismiss();
                MToastUtils.showShortToast(error);
            }
        });
    }

    /**
     * Looks up the entry at position in the detail's first-level list, issues getReplyList for
     * that comment and film, and on bizCode 0 removes the entry locally; nothing is requested when
     * the list is empty, position is out of range or the entry is null.
     */
    private void deleteComment(int position, CommentAdapter adapter, FilmReviewDetailBean detail, TextView countView) {
        List<CommentBean> dataList = detail.firstReplytList;

        if (CollectionUtils.isNotEmpty(dataList)) {
            if (position < dataList.size()) {
                CommentBean entity = dataList.get(position);

                if (entity != null) {
                    final LoadingDialogManager dialogManager = LoadingDialogManager.getInstance();
                    dialogManager.show(activity, commentApi);
                    commentApi.getReplyList(String.valueOf(entity.commentId), String.valueOf(detail.filmId), new NetworkManager.NetworkListener<CommentReplyBean>() {
                        @Override
                        public void onSuccess(CommentReplyBean result, String deprecated) {
                            handleDeleteResult(result, deprecated);
                        }

                        public void handleDeleteResult(CommentReplyBean result, String deprecated) {
                            dialogManager.dismiss();
                            if (result != null && result.bizCode == 0) {
                                // Position is checked again because the list can change while the
                                // request is pending.
                                if (position < dataList.size()) {
                                    dataList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // Counts of 10000 and above are not decremented; reaching zero
                                    // hands over to the host through onLastCommentDeleted,
                                    // otherwise the header is rewritten, e.g. a count of 3 becomes
                                    // 2 and reads 最新评论(2).
                                    if (detail.commentCountSelf < 10000L) {
                                        detail.commentCount = detail.commentCount - 1;
                                    }
                                    if (detail.commentCount == 0) {
                                        if (listener != null) {
                                            listener.onLastCommentDeleted(position, detail);
                                        }
                                    } else {
                                        if (detail.commentCountSelf < 10000L) {
                                            countView.setText(String.format("最新评论(%s)", detail.commentCount));
                                        } else {
                                            countView.setText(String.format("最新评论(%s)", detail.commentCountShow));
                                        }
                                    }
                                } else {
                                    String bizMsg = result.bizMsg;
                                    if (!TextUtils.isEmpty(bizMsg)) {
                                        MToastUtils.showShortToast(bizMsg);
                                    } else {
                                        MToastUtils.showShortToast("网络异常");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(NetworkException e, String error) {
                            dialogManager.dismiss();
                            MToastUtils.showShortToast(error);
                        }
                    });

                }
            }
        }
    }

    /**
     * Host callbacks; onLastCommentDeleted gets the list position and the detail, from the delete
     * confirmation and when deleteComment brings the count to zero.
     */
    public interface CommentActionListener {
        void onRefreshRequested();

        void onLastCommentDeleted(int position, FilmReviewDetailBean detail);
    }
}
