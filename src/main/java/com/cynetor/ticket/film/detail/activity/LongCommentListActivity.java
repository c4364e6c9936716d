/*
 * Shows a paged list of long comments for one movie, with pull-to-refresh and load-more, and lets
 * the user like a comment in place or open it. The movie id and name arrive as intent extras;
 * initViews binds the views and wires the adapter to the shared comments list, and initDatas
 * starts the first request. loadComments fetches the page held in page, and its success callback
 * replaces or appends to comments, updates the header texts and advances page. onRefresh resets
 * page to 1, and onLoadMore requests only when the last response reported more. Adapter callbacks
 * open the detail screen, or toggle a like locally before sending it to the server.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.PsTextUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.adapter.LongCommentAdapter;
import com.cynetor.ticket.film.detail.bean.LongCommentBean;
import com.cynetor.ticket.film.detail.bean.LongCommentListBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LongCommentListActivity extends BaseActivity implements LongCommentAdapter.CommentActionListener, OnRefreshLoadMoreListener {

    private static final String PARAM_MOVIE_ID = "movieId";
    private static final String PARAM_MOVIE_NAME = "movieName";

    /**
     * Both are set from the launching intent; movieName is the fallback title when a response
     * carries none.
     */
    private String movieId;
    private String movieName;

    @BindView(R.id.iv_long_review_list_back)
    ImageView ivBack;
    @BindView(R.id.tv_long_review_list_movie_name)
    TextView tvMovieName;
    @BindView(R.id.tv_long_review_list_write_comment)
    TextView tvWriteComment;

    @BindView(R.id.tv_long_review_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.rv_long_review_list)
    RecyclerView rvList;
    @BindView(R.id.layout_long_review_refresh)
    SmartRefreshLayout layoutRefresh;

    private MovieDetailApi commentApi;
    /**
     * Used only to send like and unlike requests from onPraiseClick.
     */
    private CommentApi pageTracker;
    private LongCommentAdapter adapter;

    /**
     * Next page to request, starting at 1; it advances after each successful load and is reset by
     * onRefresh. Page 1 means the list is replaced rather than appended to.
     */
    private int page = 1;
    /**
     * Copied from the last successful response; onLoadMore sends a request only while this is
     * true.
     */
    private boolean hasMore = false;

    /**
     * Backing list handed to the adapter, so changes here show after notifyDataSetChanged.
     */
    private List<LongCommentBean> comments = new ArrayList<>();

    /**
     * Launches the screen with the movie id and name as extras; the referer is added through the
     * base class helper.
     */
    public static void start(Context context, String movieId, String movieName, String referer) {
        Intent intent = new Intent(context, LongCommentListActivity.class);
        intent.putExtra(PARAM_MOVIE_ID, movieId);
        intent.putExtra(PARAM_MOVIE_NAME, movieName);
        putReferIntent(context, referer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_comment_list;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        movieId = getIntent().getStringExtra(PARAM_MOVIE_ID);
        movieName = getIntent().getStringExtra(PARAM_MOVIE_NAME);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);

        setTitleShow(false);
        commentApi = new MovieDetailApi();
        pageTracker = new CommentApi();

        // The adapter is given the comments list that loadComments later fills.
        adapter = new LongCommentAdapter(this, comments);
        rvList.setAdapter(adapter);
        adapter.setListener(this);

        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(true);
        layoutRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initDatas() {
        showLoading();
        loadComments();
    }

    @Override
    protected void onNetReload(View view) {
        loadComments();
    }

    private void loadComments() {
        // Requests the page held in page; the success callback ends both the refresh and load-more
        // indicators before checking the result.
        commentApi.getLongCommentList(movieId, 2, page, new NetworkManager.NetworkListener<LongCommentListBean>() {
            @Override
            public void onSuccess(LongCommentListBean result, String showMsg) {
                showSuccess();
                layoutRefresh.finishRefresh();
                layoutRefresh.finishLoadMore();
                // A null result or a nonzero bizCode counts as a failed load; showLoadFailure
                // decides what that means based on page.
                if (result == null) {
                    showLoadFailure();
                    return;
                }
                if (result.bizCode != 0) {
                    showLoadFailure();
                    return;
                }

                // Page 1 comes from a refresh or the first load, so old items are dropped before
                // the new ones are added.
                if (page == 1) {
                    comments.clear();
                }
                if (TextUtils.isEmpty(result.movieName)) {
                    tvMovieName.setText(movieName);
                } else {
                    tvMovieName.setText(result.movieName);
                }
                tvWriteComment.setText(StringUtil.getString(result.createText, R.string.write_long_comment));
                tvTotalNumber.setText(StringUtil.getString(result.totalCount));
                hasMore = result.hasMore;
                // Later pages may repeat items already shown, so they pass through
                // filterNewComments.
                List<LongCommentBean> newComments = filterNewComments(result.commentList);
                comments.addAll(newComments);
                adapter.notifyDataSetChanged();
                // Advanced only here, so a failed request asks for the same page again on the next
                // load.
                page++;
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                layoutRefresh.finishRefresh();
                showLoadFailure();
            }
        });
    }

    /**
     * Returns the items to append. On page 1 every item is kept. On later pages each new item is
     * kept unless its commentId matches one of the last ten items in comments. For example, with
     * 25 items only indices 15 to 24 are checked, and with 8 items all of 0 to 7. On a later page,
     * if either list is empty, nothing is returned.
     */
    private List<LongCommentBean> filterNewComments(List<LongCommentBean> newComments) {
        List<LongCommentBean> list = new ArrayList<>();
        if (page == 1) {
            list.addAll(newComments);
        } else {
            if (CollectionUtils.isNotEmpty(comments) && CollectionUtils.isNotEmpty(newComments)) {
                int beforeSize = comments.size();
                int size = beforeSize <= 10 ? 0 : beforeSize - 10;
                int settingSize = newComments.size();
                for (int i = 0; i < settingSize; i++) {
                    long c2Id = newComments.get(i).commentId;
                    boolean exist = false;
                    for (int j = size; j < beforeSize; j++) {
                        if (c2Id == comments.get(j).commentId) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        list.add(newComments.get(i));
                    }
                }
            }
        }
        return list;
    }

    /**
     * A failure on the first page shows the full error view; on later pages it ends load-more and
     * marks that no more data follows, leaving the current list on screen.
     */
    private void showLoadFailure() {
        if (page == 1) {
            showError();
        } else {
            layoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @OnClick({R.id.iv_long_review_list_back, R.id.tv_long_review_list_write_comment})
    public void onClick(View view) {
        // Back closes the screen; the write button opens the publish screen for this movie with
        // the default statistic string.
        switch (view.getId()) {
            case R.id.iv_long_review_list_back:
                finish();
                break;
            case R.id.tv_long_review_list_write_comment:
                JumpHelper.startLongCommentPublishActivity(this, movieId, buildDefaultStatistic().toString());
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting at page 1 makes the success callback clear the list before adding results.
        page = 1;
        loadComments();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When there are no more pages, the footer is told so instead of a request being sent.
        if (hasMore) {
            loadComments();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onItemClick(int itemPosition, LongCommentBean commentBean) {
        JumpHelper.startLongCommentDetailActivity(this, String.valueOf(commentBean.commentId), buildDefaultStatistic().toString());
    }

    /**
     * Updates the like state on screen first, then sends it. The count changes only while it is at
     * most 10000; above that it stays as the server sent it, and raiseCountShow is shown when
     * present. Example: raiseCount 5 and hasRaise false give 6, the pressed icon and the text 6; a
     * count that falls to 0 shows empty text.
     */
    @Override
    public void onPraiseClick(LongCommentBean commentBean, BaseViewHolder adapterHelper, int position) {
        TextView tvPraiseBtn = adapterHelper.getView(R.id.tv_long_review_praise_item);
        long counts = commentBean.raiseCount;
        if (counts <= 10000) {
            if (commentBean.hasRaise) {
                commentBean.raiseCount = counts - 1;
            } else {
                commentBean.raiseCount = counts + 1;
            }
        }
        commentBean.hasRaise = !commentBean.hasRaise;
        if (commentBean.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(tvPraiseBtn, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(tvPraiseBtn, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
        }
        if ((commentBean.raiseCount) > 10000) {
            if (!TextUtils.isEmpty(commentBean.raiseCountShow)) {
                tvPraiseBtn.setText(commentBean.raiseCountShow);
            } else {
                tvPraiseBtn.setText(String.valueOf(commentBean.raiseCount));
            }
        } else {
            if (commentBean.raiseCount > 0) {
                tvPraiseBtn.setText(String.valueOf(commentBean.raiseCount));
            } else {
                tvPraiseBtn.setText("");
            }
        }
        // enable is 1 when the comment is now liked and 0 when it is unliked.
        int enable = 1;
        if (!commentBean.hasRaise) {
            enable = 0;
        }
        // Both callbacks are empty, so the local change stands whatever the server answers.
        pageTracker.raiseComment(String.valueOf(commentBean.commentId), 1, enable, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String showMsg) {

            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {

            }
        });
    }

    @Override
    public void onReplyClick(int position, LongCommentBean commentBean) {
        JumpHelper.startLongCommentDetailActivity(this, String.valueOf(commentBean.commentId), buildDefaultStatistic().toString());
    }
}
