/*
 * Shows one film review and its paged replies. loadDetail fetches a page for the commentId given
 * to launch. Its callback merges the replies into accumulatedReplies, attaches that list to
 * reviewDetail, and has updateList rebuild a list of two rows: the head comment, then
 * reviewDetail. The page, hasMore and isLoadingMore fields decide whether a response replaces the
 * screen or extends it. Praise, reply, reply-removal and share actions send their own requests and
 * patch the held beans in place before notifying the adapter. A LoginEvent makes the next onResume
 * reload from page 1.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.adapter.binder.FilmDetailCommentBinder;
import com.cynetor.ticket.film.detail.adapter.binder.FilmDetailReviewBinder;
import com.cynetor.ticket.film.detail.bean.FilmReviewDetailBean;
import com.cynetor.ticket.film.detail.bean.FilmReviewShareBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.login.UserSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for both item binders, the reply dialog and load-more, so every list
 * action comes back to this activity.
 */
public class ReviewDetailListActivity extends BaseActivity implements FilmDetailReviewBinder.ReviewClickListener, FilmDetailCommentBinder.CommentActionListener, WriteCommentDialog.OnSendListener, OnLoadMoreListener {

    @BindView(R.id.iv_film_review_detail_title_back)
    ImageView mIvitleBack;
    @BindView(R.id.tv_film_review_detail_film_name)
    TextView mTvFilmName;
    @BindView(R.id.iv_film_review_detail_write_comment_self)
    ImageView mIvWriteCommentSelf;
    @BindView(R.id.iv_film_review_detail_share_comment)
    ImageView mIvFShareComment;
    @BindView(R.id.rv_film_review_detail_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_film_review_detail_write_comment)
    TextView mTvWriteComment;
    /**
     * Used only for load-more; pull-to-refresh is switched off in initViews.
     */
    @BindView(R.id.sl_film_review_detail_refresh)
    SmartRefreshLayout mRefreshLayout; //刷新加载
    private Unbinder unbinder;
    private MultiTypeAdapter adapter;
    private CommentApi commentApi;
    /**
     * updateList puts the head comment (or a blank placeholder) first and reviewDetail after it,
     * so adapter position 0 is the head comment row.
     */
    private Items items;
    /**
     * After the first successful load, reviewDetail.firstReplytList points at this same list, so
     * replies inserted by appendReply land here too.
     */
    private List<CommentBean> accumulatedReplies; //分页累计的回复列表
    /**
     * Replaced by a response only while isLoadingMore is false; load-more pages just grow its
     * reply list.
     */
    private FilmReviewDetailBean reviewDetail;//影评详情数据

    private WriteCommentDialog writeCommentDialog;
    private String movieName; //电影名称
    private String filmId; //电影id
    /**
     * Read from the launch intent, and sent with every detail and share request.
     */
    private String commentId;
    /**
     * Set by onLoadMore and cleared only in onLogin. While it is true, loadDetail shows no loading
     * screen and keeps the existing reviewDetail.
     */
    private boolean isLoadingMore; //是否是loadMore()
    /**
     * After updateList this is the same object as reviewDetail.headComment, so in-place edits show
     * up in both.
     */
    private CommentBean headComment;
    private MovieDetailApi movieDetailApi;
    /**
     * A separate instance from movieDetailApi, so the cancel() before each praise request is made
     * on praiseApi only.
     */
    private MovieDetailApi praiseApi;
    /**
     * The next page to request. It starts at 1, rises after each response that carries a head
     * comment, and goes back to 1 on the reload after login.
     */
    private int page = 1;
    private boolean hasMore; //是否有下一页
    /**
     * Set by onLogin and cleared by the first page-1 response that follows.
     */
    private boolean needRefresh = false; //登录后是否需要刷新列表

    {
        // Created at construction, so the list exists before the first response arrives.
        accumulatedReplies = new ArrayList<>();
    }

    /**
     * The refer argument goes to putReferIntent. The commentId extra is used by every request
     * this screen makes.
     */
    public static void launch(Context context, String commentId, String refer) {
        Intent intent = new Intent(context, ReviewDetailListActivity.class);
        intent.putExtra("commentId", commentId);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Must run before the lines below, because they use the bound views.
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.setStatusBarLightMode(this);
        commentId = getIntent().getStringExtra("commentId");
        movieDetailApi = new MovieDetailApi();
        praiseApi = new MovieDetailApi();
        commentApi = new CommentApi();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        // CommentBean rows are drawn by FilmDetailReviewBinder and FilmReviewDetailBean rows by
        // FilmDetailCommentBinder; both report back to this activity.
        adapter.register(CommentBean.class, new FilmDetailReviewBinder(this));
        adapter.register(FilmReviewDetailBean.class, new FilmDetailCommentBinder(this, this));
        items = new Items();
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more stays off until handleDetail gets its first response; refresh is never turned
        // on here.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        writeCommentDialog = new WriteCommentDialog();
        writeCommentDialog.setSendListener(this, null);
        pageTag = "movieCommentDetail";
        // Stored in the BaseActivity fields pageTag and extraParams together with the page tag.
        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        extraParams = map;
    }


