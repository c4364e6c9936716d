/*
 * Shows one long comment in detail: it loads the comment by the id passed to launch, fills a
 * multi-type list with a header item and a content string, and runs a bottom bar for praise,
 * share, writing a comment and jumping to the comment list. Control flows initDatas → loadDetail →
 * bindDetail. bindDetail also starts the related-movie request, and the content binder later calls
 * onDetailReady, which shows related movies and fetches the first comment page. The related-movie
 * section appears only once both detailReady and relatedMoviesLoaded are true, so either event may
 * arrive first. commentListBean holds the praise and count state shared by paging, praising,
 * posting and deleting, and each of these updates it locally.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jssdk.beans.ShowImageBrowser;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.BaseCodeBean;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.bean.CommentListBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.commentlist.CommentListManager;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.DoubleBtnDialog;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.bean.RelatedMovieInfoBean;
import com.cynetor.ticket.film.bean.RelatedMovieListBean;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.bean.WannaBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.film.detail.adapter.RelatedMovieAdapter;
import com.cynetor.ticket.film.detail.adapter.binder.LongCommentDetailContentBinder;
import com.cynetor.ticket.film.detail.adapter.binder.LongCommentBinder;
import com.cynetor.ticket.film.detail.bean.LongCommentBean;
import com.cynetor.ticket.film.detail.bean.LongCommentDetailBean;
import com.cynetor.ticket.film.detail.bean.RelationInfoBean;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.film.widget.PhotoListHolder;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.WantSeeManager;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.share.ShareContentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 长评详情
 */
