/*
 * Binds each top-level comment into a row showing author, time, avatar, reply count, praise count
 * and a nested list of its replies, and handles actions on those replies. convert fills the row
 * and gives the nested list a CommentReplyAdapter. That adapter's ReplyActionHandler shares two
 * lists: the comment's full reply list and the visible list the adapter displays. Praising a reply
 * updates it at once and reverts if the request fails. Tapping one's own reply asks to delete it,
 * and tapping anyone else's opens the shared WriteCommentDialog to answer it. After a delete or
 * sent reply succeeds, the lists and the comment's count are updated and the row is rebound.
 */
package com.cynetor.ticket.information.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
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
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.view.BottomDialogManager;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

  /**
   * Sent with delete and reply requests as the id of the object being commented on.
   */
  private String objectId;
  private BaseActivity activity;
  /**
   * Used only to send the praise flag for a reply.
   */
  private MovieDetailApi detailHelper;
  /**
   * One CommentApi shared by every row for delete and reply requests.
   */
  private CommentApi api;
  /**
   * A single dialog shared by all rows; each sendReply call replaces its send listener, so sent
   * text goes to the reply that opened it last.
   */
  private WriteCommentDialog writeCommentDialog;
  /**
   * 0 selects one set of request fields in sendReply; any other value selects the other set and
   * lets ownerCommentId override the owner id.
   */
  private int sourceType;
  private String ownerCommentId;

  public CommentAdapter(BaseActivity activity, @Nullable List<CommentBean> data, String objectId
      , CommentApi api,
      int sourceType, String ownerCommentId) {
    super(R.layout.adapter_article_detail_comment_item, data);
    this.activity = activity;
    this.api = api;
    this.objectId = objectId;
    this.sourceType = sourceType;
    this.ownerCommentId = ownerCommentId;
    detailHelper = new MovieDetailApi();
    writeCommentDialog = new WriteCommentDialog();
  }


  @Override
  protected void convert(final BaseViewHolder helper, final CommentBean item) {
    helper.setText(R.id.tv_item_article_detail_comment_name,
        StringUtil.getString(item.commentUserName));
    helper.setText(R.id.tv_item_article_detail_comment_time,
        PsTimeUtil.getShowTimeStatus(item.commentDate));

    helper.setText(R.id.tv_item_article_detail_comment_content,
        StringUtil.getTrimString(item.commentContent));

    ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
        .view(helper.getView(R.id.iv_article_detail_comment_photo))
        .load(item.commentHeadImg)
        .cropCircle()
        .placeholder(R.drawable.icon_default_login_head)
        .error(R.drawable.icon_default_login_head)
        .showload();

    TextView replyTv = helper.getView(R.id.tv_item_article_detail_comment_reply);
    // commentCountSelf picks the branch, but commentCount is what is shown. With commentCountSelf
    // 12 and commentCount 3 the text is "3", and a commentCount of 0 gives an empty text. From
    // 10000 on, commentCountShow is used, falling back to the raw commentCount when it is empty.
    if (item.commentCountSelf < 10000) {
      if (item.commentCount > 0) {
        replyTv.setText(String.valueOf(item.commentCount));
      } else {
        replyTv.setText("");
      }
    } else {
      if (!TextUtils.isEmpty(item.commentCountShow)) {
        replyTv.setText(StringUtil.getString(item.commentCountShow));
      } else {
        replyTv.setText(String.valueOf(item.commentCount));
      }
    }

    // This is the comment's own list object, so replies added or removed by ReplyActionHandler
    // change item.secondReplyList directly.
    final List<ReplyBean> totalReplies = item.secondReplyList;
    if (totalReplies != null) {
      RecyclerView replyRv = helper.getView(R.id.rv_item_article_detail_comment_reply_list);

      // 根据实际状态判断是否要展示全部
      final List<ReplyBean> visibleReplies = new ArrayList<>();
      // A separate list that the reply adapter displays; handlers later refill it in place with
      // clear and addAll so the same adapter keeps showing it.
      visibleReplies.addAll(getVisibleReplies(totalReplies, item.isExpend));

      // 是否需要折叠
      final CommentReplyAdapter replyAdapter;
      // With more than two replies, folding is on and the adapter gets the current expand state
      // and the number hidden when folded. For example, five replies collapsed show the first two
      // with 3 hidden. Two or fewer are always shown in full.
      if (totalReplies.size() > 2) {
        replyAdapter = new CommentReplyAdapter(activity, visibleReplies, true, item.isExpend
            , totalReplies.size() - 2, helper.getAdapterPosition());
      } else {
        replyAdapter = new CommentReplyAdapter(activity, visibleReplies, false, false,
            totalReplies.size() - 2, helper.getAdapterPosition());
      }
      replyAdapter.setHasStableIds(true);
      replyRv.setAdapter(replyAdapter);
      // Each bind builds a fresh adapter and handler, so state that must survive a rebind, such as
      // isExpend, lives on the comment bean.
      replyAdapter.setListener(
          new ReplyActionHandler(activity, totalReplies, replyAdapter, visibleReplies, item));
    }

    TextView praiseTv = helper.getView(R.id.tv_item_article_detail_comment_praise);
    // The test is a strict > here: a raiseCount of exactly 10000 falls to the else branch and
    // prints "10000". At 10001, raiseCountShow is printed if it is non-empty.
    if (item.raiseCount > 10000) {
      if (!TextUtils.isEmpty(item.raiseCountShow)) {
        praiseTv.setText(item.raiseCountShow);
      } else {
        praiseTv.setText(String.valueOf(item.raiseCount));
      }
    } else {
      if (item.raiseCount > 0) {
        praiseTv.setText(String.valueOf(item.raiseCount));
      } else {
        praiseTv.setText("");
      }
    }

    if (item.hasRaise) {
      PsTextUtil.setTextCompoundDrawables(praiseTv, R.drawable.icon_article_detail_praise_press, 0,
          0,
          0);
    } else {
      PsTextUtil.setTextCompoundDrawables(praiseTv, R.drawable.icon_article_detail_praise_normal, 0,
          0,
          0);
    }

    praiseTv.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // The position is read when tapped, not when bound, and the holder is passed along
            // with the comment.
            if (listener != null) {
              listener.onCommentHolderTap(item, helper.getAdapterPosition(), helper);
            }
          }
        }
    );

    // Name, time and content report clickType 0 and the reply count reports 1. All four report the
    // position read at bind time.
    helper.getView(R.id.tv_item_article_detail_comment_name)
        .setOnClickListener(
            new CommentClickListener(item, helper.getAdapterPosition(), 0));
    helper.getView(R.id.tv_item_article_detail_comment_time)
        .setOnClickListener(
            new CommentClickListener(item, helper.getAdapterPosition(), 0));
    helper.getView(R.id.tv_item_article_detail_comment_content)
        .setOnClickListener(
            new CommentClickListener(item, helper.getAdapterPosition(), 0));
    helper.getView(R.id.tv_item_article_detail_comment_reply)
        .setOnClickListener(
            new CommentClickListener(item, helper.getAdapterPosition(), 1));

  }


  /**
   * Reports a tap on part of a comment row with the position captured when the row was bound; does
   * nothing while no listener is set.
   */
  private class CommentClickListener implements View.OnClickListener {

    private CommentBean comment;
    private int position;
    private int clickType;//0 点击评论 1点击回复

    public CommentClickListener(CommentBean comment, int position,
        int clickType) {
      this.comment = comment;
      this.position = position;
      this.clickType = clickType;
    }

    @Override
    public void onClick(View v) {
      if (listener != null) {
        listener.onCommentTap(comment, position, clickType);
      }
    }
  }

  /**
   * Handles the actions raised by one row's reply adapter. It holds the row's full reply list, the
   * visible list and the comment bean, so each action can change them and refresh the nested list
   * or the whole row.
   */
  private class ReplyActionHandler implements CommentReplyAdapter.ReplyActionListener {

    private BaseActivity activity;
    private CommentReplyAdapter replyAdapter;
    private List<ReplyBean> replies;
    private List<ReplyBean> visibleReplies;
    private CommentBean comment;

    public ReplyActionHandler(BaseActivity activity, List<ReplyBean> replies,
        CommentReplyAdapter replyAdapter, List<ReplyBean> visibleReplies, CommentBean comment) {
      this.activity = activity;
      this.replyAdapter = replyAdapter;
      this.replies = replies;
      this.visibleReplies = visibleReplies;
      this.comment = comment;
    }

    @Override
    public void onReplyClick(ReplyBean reply, final int index, final int position) {

      if (activity == null) {
        return;
      }

      // myReply marks the current user's own reply, which is offered for deletion; any other reply
      // is answered instead.
      if (reply.myReply) {
        showDeleteReplyDialog(replyAdapter, reply, replies, visibleReplies, index, comment,
            position);
      } else {
        sendReply(replyAdapter, replies, visibleReplies, reply, comment, position);
      }
    }

    @Override
    public void onPraiseClick(ReplyBean reply, int position) {

      if (activity == null) {
        return;
      }

      if (UserSession.isLoggedIn()) {
        // Kept in finals so the failure callback can put both values back.
        final long oldRaiseCount = reply.raiseCount;
        final boolean oldHasRaise = reply.hasRaise;
        // At or below 10000, praising adds one and withdrawing takes one, e.g. 7 with hasRaise
        // false becomes 8. Above it the shown text comes from raiseCountShow, so only hasRaise
        // flips.
        if (reply.raiseCount <= 10000) {
          reply.raiseCount =
              reply.hasRaise ? reply.raiseCount - 1 : reply.raiseCount + 1;
        }
        // State is flipped before the request is sent, and onFailure restores it.
        reply.hasRaise = !reply.hasRaise;
        replyAdapter.notifyDataSetChanged();
        // The flag sent is the new state: 1 after praising, 0 after withdrawing. On success the
        // local change is simply kept.
        detailHelper.setCommentFlag(String.valueOf(reply.replyId),
            reply.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<SuccessBean>() {
              @Override
              public void onFailure(NetworkException e, String error) {
                reply.raiseCount = oldRaiseCount;
                reply.hasRaise = oldHasRaise;
                replyAdapter.notifyDataSetChanged();
              }

              @Override
              public void onSuccess(SuccessBean result, String error) {
                onPraiseResult(result, error);
              }

              public void onPraiseResult(SuccessBean result, String error) {

              }
            });
      } else {
        // A logged-out user is sent to the login screen, and the reply is left unchanged.
        JumpHelper.startLoginActivity(activity, activity.buildDefaultStatistic().toString());
      }
    }

    @Override
    public void onExpandClick(boolean expanded) {
      // The argument is the state before the tap, so the new state is its opposite. It is stored
      // on the comment so the next convert of this row builds its adapter the same way.
      comment.isExpend = !expanded;//设置当前折叠状态
      // Refilled in place because the reply adapter holds this same list object.
      visibleReplies.clear();//展开折叠逻辑
      visibleReplies.addAll(getVisibleReplies(replies, comment.isExpend));
      replyAdapter.setExpanded(comment.isExpend);
      replyAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 根据折叠逻辑返回要显示的回复
   */
  public List<ReplyBean> getVisibleReplies(List<ReplyBean> totalReplies, boolean expand) {
    // Returns a new empty list for null or empty input. It returns the input list itself when that
    // has at most two items or expand is true, and otherwise a new list of its first two items.
    // Callers copy the result with addAll because it may be the full list itself.
    List<ReplyBean> visibleReplies = new ArrayList<>();
    if (!CollectionUtils.isNotEmpty(totalReplies)) {
      return visibleReplies;
    } else {
      if (totalReplies.size() <= 2) {
        return totalReplies;
      }

      if (expand) {
        return totalReplies;
      }

      visibleReplies.add(totalReplies.get(0));
      visibleReplies.add(totalReplies.get(1));
      return visibleReplies;
    }
  }

  /**
   * index is the reply's place in replies. The visible list is always a prefix of replies, so an
   * index taken from it points at the same reply.
   */
  private void showDeleteReplyDialog(final CommentReplyAdapter replyAdapter,
      final ReplyBean reply, final List<ReplyBean> replies,
      final List<ReplyBean> visibleReplies, final int index, final CommentBean comment,
      final int position) {
    if (activity == null) {
      return;
    }

    // The logout dialog layout is reused with new texts: a prompt asking to confirm deleting this
    // reply, with 删除 (delete) and 取消 (cancel) buttons.
    View view = activity.getLayoutInflater()
        .inflate(R.layout.dialog_logout_layout, null);
    TextView dialogContent = view.findViewById(R.id.tv_bottom_dialog_content);
    dialogContent.setText("确定删除这条回复吗？");

    TextView dialogOkTv = view.findViewById(R.id.dialog_logout_ok_tv);
    dialogOkTv.setText("删除");
    TextView dialogCancelTv = (TextView) view
        .findViewById(R.id.dialog_logout_cancel_tv);
    dialogCancelTv.setText("取消");
    BottomDialogManager.getInstance().show(activity, view, Gravity.BOTTOM);
    dialogOkTv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        final LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
        loadingDialogManager.show(activity, api);
        api.cancel();
        // The delete request goes out through api.getReplyList with the reply id and objectId. The
        // bottom dialog closes as soon as it is sent, while the loading dialog stays up until a
        // callback arrives.
        api.getReplyList(String.valueOf(reply.replyId), objectId,
            new NetworkManager.NetworkListener<CommentReplyBean>() {

              @Override
              public void onFailure(NetworkException e, String error) {
                loadingDialogManager.dismiss();
                MToastUtils.showShortToast(error);
              }

              @Override
              public void onSuccess(CommentReplyBean result, String error) {
                onReplyResult(result, error);
              }

              public void onReplyResult(CommentReplyBean result, String error) {
                loadingDialogManager.dismiss();
                if (result != null) {
                  if (result.bizCode == 0) {
                    // The removal and all the updates below are skipped when index no longer falls
                    // inside replies.
                    if (index < replies.size()) {
                      replies.remove(index);
                      // 更新可见回复
                      visibleReplies.clear();
                      visibleReplies.addAll(getVisibleReplies(replies, comment.isExpend));
                      // Same threshold as the displayed count. Below 10000 on commentCountSelf,
                      // commentCount drops by one but never below zero, e.g. 3 becomes 2; from
                      // 10000 on it is left as is.
                      if (comment.commentCountSelf < 10000) {
                        if (comment.commentCount > 0) {
                          comment.commentCount--;
                        }
                      }

                      replyAdapter.setExpanded(comment.isExpend);
                      replyAdapter.notifyDataSetChanged();
                      comment.secondReplyList = replies;
                      // Rebinds the whole row, which recomputes the count text and builds a new
                      // reply adapter from secondReplyList.
                      notifyItemChanged(position);
                    }
                  } else {
                    // For a nonzero bizCode the server's message is shown, or "网络异常" (network
                    // error) when there is none.
                    String errMsg = result.bizMsg;
                    if (!TextUtils.isEmpty(errMsg)) {
                      MToastUtils.showShortToast(errMsg);
                    } else {
                      MToastUtils.showShortToast("网络异常");
                    }
                  }
                } else {
                  MToastUtils.showShortToast(error);
                }
              }
            });
        BottomDialogManager.getInstance().dismiss();
      }
    });

    dialogCancelTv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        BottomDialogManager.getInstance().dismiss();
      }
    });
  }

  /**
   * Opens the reply dialog addressed to the reply's author; when text is sent, posts it as an
   * answer to that reply and adds it to the row.
   */
  private void sendReply(final CommentReplyAdapter replyAdapter, final List<ReplyBean> replies,
      final List<ReplyBean> visibleReplies, final ReplyBean reply, final CommentBean comment,
      final int position) {

    if (activity == null) {
      return;
    }
    writeCommentDialog
        .show(reply.fromUserName, 2, activity.getSupportFragmentManager());
    writeCommentDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
      @Override
      public void onCommentSend(final String replyContent, int type) {
        CommentReplyApiBean bean = new CommentReplyApiBean();
        bean.objectId = objectId;
        bean.commentContent = replyContent;
        // With sourceType 0, ownerCommentId is the comment's id, objectType and commentOrReply are
        // both "2", and firstReplyId is empty. Otherwise objectType is "1", commentOrReply is "3"
        // and firstReplyId carries the comment's id.
        if (sourceType == 0) {
          bean.ownerCommentId = String.valueOf(comment.commentId);
          bean.objectType = "2";
          bean.replyWho = String.valueOf(reply.replyId);
          bean.commentOrReply = "2";
          bean.firstReplyId = "";
        } else {
          // The ownerCommentId from the constructor takes precedence when non-empty; otherwise the
          // comment's own id is used.
          if (!TextUtils.isEmpty(ownerCommentId)) {
            bean.ownerCommentId = String.valueOf(ownerCommentId);
          } else {
            bean.ownerCommentId = String.valueOf(comment.commentId);
          }
          bean.objectType = "1";
          bean.commentOrReply = "3";
          bean.replyWho = String.valueOf(reply.replyId);
          bean.firstReplyId = String.valueOf(comment.commentId);
        }
        final LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
        loadingDialogManager.show(activity, api);
        api.cancel();
        api.replyComment(bean,
            new NetworkManager.NetworkListener<CommentReplyBean>() {

              @Override
              public void onFailure(NetworkException e, String error) {
                loadingDialogManager.dismiss();
                MToastUtils.showShortToast(error);
              }

              @Override
              public void onSuccess(CommentReplyBean result, String error) {
                onReplyResult(result, error);
              }

              public void onReplyResult(CommentReplyBean result, String error) {
                loadingDialogManager.dismiss();
                // Both dialogs close on any successful callback. The typed text is cleared only
                // when bizCode is 0.
                writeCommentDialog.dismiss();
                if (result != null) {
                  if (result.bizCode == 0) {
                    if (writeCommentDialog.getEditText() != null) {
                      writeCommentDialog.getEditText().setText("");
                    }
                    // 添加到当前列表 适配器刷新
                    ReplyBean item = new ReplyBean();
                    item.fromUserName = StringUtil.getString(UserSession.getNickName());
                    // Long.parseLong throws if the session uid is not a decimal number.
                    item.fromUserId = Long.parseLong(UserSession.getUid());
                    if (reply.fromUserName != null) {
                      item.toUserName = reply.fromUserName;
                    }
                    item.toUserId = reply.fromUserId;
                    item.replyContent = StringUtil.getString(replyContent);
                    item.replyDate = MTimeUtils.getLastDiffServerTime();
                    item.hasRaise = false;
                    item.myReply = true;
                    // replyId keeps its default when the response carries no commentId.
                    if (!TextUtils.isEmpty(result.commentId)) {
                      item.replyId = Long.parseLong(result.commentId);
                    }
                    // Inserted at index 0 so the new reply shows first, and stays visible even
                    // when the list is folded to two.
                    replies.add(0, item);
                    visibleReplies.clear();
                    visibleReplies.addAll(getVisibleReplies(replies, comment.isExpend));

                    // Rises by one only below the 10000 threshold. notifyItemChanged then rebinds
                    // the row, building a new nested adapter from the updated list.
                    if (comment.commentCountSelf < 10000) {
                      comment.commentCount += 1;
                    }
                    notifyItemChanged(position);
                  } else {
                    String errMsg = result.bizMsg;
                    if (!TextUtils.isEmpty(errMsg)) {
                      MToastUtils.showShortToast(errMsg);
                    } else {
                      MToastUtils.showShortToast("网络异常");
                    }
                  }
                } else {
                  MToastUtils.showShortToast(error);
                }
              }
            });
      }
    }, null);
  }

  public void setListener(CommentItemListener listener) {
    this.listener = listener;
  }


  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Using the position as the view type gives every row its own type, so RecyclerView reuses a
   * holder only for the same position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  /**
   * Null until setListener; every tap handler checks it before calling.
   */
  CommentItemListener listener;

  public interface CommentItemListener {

    void onCommentHolderTap(CommentBean comment, int position, BaseViewHolder adapterViewHolder);

    void onCommentTap(
        CommentBean comment, int position, int clickType);//0 点击评论 1点击回复
  }
}