    @Override
    protected void initDatas() {
        // On first start page is 1, so this fetches the first page.
        loadDetail();
    }

    @Override
    protected void onNetReload(View view) {
        // Retries with whatever page value is current.
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_review_detail_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "movieCommentDetail");
        // needRefresh is only set by onLogin, which also clears isLoadingMore, so this reload
        // shows the loading screen and replaces reviewDetail.
        if (needRefresh){//登录后重新加载第一页
            page = 1;
            loadDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieCommentDetail");
    }

    private void loadDetail() {
        // The loading screen covers only loads that replace content; load-more keeps the list
        // visible.
        if (!isLoadingMore) {
            showLoading();
        }
        movieDetailApi.getFilmReviewDetail(commentId, page, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object response, String msg) {
                handleDetail((FilmReviewDetailBean) response, msg);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                mRefreshLayout.finishLoadMore();
                // hasMore false with page 1 is the state before any page has loaded, so a failed
                // first load shows the error screen and later failures only toast.
                if (!hasMore && page == 1){
                    showError();
                }else {
                    MToastUtils.showShortToast("网络异常");
                }

            }

            public void handleDetail(FilmReviewDetailBean bean, String msg) {
                // Runs for every response, including a null bean or a non-zero bizCode, so
                // load-more is enabled even when the first load failed.
                showSuccess();
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
                if (bean != null) {
                    if (bean.bizCode == 0) {
                        if (bean.headComment != null) {
                            // A first page with no further pages and no replies, e.g. hasMore
                            // false and an empty firstReplytList, ends load-more with success
                            // false.
                            if (!bean.hasMore && page == 1 && CollectionUtils.isEmpty(bean.firstReplytList)) {
                                mRefreshLayout.finishLoadMore(false);
                            }
                            // Removed before reviewDetail may be swapped, so the old bean's row
                            // does not stay behind; updateList adds the current one back.
                            items.remove(reviewDetail);
                            hasMore = bean.hasMore;
                            if(!isLoadingMore){
                                // During load-more the first page's bean is kept, so its head
                                // comment and filmId stay and only its reply list grows.
                                reviewDetail = bean;
                            }
                            // Clearing before addAll keeps replies loaded before login from being
                            // doubled with the reloaded page 1.
                            if (needRefresh && page == 1){//登录刷新时，需要清空之前累加的列表数据
                                accumulatedReplies.clear();
                                needRefresh = false;
                            }
                            if (bean.firstReplytList != null) {
                                accumulatedReplies.addAll(bean.firstReplytList);
                            }
                            // E.g. page 1 with 10 replies and page 2 with 5 leave 15 replies on
                            // reviewDetail, and page then becomes 3.
                            reviewDetail.firstReplytList = accumulatedReplies;
                            // Only a response with a head comment advances the page; a response
                            // without one leaves page, list and screen unchanged.
                            page++;
                            updateList();
                        }
                    }else {
                        // Follows the same first-load rule as onFailure, but shows the server's
                        // bizMsg before the error screen.
                        if (!hasMore && page == 1){
                            MToastUtils.showShortToast(bean.bizMsg);
                            showError();
                        }else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                }else {
                    if (!hasMore && page == 1){
                        showError();
                    }else {
                        MToastUtils.showShortToast("网络异常");
                    }

                }
            }


        });
    }

    private void loadShare () {
        // A new share request is made on each tap; nothing is cached.
        movieDetailApi.getFilmReviewShare(commentId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object response, String msg) {
                handleShare((FilmReviewShareBean)response,msg);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                MToastUtils.showShortToast(msg);
            }
            public void handleShare(FilmReviewShareBean bean, String msg) {
                if (bean != null) {
                    // A non-zero bizCode shows fixed text, while a null bean shows the listener's
                    // msg.
                    if (bean.bizCode == 0) {
                        openShare(bean);
                    } else {
                        MToastUtils.showShortToast("网络错误");
                    }
                } else {
                    MToastUtils.showShortToast(msg);
                }
            }
        });
    }

    private void updateList() {
        if (reviewDetail != null) {
            // This filmId is what the write-own-review button passes; it stays null until a page
            // has loaded.
            filmId = String.valueOf(reviewDetail.filmId);
            mTvFilmName.setText(StringUtil.getString(reviewDetail.filmName));
            // Removing the previous head comment first keeps rows from piling up when updateList
            // runs once per page.
            items.remove(headComment);
            headComment = reviewDetail.headComment;
            if (headComment != null) {
                items.add(headComment);
                //同步回复数量
                reviewDetail.commentCountSelf = headComment.commentCount;
            }else {
                // The blank placeholder keeps reviewDetail at position 1 when there is no head
                // comment.
                CommentBean commentBean = new CommentBean();
                items.add(commentBean);
            }
            items.add(reviewDetail);
            // The same Items instance is set again; notifyDataSetChanged redraws both rows.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void openShare(FilmReviewShareBean bean) {
        if (bean != null) {
            // Name fallback: the Chinese name if present, else the English name, else an empty
            // string.
            if (!TextUtils.isEmpty(bean.nameCN)) {
                movieName = bean.nameCN;
            } else if (!TextUtils.isEmpty(bean.nameEN)) {
                movieName = bean.nameEN;
            } else {
                movieName = "";
            }
            // commentDate is passed as is, and the statistics string comes from
            // buildDefaultStatistic.
            ReviewShareActivity.launch(this, StringUtil.getString(bean.coverUrl),
                    movieName, StringUtil.getString(bean.commentContent),
                    StringUtil.getString(bean.commentUserName),
                    StringUtil.getString(bean.commentScore), bean.commentDate, buildDefaultStatistic().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ReleaseFilmActivity.REQUEST_CODE is the request startReleaseFilmActivity makes from the
        // write-review button. Result code 1 with extras carries the edited review.
        if (requestCode == ReleaseFilmActivity.REQUEST_CODE) {

            // Other result codes, a missing intent or missing extras are ignored, as is any result
            // that arrives before reviewDetail has loaded.
            if (resultCode == 1 && data != null && data.getExtras() != null) {
                if (reviewDetail != null){
                    String score = data.getExtras().getString("mScore", "");
                    String reviewContent = data.getExtras().getString("mReviewContent", "");
                    // ReleaseFilmActivity reports wantSeeType: 4 seen, 3 want to see, 0 deleted.
                    int wantSeeType = data.getExtras().getInt("wantSeeType", 0);
                    boolean isHasBeen = wantSeeType == 4;
                    boolean isWantSee = wantSeeType == 3;
                    long reviewTime = data.getExtras().getLong("mReviewTime", 0L);
                    // The review edit is copied into headComment in place, so no reload is needed.
                    if (isHasBeen || isWantSee) {
                        if (headComment != null) {
                            headComment.commentDate = reviewTime;
                            headComment.commentScore = score;
                            headComment.commentContent = reviewContent;
                            adapter.notifyItemChanged(0);
                        }
                    }else {
                        // Any other wantSeeType, including a missing key (which reads as 0),
                        // closes this screen.
                        finish();
                    }
                }
            }
        }

    }


    @OnClick({R.id.iv_film_review_detail_title_back, R.id.iv_film_review_detail_write_comment_self,
            R.id.iv_film_review_detail_share_comment, R.id.tv_film_review_detail_write_comment
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_film_review_detail_title_back:
                finish();
                break;
            case R.id.iv_film_review_detail_share_comment:
                loadShare();
                break;
            case R.id.iv_film_review_detail_write_comment_self:
                // filmId is null if the detail has not loaded yet.
                JumpHelper.startReleaseFilmActivity(this,filmId,1,buildDefaultStatistic().toString());
                break;

            case R.id.tv_film_review_detail_write_comment:
                // Before the head comment has loaded, the tap does nothing.
                if (headComment != null) {
                    writeCommentDialog.show(StringUtil.getString(headComment.commentUserName),
                            2,getSupportFragmentManager());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCommentClick(CommentBean bean, int position) {
        // Shows the fixed hint text with type 1; the write-reply button uses the commenter's name
        // with type 2.
        writeCommentDialog.show("写回复...", 1,getSupportFragmentManager());
    }

    @Override
    public void onCommentSend(String content, int position) {
        // Nothing is sent until a detail with a head comment has loaded.
        if (reviewDetail != null && reviewDetail.headComment != null) {
            CommentReplyApiBean params = new CommentReplyApiBean();
            params.objectId = String.valueOf(reviewDetail.filmId);
            params.commentContent = content;
            params.objectType = "1";
            // Both the reply target and the owner are set to the head comment's id, and
            // firstReplyId is left empty.
            params.replyWho = String.valueOf(reviewDetail.headComment.commentId);
            params.ownerCommentId = String.valueOf(reviewDetail.headComment.commentId);
            params.commentOrReply = "2";
            params.firstReplyId = "";
            LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
            // The loading dialog is tied to commentApi, and any earlier commentApi request is
            // cancelled before the new reply is sent.
            loadingDialogManager.show(this, commentApi);
            commentApi.cancel();
            commentApi.replyComment(params, new NetworkManager.NetworkListener() {
                @Override
                public void onSuccess(Object response, String msg) {
                    handleReply((CommentReplyBean) response,msg);
                }

                @Override
                public void onFailure(NetworkException e, String msg) {
                    loadingDialogManager.dismiss();
                    MToastUtils.showShortToast(msg);
                }

                public void handleReply(CommentReplyBean bean, String msg) {
                    loadingDialogManager.dismiss();
                    if (bean != null) {
                        if (bean.bizCode == 0) {
                            // On success the dialog is closed and its text cleared, so the next
                            // opening starts empty; the reply is then added locally without a
                            // reload.
                            writeCommentDialog.dismiss();
                            if (writeCommentDialog.getEditText() != null){
                                writeCommentDialog.getEditText().setText("");
                            }
                            appendReply(bean,content);

                        } else {
                            // Falls back to fixed text when the server sends no bizMsg.
                            String failMsg = bean.bizMsg;
                            if (!TextUtils.isEmpty(failMsg)) {
                                MToastUtils.showShortToast(failMsg);
                            } else {
                                MToastUtils.showShortToast("网络异常");
                            }
                        }
                    } else {
                        MToastUtils.showShortToast(msg);
                    }
                }

            });
        }
    }

    @Override
    public void onPraiseClick(CommentBean bean) {
        if (UserSession.isLoggedIn()) {
            // The old count and flag are saved for revertPraise, e.g. 5 and false become 6 and
            // true until the server answers.
            long comment = bean.raiseCount;
            boolean oldRaise = bean.hasRaise;
            // Counts above 10000 are left as they are, while the flag still flips.
            if (comment <= 10000) {
                bean.raiseCount = bean.hasRaise ? comment - 1 : comment + 1;
            }
            bean.hasRaise = !bean.hasRaise;
            // The head comment is row 0, so only that row is redrawn.
            adapter.notifyItemChanged(0);
            praiseApi.cancel();
            praiseApi.setCommentFlag(String.valueOf(bean.commentId),
                    bean.hasRaise ? 1 : 0, new NetworkManager.NetworkListener() {
                        @Override
                        public void onSuccess(Object response, String msg) {
                            // A null response restores the saved state; handleResult is still
                            // called and does nothing.
                            if (response == null) {
                                revertPraise(bean, comment, oldRaise);
                            }
                            handleResult((SuccessBean) response,msg);
                        }

                        @Override
                        public void onFailure(NetworkException e, String msg) {
                            revertPraise(bean, comment, oldRaise);
                        }

                        public void handleResult(SuccessBean bean, String msg) {
                        }
                    });
        } else {
            JumpHelper.startLoginActivity(ReviewDetailListActivity.this,buildDefaultStatistic().toString());
        }
    }

    private void revertPraise(CommentBean bean, long count, boolean raise) {
        // Restores only when the flag still differs from the saved one. If the user has tapped
        // again and the flag is already back to the saved value, nothing changes.
        if (bean.hasRaise != raise) {
            bean.raiseCount = count;
            bean.hasRaise = raise;
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * 删除回复
     * @param position 删除的位置
     * @param xFilmReviewDetailBean 父影评
     */
    @Override
    public void onLastCommentDeleted(int position, FilmReviewDetailBean xFilmReviewDetailBean) {
       deleteComment(position,xFilmReviewDetailBean);
    }

    private void deleteComment(int position, FilmReviewDetailBean xFilmReviewDetailBean) {
        List<CommentBean> list = xFilmReviewDetailBean.firstReplytList;
        // The position is checked against the reply list before any request is sent.
        if (CollectionUtils.isNotEmpty(list) && position < list.size()) {
            CommentBean commentBean = list.get(position);
            if (commentBean != null) {
                LoadingDialogManager loadingDialogManager = LoadingDialogManager.getInstance();
                loadingDialogManager.show(this, commentApi);
                // The request is made through getReplyList with the reply's id and the film id; on
                // bizCode 0 the reply is removed locally.
                commentApi.getReplyList(String.valueOf(commentBean.commentId),
                        String.valueOf(xFilmReviewDetailBean.filmId), new NetworkManager.NetworkListener() {
                            @Override
                            public void onSuccess(Object response, String msg) {
                                handleDelete((CommentReplyBean) response,msg);
                            }

                            @Override
                            public void onFailure(NetworkException e, String msg) {
                                loadingDialogManager.dismiss();
                                MToastUtils.showShortToast(msg);
                            }

                            public void handleDelete(CommentReplyBean bean, String msg) {
                                loadingDialogManager.dismiss();
                                if (bean != null && bean.bizCode == 0) {
                                    // The list can change while the request is pending, so the
                                    // index is checked again.
                                    if (position < list.size()) {
                                        list.remove(position);
                                        //更新回复数量
                                        if (xFilmReviewDetailBean.commentCountSelf < 10000) {
                                            // commentCountSelf was copied from
                                            // headComment.commentCount in updateList, so the count
                                            // is only lowered while that copy is below 10000.
                                            xFilmReviewDetailBean.headComment.commentCount = xFilmReviewDetailBean.headComment.commentCount - 1;
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (bean != null) {
                                    String failMsg = bean.bizMsg;
                                    if (!TextUtils.isEmpty(failMsg)) {
                                        MToastUtils.showShortToast(failMsg);
                                    } else {
                                        MToastUtils.showShortToast("网络异常");
                                    }
                                }
                            }

                        });
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The flag stays set after this call, so later loads also keep the current reviewDetail.
        isLoadingMore = true;
        if (hasMore) {
            loadDetail();
        } else {
            // With no more pages, no request is made and the footer shows that there is no more
            // data.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefreshRequested() {

    }


    private void appendReply(CommentReplyBean bean,String commentContent) {
        if (reviewDetail != null) {
            // After the first load this is accumulatedReplies, so the new reply is also kept for
            // later pages.
            List<CommentBean> firstReplytList = reviewDetail.firstReplytList;
            if (firstReplytList != null){
                CommentBean xComingCommentBean = new CommentBean();
                xComingCommentBean.commentUserName = UserSession.getNickName();
                xComingCommentBean.commentUserId = UserSession.getUid();
                xComingCommentBean.commentHeadImg = UserSession.getAvatarUrl();
                xComingCommentBean.commentDate = MTimeUtils.getLastDiffServerTime();
                // Long.parseLong throws NumberFormatException for a non-numeric id; a null id
                // leaves the default commentId.
                if (bean.commentId != null) {
                    xComingCommentBean.commentId = Long.parseLong(bean.commentId);
                }
                xComingCommentBean.myCommnet = true;
                xComingCommentBean.hasRaise = false;
                xComingCommentBean.commentContent = commentContent;
                xComingCommentBean.raiseCount = 0;
                xComingCommentBean.commentCount = 0;
                // Inserting at index 0 shows the newest reply first.
                firstReplytList.add(0,xComingCommentBean);
                reviewDetail.firstReplytList = firstReplytList;
            }else {
                // Taken only when reviewDetail has no reply list; this new list is not
                // accumulatedReplies, and the reply gets no commentId.
                List<CommentBean> list = new ArrayList<>();
                CommentBean xComingCommentBean = new CommentBean();
                xComingCommentBean.commentUserName = UserSession.getNickName();
                xComingCommentBean.commentUserId = UserSession.getUid();
                xComingCommentBean.commentHeadImg = UserSession.getAvatarUrl();
                xComingCommentBean.commentDate = MTimeUtils.getLastDiffServerTime();
                xComingCommentBean.myCommnet = true;
                xComingCommentBean.hasRaise = false;
                xComingCommentBean.commentContent = commentContent;
                xComingCommentBean.raiseCount = 0;
                xComingCommentBean.commentCount = 0;
                list.add(xComingCommentBean);
                reviewDetail.firstReplytList = list;
            }
            // Follows the same 10000 rule as deleteComment, using the copy made in updateList.
            if (reviewDetail.commentCountSelf<10000) {
                reviewDetail.headComment.commentCount = reviewDetail.headComment.commentCount+1;
            }
            adapter.notifyDataSetChanged();
        }
        //定位刚刚回复的位置
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null){
            // items.size()-1 is the reviewDetail row, which draws the replies; with the two rows
            // that is position 1.
            layoutManager.scrollToPositionWithOffset(items.size()-1,0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Only flags are set here; the reload happens in onResume, with loading shown and
        // reviewDetail replaced.
        needRefresh = true;
        isLoadingMore = false;
    }
}
