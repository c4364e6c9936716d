/*
 * Serves as the shared base for two screens, chosen by pageType: a cinema list, and one movie's
 * showtimes grouped by cinema. initView binds the views and builds three adapters (cinema list,
 * search results, search history), plus a banner header, and then starts location. Callers and
 * subclasses push content in through showCinemas, showBanner, the search methods, the filter
 * pass-throughs and the date-list methods. Item clicks from all three adapters reach the single
 * onItemClick, which tells them apart by the clicked view's id. For location, startLocating or
 * locate starts the helper and a spinner, and LocationReceiver writes the address and stops both.
 * The locationPending flag, shared with permissionCallback, decides whether onResume locates
 * again. pageType must be set before the layout is inflated, because getLayoutId reads it.
 */
package com.cynetor.ticket.cinema;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.adapter.CinemaListAdapter;
import com.cynetor.ticket.cinema.adapter.SearchHistoryAdapter;
import com.cynetor.ticket.cinema.bean.CinemaBaseInfoBean;
import com.cynetor.ticket.cinema.bean.DistrictBean;
import com.cynetor.ticket.cinema.bean.MovieDateOnShowTimeBean;
import com.cynetor.ticket.cinema.bean.ShowtimeBean;
import com.cynetor.ticket.cinema.bean.SubwayBean;
import com.cynetor.ticket.cinema.helper.CinemaUtils;
import com.cynetor.ticket.cinema.helper.LocationHelper;
import com.cynetor.ticket.cinema.widget.CinemaFilter;
import com.cynetor.ticket.cinema.widget.LocationPermissionDialog;
import com.cynetor.ticket.cinema.widget.SearchTitleView;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.bean.BannerAdBean;
import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.utils.DoubleClickUtil;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.widget.BannerLayout;
import com.cynetor.ticket.common.widget.BaseTitleView;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click listener for its own adapters and as the click listener for banner pages.
 */
public class CinemaListBaseFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BannerLayout.OnPagerClickListener {

    /**
     * Picks the inflated layout in getLayoutId and the click behaviour in onItemClick; scrollToTop
     * only acts for CINEMA_LIST.
     */
    protected enum PageEnum {
        CINEMA_LIST,
        MOVIE_SHOWTIME
    }

    /**
     * The normal title bar; showSearch makes it INVISIBLE and hideSearch restores it.
     */
    @BindView(R.id.title_root)
    View mTitleRoot;
    @BindView(R.id.layout_cinema_list_main_rl)
    View mMainLayout;
    @BindView(R.id.title_search_root)
    View mTitleSearchRoot;
    @BindView(R.id.fragment_cinema_city_name_tv)
    @Nullable
    TextView mCityNameTv;
    // 电影标题（仅电影特有数据）
    @BindView(R.id.fragment_movie_showtime_title_tv)
    @Nullable
    TextView mMovieShowtimeTitleTv;
    // 电影日期列表（仅电影特有数据）
    @BindView(R.id.fragment_movie_showtime_date_list_ll)
    @Nullable
    LinearLayout mMovieShowtimeDateListLayout;
    // 电影日期列表滚动条（仅电影特有数据）
    @BindView(R.id.fragment_movie_showtime_date_sv)
    @Nullable
    HorizontalScrollView mMovieShowtimeDateScrollView;
    /**
     * Container handed to CinemaFilter in initView; isFilterMissing reports whether binding left
     * it null.
     */
    @BindView(R.id.layout_cinema_list_filter_root_rl)
    View mfilterRoot;
    @BindView(R.id.layout_cinema_list_filter_empty_ll)
    View mFilterEmptyLayout;
    @BindView(R.id.layout_cinema_list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_cinema_list_smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_cinema_list_search_rl)
    View mSearchLayout;
    @BindView(R.id.layout_cinema_list_search_irecyclerview)
    RecyclerView mSearchIRecyclerView;
    @BindView(R.id.layout_cinema_list_search_history_ll)
    View mSearchHistoryLL;
    @BindView(R.id.layout_cinema_list_search_history_recyclerview)
    RecyclerView mSearchHistoryRecyclerView;
    @BindView(R.id.layout_cinema_list_search_empty_tv)
    TextView mSearchEmptyTv;
    // 定位布局
    @BindView(R.id.location_include)
    View mLocationInclude;
    @BindView(R.id.iv_location_refresh)
    ImageView mIvLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    /**
     * Created on the first showLocationDialog call and reused after that.
     */
    private LocationPermissionDialog loadingDialog;

