/*
 * Shows a paged list of actors that match a search keyword from the launch intent. Each page is
 * added to actorList, which the adapter reads directly. initViews sets up the list and enables
 * only load-more, initDatas fetches page 1, and each scroll to the bottom calls onLoadMore, which
 * asks for the next page while the last response reported more data. Each successful response
 * advances page, and updateEmptyState uses only the first response to choose between the list and
 * the no-data view. Clicks and rows becoming visible are reported through trackStatistic, and
 * onResume and onPause report the page start and end.
 */
package com.cynetor.ticket.home.search;

import android.content.Context;
import android.content.Intent;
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
import com.cynetor.ticket.home.search.adapter.SearchActorAdapter;
import com.cynetor.ticket.home.search.api.SearchApi;
import com.cynetor.ticket.home.search.bean.SearchActorBean;
import com.cynetor.ticket.home.search.bean.SearchAllActorBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果 影人页
 */
public class SearchAllActorActivity extends BaseActivity implements SearchActorAdapter.SearchActorListener, OnRefreshLoadMoreListener {

    @BindView(R.id.rv_all_actor_list)
    RecyclerView rvActorList;
    @BindView(R.id.layout_refresh_all_actor)
    SmartRefreshLayout layoutRefresh;
    @BindView(R.id.layout_search_all_actor_no_data)
    LinearLayout layoutNoData;

    private SearchApi searchModel;
    private SearchActorAdapter adapter;
    /**
     * Next page to request, starting at 1. It is advanced only after a successful response, so a
     * failed request is retried with the same number.
     */
    private int page = 1;
    /**
     * The adapter holds this same object, so it must be changed in place with clear and addAll and
     * then followed by a notify call.
     */
    private List<SearchActorBean> actorList = new ArrayList<>();
    private String keyWord;
    /**
     * Copied from each non-null response. It stays false until the first one arrives, so
     * onLoadMore requests nothing before then.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_actor;
    }

    /**
     * Stores the keyword under "keyWord", which initViews reads back, and hands fromCode and the
     * intent to putReferIntent before launching.
     */
    public static void start(Context context, String keyWord, String fromCode) {
        Intent intent = new Intent(context, SearchAllActorActivity.class);
        intent.putExtra("keyWord", keyWord);
        putReferIntent(context, fromCode, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        searchModel = new SearchApi();
        StatusBarHelper.setStatusBarLightMode(this);
        this.keyWord = getIntent().getStringExtra("keyWord");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter gets actorList itself and this activity as the listener for clicks and
        // visibility events.
        adapter = new SearchActorAdapter(this, actorList, this);
        rvActorList.setLayoutManager(linearLayoutManager);
        rvActorList.setAdapter(adapter);

        // Pull-to-refresh is disabled, which is why onRefresh is empty; only load-more at the
        // bottom fetches data.
        layoutRefresh.setEnableRefresh(false);
        layoutRefresh.setEnableLoadMore(true);
        layoutRefresh.setOnRefreshLoadMoreListener(this);

        // Used as the page name in every event built by trackStatistic.
        pageTag = "searchActorList";
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getResources().getString(R.string.all_actor));
        getTitleBar().setShowLine(true);

        // The loading view stays until onSuccess calls showSuccess, or until onFailure on page 1
        // calls showError.
        showLoading();
        loadActors();
    }

    public void loadActors() {
        searchModel.searchActors(keyWord, page, new NetworkManager.NetworkListener<SearchAllActorBean>() {
            @Override
            public void onSuccess(SearchAllActorBean result, String showMsg) {
                // Stops the load-more footer whatever the response holds.
                layoutRefresh.finishLoadMore();
                showSuccess();
                if (result != null) {
                    // Read before the bizCode check, so even a response with a non-zero bizCode
                    // decides whether onLoadMore requests again.
                    hasMore = result.hasMore;
                    if (result.bizCode == 0) {
                        // The first page replaces any earlier rows instead of adding to them.
                        if (page == 1) {
                            actorList.clear();
                        }
                        if (CollectionUtils.isNotEmpty(result.moviePersonList)) {
                            actorList.addAll(result.moviePersonList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        layoutRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
                // Must run before page++ so the first response is still judged as page 1. For
                // example, the first reply is checked with page 1, and then page becomes 2 for the
                // next load-more.
                updateEmptyState(result);
                page++;
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                layoutRefresh.finishLoadMore();
                // On page 1 nothing is listed yet, so the full-screen error lets onNetReload
                // retry. On later pages the loaded rows stay and paging just stops.
                if (page == 1) {
                    showError();
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Acts only while page is 1, so later pages never swap the list for the no-data view. A null
     * result, a non-zero bizCode or an empty moviePersonList hides the list, shows layoutNoData
     * and turns load-more off. A non-empty first page turns load-more on.
     */
    public void updateEmptyState(SearchAllActorBean result) {
        if (page == 1) {
            if (result != null) {
                if (result.bizCode == 0) {
                    if (CollectionUtils.isEmpty(result.moviePersonList)) {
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
    public void onLeftClick(View left) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        loadActors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same label as pageTag; onPause closes it with onPageEnd.
        TCAgent.onPageStart(this, "searchActorList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchActorList");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When hasMore is false the footer is marked finished and no request is sent.
        if (hasMore) {
            loadActors();
        } else {
            layoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onActorClick(String actorId, int position) {
        // The event bean is also passed as a string to the detail screen. position is zero-based
        // and is reported one higher.
        JumpHelper.startActorDetailActivity(this, actorId, trackStatistic("actor", position, "click", actorId).toString());
    }

    @Override
    public void onActorVisibilityChanged(boolean visibility, OnVisibilityCallback.Tag tag) {
        // Only rows becoming visible are counted, and tag.type is sent in the actorID slot.
        if (visibility) {
            trackStatistic("show", tag.position, null, String.valueOf(tag.type));
        }
    }

    /**
     * Builds the event with actorID and keyWord in params, the page tag and the "actorResult"
     * area, sends it to StatisticsTracker and returns it for callers to forward. index is shifted
     * to one-based, so position 0 is reported as "1".
     */
    private StatisticPageBean trackStatistic(String actionId, int index, String label, String actorId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("actorID", actorId);
        params.put("keyWord", keyWord);
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(
                null,
                pageTag,
                "actorResult",
                null,
                actionId,
                String.valueOf(index + 1),
                label,
                null, params);
        StatisticsTracker.getInstance().track(statisticPageBean);
        return statisticPageBean;
    }
}
