/*
 * Shows one film's show dates and the cinemas screening it on the selected date, using the
 * cinema-list screen of CinemaListBaseFragment. Start-up checks login, then locates the user,
 * falling back to the default city at zero coordinates. After that, startLocationAnimation fetches
 * the film's dates and cinemas, and stopLocationAnimation also fetches screen features and
 * banners. The selected date drives loadCinemasForDate, which sets selectedDate before
 * loadScreenings sends it to get district and subway filter options. Sort and filter fields are
 * reset by resetFilters and applied by showLocationDialog. Login and city-change bus events
 * trigger reloads.
 */
package com.cynetor.ticket.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.CinemaBaseInfoBean;
import com.cynetor.ticket.cinema.bean.CinemaFeatureListBean;
import com.cynetor.ticket.cinema.bean.CinemaStatusEventBean;
import com.cynetor.ticket.cinema.bean.DistrictBean;
import com.cynetor.ticket.cinema.bean.MovieDateOnShowTimeBean;
import com.cynetor.ticket.cinema.bean.SubwayBean;
import com.cynetor.ticket.cinema.helper.CinemaUtils;
import com.cynetor.ticket.cinema.widget.CinemaFilter;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.widget.BaseTitleView;
import com.cynetor.ticket.domain.CinemaScreeningBean;
import com.cynetor.ticket.domain.MovieDateOnShowTimeListBean;
import com.cynetor.ticket.film.activity.CinemaShowtimeActivity;
import com.cynetor.ticket.film.api.FilmApi;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.CinemaManager;
import com.cynetor.ticket.manager.event.entity.CityChangedEvent;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.mine.helper.LoginHelper;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, filter and title listener; all three are registered in initListener.
 */
public class MovieShowtimeFragment extends CinemaListBaseFragment implements CinemaFilter.OnFilterChangeListener, BaseTitleView.OnTitleActionListener, OnRefreshListener {
    /**
     * Keys sent with the city to the banner request in loadBanners.
     */
    private static final String SHOW_DETAIL_KEY = "movieShowDetail";
    private static final String SHOW_DETAIL_BANNER_KEY = "movieShowDetailBanner";
    @BindView(R.id.fragment_hot_empty)
    LinearLayout mEmpty;
    @BindView(R.id.fragment_movie_showtime_search_iv)
    ImageView mSearch;

