/*
 * Binds the comment section of an article detail list. One CommentListBean becomes a header with a
 * comment count and one of three states: a nested comment list, an empty view, or an error view
 * whose tap asks the listener to retry. When comments exist, a CommentAdapter is built over this
 * binder's own comments list and wired to a CommentItemHandler. The handler sends each tap to a
 * delete confirmation, a reply dialog or a praise toggle. Replies go through submitReply, which
 * posts to the CommentApi and on success puts a local ReplyBean in front of the tapped comment's
 * replies and refreshes that row.
 */
package com.cynetor.ticket.information.adapter.binder;

import android.text.TextUtils;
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
import com.cynetor.ticket.common.bean.CommentListBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.bean.ReplyBean;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.information.adapter.CommentAdapter;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.view.BottomDialogManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <pre>
 * Title: 文章资讯详情的评论的binder
 * </pre>
 */
public class ArticleCommentBinder extends ItemViewBinder {

	/**
	 * Callbacks to the host. retry runs when the error view is tapped, and deleteComment runs when
	 * deletion is confirmed, receiving the index that onCommentTap got.
	 */
	public interface CommentActionListener {

		void retry();

		void deleteComment(int position);
	}

	private CommentActionListener listener;

	/**
	 * Backing list handed to every CommentAdapter this binder creates. bindCommentList clears and
	 * refills it in place, so an adapter from an earlier bind sees the same contents change.
	 */
	private List<CommentBean> comments = new ArrayList<>();

	private String articleId;

	private CommentApi presenter;

	private MovieDetailApi praiseApi;

	private BaseActivity activity;

	/**
	 * One dialog is reused for every reply tap. showReplyDialog replaces its send listener each
	 * time, so a send always targets the comment tapped last.
	 */
	private WriteCommentDialog commentDialog;

	/**
	 * praiseApi and commentDialog are created here once and shared by all later binds and taps.
	 */
	public ArticleCommentBinder(BaseActivity activity, CommentActionListener listener, String articleId,
			CommentApi presenter) {
		this.listener = listener;
		this.presenter = presenter;
		this.articleId = articleId;
		this.activity = activity;
		praiseApi = new MovieDetailApi();
		commentDialog = new WriteCommentDialog();
	}