    /**
     * Read by getLayoutId, so it must be set before the view is created; a null value selects the
     * movie showtime layout.
     */
    protected PageEnum pageType;
    /**
     * On the movie showtime page, a cinema click does nothing while this is empty.
     */
    protected String showDate;
    protected String cityName;

    private SearchTitleView titleHelper;
    private CinemaFilter cinemaFilter;
    private CinemaListAdapter cinemaAdapter;
    private CinemaListAdapter searchAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Reused list that showBanner clears and refills before handing it to the banner.
     */
    private List<com.cynetor.ticket.common.bean.BannerAdInfo> bannerAds = new ArrayList<>();
    private BannerLayout bannerLayout;
    /**
     * Holds the last list passed to showCinemas, which may be null or empty.
     */
    private List<CinemaBaseInfoBean> cinemas;
    /**
     * Parsed with Long.valueOf when a cinema is clicked on the movie showtime page, so it must
     * hold a decimal number by then.
     */
    private String movieId;

    /**
     * Passed to LocationHelper.requestLocationPermission by startLocating when permission is
     * missing.
     */
    LocationHelper.LocationCallback permissionCallback = new LocationHelper.LocationCallback() {
        @Override
        public void onPermissionDenied() {
            // Setting the flag keeps onResume from locating again while permission is still
            // refused.
            locationPending = true;
            try {
                int permissionResult = ActivityCompat.checkSelfPermission(App.getInstance().getCurrentActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION);
                // Shows the permission dialog only if the current activity still lacks fine
                // location permission; any exception in the check also leads to the dialog.
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(App.getInstance().getCurrentActivity(),
                            new String[]{}, 10);
                    showLocationDialog();
                }
            } catch (Exception e) {
                showLocationDialog();
            }
        }

