/*
 * Shows a paged, pull-to-refresh list of articles for one film or one actor, depending on the
 * "type" extra. initDatas is the single request path: onRefresh resets paging to page 1, and
 * onLoadMore advances the page before calling it. On success the activity keeps every kept article
 * in articles and rebuilds items, the list the adapter renders, from articles, so the two always
 * hold the same order. On later pages, articles whose IDs match recently held ones are dropped
 * before they are appended.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;
import com.cynetor.ticket.film.detail.repository.ArticleNewsApi;
import com.cynetor.ticket.home.adapter.binder.ArticleBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedSinglePicLargeBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedSinglePicSmallBinder;
import com.cynetor.ticket.home.adapter.binder.HomeFeedThreePicBinder;
import com.cynetor.ticket.home.bean.ArticleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class MovieDynamicsActivity extends BaseActivity implements ArticleBinder.OnArticleActionListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.movie_dynamics_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.movie_dynamics_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private String movieId;
    private String type;
    ArticleNewsApi presenter;

    private MultiTypeAdapter adapter;
    /**
     * One-based page number sent with each request; onLoadMore increments it, onRefresh resets it
     * to 1, and a non-zero bizCode on a later page steps it back.
     */
    private int page = 1;
    /**
     * Sent as a decimal string in every request; onRefresh sets it back to 0.
     */
    private long cursor = 0L;
    /**
     * Backing list handed to the adapter; each success clears and refills it from articles.
     */
    private Items items = new Items();
    /**
     * Accumulated articles across pages; cleared only when a page-1 response arrives.
     */
    private ArrayList<ArticleBean> articles = new ArrayList<>();
    /**
     * Taken from the last successful response; while false, onLoadMore makes no request.
     */
    private boolean hasMore = true;

    /**
     * @param type "movie" 为影片文章，其他为明星文章
     */
    public static void start(Context context, String movieId, String type, String refer) {
        // The extras are read back in initBundleExtra under the same keys.
        Intent intent = new Intent(context, MovieDynamicsActivity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("type", type);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        // Both branches below overwrite this value. A null type counts as an actor list, because
        // "movie".equals(null) is false.
        pageTag = "actorDetail";
        movieId = getIntent().getStringExtra("movieId");
        type = getIntent().getStringExtra("type");
        if ("movie".equals(type)) {
            pageTag = "movieArticleList";
        } else {
            pageTag = "actorArticleList";
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        getTitleBar().setShowLine(true);

        presenter = new ArticleNewsApi();

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        adapter = new MultiTypeAdapter();
        // The linker's returned index picks a binder in the order passed to to(): 0 small picture,
        // 1 large picture, 2 three pictures.
        adapter.register(ArticleBean.class)
                .to(new HomeFeedSinglePicSmallBinder(this, this), new HomeFeedSinglePicLargeBinder(this, this),
                        new HomeFeedThreePicBinder(this, this))
                .withLinker(new Linker<ArticleBean>() {
                    @Override
                    public int index(int position, @NonNull ArticleBean model) {
                        // A styleType of 1, 2 or 3 maps to index 0, 1 or 2; a value of 0 or below
                        // falls back to index 0.
                        return model.styleType > 0 ? model.styleType - 1 : 0;
                    }
                });

        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void initDatas() {
        // Both refresh and load-more come through here. Both callbacks stop both indicators,
        // because either one may have started the request.
        presenter.getMovieArticlePage(movieId, page, cursor + "", type, new NetworkManager.NetworkListener<ArticleNewsListBean>() {
            @Override
            public void onSuccess(ArticleNewsListBean data, String msg) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (data.bizCode == 0) {
                    hasMore = data.hasMore;
                    showSuccess();
                    // Captured before the page-1 clear; it is only used as the insert start on
                    // later pages.
                    int oldSize = articles.size();
                    if (!TextUtils.isEmpty(data.movieName)) {
                        setTitle(data.movieName);
                    } else {
                        setTitle("示例影讯");
                    }
                    // items is refilled with the whole of articles, so adapter positions match
                    // articles positions.
                    items.clear();
                    if (page == 1) {
                        articles.clear();
                    }
                    // Filtering happens before the append, so newSize counts only the articles
                    // that are really added.
                    List<ArticleBean> tempArticles = filterNewArticles(data.commonArticleList);
                    int newSize = tempArticles.size();
                    articles.addAll(tempArticles);
                    items.addAll(articles);
                    // On later pages only the appended range is announced. For example, 20 held
                    // plus 8 new notifies positions 20 to 27.
                    if (page == 1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeInserted(oldSize, newSize);
                    }
                    // A false hasMore puts the footer into its no-more-data state, so further
                    // pulls do not start loading.
                    if (!data.hasMore) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    // Rolling back lets the next load-more ask for the same page again; for
                    // example, a failed page 3 returns to 2, and onLoadMore raises it to 3 again.
                    if (page > 1) {
                        page--;
                    }
                    mRefreshLayout.finishLoadMore();
                    showSuccess();
                    MToastUtils.showShortToast(data.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The error view's reload goes through onNetReload, which repeats the request with
                // the current page and cursor.
                showError();
            }
        });
    }

    /**
     * Page 1 keeps the whole response. Later pages drop any article whose ID matches one of the
     * last 10 held; for example, 25 held compares against indices 15–24, and 8 held compares
     * against all of them.
     */
    private List<ArticleBean> filterNewArticles(List<ArticleBean> sourceList) {
        List<ArticleBean> tempList = new ArrayList<>();
        if (page == 1) {
            tempList.addAll(sourceList);
        } else {
            // When either list is empty, nothing is added and an empty list comes back.
            if (CollectionUtils.isNotEmpty(articles) && CollectionUtils.isNotEmpty(sourceList)) {
                int oldSize = articles.size();
                int startIndex = oldSize > 10 ? (oldSize - 10) : 0;
                int newSize = sourceList.size();
                for (int newIndex = 0; newIndex < newSize; newIndex++) {
                    ArticleBean newArticle = sourceList.get(newIndex);
                    String newId = newArticle.articleId;
                    boolean isExist = false;
                    for (int oldIndex = startIndex; oldIndex < oldSize; oldIndex++) {
                        String oldId = articles.get(oldIndex).articleId;
                        // TextUtils.equals treats two null IDs as equal, so a null-ID article is
                        // dropped if a held article also has a null ID.
                        if (TextUtils.equals(newId, oldId)) {
                            isExist = true;
                            break;
                        } else {
                            isExist = false;
                        }
                    }
                    if (!isExist) {
                        tempList.add(sourceList.get(newIndex));
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * Collapses articles that share an articleId, keeping the first one met, because
     * TreeSet.addAll skips keys already present. Null IDs compare as "0". The result is sorted by
     * string order, so "10" comes before "9".
     */
    public ArrayList<ArticleBean> deduplicateArticles(List<ArticleBean> sourceList) {

        Set<ArticleBean> set = new TreeSet<>(new Comparator<ArticleBean>() {
            @Override
            public int compare(ArticleBean o1, ArticleBean o2) {
                String oid1 = o1.getArticleId() != null ? o1.getArticleId() : "0";
                String oid2 = o2.getArticleId() != null ? o2.getArticleId() : "0";
                return oid1.compareTo(oid2);
            }
        });
        set.addAll(sourceList);
        return new ArrayList<>(set);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_dynamics;
    }

    @Override
    protected void onNetReload(View v) {
        // Shows the loading view first, then repeats the request with the current paging state.
        showLoading();
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created in initViews, hence the null check.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When the last response reported no more data, no request is made and the footer is
        // marked finished.
        if (hasMore) {
            page++;
            initDatas();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page and cursor makes the response clear articles and redraw the list with
        // notifyDataSetChanged.
        page = 1;
        cursor = 0;
        items.clear();
        showLoading();
        initDatas();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, OnVisibilityCallback.Tag tag) {

    }

    @Override
    public void onArticleClick(ArticleBean article, int position) {
        // Opens the article detail with the clicked article's ID and the page's default statistic
        // string.
        JumpHelper.startArticleDetailActivity(this, article.articleId, buildDefaultStatistic().toString());
    }

    @Override
    public void onArticleClose(ArticleBean article, int position) {

    }

    @Override
    public void onArticleMoreClick(ArticleBean article, int position) {

    }
}