	@Override
	protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
		bindCommentList((CommonViewHolder) holder, (CommentListBean) item);
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return createViewHolder(inflater, parent);
	}

	@NonNull
	protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycler_item_article_comment);
	}

	/**
	 * hasError decides first and overrides any list contents. Otherwise a commentList that
	 * CollectionUtils.isNotEmpty accepts shows the list, and anything else shows the empty view.
	 * The header falls back to the comment string resource when commentListTitle is empty.
	 */
	protected void bindCommentList(@NonNull CommonViewHolder holder, @NonNull CommentListBean item) {
		List<CommentBean> comments = item.commentList;
		TextView tv_item_article_comment_number = holder.getView(R.id.tv_item_article_comment_number);
		LinearLayout ll_item_article_comment_empty = holder.getView(R.id.ll_item_article_comment_empty);
		RecyclerView rv_item_article_comment_list = holder.getView(R.id.rv_item_article_comment_list);
		LinearLayout ll_item_article_comment_error = holder.getView(R.id.ll_item_article_comment_error);
		final TextView tv_article_detail_comment_error_refresh = holder.getView(R.id.tv_article_detail_comment_error_refresh);
		// The refresh label is reset on every bind, because a retry tap switches it to a loading
		// text.
		tv_article_detail_comment_error_refresh.setText("立即刷新");

		String commentListTitle;
		if (!TextUtils.isEmpty(item.commentListTitle)) {
			commentListTitle = item.commentListTitle;
		} else {
			commentListTitle = ResourceUtil.getString(R.string.comment);
		}
		if (!item.hasError) {
			if (CollectionUtils.isNotEmpty(comments)) {

				// Count suffix rule: while commentCountSelf is below 10000, the suffix appears
				// only when commentCount is above 0. At 10000 or more it always appears. For a
				// title T, commentCountSelf 50 with commentCount 0 shows just "T", and
				// commentCount 12 shows "T(12)".
				if (item.commentCountSelf < 10000) {

					if (item.commentCount > 0) {
						tv_item_article_comment_number.setText(String.format(commentListTitle + "(%s)",
								item.commentCount));
					} else {
						tv_item_article_comment_number.setText(commentListTitle);
					}
				} else {
					tv_item_article_comment_number.setText(String.format(commentListTitle + "(%s)",
							item.commentCount));
				}

				// Copies each comment's commentCount into commentCountSelf. submitReply later
				// checks this snapshot against 10000 to decide whether to bump commentCount.
				for (int i = 0; i < comments.size(); i++) {
					CommentBean commentBean = comments.get(i);
					commentBean.commentCountSelf = commentBean.commentCount;
				}


				ll_item_article_comment_empty.setVisibility(View.GONE);
				ll_item_article_comment_error.setVisibility(View.GONE);
				rv_item_article_comment_list.setVisibility(View.VISIBLE);

				//refresh******************************************
				this.comments.clear();
				this.comments.addAll(comments);


				// A fresh adapter is built on every bind over this.comments, and its
				// CommentItemHandler holds that adapter, so reply refreshes reach the adapter
				// currently shown.
				CommentAdapter adapter = new CommentAdapter(activity, this.comments, articleId, this.presenter, 0, "");
				adapter.setHasStableIds(true);
				rv_item_article_comment_list.setAdapter(adapter);
				adapter.setListener(new CommentItemHandler(adapter));
			} else {

				tv_item_article_comment_number.setText(commentListTitle);

				ll_item_article_comment_empty.setVisibility(View.VISIBLE);
				ll_item_article_comment_error.setVisibility(View.GONE);
				rv_item_article_comment_list.setVisibility(View.GONE);
			}

		} else {
			//加载失败
			tv_item_article_comment_number.setText(commentListTitle);
			ll_item_article_comment_empty.setVisibility(View.GONE);
			ll_item_article_comment_error.setVisibility(View.VISIBLE);
			rv_item_article_comment_list.setVisibility(View.GONE);
			// The click listener is set only in the error branch. When listener is null a tap does
			// nothing, not even the label change.
			ll_item_article_comment_error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.retry();
						tv_article_detail_comment_error_refresh.setText("正在加载中...");
					}

				}
			});
		}


	}


	/**
	 * Bridges CommentAdapter taps to this binder's dialogs and praise request. It keeps the
	 * adapter so a successful reply can refresh the tapped row.
	 */
	private class CommentItemHandler implements CommentAdapter.CommentItemListener {

		private CommentAdapter adapter;

		public CommentItemHandler(CommentAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onCommentTap(final CommentBean comment, final int index, final int position) {
			if (activity != null) {
				// Only the user's own comment (myCommnet) tapped with position 0 opens the delete
				// confirmation; every other tap opens the reply dialog. In both cases index is
				// what gets passed on.
				if (comment.myCommnet && position == 0) {
					showDeleteDialog(index);
				} else {
					showReplyDialog(comment, adapter, index);
				}
			}
		}

		@Override
		public void onCommentHolderTap(final CommentBean commentBean, final int index, BaseViewHolder helper) {
			if (activity != null) {
				// A logged-out user is sent to the login screen and no praise state changes.
				if (UserSession.isLoggedIn()) {
					TextView tv_item_article_detail_comment_praise = helper.getView(R.id.tv_item_article_detail_comment_praise);
					// The count is changed optimistically, and only while raiseCount is at most
					// 10000. For example, raiseCount 5 and hasRaise false becomes 6, and a second
					// tap brings it back to 5. Above 10000 the number stays fixed.
					if (commentBean.raiseCount <= 10000) {
						commentBean.raiseCount = commentBean.hasRaise ? --commentBean.raiseCount : ++commentBean.raiseCount;

					}
					// The flip must come after the count step, which reads the state from before
					// the tap.
					commentBean.hasRaise = !commentBean.hasRaise;

					// 改变emotion状态
					if (commentBean.hasRaise) {
						PsTextUtil.setTextCompoundDrawables(tv_item_article_detail_comment_praise, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
					} else {
						PsTextUtil.setTextCompoundDrawables(tv_item_article_detail_comment_praise, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
					}
					// Label: above 10000 it prefers raiseCountShow and falls back to the raw
					// number. From 1 to 10000 it shows the number, and 0 or less leaves the text
					// empty.
					if (commentBean.raiseCount > 10000) {
						if (!TextUtils.isEmpty(commentBean.raiseCountShow)) {
							tv_item_article_detail_comment_praise.setText(commentBean.raiseCountShow);
						} else {
							tv_item_article_detail_comment_praise.setText(String.valueOf(commentBean.raiseCount));
						}
					} else if (commentBean.raiseCount > 0) {
						tv_item_article_detail_comment_praise.setText(String.valueOf(commentBean.raiseCount));
					} else {
						tv_item_article_detail_comment_praise.setText("");
					}
					// The new state is sent (1 praised, 0 not). Neither callback touches the UI,
					// so the toggled state set above stays whatever the response.
					praiseApi.setCommentFlag(String.valueOf(commentBean.commentId), commentBean.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<SuccessBean>() {
						public void onSuccess(final SuccessBean result, final String msg) {

						}

						@Override
						public void onFailure(NetworkException e, final String msg) {


						}
					});


				} else {
					JumpHelper.startLoginActivity(activity, activity.buildDefaultStatistic().toString());
				}


			}
		}
	}

	/**
	 * Builds a bottom confirmation from the logout dialog layout, relabelled for deletion.
	 * Confirming passes position to listener.deleteComment. Both buttons dismiss through the
	 * shared BottomDialogManager instance.
	 */
	private void showDeleteDialog(final int position) {

		if (activity != null) {
			View bottomView = activity.getLayoutInflater().inflate(R.layout.dialog_logout_layout, null);
			TextView tv_bottom_dialog_content = bottomView.findViewById(R.id.tv_bottom_dialog_content);
			tv_bottom_dialog_content.setText("确定删除这条评论吗？");
			final TextView tv_logout_ok = bottomView.findViewById(R.id.dialog_logout_ok_tv);
			tv_logout_ok.setText("删除");
			final TextView tv_logout_cancel = bottomView.findViewById(R.id.dialog_logout_cancel_tv);
			tv_logout_cancel.setText("取消");
			BottomDialogManager.getInstance().show(activity, bottomView, Gravity.BOTTOM);


			tv_logout_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.deleteComment(position);
					}
					BottomDialogManager.getInstance().dismiss();
				}
			});
			tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					BottomDialogManager.getInstance().dismiss();

				}
			});
		}
	}

	/**
	 * Opens the shared dialog addressed to the commenter's name, then binds its send action to
	 * this comment, adapter and row index.
	 */
	private void showReplyDialog(final CommentBean comment, final CommentAdapter adapter, final int position) {

		if (activity != null) {

			commentDialog.show(comment.commentUserName, 2, activity.getSupportFragmentManager());
			commentDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
				@Override
				public void onCommentSend(String str, int type) {
					submitReply(str, comment, adapter, commentDialog, position);
				}
			}, null);

		}
	}

	/**
	 * Both replyWho and ownerCommentId are the tapped comment's id, and firstReplyId is left
	 * empty. The loading dialog is dismissed in both callbacks.
	 */
	private void submitReply(final String content, final CommentBean comment, final CommentAdapter adapter, final WriteCommentDialog dialog, final int position) {
		final CommentReplyApiBean commentReplyApiBean = new CommentReplyApiBean();
		commentReplyApiBean.objectId = articleId;
		commentReplyApiBean.commentContent = content;
		//文章
		commentReplyApiBean.objectType = "2";
		commentReplyApiBean.replyWho = String.valueOf(comment.commentId);
		commentReplyApiBean.ownerCommentId = String.valueOf(comment.commentId);
		//二级评论
		commentReplyApiBean.commentOrReply = "2";
		commentReplyApiBean.firstReplyId = "";
		final LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
		loadingDialogManager.show(activity, presenter);
		presenter.cancel();
		presenter.replyComment(commentReplyApiBean, new NetworkManager.NetworkListener<CommentReplyBean>() {
			@Override
			public void onSuccess(CommentReplyBean commentReplyBean, String msg) {
				loadingDialogManager.dismiss();
				if (commentReplyBean != null) {
					int bizCode = commentReplyBean.bizCode;
					// bizCode 0 is success: the dialog closes, its text is cleared, and a
					// ReplyBean is built from the session nickname and uid. It goes to the head of
					// secondReplyList, or into a new list if that was null, so the reply shows
					// without reloading.
					if (bizCode == 0) {
						dialog.dismiss();
						if (dialog.getEditText() != null) {
							dialog.getEditText().setText("");
						}
						ReplyBean reply = new ReplyBean();
						reply.fromUserName = StringUtil.getString(UserSession.getNickName());
						reply.fromUserId = Long.parseLong(UserSession.getUid());
						if (commentReplyBean.commentId != null) {
							reply.replyId = Long.parseLong(commentReplyBean.commentId);
						}
						reply.replyContent = StringUtil.getString(content);
						reply.replyDate = MTimeUtils.getLastDiffServerTime();
						reply.hasRaise = false;
						reply.myReply = true;
						List<ReplyBean> secondReplyList = comment.secondReplyList;
						if (secondReplyList != null) {
							secondReplyList.add(0, reply);
							comment.secondReplyList = secondReplyList;
						} else {
							List<ReplyBean> list = new ArrayList<>();
							list.add(reply);
							comment.secondReplyList = list;
						}
						// commentCountSelf is not updated here and keeps its bind-time value. With
						// 9999, every reply until the next bind adds one to commentCount, giving
						// 10000, 10001 and so on.
						if (comment.commentCountSelf < 10000) {
							comment.commentCount = comment.commentCount + 1;
						}
						adapter.notifyItemChanged(position);
					} else {
						// A non-zero bizCode toasts bizMsg, or a generic network-error text when
						// bizMsg is empty. A null body toasts the callback's msg instead.
						String bizMsg = commentReplyBean.bizMsg;
						if (!TextUtils.isEmpty(bizMsg)) {
							MToastUtils.showShortToast(bizMsg);
						} else {
							MToastUtils.showShortToast("网络异常");
						}
					}

				} else {
					MToastUtils.showShortToast(msg);
				}
			}

			@Override
			public void onFailure(NetworkException e, String msg) {
				loadingDialogManager.dismiss();
				MToastUtils.showShortToast(msg);
			}
		});
	}
}
