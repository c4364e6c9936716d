/*
 * Shows all cinemas that match a search keyword, starting from the list passed in the launch
 * intent, and sorts them by the user's location when one is known. initViews asks for location
 * permission, reads the keyword and list, and shows either the list or the no-data view depending
 * on whether the list is empty; pull-to-refresh and load-more both start disabled. A granted
 * permission leads to requestLocation, which stores either a fix or a fallback at zero coordinates
 * and tells the adapter whether to show distances. loadCinemas, reached through onLoadMore,
 * fetches further pages for the current city, stamps each cinema with the location, adds them and
 * re-sorts the whole list. Clicks and rows becoming visible are reported through trackStatistic.
 */
package com.cynetor.ticket.home.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.home.search.adapter.SearchCinemaAdapter;
import com.cynetor.ticket.home.search.api.SearchApi;
import com.cynetor.ticket.home.search.bean.SearchAllCinemaBean;
import com.cynetor.ticket.home.search.bean.SearchCinemaBean;
import com.cynetor.ticket.home.search.widget.CinemaSorter;
import com.cynetor.ticket.location.LocationHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import dc.android.libs.PermissionRequester;
import dc.android.libs.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAllCinemaActivity extends BaseActivity implements SearchCinemaAdapter.SearchCinemaListener, OnRefreshLoadMoreListener {

    @BindView(R.id.layout_search_all_cinema_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.rv_all_cinema_list)
    RecyclerView rvCinemaList;
    @BindView(R.id.layout_refresh_all_cinema)
    SmartRefreshLayout layoutRefresh;


    private SearchApi searchModel;
    private SearchCinemaAdapter adapter;
    /**
     * Next page to request. loadCinemas advances it after each successful response, and
     * onNetReload sets it back to 1.
     */
    private int page = 1;

    /**
     * Replaced in initViews by the list from the intent, which the adapter then holds; later pages
     * are added to that same object.
     */
    private List<SearchCinemaBean> cinemaList = new ArrayList<>();
    /**
     * Copy of cinemaList after the latest sort. Its previous size is used to announce the removed
     * rows before it is refilled.
     */
    private List<SearchCinemaBean> displayedList = new ArrayList<>();
    private String keyWord;
    /**
     * Starts true and is then overwritten by each non-null response.
     */
    private boolean hasMore = true;
    /**
     * Null until the location callback runs. After that it holds either locationInfo.clone() or a
     * fallback at latitude and longitude 0.
     */
    private LocationInfo location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_cinema;
    }

    /**
     * The list is cast to ArrayList for putParcelableArrayListExtra, so callers must pass an
     * ArrayList of Parcelable items or the cast throws.
     */
    public static void start(Context context, List<SearchCinemaBean> cinemaList, String keyWord, String fromCode) {
        Intent intent = new Intent(context, SearchAllCinemaActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putParcelableArrayListExtra("cinemaList", (ArrayList<? extends Parcelable>) cinemaList);
        putReferIntent(context, fromCode, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        searchModel = new SearchApi();
        // Requested before the adapter is created, which is why applyLocation checks the adapter
        // for null.
        requestLocationPermission();
        this.keyWord = getIntent().getStringExtra("keyWord");
        this.cinemaList = getIntent().getParcelableArrayListExtra("cinemaList");
        // This choice depends only on the passed list; updateEmptyState overrides it when a
        // first-page response arrives.
        if (CollectionUtils.isNotEmpty(cinemaList)) {
            layoutRefresh.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
        } else {
            layoutRefresh.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCinemaList.setLayoutManager(linearLayoutManager);
        adapter = new SearchCinemaAdapter(this, cinemaList, this);
        rvCinemaList.setAdapter(adapter);

        layoutRefresh.setEnableRefresh(false);
        // Both gestures start disabled; only updateEmptyState, given a non-empty first page, turns
        // load-more on.
        layoutRefresh.setEnableLoadMore(false);
        layoutRefresh.setOnRefreshLoadMoreListener(this);

        pageTag = "searchCinemaList";
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getResources().getString(R.string.all_cinema));
        getTitleBar().setShowLine(true);
    }

    @Override
    protected void onNetReload(View v) {
        // Only rewinds paging to the first page; no request is started here.
        page = 1;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "searchCinemaList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchCinemaList");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            loadCinemas();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void loadCinemas() {
        // The city ID comes from LocationHelper's current or default city, not from the location
        // field.
        searchModel.searchCinemas(LocationHelper.getCityIdOrDefault(), keyWord, page, new NetworkManager.NetworkListener<SearchAllCinemaBean>() {
            @Override
            public void onSuccess(SearchAllCinemaBean result, String showMsg) {
                showSuccess();
                layoutRefresh.finishLoadMore();
                if (result != null) {
                    // Taken before bizCode is checked, so every non-null response sets it.
                    hasMore = result.hasMore;
                    if (result.bizCode == 0) {
                        if (page == 1) {
                            cinemaList.clear();
                        }

                        List<SearchCinemaBean> list = result.merchantStoreList;
                        if (CollectionUtils.isNotEmpty(list)) {
                            for (SearchCinemaBean item : list) {
                                // Items are stamped only once a location, real or fallback, is
                                // known; before that localLatLng is left as received.
                                if (null != location) {
                                    item.localLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                }
                            }
                            cinemaList.addAll(list);
                            // Sorting covers the whole accumulated list, so rows from earlier
                            // pages can move.
                            CinemaSorter.sortCinemas(cinemaList, location);
                            // Announces removal of the old displayed rows, then a full change,
                            // then a change over the refilled range. After this, displayedList
                            // holds the same items as the sorted cinemaList.
                            adapter.notifyItemRangeRemoved(0, displayedList.size());
                            displayedList.clear();

                            adapter.notifyDataSetChanged();

                            displayedList.addAll(cinemaList);
                            adapter.notifyItemRangeChanged(0, displayedList.size());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        layoutRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
                // Runs before page++ so the first response is judged as page 1.
                updateEmptyState(result);
                page++;

            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A failure on page 1 replaces the screen with the error view; later failures only
                // end paging.
                if (page == 1) {
                    showError();
                } else {
                    layoutRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Acts only while page is 1. A null result, a non-zero bizCode or an empty merchantStoreList
     * hides the list, shows layoutNoData and disables load-more. A non-empty first page enables
     * load-more.
     */
    public void updateEmptyState(SearchAllCinemaBean result) {
        if (page == 1) {
            if (result != null) {
                if (result.bizCode == 0) {
                    if (CollectionUtils.isEmpty(result.merchantStoreList)) {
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

    /**
     * 检测是否拥有定位权限
     */
    private void requestLocationPermission() {
        // Asks for fine and coarse location together. A denial leaves location null and leaves the
        // adapter's distance setting unchanged.
        PermissionRequester.with(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionCallback() {
                    @Override
                    protected void onResult(boolean granted, boolean shouldShowRequestPermissionRationale, boolean neverAsk) {
                        if (granted) {
                            requestLocation();
                        }
                    }
                })
                .request();
    }

    private void requestLocation() {
        LocationHelper.locate(App.getInstance(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                if (locationInfo != null) {
                    // Stores locationInfo.clone() rather than the callback's own object.
                    location = locationInfo.clone();
                    applyLocation(true);
                } else {
                    applyLocation(false);
                }
            }

            @Override
            public void onLocationFailure(LocationException locationException) {
                applyLocation(false);
            }
        });
    }

    /**
     * When success is false, a fallback in the default city at coordinates 0,0 is built, so
     * loadCinemas still stamps every item. Distances are shown only for a real fix. The adapter
     * check covers a callback that arrives before initViews creates the adapter.
     */
    private void applyLocation(boolean success) {
        if (!success) {
            location = new LocationInfo();
            location.setCityId(LocationHelper.getCityIdOrDefault());
            location.setCityName(LocationHelper.getCityNameOrDefault());
            location.setLongitude(0);
            location.setLatitude(0);
        }
        if (adapter != null) {
            adapter.setShowDistance(success);
        }
    }

    @Override
    public void onCinemaClick(String cinemaId, int position) {
        // position is zero-based and is reported one higher; the returned bean is not used here.
        trackStatistic("cinema", position, "click", cinemaId);
        JumpHelper.startCinemaShowtimeActivity(this, cinemaId, "", 0, LocationHelper.getCityIdOrDefault(), 0);
    }

    @Override
    public void onCinemaVisibilityChanged(boolean visibility, OnVisibilityCallback.Tag tag) {
        if (visibility) {
            // Only rows becoming visible are counted, and tag.type is sent in the cinemaID slot.
            trackStatistic("show", tag.position, null, String.valueOf(tag.type));
        }
    }

    /**
     * Builds the event with cinemaID and keyWord in params, the page tag and the "cinemaResult"
     * area, sends it to StatisticsTracker and returns it. index is shifted to one-based, so
     * position 0 is reported as "1".
     */
    private StatisticPageBean trackStatistic(String actionId, int index, String label, String cinemaId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaID", cinemaId);
        params.put("keyWord", keyWord);
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(
                null,
                pageTag,
                "cinemaResult",
                null,
                actionId,
                String.valueOf(index + 1),
                label,
                null, params);
        StatisticsTracker.getInstance().track(statisticPageBean);
        return statisticPageBean;
    }

}