    private CinemaManager showtimeManager;
    private LoginApi loginRequest;
    private TicketApi featureRequest;
    private FilmApi bannerRequest;
    /**
     * Empty means no title has been set yet, so the first successful showtime reply supplies the
     * name.
     */
    private String movieName = "";
    /**
     * Parallel to dateOnShowTimeList: one string per server date, built by buildDateList.
     */
    private List<String> showDateList;
    private List<MovieDateOnShowTimeBean> dateOnShowTimeList;
    /**
     * Index into both date lists. buildDateList recomputes it from selectedDate, and each date
     * click replaces it with the clicked view's tag.
     */
    private int selectedDateIndex = 0;
    /**
     * True until the first login or location outcome. That outcome triggers the full load, while
     * later location results only refetch showtimes.
     */
    private boolean firstLoad = true;
    private LocationInfo locationInfo;
    /**
     * Passed to showCinemas with each list. Any filter change sets it and resetFilters clears it.
     */
    private boolean hasFilter;
    /**
     * Set by a login event and consumed in onResume, which repeats the login check and location
     * once.
     */
    private boolean needReloadOnResume;
    private CinemaFilter.FilterEventType sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
    private int businessIndex = 0;
    private int businessType = 0;
    private int stationIndex = 0;
    private int stationType = 0;
    /**
     * -1 means no feature filter; otherwise this is an index into featureNames.
     */
    private int featureIndex = -1;
    private boolean inSearchMode;
    private String searchText;
    /**
     * Passed with filteredCinemaList to CinemaUtils.sortCinemas in locate. Search, filtering and
     * the unfiltered views all read it.
     */
    private List<CinemaBaseInfoBean> cinemaList = new ArrayList<>();
    private List<CinemaBaseInfoBean> filteredCinemaList = new ArrayList<>();
    /**
     * Cinemas of the currently selected date, taken from the server reply by loadCinemasForDate.
     */
    private List<CinemaBaseInfoBean> cinemaInfoList;
    private List<DistrictBean> districtList = new ArrayList<>();
    private List<SubwayBean> subwayList = new ArrayList<>();
    private List<String> featureNames = new ArrayList<>();
    private View.OnClickListener dateClickListener;
    /**
     * Date clicks are posted here and removed in onDestroyView. It uses the looper of the thread
     * that creates the fragment.
     */
    private Handler handler = new Handler();
    /**
     * String form of a server show date; it may be seeded from the arguments.
     */
    private String selectedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = PageEnum.MOVIE_SHOWTIME;
        // The inherited showDate field receives the argument stored under movie_id. The local
        // showDate declared next shadows it, so the field keeps this value, which is later passed
        // to both showtime queries after cityName.
        showDate = getArguments().getString("movie_id");
        movieName = getArguments().getString("movie_name");
        String showDate = getArguments().getString("key_movie_showtime_date");
        // Only an eight-character value is accepted. Null, empty or any other length leaves
        // selectedDate null, and buildDateList then selects the first date.
        if (!TextUtils.isEmpty(showDate) && showDate.length() == 8) {
            selectedDate = showDate;
        }
        Logger.log(new Object[]{getClass().getSimpleName(), selectedDate});
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        super.initView(mRootView, savedInstanceState);
        StatusBarHelper.setStatusBarLightMode(getActivity());
        // Created only when absent, so a re-created view reuses the existing instances.
        if (showtimeManager == null) {
            showtimeManager = new CinemaManager();
        }
        if (loginRequest == null) {
            loginRequest = new LoginApi();
        }
        if (featureRequest == null) {
            featureRequest = new TicketApi();
        }
        if (bannerRequest == null) {
            bannerRequest = new FilmApi();
        }
        if (!TextUtils.isEmpty(movieName)) {
            setMovieTitle(movieName);
        }
        // From here on cityName holds a city id, and the city-change event later replaces it with
        // the new id.
        cityName = LocationHelper.getCityIdOrDefault();
        // Starts the load chain: login check, then location, then the showtime requests.
        hideKeyboard();
    }

    private void hideKeyboard() {
        // After a successful login the user is located. When login is cancelled or fails, only the
        // first attempt loads data, and it does so without any location.
        LoginHelper.checkLogin(getActivity(), new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                initLocation();
            }

            @Override
            public void onLoginCancel() {
                if (firstLoad) {
                    firstLoad = false;
                    stopLocationAnimation();
                }
            }

            @Override
            public void onLoginFailure() {
                if (firstLoad) {
                    firstLoad = false;
                    stopLocationAnimation();
                }
            }
        });
    }

    /**
     * A null location counts as a failure; a non-null one is cloned before it is kept.
     */
    private void initLocation() {
        LocationHelper.locate(App.getInstance(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo info) {
                if (info != null) {
                    locationInfo = info.clone();
                    onLocationResult(true);
                } else {
                    onLocationResult(false);
                }
            }

            @Override
            public void onLocationFailure(LocationException e) {
                onLocationResult(false);
            }
        });
    }

    /**
     * On failure a substitute LocationInfo with the default city and latitude and longitude 0 is
     * stored, so locationInfo is non-null after this runs.
     */
    private void onLocationResult(boolean success) {
        if (!success) {
            locationInfo = new LocationInfo();
            locationInfo.setCityId(LocationHelper.getCityIdOrDefault());
            locationInfo.setCityName(LocationHelper.getCityNameOrDefault());
            locationInfo.setLongitude(0d);
            locationInfo.setLatitude(0d);
        }
        setLocated(success);
        // The first outcome triggers the full load, including features and banners. Later
        // outcomes, such as a repeat after login, only refetch showtimes.
        if (firstLoad) {
            firstLoad = false;
            stopLocationAnimation();
        } else {
            startLocationAnimation();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        setRefreshListener(this);
        setFilterChangeListener((CinemaFilter.OnFilterChangeListener) this);
        setTitleListener((BaseTitleView.OnTitleActionListener) this);
        // Each date view's tag holds its index in showDateList. The work is posted to the handler,
        // so it runs after the click returns and can be dropped in onDestroyView.
        dateClickListener = view -> {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int toDate = (int) view.getTag();
                    // Passes the old and new indices so the date strip can move the selection
                    // before the index is replaced.
                    selectDate(selectedDateIndex, toDate);
                    selectedDateIndex = toDate;
                    loadCinemasForDate();
                    // This runs after loadCinemasForDate has updated selectedDate.
                    loadScreenings();
                    // For a date with no cinemas, showCinemas gets that empty list. Otherwise the
                    // unfiltered list is shown first, and locate then replaces it with the sorted
                    // list passed through the active filters.
                    if (CollectionUtils.isEmpty(cinemaInfoList)) {
                        showCinemas(hasFilter, cinemaInfoList);
                    } else {
                        showDefaultList();
                        locate();
                    }
                }
            });
        };
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Starts in the loading state; the showtime reply replaces it with content or an error.
        showLoading();
    }

    @Override
    protected void onNetReload(View retryView) {
        super.onNetReload(retryView);
        showLoading();
        stopLocationAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstLoad) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracked page name follows search mode, matching the name ended in onPause.
        TCAgent.onPageStart(getContext(), inSearchMode ? "cinemaSearchPage" : "movieTimeList");
        // A login seen while away repeats the login check and location here, once.
        if (needReloadOnResume) {
            hideKeyboard();
            needReloadOnResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), inSearchMode ? "cinemaSearchPage" : "movieTimeList");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        showLoading();
        stopLocationAnimation();
        resetFilters();
    }

    @Override
    public void onFilterChanged(CinemaFilter.FilterEventType event, int type, int sub) {
        // Choosing the sort already in use, or the feature already selected, returns without
        // filtering again.
        if (event == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
            if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
                return;
            }
            sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
        } else if (event == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
            if (sortType == CinemaFilter.FilterEventType.TYPE_SORT_PRICE) {
                return;
            }
            sortType = CinemaFilter.FilterEventType.TYPE_SORT_PRICE;
        } else if (event == CinemaFilter.FilterEventType.TYPE_FEATURE) {
            if (featureIndex == type) {
                return;
            }
            featureIndex = type;
        } else if (event == CinemaFilter.FilterEventType.TYPE_BUSINESS) {
            businessIndex = sub;
            businessType = type;
            stationIndex = 0;
            stationType = 0;
        } else if (event == CinemaFilter.FilterEventType.TYPE_STATION) {
            businessIndex = 0;
            businessType = 0;
            stationIndex = sub;
            stationType = type;
        }
        // Any accepted change marks the list as filtered and reapplies sort and filters to the
        // cinemas already loaded.
        hasFilter = true;
        showLocationDialog();
    }

    @OnClick({R.id.fragment_movie_showtime_search_iv, R.id.layout_cinema_list_search_history_clear_tv,
            R.id.fragment_movie_showtime_back_iv, R.id.layout_cinema_list_filter_empty_clear_tv, R.id.layout_the_city_not_seating})
    public void onClick(View view) {
        int id = view.getId();
        // Opening search switches the tracked page before entering search mode, mirroring
        // exitSearch.
        if (id == R.id.fragment_movie_showtime_search_iv) {
            TCAgent.onPageEnd(getContext(), "movieTimeList");
            TCAgent.onPageStart(getContext(), "cinemaSearchPage");
            inSearchMode = true;
            showSearch();
        } else if (id == R.id.layout_cinema_list_search_history_clear_tv) {
            // Clears the history by saving null under the history key, then redraws the search
            // list.
            CinemaUtils.saveSearchHistory((List) null, CinemaUtils.SEARCH_HISTORY_KEY);
            showSearchList();
        } else if (id == R.id.layout_cinema_list_filter_empty_clear_tv) {
            // resetFilters sets hasFilter to false first, so the full cinemaList is shown as
            // unfiltered.
            resetFilters();
            showCinemas(hasFilter, cinemaList);
        } else if (id == R.id.fragment_movie_showtime_back_iv) {
            getActivity().finish();
        } else if (id == R.id.layout_the_city_not_seating) {
            JumpHelper.startCityChangeActivityForResult(mActivity, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases or cancels the request helpers and drops queued date clicks before super tears
        // down the view.
        if (showtimeManager != null) {
            showtimeManager.release();
        }
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        if (featureRequest != null) {
            featureRequest.cancel();
        }
        if (bannerRequest != null) {
            bannerRequest.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Full reload of showtimes for the film, screen feature names and banners, each handled by its
     * own callback.
     */
    private void stopLocationAnimation() {
        startLocationAnimation();
        loadFeatures();
        loadBanners();
    }

    private void startLocationAnimation() {
        // Queries the film's dates and cinemas for cityName. On success the title is set if still
        // empty, and the date strip and cinema list are rebuilt.
        showtimeManager.queryShowTimesByFilm(cityName, showDate, new NetworkManager.NetworkListener<MovieDateOnShowTimeListBean>() {
            @Override
            public void onSuccess(MovieDateOnShowTimeListBean bean, String from) {
                showSuccess();
                finishRefresh();
                if (null != bean && TextUtils.isEmpty(movieName)) {
                    movieName = bean.getMovieName();
                    setMovieTitle(movieName);
                }
                // A reply without dates shows the empty view and hides the search button. With
                // dates, the selected date's cinemas are located and their screenings fetched, or
                // an empty list is shown.
                if (bean != null && !CollectionUtils.isEmpty(bean.getDateOnShowTimeList())) {
                    mEmpty.setVisibility(View.GONE);
                    mSearch.setVisibility(View.VISIBLE);
                    dateOnShowTimeList = bean.getDateOnShowTimeList();
                    buildDateList();
                    showDateList(selectedDateIndex, showDateList, dateOnShowTimeList, dateClickListener);
                    loadCinemasForDate();
                    // locate runs before loadScreenings, but loadCinemasForDate has already set
                    // selectedDate, which is what loadScreenings sends.
                    if (CollectionUtils.isEmpty(cinemaInfoList)) {
                        showCinemas(hasFilter, null);
                    } else {
                        locate();
                        loadScreenings();
                    }
                } else {
                    showCinemas(hasFilter, null);
                    mEmpty.setVisibility(View.VISIBLE);
                    mSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(NetworkException exception, String from) {
                // Failure shows the error page and stops the refresh indicator; the lists loaded
                // earlier stay as they were.
                showError();
                finishRefresh();
            }
        });
    }

    private void locate() {
        // Hands the user location, the selected date's cinemas and the two working lists to
        // CinemaUtils.sortCinemas, then reapplies the filters to show the result.
        CinemaUtils.sortCinemas(locationInfo, cinemaInfoList, cinemaList, filteredCinemaList);
        showLocationDialog();
    }

    private void showLocationDialog() {
        String feature = "";
        // featureIndex -1 and an empty featureNames list both give an empty feature string.
        // Otherwise the index picks a name, so featureIndex 1 selects the second one.
        if (featureIndex >= 0) {
            if (CollectionUtils.isNotEmpty(featureNames)) {
                feature = featureNames.get(featureIndex);
            }
        }
        // Every current sort and filter field, plus the district and subway lists, goes into one
        // filtering call whose result is shown with hasFilter.
        List<CinemaBaseInfoBean> newCinemaList = CinemaUtils.filterCinemas(
                sortType,feature,businessIndex,
                businessType,stationIndex,stationType,cinemaList,
                filteredCinemaList,districtList,subwayList);
        showCinemas(hasFilter, newCinemaList);
    }

    private void loadFeatures() {
        featureRequest.getScreenList(new NetworkManager.NetworkListener<CinemaFeatureListBean>() {
            @Override
            public void onSuccess(CinemaFeatureListBean bean, String from) {
                // A null reply or a failure keeps the previous feature names.
                if (bean == null) {
                    return;
                }
                featureNames = bean.getScreenxs();
                setFilterSelection(featureNames);
            }

            @Override
            public void onFailure(NetworkException exception, String from) {
            }
        });
    }

    private void loadScreenings() {
        // Sends selectedDate, so it must follow loadCinemasForDate. The reply fills the district
        // and subway lists used by the area filters and by search.
        showtimeManager.queryScreenings(cityName, showDate, selectedDate, new NetworkManager.NetworkListener<CinemaScreeningBean>() {
            @Override
            public void onSuccess(CinemaScreeningBean bean, String from) {
                // Skips the reply when isFilterMissing reports true, leaving both lists as they
                // were.
                if (isFilterMissing()) {
                    return;
                }
                CinemaUtils.fillFilterOptions(bean,districtList,subwayList);
                setFilterData(districtList, subwayList);
            }

            @Override
            public void onFailure(NetworkException exception, String from) {
            }
        });
    }

    private void loadBanners() {
        // Banners are shown only for a non-empty advertisement list; otherwise the banner area is
        // not touched.
        bannerRequest.getCommendBanners(cityName, SHOW_DETAIL_KEY, SHOW_DETAIL_BANNER_KEY, 0, new NetworkManager.NetworkListener<CommendAdBanner>() {
            @Override
            public void onSuccess(CommendAdBanner bean, String from) {
                if (bean != null && !CollectionUtils.isEmpty(bean.getAdvertisementList())) {
                    showBanner(bean.getAdvertisementList());
                }
            }

            @Override
            public void onFailure(NetworkException exception, String from) {
            }
        });
    }

    /**
     * Builds one string per server date, in server order. If no string matches selectedDate,
     * selectedDateIndex falls back to the first date.
     */
    private void buildDateList() {
        // An empty list leaves showDateList and selectedDateIndex as they were.
        if (CollectionUtils.isEmpty(dateOnShowTimeList)) {
            return;
        }
        showDateList = new ArrayList<>();
        selectedDateIndex = 0;
        int size = dateOnShowTimeList.size();
        for (int i = 0; i < size; i++) {
            // The numeric date is compared as its decimal string. With three dates and
            // selectedDate equal to the second, the index becomes 1; with no match it stays 0.
            long showData = dateOnShowTimeList.get(i).getShowDate();
            String date = String.valueOf(showData);
            showDateList.add(date);
            Logger.log(new Object[]{getClass().getSimpleName(), date});
            if (date.equals(selectedDate)) {
                selectedDateIndex = i;
            }
        }
    }

    private void loadCinemasForDate() {
        // Requires dateOnShowTimeList to be loaded and selectedDateIndex to be in range. Both
        // callers run after buildDateList or after a date-strip click.
        MovieDateOnShowTimeBean bean = dateOnShowTimeList.get(selectedDateIndex);
        // selectedDate is overwritten with the chosen server date, so a date from the arguments
        // only picks the first selection.
        selectedDate = String.valueOf(bean.getShowDate());
        setMovieId(selectedDate);
        cinemaInfoList = bean.getCinemaInfList();
        // Without cinemas or a location, the cinemas keep whatever coordinates and date they had.
        // Otherwise each one gets the same user coordinates and selectedDate.
        if (!CollectionUtils.isNotEmpty(cinemaInfoList) || locationInfo == null) {
            return;
        }
        int count = cinemaInfoList.size();
        for (int i = 0; i < count; i++) {
            CinemaBaseInfoBean cb = cinemaInfoList.get(i);
            cb.setLocalLatlng(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
            cb.setShowDate(selectedDate);
        }
    }

    @Override
    public void onEvent(BaseTitleView.ActionType event, String content) {
        // Content changes are ignored when the text equals the last one seen. Clearing the text
        // returns to the history list, and any other text runs a search.
        if (BaseTitleView.ActionType.TYPE_CANCEL == event) {
            exitSearch();
        } else if (BaseTitleView.ActionType.TYPE_SEARCH == event) {
            // Only the explicit search action records the text in history; typing searches without
            // saving.
            CinemaUtils.addSearchHistory(content, CinemaUtils.SEARCH_HISTORY_KEY);
        } else if (BaseTitleView.ActionType.TYPE_CONTENT_CHANGED == event) {
            if (!content.equals(searchText)) {
                if (TextUtils.isEmpty(content)) {
                    loadSearchHistory();
                } else {
                    searchCinemas(content);
                }
                searchText = content;
            }
        }
    }

    /**
     * Returns true only when it left search mode; otherwise it returns false and changes nothing.
     */
    public boolean scrollListToTop() {
        if (inSearchMode) {
            exitSearch();
            return true;
        }
        return false;
    }

    private void exitSearch() {
        TCAgent.onPageEnd(getContext(), "cinemaSearchPage");
        TCAgent.onPageStart(getContext(), "movieTimeList");
        hideSearch();
        inSearchMode = false;
        // Reset so the next non-empty text counts as a change and triggers a search.
        searchText = "";
    }

    /**
     * Searches the located cinemaList together with districtList. An empty source or an empty
     * result shows the empty search view.
     */
    private void searchCinemas(String text) {
        if (CollectionUtils.isEmpty(cinemaList)) {
            showSearchEmpty();
            return;
        }
        List<CinemaBaseInfoBean> retList = CinemaUtils.searchCinemas(text,cinemaList,districtList);
        if (CollectionUtils.isEmpty(retList)) {
            showSearchEmpty();
            return;
        }

        showSearchResult(retList);
    }

    /**
     * Restores the starting values: distance sort, no area filter, no feature, unfiltered.
     */
    private void resetFilters() {
        sortType = CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE;
        businessIndex = 0;
        businessType = 0;
        stationIndex = 0;
        stationType = 0;
        featureIndex = -1;
        hasFilter = false;
        showFilter();
    }

    /**
     * Only businessIndex is reset here. The other filter fields stay set and apply again on the
     * next showLocationDialog call.
     */
    private void showDefaultList() {
        businessIndex = 0;
        hideFilter();
        showCinemas(false, cinemaList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the showtime screen returns its result code, everything is reloaded and a
        // CinemaStatusEventBean is posted on the default bus.
        if (requestCode == CinemaShowtimeActivity.REQUEST_CODE && resultCode == CinemaShowtimeActivity.RESULT_CODE) {
            stopLocationAnimation();
            org.greenrobot.eventbus.EventBus.getDefault().post(new CinemaStatusEventBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event){
        // Only flags the reload; onResume performs it.
        needReloadOnResume = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedCityEvent(CityChangedEvent event){
        // Switches cityName to the new city id and does a full reload under the loading view;
        // filters are not reset.
        showLoading();
        cityName = event.newCityId;
        stopLocationAnimation();
    }
}