public class LongCommentDetailActivity extends BaseActivity implements CommentListManager.CommentListCallback,
        LongCommentDetailContentBinder.ContentListener, LongCommentBinder.DeleteListener,
        RelatedMovieAdapter.RelatedMovieClickListener, OnRefreshLoadMoreListener {

    /**
     * Pull-to-refresh stays off for the whole screen, and load-more stays off until the first
     * comment page succeeds with items; onLoadMore then pages through comments.
     */
    @BindView(R.id.layout_long_review_detail_refresh)
    SmartRefreshLayout layoutRefresh;
    /**
     * Its scroll listener tracks whether the view sits above the comment container, which the
     * comment button uses to jump down or back.
     */
    @BindView(R.id.sv_long_comment_scroll)
    ObservableScrollView svScrollView;
    /**
     * Holds only the header and the content string; nested scrolling is turned off in initViews so
     * the outer scroll view does all the scrolling.
     */
    @BindView(R.id.rv_long_review_detail)
    RecyclerView rvContentList;

    @BindView(R.id.layout_long_comment_detail_relation_movie)
    View vRelationMovie;   //包含关系电影列表
    @BindView(R.id.tv_long_comment_detail_relation_title)
    TextView tvRelationMovieTitle;  //关系电影模块-标题
    @BindView(R.id.rv_long_comment_detail_relation_list)
    RecyclerView rvRelationMovieList;   //关系电影列表
    /**
     * Its getTop() is the scroll target (plus 10dp) for the comment button and after a new comment
     * is posted; it stays hidden until the first comment response or failure makes it visible.
     */
    @BindView(R.id.layout_long_comment_detail_comment)
    LinearLayout layoutCommentList;    //包含评论列表
    @BindView(R.id.tv_long_comment_detail_comment_number_title)
    TextView tvCommentListNumber;  //评论列表数量标题
    /**
     * Handed to CommentListManager, which draws the comment rows into it.
     */
    @BindView(R.id.layout_long_comment_detail_comment_list)
    LinearLayout layoutComment;   //评论列表

    @BindView(R.id.layout_detail_bottom_navigation)
    ConstraintLayout layoutBottomNavigation;   //底部操作行为
    @BindView(R.id.iv_detail_bottom_navigation_back_icon)
    ImageView ivBackIcon;      //返回 按钮
    @BindView(R.id.iv_detail_bottom_navigation_share_icon)
    ImageView ivShareIcon;     //分享 按钮
    @BindView(R.id.iv_detail_bottom_navigation_praise_icon)
    ImageView ivPraiseIcon;    //点赞 按钮
    @BindView(R.id.tv_detail_bottom_navigation_praise_count)
    TextView tvPraiseCount;    //点赞数量
    @BindView(R.id.iv_detail_bottom_navigation_write_comment_icon)
    ImageView ivWriteCommentIcon;  //写评论 按钮
    @BindView(R.id.iv_detail_bottom_navigation_comment_icon)
    ImageView ivCommentIcon;   //评论 按钮
    @BindView(R.id.tv_detail_bottom_navigation_comment_count)
    TextView tvCommentCount;   //评论数量

    /**
     * Last successful comment-page response. It is null until the first page arrives, so praise
     * taps, local inserts and reply syncs do nothing before then.
     */
    private CommentListBean commentListBean;
    /**
     * Set only when the related-movie request succeeds; bindRelatedMovies reads it once both
     * readiness flags are true.
     */
    private RelatedMovieListBean relatedMovieList;
    /**
     * True between a successful related-movie response and its binding; bindRelatedMovies clears
     * it so a second call does not rebuild the adapter.
     */
    private boolean relatedMoviesLoaded;
    private MultiTypeAdapter multiTypeAdapter;
    private RelatedMovieAdapter relatedMovieAdapter;
    /**
     * Records in onPause whether the write dialog was visible, so onResume can show it again.
     */
    private boolean writeDialogWasShowing;
    private ShareContentDialog shareDialog;
    private String commentId;
    private LongCommentDetailBean detailBean;
    private LongCommentBean longComment;
    private String commentListTitle; //评论列表标题
    private WriteCommentDialog writeCommentDialog;
    /**
     * Registered by the content binder through setContentCallback and invoked from onDestroy; null
     * if the binder never registered one.
     */
    private LongCommentDetailContentBinder.DestroyCallback contentCallback;
    private MovieDetailApi longCommentApi;
    private CommentApi commentApi;
    private CommentListManager commentListController;
    private WantSeeManager wantSeeApi;
    /**
     * Accumulates comments across pages and is cleared when page 1 loads.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Copied from each successful page's hasMore; onLoadMore and onRepliesLoaded read it to decide
     * whether to request again.
     */
    private boolean hasMoreComments = false;
    /**
     * Next page to request. It starts at 1, goes up only when a page returns items, and is reset
     * to 1 on retry or when the list empties.
     */
    private int commentPage = 1;
    /**
     * Backing list of multiTypeAdapter; bindDetail appends the LongCommentBean and then its
     * content string, and that order sets the row order.
     */
    private Items items = new Items();
    /**
     * Set only in onDetailReady; until then related movies are not shown and the comment button
     * does nothing.
     */
    private boolean detailReady = false;
    /**
     * Starts true; the scroll listener and the comment button both rewrite it.
     */
    private boolean isAboveComments = true;     //目前是否显示在评论列表上方
    /**
     * Last scroll y seen while still above the comment list; it stops changing once the view
     * scrolls past that point.
     */
    private int lastScrollY = 0;
    private int firstChildHeight = 0;
    /**
     * y saved when the comment button jumps down, so the next tap can scroll back to it.
     */
    private int returnScrollY = 0;
    /**
     * Created during activity construction, so it posts to the main looper; onShowImageBrowser
     * uses it to do its work there.
     */
    private Handler uiHandler = new Handler();

    /**
     * Puts the id under the "commentId" key that initViews reads back; putReferIntent attaches the
     * refer value to the same intent.
     */
    public static void launch(Context context, String commentId, String refer) {
        Intent intent = new Intent(context, LongCommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_comment_detail;
    }

    @Override
    protected void initViews() {
        // Binding must come first because every @BindView field below is used right after.
        ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.setStatusBarLightMode(this);

        // Null if the caller did not supply the extra; it is used unchecked for every request.
        commentId = getIntent().getStringExtra("commentId");

        longCommentApi = new MovieDetailApi();
        commentApi = new CommentApi();
        wantSeeApi = new WantSeeManager();

        multiTypeAdapter = new MultiTypeAdapter();
        // Items are matched to binders by class, so a LongCommentBean renders the header and a
        // String renders the content; the activity is passed in as the listener for both.
        multiTypeAdapter.register(LongCommentBean.class, new LongCommentBinder(this));
        multiTypeAdapter.register(String.class, new LongCommentDetailContentBinder(this));
        multiTypeAdapter.setItems(items);
        rvContentList.setAdapter(multiTypeAdapter); //内容条目

        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshLoadMoreListener(this);
        rvContentList.setNestedScrollingEnabled(false);
        rvRelationMovieList.setNestedScrollingEnabled(false);

        tvCommentListNumber.setText(ResourceUtil.getString(R.string.comment));
        writeCommentDialog = new WriteCommentDialog();
        // The manager shares writeCommentDialog with the bottom bar and calls back into this
        // activity through CommentListCallback (onRetry, onCommentsLoaded, onRepliesLoaded).
        commentListController = new CommentListManager(this, layoutComment,
                3, writeCommentDialog, this);   //评论列表

        //设置当前评论对象id
        commentListController.setCurrentObjectId(commentId);

        //滚动监听
        svScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, final int y, int oldX, int oldY) {
                if (layoutCommentList != null) {
                    int commentListContainerTop = layoutCommentList.getTop();   //包含评论的容器View距离顶部的距离
                    if (y < commentListContainerTop + MScreenUtils.dp2px(10f)) {    //在评论列表上方，则记录值
                        lastScrollY = y;
                        isAboveComments = true;
                    } else {
                        isAboveComments = false;
                    }
                }
            }
        });

    }

    @Override
    protected void initDatas() {
        // The bottom bar is treated as five equal slots. Each count label's left margin is half a
        // slot plus half its icon's width, e.g. a 1080px screen gives singleWidth 216, and a 72px
        // icon gives 108 + 36 = 144.
        int singleWidth = MScreenUtils.getScreenWidth() / 5;
        //保证所有控件都在各自条目宽度的中间
        Drawable firstShowingIcon = ResourceUtil.getDrawable(R.drawable.icon_article_detail_comment);
        if (firstShowingIcon != null) {
            int leftMargin = singleWidth / 2 + firstShowingIcon.getMinimumWidth() / 2;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvCommentCount.getLayoutParams();
            params.leftMargin = leftMargin;
            tvCommentCount.setLayoutParams(params);
        } else {
            // If the drawable cannot be loaded, a 29dp icon width is assumed instead.
            int leftMargin = singleWidth / 2 + MScreenUtils.dp2px(29f) / 2;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvCommentCount.getLayoutParams();
            params.leftMargin = leftMargin;
            tvCommentCount.setLayoutParams(params);
        }
        firstShowingIcon = ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal);
        if (firstShowingIcon != null) {
            int leftMargin = singleWidth / 2 + firstShowingIcon.getMinimumWidth() / 2;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvPraiseCount.getLayoutParams();
            params.leftMargin = leftMargin;
            tvPraiseCount.setLayoutParams(params);
        } else {
            int leftMargin = singleWidth / 2 + MScreenUtils.dp2px(29f) / 2;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvPraiseCount.getLayoutParams();
            params.leftMargin = leftMargin;
            tvPraiseCount.setLayoutParams(params);
        }
        // onNetReload re-enters here, so a retry reapplies the margins and shows loading again
        // before it refetches.
        showLoading();   //详情页面显示加载中

        loadDetail();   //拉取详情数据
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    private void loadDetail() {
        // A null body leads to showError and a network failure also leads to showError. A nonzero
        // bizCode opens a dialog: cancel closes the screen and confirm calls loadDetail again.
        longCommentApi.getLongCommentDetail(commentId, new NetworkManager.NetworkListener<LongCommentDetailBean>() {
            @Override
            public void onSuccess(LongCommentDetailBean result, String message) {
                showSuccess();
                if (null != result) {
                    if (result.bizCode == 0) {
                        detailBean = result;
                        bindDetail();
                    } else {
                        DoubleBtnDialog dialog = new DoubleBtnDialog();
                        dialog.setMessage(result.bizMsg)
                                .setCancelRes(R.string.cancel, new DoubleBtnDialog.ButtonClickListener() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .setConfirmRes(R.string.again_loading, new DoubleBtnDialog.ButtonClickListener() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog.dismiss();
                                        loadDetail();
                                    }
                                })
                                .showAllowingStateLoss(getSupportFragmentManager());
                        // Puts the page in its empty state behind the dialog while the user
                        // chooses.
                        showEmpty();
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(NetworkException e, String message) {
                showError();
            }
        });
    }


    public void loadRelatedMovies() {
        // Reads detailBean without a null check; it is called only from bindDetail after that
        // check.
        RelationInfoBean relationInfo = detailBean.relationInfo;
        if (relationInfo == null) {
            vRelationMovie.setVisibility(View.GONE);
            return;
        }
        List<Long> movieList = relationInfo.movieIdList;
        if (CollectionUtils.isEmpty(movieList)) {
            vRelationMovie.setVisibility(View.GONE);
            return;
        }
        // Joins the ids with commas, e.g. [101, 202, 303] becomes "101,202,303", with no comma
        // after the last one.
        StringBuilder idBuilder = new StringBuilder();
        int count = movieList.size();
        for (int i = 0; i < count; i++) {
            idBuilder.append(movieList.get(i));
            if (i < count - 1) {
                idBuilder.append(",");
            }
        }
        tvRelationMovieTitle.setText(StringUtil.getString(relationInfo.relationText, R.string.relation_movie));
        // The request also sends the current city id from LocationHelper. A null body, a nonzero
        // bizCode or a failure each hides the section instead of showing partial data.
        longCommentApi.getRelatedMovies(idBuilder.toString(), LocationHelper.getCityIdOrDefault(),
                new NetworkManager.NetworkListener<RelatedMovieListBean>() {
            @Override
            public void onSuccess(RelatedMovieListBean result, String message) {
                if (result != null) {
                    if (result.bizCode == 0) {
                        relatedMovieList = result;
                        // Marks the data as ready; bindRelatedMovies shows it now only if
                        // onDetailReady has already run, otherwise onDetailReady shows it later.
                        relatedMoviesLoaded = true;
                        bindRelatedMovies();
                    } else {
                        vRelationMovie.setVisibility(View.GONE);
                    }
                } else {
                    vRelationMovie.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(NetworkException e, String message) {
                vRelationMovie.setVisibility(View.GONE);
            }
        });
    }

    public void loadComments() {
        // Called before every page request; the same commentApi instance also carries raiseComment
        // and replyComment.
        commentApi.cancel();
        commentApi.getCommentList(commentId, 3, commentPage,
                new NetworkManager.NetworkListener<CommentListBean>() {
                    @Override
                    public void onSuccess(CommentListBean result, String message) {
                        // The container becomes visible on any response or failure, so the empty
                        // or error state can be seen.
                        layoutCommentList.setVisibility(View.VISIBLE);
                        if (result != null) {
                            if (result.bizCode == 0) {
                                // A first-page load, including a retry, clears both the local list
                                // and the manager's rows before appending, and turns load-more on.
                                if (commentPage == 1) {
                                    comments.clear();
                                    commentListController.clearComments();
                                    layoutRefresh.setEnableLoadMore(true);
                                }
                                commentListBean = result;
                                // An empty server title falls back to the R.string.comment text,
                                // and that value is reused by every later count update.
                                if (!TextUtils.isEmpty(commentListBean.commentListTitle)) {
                                    commentListTitle = commentListBean.commentListTitle;
                                } else {
                                    commentListTitle = getResources().getString(R.string.comment);
                                }
                                //评论总数量达到10000时显示简写数量
                                if (result.commentCount < 10000) {
                                    // Examples with the title "评论": count 0 gives "评论", 523 gives
                                    // "评论 (523)", and 10000 or more gives the title with
                                    // commentCountShow in the brackets.
                                    if (result.commentCount <= 0) {
                                        tvCommentListNumber.setText(commentListTitle);
                                    } else {
                                        tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", result.commentCount));
                                    }
            } else {
                                    tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", result.commentCountShow));
                                }
                                // Every page response refreshes the bottom comment count and the
                                // praise icon and count from the server values.
                                updateCommentCount(result.commentCount, result.commentCountShow);
                                updatePraiseState(result.hasRaise, result.raiseCount, result.raiseCountShow);
                                List<CommentBean> commentList = result.commentList;
                                // The page number moves on only when items arrive. An empty first
                                // page turns load-more off and shows the empty state, while an
                                // empty later page changes nothing here.
                                if (CollectionUtils.isNotEmpty(commentList)) {
                                    comments.addAll(commentList);
                                    commentListController.appendComments(commentList);
                                    commentPage++;
                                } else if (commentPage == 1) {
                                    layoutRefresh.setEnableLoadMore(false);
                                    commentListController.showEmptyState();
                                }
                                hasMoreComments = result.hasMore;
    } else {
                                onCommentLoadFailed();
                            }
                        } else {
                            onCommentLoadFailed();
                        }
                        // Ends the load-more spinner on every onSuccess path; onFailure relies on
                        // onCommentLoadFailed instead.
                        layoutRefresh.finishLoadMore();
                    }

                    @Override
                    public void onFailure(NetworkException e, String message) {
                        layoutCommentList.setVisibility(View.VISIBLE);
                        onCommentLoadFailed();
        }
    });
    }


    private void bindRelatedMovies() {
        //详情内容就绪且关联电影数据已返回后才展示关联电影列表
        if (detailReady && relatedMoviesLoaded) {
            // Cleared at once so that a second call (from onDetailReady or a later response) skips
            // the rebinding.
            relatedMoviesLoaded = false;
            if (relatedMovieList != null) {
                // The section is made visible first and hidden again if the response has no
                // movies.
                vRelationMovie.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(relatedMovieList.movieList)) {
                    relatedMovieAdapter = new RelatedMovieAdapter(this, relatedMovieList.movieList, this);
                    rvRelationMovieList.setAdapter(relatedMovieAdapter);
                    // Turning off change animations stops the row flashing when toggleWantSee
                    // calls notifyItemChanged for one item.
                    RecyclerView.ItemAnimator itemAnimator = rvRelationMovieList.getItemAnimator();
                    if (itemAnimator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                    }
                    relatedMovieAdapter.notifyDataSetChanged();
                } else {
                    vRelationMovie.setVisibility(View.GONE);
                }
            }
        }
    }

    //展示详情 内容
    private void bindDetail() {

        // A null detail, a null longComment or empty content each leads to showError. The
        // related-movie request starts before these checks on longComment, so it runs even if the
        // content later fails.
        if (detailBean != null) {
            loadRelatedMovies();

            longComment = detailBean.longComment;
            if (longComment != null) {

                // needRemark false only greys the write icon; the click handler checks the same
                // flag before opening the dialog.
                if (!longComment.needRemark) {
                    ivWriteCommentIcon.setColorFilter(getResources().getColor(R.color.color_999999));
                }

                // The adapter is refreshed only after both the header and the content string are
                // added.
                if (!TextUtils.isEmpty(longComment.commentContent)) {
                    items.add(longComment);
                    items.add(longComment.commentContent);
                    multiTypeAdapter.notifyDataSetChanged();
                } else {
                    showError();
                }
            } else {
                showError();
            }
        } else {
            showError();
        }
    }

    private void onCommentLoadFailed() {
        // A failed first page shows the manager's error state, whose retry comes back through
        // onRetry; a failed later page ends paging with no more data.
        if (commentPage == 1) {
            commentListController.showErrorState();
        } else {
            layoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    //更新评论数量展示
    private void updateCommentCount(long count, String countShow) {
        //评论总数量达到10000时优先显示简写数量
        if (count < 10000) {
            // Examples: 0 or less shows an empty label, 523 shows "523", and 10000 or more shows
            // countShow, falling back to the raw number when countShow is empty.
            if (count > 0) {
                tvCommentCount.setText(String.valueOf(count));
                } else {
                tvCommentCount.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(countShow)) {
                tvCommentCount.setText(StringUtil.getString(countShow));
            } else {
                tvCommentCount.setText(String.valueOf(count));
        }
    }
    }

    //更新点赞状态
    private void updatePraiseState(boolean hasRaise, long praiseCount, String praiseCountShow) {
        // Chooses the pressed or normal praise icon from hasRaise on every update.
        if (hasRaise) {
            ivPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_press));
        } else {
            ivPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal));
        }

        //点赞数量大于10000时优先显示简写数量
        if (praiseCount <= 10000) {
            // The praise threshold is "<= 10000" while comments use "< 10000", so exactly 10000
            // praises shows "10000" rather than praiseCountShow.
            if (praiseCount > 0) {
                tvPraiseCount.setText(String.valueOf(praiseCount));
            } else {
                tvPraiseCount.setText("");
            }
                    } else {
            if (!TextUtils.isEmpty(praiseCountShow)) {
                tvPraiseCount.setText(praiseCountShow);
            } else {
                tvPraiseCount.setText(String.valueOf(praiseCount));
                }
            }
    }

    @OnClick({R.id.iv_detail_bottom_navigation_back_icon, R.id.iv_detail_bottom_navigation_comment_icon,
            R.id.iv_detail_bottom_navigation_praise_icon, R.id.iv_detail_bottom_navigation_share_icon,
            R.id.iv_detail_bottom_navigation_write_comment_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_bottom_navigation_praise_icon:  //点赞
                // A logged-out user is sent to login with the default statistic; nothing is
                // toggled.
                if (UserSession.isLoggedIn()) {
                    toggleRaise();
                } else {
                    JumpHelper.startLoginActivity(this, buildDefaultStatistic().toString());
                }
                break;
            case R.id.iv_detail_bottom_navigation_comment_icon:  //评论
                // Does nothing until onDetailReady has run. After that it alternates between
                // jumping to the comments and returning to where the user was.
                if (detailReady) {
                    if (isAboveComments) {
                        // Example: at y = 400 above the comments, a tap saves 400 and scrolls to
                        // the container top + 10dp, and the next tap scrolls back to 400.
                        returnScrollY = lastScrollY;
                        if (layoutCommentList != null) {
                            svScrollView.scrollTo(0, layoutCommentList.getTop() + MScreenUtils.dp2px(10f));
                        }
                        isAboveComments = false;
                    } else {
                        svScrollView.scrollTo(0, returnScrollY);
                        isAboveComments = true;
                    }
                }
                break;
            case R.id.iv_detail_bottom_navigation_share_icon:   //分享
                // A new share dialog is built on each tap, passing the comment id and 3.
                shareDialog = new ShareContentDialog();
                shareDialog.setMovie(commentId, 3);
                shareDialog.show(getSupportFragmentManager());
                break;
            case R.id.iv_detail_bottom_navigation_back_icon://返回
                finish();
                break;
            case R.id.iv_detail_bottom_navigation_write_comment_icon:   //写评论
                // Opens only when the detail has loaded and allows comments; the send listener
                // ignores postedBy and calls postComment with the text.
                if (longComment != null && longComment.needRemark && writeCommentDialog != null) {
                    writeCommentDialog.show("写评论...", 1, getSupportFragmentManager());
                    writeCommentDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
                        @Override
                        public void onCommentSend(String commentContent, int postedBy) {
                            postComment(commentContent);
                        }
                    }, null);
                }
                break;
            default:
                break;
        }

    }

    private void measureFirstChild() {
        if (svScrollView.getChildCount() > 0) {
            LinearLayout scrollContainer = (LinearLayout) svScrollView.getChildAt(0);
            if (scrollContainer != null && scrollContainer.getChildCount() > 0) {
                View firstChild = scrollContainer.getChildAt(0);
                if (firstChild != null) {
                    firstChildHeight = firstChild.getHeight();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog closed in onPause is shown again here.
        if (writeDialogWasShowing) {
            writeCommentDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the visibility before dismissing, so the dialog comes back only if the user had
        // it open.
        writeDialogWasShowing = writeCommentDialog.isVisible();
        if (writeDialogWasShowing) {
            writeCommentDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the content binder's callback, if it registered one.
        if (contentCallback != null) {
            contentCallback.onDestroy();
        }
    }

    public void setContentCallback(LongCommentDetailContentBinder.DestroyCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void onDetailReady() {
        detailReady = true;
        bindRelatedMovies();
        loadComments();
    }

    @Override
    public void onShowImageBrowser(final ShowImageBrowser browser) {
        // The work runs on the main looper because it builds navigation and starts an activity.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PhotoBean> photos = new ArrayList<>();
        if (browser != null) {
                    ShowImageBrowser.Data data = browser.getData();
            if (data != null) {
                        ArrayList<String> urls = data.getPhotoImageUrls();
                if (CollectionUtils.isNotEmpty(urls)) {
                            int length = urls.size();
                            for (int i = 0; i < length; i++) {
                                // Each PhotoBean uses its list index as the id string, e.g. the
                                // third url gets "2".
                                photos.add(new PhotoBean(String.valueOf(i), urls.get(i), 0));
                    }
                            // The full list is kept in the PhotoListHolder singleton; the launch
                            // call itself passes only the count and the current index.
                            PhotoListHolder.getInstance().photos = photos; //暂存图片列表
                            JumpHelper.startPhotoDetailActivity(LongCommentDetailActivity.this, photos.size(), data.getCurrentImageIndex(), -1);
                }
            }
        }
            }
        });
    }

    /**
     * Left empty because refresh is disabled in initViews.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With nothing more on the server, the footer switches to its no-more-data state and no
        // request is made.
        if (hasMoreComments) {
            loadComments();
        } else {
            layoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    //点赞
    private void toggleRaise() {
        // Updates the screen before sending the request. Below 10000 the count moves by one and
        // never drops below 0, e.g. 9 becomes 10 when praised and 0 stays 0 when unpraised. At
        // 10000 or more the count is left as it is and raiseCountShow stays displayed.
        if (commentListBean != null) {
            boolean isRaised = commentListBean.hasRaise;
            long count = commentListBean.raiseCount;
            commentListBean.hasRaise = !isRaised;
            if (count < 10000) {
                if (isRaised) {
                    if (count > 0) {
                        count--;
                    }
                } else {
                    count++;
                }
                commentListBean.raiseCount = count;
            }
            updatePraiseState(commentListBean.hasRaise, commentListBean.raiseCount, commentListBean.raiseCountShow);
            // Sends the new state as 1 or 0 together with the comment id and 1; both callbacks are
            // empty.
            commentApi.raiseComment(commentId, 1, commentListBean.hasRaise ? 1 : 0,
                    new NetworkManager.NetworkListener<SuccessBean>() {
                @Override
                public void onSuccess(SuccessBean result, String message) {
                }

                @Override
                public void onFailure(NetworkException e, String message) {
                }
            });
        }
    }

    //删除
    @Override
    public void onDelete() {
        // Asks for confirmation first; cancel only closes the dialog.
        final DoubleBtnDialog dialog = new DoubleBtnDialog();
        dialog.setMessageRes(R.string.sure_delete_long_comment)
                .setCancelRes(R.string.cancel, new DoubleBtnDialog.ButtonClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                })
                .setConfirmRes(R.string.delete, new DoubleBtnDialog.ButtonClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // On the confirm path, getCommentStatus runs with the comment id. Its
                        // success toasts the server message and closes the screen, and a failure
                        // toasts the message and keeps the screen open.
                        longCommentApi.getCommentStatus(commentId, new NetworkManager.NetworkListener<BaseCodeBean>() {
                            @Override
                            public void onSuccess(BaseCodeBean result, String message) {
                                MToastUtils.showShortToast(message);
                                finish();
                            }

                            @Override
                            public void onFailure(NetworkException e, String message) {
                                MToastUtils.showShortToast(message);
                            }
                        });
                    }
                })
                .showAllowingStateLoss(getSupportFragmentManager());
    }

    private void postComment(String commentContent) {
        // Fills in the target as this long comment with object type "3" and commentOrReply "1",
        // and leaves the reply fields empty.
        CommentReplyApiBean parameter = new CommentReplyApiBean();
        parameter.objectId = commentId;
        parameter.commentContent = commentContent;
        parameter.objectType = "3";
        parameter.replyWho = "";
        parameter.ownerCommentId = "";
        parameter.commentOrReply = "1";
        parameter.firstReplyId = "";
        final LoadingDialogManager loadingManager = LoadingDialogManager.getInstance();
        // The loading dialog is tied to commentApi and dismissed in both callbacks.
        loadingManager.show(this, commentApi);
        commentApi.cancel();
        commentApi.replyComment(parameter, new NetworkManager.NetworkListener<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean result, String message) {
                loadingManager.dismiss();
                if (result != null) {
                    // On bizCode 0 the dialog closes, its input is cleared and the comment is
                    // added on screen without a reload. Otherwise the toast shows bizMsg, or
                    // "网络异常" when bizMsg is empty.
                    if (result.bizCode == 0) {
                        writeCommentDialog.dismiss();
                        if (writeCommentDialog.getEditText() != null) {
                            writeCommentDialog.getEditText().setText("");
                        }
                        addLocalComment(result, commentContent);
                    } else {
                        String msg = result.bizMsg;
                        if (!TextUtils.isEmpty(msg)) {
                            MToastUtils.showShortToast(msg);
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    MToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onFailure(NetworkException e, String message) {
                loadingManager.dismiss();
                MToastUtils.showShortToast(message);
            }
        });
    }

    private void addLocalComment(CommentReplyBean reply, String content) {
        // Does nothing when no comment page has ever loaded. The new row is built from the session
        // user and the server's returned id.
        if (commentListBean != null) {
            if (commentListBean.commentList == null) {
                commentListBean.commentList = new ArrayList<>();
            }
            List<CommentBean> list = commentListBean.commentList;
            CommentBean comment = new CommentBean();
            comment.commentUserName = UserSession.getNickName();
            comment.commentUserId = UserSession.getUid();
            comment.commentHeadImg = UserSession.getAvatarUrl();
            comment.commentDate = MTimeUtils.getLastDiffServerTime();
            if (reply.commentId != null) {
                // Long.parseLong throws NumberFormatException if the returned id is not numeric.
                comment.commentId = Long.parseLong(reply.commentId);
            }
            comment.myCommnet = true;
            comment.hasRaise = false;
            comment.commentContent = content;
            comment.raiseCount = 0;
            comment.commentCount = 0;
            comment.secondReplyList = new ArrayList<>();

            // Inserted at index 0 in both the model list and the manager, so the two stay aligned.
            list.add(0, comment);
            commentListController.insertComment(0, comment);

            // Below 10000 both labels go up by one, e.g. 9999 becomes "10000". At 10000 or more
            // the shown string is left unchanged.
            if (commentListBean.commentCount < 10000) {
                commentListBean.commentCount++;
                tvCommentCount.setText(String.valueOf(commentListBean.commentCount));
                tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCount));
        } else {
                tvCommentCount.setText(commentListBean.commentCountShow);
                tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCountShow));
            }

            // Scrolls to the comment list so the new row is visible.
            svScrollView.scrollTo(0, layoutCommentList.getTop() + MScreenUtils.dp2px(10));

    }
    }


    @Override
    public void onRetry() {
        // Paging restarts at page 1, which clears the list before refilling it.
        commentPage = 1;
        loadComments();
    }

    @Override
    public void onCommentsLoaded(List<CommentBean> comments) {
        // Copies the manager's current list into commentListBean, so later local inserts and
        // deletions work on the same rows.
        if (commentListBean != null) {
            List<CommentBean> list = commentListBean.commentList;
            if (list != null) {
                list.clear();
                list.addAll(comments);
            }
        }
    }

    @Override
    public void onRepliesLoaded(List<CommentBean> replies, int commentIndex) {
        if (commentListBean != null) {
            List<CommentBean> list = commentListBean.commentList;
            if (list != null) {
                list.clear();
                list.addAll(replies);
                if (list.size() <= 0) {
                    if (hasMoreComments) {
                        commentPage = 1;
                        loadComments();
            } else {
                        commentListController.showEmptyState();
                    }
                }
            }
            // Index 0 means one fewer top-level comment, e.g. 1 drops to 0, which clears both
            // labels and shows the empty state. At 10000 or more only the shown string is
            // reapplied.
            if (commentIndex == 0) {
                if (commentListBean.commentCount < 10000) {
                    commentListBean.commentCount--;
                    if (commentListBean.commentCount <= 0) {
                        //评论列表为空
                        commentListController.showEmptyState();
                        commentPage = 1;
                        tvCommentCount.setText("");
                        tvCommentListNumber.setText(commentListTitle);
                    } else {
                        tvCommentCount.setText(String.valueOf(commentListBean.commentCount));
                        tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCount));
                    }
                } else {
                    tvCommentCount.setText(commentListBean.commentCountShow);
                    tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCountShow));
                }

            }
        }
    }

    //打开预告片视频
    @Override
    public void onPlayClick(String videoUrl) {
        // Opens the video page with the trailer url and an empty second argument.
        JumpHelper.startPrevueVideoDetailActivity(this, videoUrl, "", buildDefaultStatistic().toString());
    }

    @Override
    public void onTicketClick(int type, String movieName, int position, RelatedMovieInfoBean movie) {
        // Types 1 and 2 open showtimes for the movie. Any other type toggles want-see, which needs
        // login first.
        switch (type) {
            case 1:
            case 2:
                JumpHelper.startMovieShowtimeActivity(this, String.valueOf(movie.movieId), movieName,
                        "", 0, buildDefaultStatistic().toString());
                break;
            default:
                if (UserSession.isLoggedIn()) {   //已登录
                    //加入或取消 想看
                    toggleWantSee(movie, position);
                } else {
                    JumpHelper.startLoginActivity(this, buildDefaultStatistic().toString());
                }
                break;
        }
    }

    @Override
    public void onDetailClick(String movieId) {
        JumpHelper.startFilmDetailActivity(this, movieId, buildDefaultStatistic().toString());
    }

    private void toggleWantSee(final RelatedMovieInfoBean movie, final int position) {
        // ticketType 3 sends action 1 and any other type sends action 2.
        int whatToDo = movie.ticketType == 3 ? 1 : 2;
        wantSeeApi.setWanna(String.valueOf(movie.movieId), whatToDo, new NetworkManager.NetworkListener<WannaBean>() {
            @Override
            public void onSuccess(WannaBean result, String message) {
                if (result != null) {
                    if (result.getBizCode() == 0) {
                        // On success, type 3 becomes 4 and gains one want-see, e.g. 120 becomes
                        // 121; any other type becomes 3 and loses one, never going below 0. Only
                        // that row is redrawn.
                        if (movie.ticketType == 3) {
                            MToastUtils.showShortToast(getString(R.string.already_add_want_see));
                            movie.wantSeeNumber++; //默认+1
                            movie.ticketType = 4;
                        } else {
                            if (movie.wantSeeNumber > 0) {
                                movie.wantSeeNumber--;  //默认-1
                    }
                            movie.ticketType = 3;
        }
                     relatedMovieAdapter.notifyItemChanged(position);
                } else {
                        MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
                    }
                } else {
                    MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
                }

            }

            @Override
            public void onFailure(NetworkException e, String message) {
                MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
            }
        });
    }
}