        @Override
        public void onPermissionGranted() {
            // Only clears the flag; locating itself begins at the next onResume, once its
            // permission check passes.
            locationPending = false;
        }
    };

    @Override
    @LayoutRes
    protected int getLayoutId() {
        // Cinema list layout for CINEMA_LIST, movie showtime layout for anything else, including
        // null.
        return (pageType == PageEnum.CINEMA_LIST) ? R.layout.fragment_cinema : R.layout.fragment_movie_showtime;
    }

    /**
     * Returns to the first row, but only on the cinema list page and only once the list is bound.
     */
    public void scrollToTop() {
        if (pageType == PageEnum.CINEMA_LIST) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binds against mRootView so every @BindView field is set before the code below uses it.
        ButterKnife.bind(this, mRootView);
        setTitleShow(false);
        // The host context is cast to MBaseActivity here and for each adapter and the filter, so
        // the fragment must sit in such an activity.
        titleHelper = new SearchTitleView((MBaseActivity) getContext(), mTitleSearchRoot, BaseTitleView.StructType
                .TYPE_SEARCH_SHOW_SEARCH_ONLY, null);
        // Only pull-to-refresh is used; its listener comes from setRefreshListener.
        mRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with null data; showCinemas fills it later.
        cinemaAdapter = new CinemaListAdapter((MBaseActivity) getContext(), null, this);
        View bannerView = View.inflate(getContext(), R.layout.layout_cinema_list_header, null);
        // The banner is a header row of the cinema list, so it scrolls away together with the
        // list.
        cinemaAdapter.addHeaderView(bannerView);
        mRecyclerView.setAdapter(cinemaAdapter);
        mSearchIRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new CinemaListAdapter((MBaseActivity) getContext(), null, this);
        mSearchIRecyclerView.setAdapter(searchAdapter);
        mSearchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter = new SearchHistoryAdapter(null);
        mSearchHistoryRecyclerView.setAdapter(historyAdapter);
        // Looked up inside the header view, not the fragment root, because the banner lives in the
        // inflated header.
        bannerLayout = bannerView.findViewById(R.id.layout_cinema_list_header_ad_bannerview);
        cinemaFilter = new CinemaFilter((MBaseActivity) getContext(), mfilterRoot, null);
        // The date strip stays hidden until showDateList receives a non-empty date list.
        if (mMovieShowtimeDateScrollView != null) {
            mMovieShowtimeDateScrollView.setVisibility(View.GONE);
        }
        // The empty-filter hint stays hidden until showCinemas gets an empty list while a filter
        // is active.
        mFilterEmptyLayout.setVisibility(View.GONE);
        // 列表键盘事件监听
        mSearchIRecyclerView.setOnTouchListener((v, event) -> onSearchListTouch(v, event));
        // recyclerview滑动时隐藏定位条，停止后显示
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mLocationInclude.setVisibility(View.GONE);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mLocationInclude.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Runs last, because locate writes to mTvLocation and starts the spinner on mIvLocation,
        // both bound above.
        initLocation();
    }

    /**
     * 搜索列表键盘事件监听
     */
    private boolean onSearchListTouch(View v, MotionEvent event) {
        // Every touch on the result list closes the keyboard and takes focus from the search box;
        // returning false lets the list still scroll.
        hideKeyboard();
        if (titleHelper != null) {
            titleHelper.clearContentFocus();
        }
        return false;
    }

    @Override
    protected void initListener() {
        // All three adapters share this fragment as listener, and onItemClick tells them apart by
        // the clicked view's id.
        cinemaAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (CinemaListBaseFragment.this));
        searchAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (CinemaListBaseFragment.this));
        historyAdapter.setOnItemClickListener(this);
        // Tapping the location bar retries locating, which asks for permission if it is missing;
        // exceptions are only printed.
        mLocationInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startLocating();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * recyclerview 相关点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The id of the item's root view shows which list the click came from.
        int id = view.getId();
        if (id == R.id.adapter_cinema_list_item_root_rl) {
            // 影院列表
            Logger.log(new Object[]{this.getClass().getSimpleName(), movieId});
            // position indexes the adapter's data list directly.
            CinemaBaseInfoBean cinema = (CinemaBaseInfoBean) adapter.getData().get(position);
            // Movie page with a date: opens the clicked cinema's showtimes for showDate and
            // movieId. Cinema list page: opens the cinema with an empty date and movie id 0. Movie
            // page without a date: nothing happens.
            if (pageType == PageEnum.MOVIE_SHOWTIME && !TextUtils.isEmpty(showDate)) {
                // 电影时间表的影院
                // 跳转到对应影院下的对应排期
                JumpHelper.startCinemaShowtimeActivity(getContext(), CinemaListBaseFragment.this, String
                                .valueOf(cinema.getStoreId()), showDate, Long.valueOf(movieId), cityName,
                        10);
            } else if (pageType == PageEnum.CINEMA_LIST) {
                JumpHelper.startCinemaShowtimeActivity(getContext(), CinemaListBaseFragment.this, String
                        .valueOf(cinema.getStoreId()), "", 0, cityName, 0);
            }
        } else if (id == R.id.adapter_cinema_list_search_history_item_root_ll) {
            // 搜索历史列表
            String keyword = (String) adapter.getData().get(position);
            // Puts the keyword in the search box, then fires TYPE_CONTENT_CHANGED so the listener
            // runs the search as if the user had typed it.
            titleHelper.setContent(keyword);
            BaseTitleView.OnTitleActionListener listener = titleHelper.getListener();
            if (listener != null) {
                listener.onEvent(BaseTitleView.ActionType.TYPE_CONTENT_CHANGED, keyword);
            }
        } else if (id == R.id.adapter_movie_showtime_cinema_showtime_item_root_ll) {
            // 电影场次列表点击进入选座位页面
            ShowtimeBean item = (ShowtimeBean) adapter.getData().get(position);
            if (item != null) {
                JumpHelper.startSeatSelectActivity(getContext(), String.valueOf(item.getShowtimeId()), buildDefaultStatistic()
                        .toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the filter and removes the receiver added in initLocation, so location
        // results no longer reach this destroyed fragment.
        super.onDestroy();
        if (cinemaFilter != null) {
            cinemaFilter.destroy();
        }
        // Null when initLocation ran without an attached activity.
        if (locationReceiver != null) {
            LocationHelper.getInstance().getLocationClient().unRegisterLocationListener(locationReceiver);
        }
    }

    /**
     * 显示影院列表
     */
    protected void showCinemas(boolean hasFilter, List<CinemaBaseInfoBean> data) {
        this.cinemas = data;
        if (CollectionUtils.isEmpty(cinemas)) {
            // 影院列表为空时，判断是否有筛选条件
            if (mFilterEmptyLayout != null) {
                mFilterEmptyLayout.setVisibility(hasFilter ? View.VISIBLE : View.GONE);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // 影院列表不为空时直接显示
            if (mFilterEmptyLayout != null) {
                mFilterEmptyLayout.setVisibility(View.GONE);
            }
            // A non-empty list replaces the adapter data, and the view scrolls back to the first
            // row.
            if (mRecyclerView != null && cinemaAdapter != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                cinemaAdapter.setNewData(cinemas);
            }
            scrollListToTop();
        }
    }

    /**
     * 滚动到recyclerview列表顶部
     */
    private void scrollListToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Uses the focused view of the current activity; with no focus or no window token nothing
        // happens, and any exception, such as no current activity, is only printed.
        try {
            View v = App.getInstance().getCurrentActivity().getCurrentFocus();
            IBinder windowToken = null;
            if (v != null) {
                windowToken = v.getWindowToken();
            }
            if (windowToken != null) {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getCurrentActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉刷新设置监听器
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        // Has no effect before the views are bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(refreshListener);
        }
    }

    /**
     * 停止下拉刷新动画
     */
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * 定位结果
     */
    public void setLocated(boolean located) {
        // Passes the located flag on to the filter and both cinema adapters; any of them not yet
        // built is skipped.
        if (cinemaFilter != null) {
            cinemaFilter.setLocated(located);
        }
        if (cinemaAdapter != null) {
            cinemaAdapter.setLocated(located);
        }
        if (searchAdapter != null) {
            searchAdapter.setLocated(located);
        }
    }

    /**
     * 显示广告轮播
     */
    public void showBanner(List<BannerAdBean> adList) {
        // Does nothing until initView has created bannerLayout and the list; an empty or null list
        // hides the banner.
        if (bannerLayout != null && mRecyclerView != null) {
            if (CollectionUtils.isEmpty(adList)) {
                // 广告为空时隐藏广告栏
                bannerLayout.setVisibility(View.GONE);
            } else {
                // 设置广告
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
                bannerLayout.setOnPagerClickListener(this);
                // Banner height is 180/750 of the screen width in integer pixels; for example a
                // width of 1080 gives 194400 / 750 = 259.
                int dp180_750 = (180 * MScreenUtils.getScreenWidth()) / 750;
                ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
                params.height = dp180_750;
                bannerLayout.setLayoutParams(params);
                // Clearing first means the banner shows only the latest ads, not ones from earlier
                // calls.
                bannerAds.clear();
                for (BannerAdBean adDTO : adList) {
                    bannerAds.add(adDTO);
                }
                bannerLayout.setDatasForCinema(bannerAds);
            }
        }
    }

    /**
     * 广告点击
     */
    @Override
    public void onPagerClick(BannerAdInfo bannerAd) {
        // 处理广告事件
        SchemeHandler.handleUriString(mActivity, bannerAd.getApplinkData());
    }

    /**
     * No effect before initView creates titleHelper; the listener also receives the
     * TYPE_CONTENT_CHANGED events sent by history clicks.
     */
    protected void setTitleListener(BaseTitleView.OnTitleActionListener onTitleActionListener) {
        if (titleHelper != null) {
            titleHelper.setListener(onTitleActionListener);
        }
    }

    /**
     * Switches to search mode. Title, date strip and main list go INVISIBLE and keep their space,
     * and the search bar shows with an empty, focused box. loadSearchHistory then chooses between
     * history and results; hideSearch reverses all of this.
     */
    public void showSearch() {
        // 隐藏标题栏和影院列表
        if (mTitleRoot != null) {
            mTitleRoot.setVisibility(View.INVISIBLE);
        }
        if (mMovieShowtimeDateScrollView != null) {
            mMovieShowtimeDateScrollView.setVisibility(View.INVISIBLE);
        }
        if (mMainLayout != null) {
            mMainLayout.setVisibility(View.INVISIBLE);
        }
        if (mTitleSearchRoot != null) {
            mTitleSearchRoot.setVisibility(View.VISIBLE);
        }
        if (titleHelper != null) {
            titleHelper.setRootVisibility(View.VISIBLE);
            titleHelper.setContent("");
            titleHelper.requestContentFocus();
        }
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
        loadSearchHistory();
    }

    /**
     * 加载搜索历史
     */
    public void loadSearchHistory() {
        // With saved history, the history list shows and the result list hides. Without history,
        // the result list shows emptied. The empty text is hidden in both cases.
        List<String> history = CinemaUtils.getSearchHistory(CinemaUtils.SEARCH_HISTORY_KEY);
        if (CollectionUtils.isNotEmpty(history)) {
            if (mSearchHistoryLL != null) {
                mSearchHistoryLL.setVisibility(View.VISIBLE);
                // History data is only refreshed when its container exists.
                historyAdapter.setNewData(history);
            }
            if (mSearchIRecyclerView != null) {
                mSearchIRecyclerView.setVisibility(View.GONE);
            }
        } else {
            if (mSearchHistoryLL != null) {
                mSearchHistoryLL.setVisibility(View.GONE);
            }
            if (mSearchIRecyclerView != null) {
                mSearchIRecyclerView.setVisibility(View.VISIBLE);
                searchAdapter.getData().clear();
                searchAdapter.notifyDataSetChanged();
            }
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the results and hides history and the empty text; the adapter is only refilled when
     * the list view exists.
     */
    public void showSearchResult(List<CinemaBaseInfoBean> beans) {
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.VISIBLE);
            if (searchAdapter != null) {
                searchAdapter.setNewData((List) beans);
            }
        }
        if (mSearchHistoryLL != null) {
            mSearchHistoryLL.setVisibility(View.GONE);
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves only the empty-result text visible.
     */
    public void showSearchEmpty() {
        if (mSearchHistoryLL != null) {
            mSearchHistoryLL.setVisibility(View.GONE);
        }
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.GONE);
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the result list but clears its rows, and hides history and the empty text.
     */
    public void showSearchList() {
        if (mSearchHistoryLL != null) {
            mSearchHistoryLL.setVisibility(View.GONE);
        }
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.VISIBLE);
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves search mode: keyboard and focus are dropped, the search views hide and the title,
     * date strip and main list come back. The history container is not touched here;
     * loadSearchHistory sets it again on the next showSearch.
     */
    public void hideSearch() {
        hideKeyboard();
        if (mTitleSearchRoot != null) {
            mTitleSearchRoot.setVisibility(View.GONE);
        }
        if (titleHelper != null) {
            titleHelper.hideKeyboard();
            titleHelper.clearContentFocus();
            titleHelper.setRootVisibility(View.GONE);
        }
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(View.GONE);
        }
        if (mSearchIRecyclerView != null) {
            mSearchIRecyclerView.setVisibility(View.GONE);
        }
        if (mSearchEmptyTv != null) {
            mSearchEmptyTv.setVisibility(View.GONE);
        }
        if (mTitleRoot != null) {
            mTitleRoot.setVisibility(View.VISIBLE);
        }
        if (mMovieShowtimeDateScrollView != null) {
            mMovieShowtimeDateScrollView.setVisibility(View.VISIBLE);
        }
        if (mMainLayout != null) {
            mMainLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True when binding left the filter container null.
     */
    protected boolean isFilterMissing() {
        return mfilterRoot == null;
    }

    /**
     * This method and the filter methods below forward to CinemaFilter and do nothing before
     * initView creates it.
     */
    protected void setFilterChangeListener(CinemaFilter.OnFilterChangeListener onFilterChangeListener) {
        if (cinemaFilter != null) {
            cinemaFilter.setOnFilterChangeListener(onFilterChangeListener);
        }
    }

    protected void setFilterSelection(List<String> params) {
        if (cinemaFilter != null) {
            cinemaFilter.setSelection(params);
        }
    }

    /**
     * firstData fills the filter with districts and secondData with subway lines.
     */
    public void setFilterData(List<DistrictBean> firstData, List<SubwayBean> secondData) {
        if (cinemaFilter != null) {
            cinemaFilter.setData(firstData, secondData);
        }
    }

    protected void showFilter() {
        if (cinemaFilter != null) {
            cinemaFilter.show();
        }
    }

    protected void hideFilter() {
        if (cinemaFilter != null) {
            cinemaFilter.hide();
        }
    }

    /**
     * The parameter shadows the cityName field, so this method only updates the label; onItemClick
     * still reads the field.
     */
    protected void setCityName(String cityName) {
        // 影院或电影当前城市显示
        if (this.mCityNameTv != null) {
            this.mCityNameTv.setText(cityName);
        }
    }

    /**
     * Does nothing on layouts that have no movie title view.
     */
    protected void setMovieTitle(String movieTitle) {
        // 仅电影排期的页面需求
        if (this.mMovieShowtimeTitleTv != null) {
            this.mMovieShowtimeTitleTv.setText(movieTitle);
        }
    }

    /**
     * 设置排期日期列表
     */
    public void showDateList(int selected, List<String> dateList, List<MovieDateOnShowTimeBean> showTimeBeanList,
                             View.OnClickListener dateClick) {
        // Logs the inputs of each call.
        Logger.log(this.getClass().getSimpleName(), selected, dateList, showTimeBeanList, dateClick);
        // Needs the date container and a non-empty dateList; otherwise the date items already
        // shown stay as they are.
        if (mMovieShowtimeDateListLayout != null && !CollectionUtils.isEmpty(dateList)) {
            // 显示日期列表
            if (mMovieShowtimeDateScrollView != null && mMovieShowtimeDateScrollView.getVisibility() == View.GONE) {
                mMovieShowtimeDateScrollView.setVisibility(View.VISIBLE);
            }
            // Rebuilds the whole row on each call, so old items and their listeners are dropped.
            mMovieShowtimeDateListLayout.removeAllViews();
            // Inflates with the activity when attached, and falls back to the application context
            // otherwise.
            Context context = App.getInstance();
            if (getActivity() != null) {
                context = getActivity();
            }
            // showTimeBeanList is read at the same index, so it needs at least dateList.size()
            // entries. Only the index equal to selected is styled as chosen; for example selected
            // 2 highlights the third item, and -1 highlights none.
            for (int dateIndex = 0; dateIndex < dateList.size(); dateIndex++) {
                // With a null parent, the item root's layout params from XML are not applied.
                View dateItemView = LayoutInflater.from(context).inflate(R.layout.item_movie_showtime_date, null);
                TextView dateTv = dateItemView.findViewById(R.id.item_movie_showtime_date_tv);
                TextView featureTv = dateItemView.findViewById(R.id.item_movie_showtime_feature_tv);
                View lineItem = dateItemView.findViewById(R.id.item_movie_showtime_date_line_view);
                // 设置特厅信息
                if (TextUtils.isEmpty(showTimeBeanList.get(dateIndex).getScreenFeature())) {
                    // 影厅特效为空时直接隐藏
                    featureTv.setVisibility(View.GONE);
                } else {
                    // 影厅特效不为空时正常显示
                    featureTv.setVisibility(View.VISIBLE);
                    // A non-empty screen feature string is shown above the date.
                    featureTv.setText(showTimeBeanList.get(dateIndex).getScreenFeature());
                }
                // 格式化日期
                dateTv.setText(CinemaUtils.formatShowDate(dateList.get(dateIndex)));
                // 更新日期item选中状态
                updateDateStyle(dateIndex == selected, dateTv, lineItem);
                // 为内部View添加点选事件
                dateItemView.setTag(dateIndex);
                // The tag holds the item's index, so dateClick can read which date was tapped and
                // then call selectDate.
                dateItemView.setOnClickListener(dateClick);
                mMovieShowtimeDateListLayout.addView(dateItemView);
            }
        }
    }

    /**
     * 选择排期日期
     */
    public void selectDate(int lastSelected, int newSelected) {
        // Unstyles the old index first, then styles the new one; with equal indexes the item ends
        // up selected.
        setDateSelected(lastSelected, false);
        setDateSelected(newSelected, true);
    }

    /**
     * Must be set before a cinema click on the movie page, since onItemClick parses it.
     */
    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    /**
     * 设置排期日期选中或未选中
     */
    private void setDateSelected(int index, boolean selected) {
        // Indexes at or past the child count are ignored; a negative index gets null from
        // getChildAt and is skipped below.
        if (mMovieShowtimeDateListLayout != null && index < mMovieShowtimeDateListLayout.getChildCount()) {
            View lastChild = mMovieShowtimeDateListLayout.getChildAt(index);
            if (lastChild != null) {
                // 更新选中状态
                updateDateStyle(selected, (TextView) lastChild.findViewById(R.id.item_movie_showtime_date_tv),
                        lastChild.findViewById(R.id.item_movie_showtime_date_line_view));
            }
        }
    }

    /**
     * 更改日期样式
     */
    private void updateDateStyle(boolean selected, TextView dateTv, View lineItem) {
        // Selected items get dark text and a visible underline; the others get grey text, and the
        // line goes INVISIBLE so item height does not change.
        if (selected) {
            dateTv.setTextColor(App.getInstance().getResources().getColor(R.color.cinema_color_333333));
            lineItem.setVisibility(View.VISIBLE);
        } else {
            dateTv.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
            lineItem.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 定位过程中需要更改的状态
     */
    private StringBuilder addressBuilder = new StringBuilder();// 格式化地址
    /**
     * Starts true, so onResume does not locate until startLocating finds permission granted or
     * permissionCallback reports a grant.
     */
    private boolean locationPending = true;
    /**
     * Stays null if initLocation ran without an attached activity; onDestroy checks for that.
     */
    private LocationReceiver locationReceiver;

    /**
     * 初始化定位信息
     */
    private void initLocation() {
        // Without an attached activity, no listener is added and no first locate is tried.
        if (getActivity() != null) {
            LocationHelper.getInstance().init(getActivity());
            locationReceiver = new LocationReceiver();
            LocationHelper.getInstance().addLocationListener(locationReceiver);
            locate();
        }
    }

    /**
     * 停止旋转动画
     */
    private void stopLocationAnimation() {
        // Stops the spinner started by startLocationAnimation.
        mIvLocation.clearAnimation();
    }

    /**
     * 开始旋转动画
     */
    private void startLocationAnimation() {
        // The rotation animation comes from LocationHelper.
        mIvLocation.startAnimation(LocationHelper.getInstance().getRotateAnimation());
    }

    /**
     * 定位
     */
    private void locate() {
        // 判断是否已经有定位权限了
        int permissionResult = ActivityCompat.checkSelfPermission(App.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        // On the first attempt, missing permission only shows the failure text without asking;
        // asking happens when the user taps the bar and startLocating runs.
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            mTvLocation.setText("我在：定位失败，点击刷新...");
        } else {
            // 发起定位
            LocationHelper.getInstance().startLocation();
            startLocationAnimation();
            mTvLocation.setText("我在：正在定位...");
        }
    }

    @Override
    protected void onNetReload(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Locates again on return only if an earlier start or grant cleared the pending flag and
        // permission is still granted.
        if (!locationPending) {
            int permissionResult = ActivityCompat.checkSelfPermission(App.getInstance(),
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                try {
                    startLocating();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开启定位
     */
    public void startLocating() {
        // Returns early when there is no current activity, or it is finishing, because the
        // permission request and dialog need one.
        if (App.getInstance().getCurrentActivity() == null ||
                App.getInstance().getCurrentActivity().isFinishing()) {
            return;
        }
        // Rapid repeat calls are dropped; this also applies to calls from onResume.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        int permissionResult = ActivityCompat.checkSelfPermission(App.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Missing permission goes to the helper's request, with permissionCallback handling the
        // result; with permission granted, locating starts at once.
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            //没有定位权限，请求权限
            LocationHelper.getInstance().requestLocationPermission(permissionCallback);
        } else {
            locationPending = false;
            LocationHelper.getInstance().startLocation();
            startLocationAnimation();
            mTvLocation.setText("我在：正在定位...");
        }
    }

    /**
     * 显示定位授权弹窗
     */
    private void showLocationDialog() {
        // One dialog instance is reused and shown through the fragment's own manager.
        if (loadingDialog == null) {
            loadingDialog = new LocationPermissionDialog();
        }
        loadingDialog.show(getFragmentManager());
    }


    /**
     * Receives location results from the helper and shows them in mTvLocation.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Logger.log(getClass().getName(), bdLocation.getPoiList(), bdLocation.getAddrStr(), bdLocation.getCoorType(),
                    bdLocation.getLocationDescribe());
            // 获取到具体地址
            List<Poi> poiList = bdLocation.getPoiList();
            // The first POI's name is preferred; if it is empty, the text is city, district,
            // street and street number joined in that order, skipping any empty part. For example
            // an empty name with a city and a district gives those two joined. With no POIs the
            // text is blanked.
            if (poiList != null && poiList.size() > 0) {
                Poi poi = poiList.get(0);
                String name = poi.getName();
                if (!TextUtils.isEmpty(bdLocation.getCity())) {
                    addressBuilder.append(bdLocation.getCity());
                }
                if (!TextUtils.isEmpty(bdLocation.getDistrict())) {
                    addressBuilder.append(bdLocation.getDistrict());
                }
                if (!TextUtils.isEmpty(bdLocation.getStreet())) {
                    addressBuilder.append(bdLocation.getStreet());
                }
                if (!TextUtils.isEmpty(bdLocation.getStreetNumber())) {
                    addressBuilder.append(bdLocation.getStreetNumber());
                }
                if (TextUtils.isEmpty(name)) {
                    mTvLocation.setText("" + addressBuilder.toString());
                } else {
                    mTvLocation.setText("" + name);
                }
                // addressBuilder is a shared field, so it is emptied here; otherwise the next
                // result would append to this address.
                addressBuilder.delete(0, addressBuilder.length());
            } else {
                mTvLocation.setText("");
            }
            // Stops the helper and the spinner once a result has been handled.
            LocationHelper.getInstance().stopLocation();
            stopLocationAnimation();
        }

    }
}
