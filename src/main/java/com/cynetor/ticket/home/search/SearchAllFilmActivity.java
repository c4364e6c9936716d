/*
 * Shows every film matching a search keyword as a paged list that grows through load-more, and
 * reports clicks and impressions to analytics. The keyword arrives as an intent extra, initViews
 * wires the adapter over the shared filmList, and initDatas fires the first request. Each response
 * runs through handleSearchResult, which appends rows, records whether more pages exist and, on
 * the first page only, chooses between the list and the no-data view. pageIndex and hasMore hold
 * the paging state: onLoadMore reads hasMore, each handled response advances pageIndex, and a
 * failure leaves it alone.
 */
package com.cynetor.ticket.home.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.home.search.adapter.SearchFilmAdapter;
import com.cynetor.ticket.home.search.api.SearchApi;
import com.cynetor.ticket.home.search.bean.SearchAllFilmBean;
import com.cynetor.ticket.home.search.bean.SearchFilmBean;
import com.cynetor.ticket.location.LocationHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAllFilmActivity extends BaseActivity implements SearchFilmAdapter.FilmItemListener, OnRefreshLoadMoreListener {

    /**
     * Next page to request, starting at 1. The value 1 also marks the first-page case in the
     * result, failure and empty-state logic.
     */
    private int pageIndex = 1;
    /**
     * Copied from each response. When false, onLoadMore stops requesting and shows the
     * no-more-data footer.
     */
    private boolean hasMore = true;
    /**
     * Shared with filmAdapter, so it is cleared and appended in place and the adapter is then
     * notified, rather than being replaced.
     */
    private List<SearchFilmBean> filmList = new ArrayList<>();
    private SearchFilmAdapter filmAdapter;
    private String keyWord;

    @BindView(R.id.rv_all_film_list)
    RecyclerView rvFilmList;
    @BindView(R.id.layout_refresh_all_film)
    SmartRefreshLayout layoutRefresh;
    @BindView(R.id.layout_search_all_film_no_data)
    LinearLayout layoutNoData;

    private SearchApi searchModel;

    /**
     * The keyword is stored under the same "keyWord" extra key that initViews reads back.
     */
    public static void start(Context context, String keyword, String refer) {
        Intent intent = new Intent(context, SearchAllFilmActivity.class);
        intent.putExtra("keyWord", keyword);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // loadMovies uses searchModel, keyWord and filmAdapter, so all three must be set here
        // before the first request.
        searchModel = new SearchApi();
        keyWord = getIntent().getStringExtra("keyWord");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        filmAdapter = new SearchFilmAdapter(this, filmList, this);
        rvFilmList.setLayoutManager(layoutManager);
        rvFilmList.setAdapter(filmAdapter);
        // Pull-to-refresh is off and only load-more is on, so paging is driven by onLoadMore.
        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setEnableLoadMore(true);
        layoutRefresh.setOnRefreshLoadMoreListener(this);
        pageTag = "searchMovieList";
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getResources().getString(R.string.all_film));
        getTitleBar().setShowLine(true);
        showLoading();
        loadMovies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_film;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing uses the same name as pageTag, and the start and end calls pair up across
        // onResume and onPause.
        TCAgent.onPageStart(this, "searchMovieList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchMovieList");
    }

    private void loadMovies() {
        searchModel.searchFilms(LocationHelper.getCityId(), keyWord, pageIndex, new NetworkManager.NetworkListener<SearchAllFilmBean>() {
            @Override
            public void onSuccess(SearchAllFilmBean result, String showMsg) {
                handleSearchResult(result, showMsg);
            }

            public void handleSearchResult(SearchAllFilmBean result, String showMsg) {
                showSuccess();
                // Ends the load-more spinner for any response that reaches onSuccess, before the
                // result is examined.
                layoutRefresh.finishLoadMore();
                if (result != null) {
                    // hasMore is taken from the result even when bizCode is nonzero. A null result
                    // leaves it unchanged.
                    hasMore = result.hasMore;
                    if (result.bizCode == 0) {
                        // Page 1 replaces the list, for example after onNetReload, while later
                        // pages append.
                        if (pageIndex == 1) {
                            filmList.clear();
                        }
                        List<SearchFilmBean> movieList = result.movieList;
                        // An empty page appends nothing and skips the notify. On page 1,
                        // updateEmptyState then hides the list.
                        if (CollectionUtils.isNotEmpty(movieList)) {
                            filmList.addAll(movieList);
                            filmAdapter.notifyDataSetChanged();
                        }
                    } else {
                        layoutRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
                // Must run before pageIndex++, since updateEmptyState only acts while pageIndex is
                // still 1.
                updateEmptyState(result);
                // Advances even for a nonzero bizCode or a null result. For example, once page 1
                // is handled, the next onLoadMore asks for page 2.
                pageIndex++;
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // pageIndex is not advanced on failure. A first-page failure shows the full-screen
                // error, whose reload path is onNetReload. A later failure only closes load-more
                // with the no-more-data footer.
                if (pageIndex == 1) {
                    showError();
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Decides between the list and the no-data view from the first page alone. A null result, a
     * nonzero bizCode or an empty movieList each hide the list and disable load-more; any other
     * first-page result shows the list. Later pages leave the views as they are.
     */
    public void updateEmptyState(SearchAllFilmBean allFilmBean) {
        if (pageIndex == 1) {
            if (allFilmBean != null) {
                if (allFilmBean.bizCode == 0) {
                    if (CollectionUtils.isEmpty(allFilmBean.movieList)) {
                        layoutRefresh.setEnableLoadMore(false);
                        layoutRefresh.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutRefresh.setEnableLoadMore(true);
                        layoutRefresh.setVisibility(View.VISIBLE);
                        layoutNoData.setVisibility(View.GONE);
                    }
                } else {
                    layoutRefresh.setEnableLoadMore(false);
                    layoutRefresh.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            } else {
                layoutRefresh.setEnableLoadMore(false);
                layoutRefresh.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNetReload(View v) {
        // Restarts from page 1, so the next response clears filmList before appending.
        pageIndex = 1;
        showLoading();
        loadMovies();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            loadMovies();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onFilmClick(SearchFilmBean filmBean, int buttonType, int position) {
        String name = TextUtils.isEmpty(filmBean.movieName) ? filmBean.movieNameEn : filmBean.movieName;
        StatisticPageBean statisticPageBean;
        // buttonType picks the target: 3 opens showtimes, 1 opens the trailer screen, and any
        // other value opens film details, tracked as moviePoster for 0 and movieInfo otherwise.
        // The tracking record is built first so its string form can travel with the navigation.
        if (3 == buttonType) {
            statisticPageBean = trackEvent("ticketIcon", position, "click", String.valueOf(filmBean.movieId), buttonType);
            JumpHelper.startMovieShowtimeActivity(this, String.valueOf(filmBean.movieId), name, "", 0, statisticPageBean.toString());
        } else if (1 == buttonType) {
            statisticPageBean = trackEvent("moviePoster", position, "click", String.valueOf(filmBean.movieId), buttonType);
            JumpHelper.startPrevueVideoDetailActivity(this, String.valueOf(filmBean.movieId), "", statisticPageBean.toString());
        } else {
            statisticPageBean = trackEvent(0 == buttonType ? "moviePoster" : "movieInfo",
                    position, "click", String.valueOf(filmBean.movieId), buttonType);
            JumpHelper.startFilmDetailActivity(this, String.valueOf(filmBean.movieId), statisticPageBean.toString());
        }
    }

    @Override
    public void onVisibilityChanged(boolean selfVisible, OnVisibilityCallback.Tag tag) {
        // Only appearances are reported. The tag's type is sent as the movie id, and -1 keeps
        // videoStatus out of the record.
        if (selfVisible) {
            trackEvent("show", tag.position, null, String.valueOf(tag.type), -1);
        }
    }

    /**
     * Builds one analytics record, reports it and returns it. videoStatus is written only for 0 or
     * 1. position is sent one-based, so the first row (position 0) is reported as "1".
     */
    private StatisticPageBean trackEvent(String action, int position, String eventType, String movieId, int videoStatus) {
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("movieID", movieId);
        extMap.put("keyWord", keyWord);
        if (1 == videoStatus) {
            extMap.put("videoStatus", String.valueOf(1));
        } else if (0 == videoStatus) {
            extMap.put("videoStatus", String.valueOf(0));
        }
        StatisticPageBean assembleBean = StatisticDataBuild.assemble(null, pageTag, "movieResult", null, action, String.valueOf(position + 1), eventType, null, extMap);
        StatisticsTracker.getInstance().report(assembleBean);
        return assembleBean;
    }

}
