/*
 * Runs the cinema list screen for the chosen city. Creating the view starts a login check, and the
 * check's start hook asks for the device location. The first login or location result loads four
 * things: the cinema list, the screen-type features, the district and subway filter options, and
 * the banners. Later location results reload only the list. Each list response is tagged with the
 * user's coordinates and sorted by CinemaUtils into nearbyCinemas and cachedCinemas. It is then
 * filtered by the current sort, feature, district and station state and shown. EventBus events
 * only set flags, which onResume applies later. Search mode matches keywords against nearbyCinemas
 * on the device.
 */
package com.cynetor.ticket.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.CinemaBaseInfoBean;
import com.cynetor.ticket.cinema.bean.CinemaFeatureListBean;
import com.cynetor.ticket.cinema.bean.CinemaStatusEventBean;
import com.cynetor.ticket.cinema.bean.DistrictBean;
import com.cynetor.ticket.cinema.bean.SubwayBean;
import com.cynetor.ticket.cinema.helper.CinemaUtils;
import com.cynetor.ticket.cinema.widget.CinemaFilter;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.widget.BaseTitleView;
import com.cynetor.ticket.domain.CinemaScreeningBean;
import com.cynetor.ticket.domain.OnlineCityCinemaListBean;
import com.cynetor.ticket.film.activity.CinemaShowtimeActivity;
import com.cynetor.ticket.film.api.FilmApi;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.CinemaManager;
import com.cynetor.ticket.manager.event.entity.CityChangedEvent;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.event.entity.LogoutEvent;
import com.cynetor.ticket.manager.event.entity.RefreshCinemaListEvent;
import com.cynetor.ticket.mine.helper.LoginHelper;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CinemaFragment extends CinemaListBaseFragment
        implements CinemaFilter.OnFilterChangeListener, BaseTitleView.OnTitleActionListener, OnRefreshListener {
    /**
     * Sent as a banner request argument and stored in the inherited pageTag.
     */
    private static final String CINEMA_LIST_TAG = "cinemaList";
    private static final String CINEMA_LIST_BANNER_TAG = "cinemaListBanner";

    /**
     * Set by a cinema status event and used in onResume to reload the list once. onActivityResult
     * clears it after its own reload, so the list is not loaded twice.
     */
    private boolean needRefreshOnResume;
    /**
     * The city change is only stored here and is applied in onResume. If several events arrive
     * first, only the last one is kept.
     */
    private boolean cityChangedPending;
    private CityChangedEvent pendingCityChangedEvent;
    /**
     * Set by login or logout events. onResume then clears the data and runs the whole login and
     * location flow again.
     */
    private boolean loginStatusChanged;
    private CinemaManager cinemaListRequest;
    private LoginApi cinemaDetailRequest;
    private TicketApi featureRequest;
    private FilmApi bannerRequest;

    private LocationInfo userLocation;
    /**
     * Makes only the first login or location result do the full load; later results reload just
     * the list.
     */
    private boolean firstLoad = true;
    /**
     * Set by applyCityChanged so that the next onLocationResolved call takes the full-load branch
     * once.
     */
    private boolean cityChangeRefresh = false;

    /**
     * The raw list from the last successful list response; null before any response and after
     * showLocationDialog.
     */
    private List<CinemaBaseInfoBean> responseCinemas;

    private CinemaFilter.FilterEventType sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
    private int districtIndex = 0;
    private int businessIndex = 0;
    private int stationIndex = 0;
    private int stationLineIndex = 0;
    /**
     * -1 means no feature filter: filterCinemas then passes an empty feature name instead of
     * reading screenNames.
     */
    private int featureIndex = -1;


    /**
     * Filled by CinemaUtils.sortCinemas. It is also the source for keyword search and for the
     * unfiltered view after the empty-result clear button.
     */
    private List<CinemaBaseInfoBean> nearbyCinemas = new ArrayList<>();
    private List<CinemaBaseInfoBean> cachedCinemas = new ArrayList<>();

    /**
     * Filled with the filter options from the screening response and passed to filtering and
     * search.
     */
    private List<DistrictBean> districts = new ArrayList<>();
    private List<SubwayBean> subways = new ArrayList<>();

    private List<String> screenNames = new ArrayList<>();
    /**
     * Passed to showCinemas. It becomes true after any filter event and false after resetFilters.
     */
    private boolean filterChanged;

    /**
     * Posts the delayed status-bar restore; onDestroyView removes its pending callbacks.
     */
    private Handler handler = new Handler();

    /**
     * 影院搜索模式
     */
    private boolean searchMode;
    private String searchKeyword;

    public static Fragment newInstance() {
        return CinemaFragment.instantiate(App.get(), CinemaFragment.class.getName(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited pageType to the cinema list value.
        initPageType();
    }

    public void initPageType() {
        pageType = CinemaListBaseFragment.PageEnum.CINEMA_LIST;
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        super.initView(mRootView, savedInstanceState);
        ViewUtils.applyInsets(mTitleRoot, false);

        // The request objects are created only when null, so a rebuilt view reuses objects the
        // fragment already holds.
        if (cinemaListRequest == null) {
            cinemaListRequest = new CinemaManager();
        }
        if (cinemaDetailRequest == null) {
            cinemaDetailRequest = new LoginApi();
        }
        if (featureRequest == null) {
            featureRequest = new TicketApi();
        }
        if (bannerRequest == null) {
            bannerRequest = new FilmApi();
        }
        // The city id goes into cityName, which is the value the requests send; the display name
        // goes to setCityName.
        cityName = LocationHelper.getCityIdOrDefault();
        setCityName(LocationHelper.getCityNameOrDefault());
        observeLoginStatus();
        pageTag = CINEMA_LIST_TAG;
    }

    /**
     * Either login result does the full load only while firstLoad is true. Example: login succeeds
     * first and loads everything; then location resolves with firstLoad false and
     * cityChangeRefresh false, so only the list reloads, now tagged with coordinates.
     */
    private void observeLoginStatus() {
        LoginHelper.checkLogin(getActivity(), new LoginHelper.LoginCallback() {
            @Override
            public void onLoginStart() {
                startLocationAnimation();
            }

            @Override
            public void onLoginSuccess() {
                //首次加载,请求列表数据
                if (firstLoad) {
                    firstLoad = false;
                    loadBannersAndLists();
                }
            }

            @Override
            public void onLoginFailure() {
                //首次加载,请求列表数据
                if (firstLoad) {
                    firstLoad = false;
                    loadBannersAndLists();
                }
            }
        });
    }

    /**
     * A null location is treated as a failure. Otherwise a clone of the result is kept as
     * userLocation.
     */
    private void startLocationAnimation() {
        LocationHelper.locate(App.getInstance(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                if (locationInfo != null) {
                    userLocation = locationInfo.clone();
                    onLocationResolved(true);
                } else {
                    onLocationResolved(false);
                }
            }

            @Override
            public void onLocationFailure(LocationException exception) {
                onLocationResolved(false);
            }
        });
    }

    /**
     * On failure a fallback location is built with the default city and coordinates 0,0. From then
     * on userLocation is not null, and loadCinemaList tags every cinema with 0,0.
     */
    private void onLocationResolved(boolean success) {
        if (!success) {
            userLocation = new LocationInfo();
            userLocation.setCityId(LocationHelper.getCityIdOrDefault());
            userLocation.setCityName(LocationHelper.getCityNameOrDefault());
            userLocation.setLongitude(0);
            userLocation.setLatitude(0);
        }
        setLocated(success);
        if (firstLoad || cityChangeRefresh) {
            firstLoad = false;
            cityChangeRefresh = false;
            loadBannersAndLists();
        } else {
            loadCinemaList();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        setRefreshListener(this);
        setTitleListener(this);
        setFilterChangeListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The loading state stays until the first list response calls showSuccess or showError.
        showLoading();
    }

    @Override
    protected void onNetReload(View v) {
        // A reload from the error state fetches all four data sets again, not just the list.
        super.onNetReload(v);
        showLoading();
        loadBannersAndLists();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name follows searchMode, so it matches the onPageEnd call in onPause.
        TCAgent.onPageStart(getContext(), searchMode ? "cinemaDetail" : "cinemaList");
        StatusBarHelper.setStatusBarLightMode(App.getInstance().getCurrentActivity());
        // The pending list reload runs before the stored city change and the login change.
        if (needRefreshOnResume) {
            loadCinemaList();
            needRefreshOnResume = false;
        }
        if (cityChangedPending) {
            applyCityChanged(pendingCityChangedEvent);
            cityChangedPending = false;
        }
        if (loginStatusChanged) {
            //登陆,退出,更新定位
            showLocationDialog();
            // After clearing, firstLoad is set to true so the next login result triggers a full
            // load for the new user state.
            showLoading();
            firstLoad = true;
            observeLoginStatus();
            loginStatusChanged = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), searchMode ? "cinemaDetail" : "cinemaList");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads only the list; features, filter options and banners stay as they
        // are.
        showLoading();
        loadCinemaList();
    }

    @OnClick({R.id.fragment_cinema_city_name_tv, R.id.fragment_cinema_search_iv,
            R.id.layout_cinema_list_filter_empty_clear_tv, R.id.layout_cinema_list_search_history_clear_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_cinema_city_name_tv:
                // Opens the city chooser with request code 0.
                JumpHelper.startCityChangeActivityForResult(this, 0);
                break;
            case R.id.fragment_cinema_search_iv:
                // Moves analytics from the list page to the search page before switching the view
                // into search mode.
                TCAgent.onPageEnd(getContext(), "cinemaList");
                TCAgent.onPageStart(getContext(), "cinemaSearchPage");
                searchMode = true;
                showSearch();
                break;
            case R.id.layout_cinema_list_filter_empty_clear_tv:
                resetFilters();
                // resetFilters has already set filterChanged to false, so the unsorted nearby list
                // is shown as unfiltered.
                showCinemas(filterChanged, nearbyCinemas);
                break;
            case R.id.layout_cinema_list_search_history_clear_tv:
                // Saving null clears the stored history before the list is redrawn.
                CinemaUtils.saveSearchHistory(null, CinemaUtils.SEARCH_HISTORY_KEY);
                showSearchList();
                break;
            default:
                break;
        }
    }


    /**
     * A sort or feature choice equal to the current one returns without filtering again. Business
     * and station choices always filter again, and each clears the other. Example: a station event
     * with id 3 and position 2 gives districtIndex 0, businessIndex 0, stationIndex 3 and
     * stationLineIndex 2.
     */
    @Override
    public void onFilterChanged(CinemaFilter.FilterEventType eventType, int position, int id) {
        if (eventType == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
            if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
                return;
            }
            sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
        } else if (eventType == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
            if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
                return;
            }
            sortType = CinemaFilter.FilterEventType.TYPE_SORT_PRICE;
        } else if (eventType == CinemaFilter.FilterEventType.TYPE_FEATURE) {
            if (featureIndex == position) {
                return;
            }
            featureIndex = position;
        } else if (eventType == CinemaFilter.FilterEventType.TYPE_BUSINESS) {
            districtIndex = id;
            businessIndex = position;
            stationIndex = 0;
            stationLineIndex = 0;
        } else if (eventType == CinemaFilter.FilterEventType.TYPE_STATION) {
            districtIndex = 0;
            businessIndex = 0;
            stationIndex = id;
            stationLineIndex = position;
        }
        filterChanged = true;
        filterCinemas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(CityChangedEvent event) {
        cityChangedPending = true;
        pendingCityChangedEvent = event;
    }

    /**
     * Clears the data and filters, switches to the new city id, and loads everything again.
     * cityChangeRefresh makes the next location result also do a full load.
     */
    private void applyCityChanged(CityChangedEvent event) {
        showLocationDialog();
        cityChangeRefresh = true;
        cityName = event.newCityId;
        setCityName(event.newCityName);
        showLoading();
        loadBannersAndLists();

        //延时恢复状态栏亮色模式
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarHelper.setStatusBarLightMode(getActivity());
            }
        }, 300);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecameForeground(RefreshCinemaListEvent event) {
        // Sorts and filters the cached response again without a network call.
        updateCinemaList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent e) {
        loginStatusChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent e) {
        loginStatusChanged = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cinemaListRequest != null) {
            cinemaListRequest.release();
        }
        if (cinemaDetailRequest != null) {
            cinemaDetailRequest.cancel();
        }
        if (featureRequest != null) {
            featureRequest.cancel();
        }
        if (bannerRequest != null) {
            bannerRequest.cancel();
        }
    }

    /**
     * The four requests are independent and their callbacks may arrive in any order.
     */
    private void loadBannersAndLists() {
        loadCinemaList();
        loadFeatures();
        loadScreenings();
        loadBanners();
    }

    /**
     * 清空影院数据并重置筛选条件
     */
    private void showLocationDialog() {
        responseCinemas = null;

        nearbyCinemas = new ArrayList<>();
        cachedCinemas = new ArrayList<>();

        districts = new ArrayList<>();
        subways = new ArrayList<>();
        resetFilters();
    }


    /**
     * Puts back the same defaults as the field initializers and redraws the filter bar.
     */
    private void resetFilters() {
        sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
        districtIndex = 0;
        businessIndex = 0;
        stationIndex = 0;
        stationLineIndex = 0;
        featureIndex = -1;
        filterChanged = false;
        showFilter();
    }

    private void loadCinemaList() {
        cinemaListRequest.queryCinemasByLocation(cityName, new NetworkManager.NetworkListener<OnlineCityCinemaListBean>() {
            @Override
            public void onSuccess(OnlineCityCinemaListBean result, String showMsg) {
                showSuccess();
                finishRefresh();

                // A null result keeps the previous responseCinemas and still sorts and filters
                // that list again.
                if (result != null) {
                    responseCinemas = result.getCinemaInfoList();
                    for (CinemaBaseInfoBean cinemaBaseInfoBean : responseCinemas) {
                        // Before location resolves, userLocation is null and cinemas are left
                        // without coordinates.
                        if (userLocation != null) {
                            cinemaBaseInfoBean
                                    .setLocalLatlng(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
                        }
                    }
                }
                updateCinemaList();
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                finishRefresh();
                showError();
            }
        });
    }

    private void updateCinemaList() {
        CinemaUtils.sortCinemas(userLocation, responseCinemas, nearbyCinemas, cachedCinemas);
        filterCinemas();
    }

    /**
     * Example: with featureIndex 1 and screenNames [A, B], the feature name is "B". With
     * featureIndex -1 or no names, it is "".
     */
    private void filterCinemas() {
        String featureName = "";
        if (featureIndex >= 0 && CollectionUtils.isNotEmpty(screenNames)) {
            featureName = screenNames.get(featureIndex);
        }
        List<CinemaBaseInfoBean> filtered = CinemaUtils
                .filterCinemas(sortType, featureName, districtIndex, businessIndex, stationIndex, stationLineIndex,
                        nearbyCinemas, cachedCinemas, districts, subways);
        showCinemas(filterChanged, filtered);
    }

    private void loadFeatures() {
        featureRequest.getScreenList(new NetworkManager.NetworkListener<CinemaFeatureListBean>() {
            @Override
            public void onSuccess(CinemaFeatureListBean result, String showMsg) {
                // A null result or a failure keeps the previous screenNames.
                if (result == null) {
                    return;
                }
                screenNames = result.getScreenxs();
                setFilterSelection(screenNames);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {

            }
        });
    }

    private void loadScreenings() {
        // Sends the current city id, with empty strings as the other two arguments.
        cinemaListRequest.queryScreenings(cityName, "", "", new NetworkManager.NetworkListener<CinemaScreeningBean>() {
            @Override
            public void onSuccess(CinemaScreeningBean result, String msg) {
                // The inherited isFilterMissing check can skip filling the options.
                if (isFilterMissing()) {
                    return;
                }
                CinemaUtils.fillFilterOptions(result, districts, subways);
                setFilterData(districts, subways);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {

            }
        });
    }

    private void loadBanners() {
        bannerRequest.getCommendBanners(cityName, CINEMA_LIST_TAG, CINEMA_LIST_BANNER_TAG, 0,
                new NetworkManager.NetworkListener<CommendAdBanner>() {
                    @Override
                    public void onSuccess(CommendAdBanner result, String msg) {
                        // Banners are shown only when the response has at least one advertisement.
                        if (result == null || CollectionUtils.isEmpty(result.getAdvertisementList())) {
                            return;
                        }
                        showBanner(result.getAdvertisementList());
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {

                    }
                }
        );
    }

    //search

    @Override
    public void onEvent(BaseTitleView.ActionType actionType, String keyword) {
        if (BaseTitleView.ActionType.TYPE_CANCEL == actionType) {
            exitSearchMode();
        } else if (BaseTitleView.ActionType.TYPE_SEARCH == actionType) {
            CinemaUtils.addSearchHistory(keyword, CinemaUtils.SEARCH_HISTORY_KEY);
        } else if (BaseTitleView.ActionType.TYPE_CONTENT_CHANGED == actionType) {
            if (!keyword.equals(searchKeyword)) {
                if (TextUtils.isEmpty(keyword)) {
                    loadSearchHistory();
                } else {
                    searchCinemas(keyword);
                }
                searchKeyword = keyword;
            }
        }
    }

    /**
     * Returns true only when it left search mode; otherwise it changes nothing and returns false.
     */
    public boolean initLocation() {
        if (searchMode) {
            exitSearchMode();
            return true;
        }
        return false;
    }

    private void exitSearchMode() {
        TCAgent.onPageEnd(getContext(), "cinemaSearchPage");
        TCAgent.onPageStart(getContext(), "cinemaList");
        hideSearch();
        searchMode = false;
        // Resetting to "" means a later empty content-change event equals searchKeyword and is
        // ignored.
        searchKeyword = "";
    }

    public void searchCinemas(String keyword) {
        // With no nearby cinemas, the empty search result is shown without calling the matcher.
        if (nearbyCinemas == null || nearbyCinemas.size() == 0) {
            showSearchEmpty();
            return;
        }
        List<CinemaBaseInfoBean> result = CinemaUtils.searchCinemas(keyword, nearbyCinemas, districts);
        if (CollectionUtils.isEmpty(result)) {
            showSearchEmpty();
        } else {
            showSearchResult(result);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCinemaStatusEvent(CinemaStatusEventBean cinemaStatusEventBean) {
        needRefreshOnResume = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads right away for the showtime screen's result code and clears the flag so onResume
        // does not reload again.
        if (requestCode == CinemaShowtimeActivity.REQUEST_CODE && resultCode == CinemaShowtimeActivity.RESULT_CODE) {
            loadCinemaList();
            needRefreshOnResume = false;
        }
    }


    @Override
    public void onDestroyView() {
        // Removes the pending status-bar runnable before the view goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected boolean isStartEventBus(){
        // Returning true tells the base class to handle EventBus for this fragment, which the
        // @Subscribe methods here rely on.
        return true;
    }
}
