/*
 * Runs a live search screen. Each edit in the search box, and each keyboard search action, logs an
 * analytics event, cancels any pending request and asks SearchApi.searchAll for films, cinemas and
 * actors matching the keyword in the current city. A successful reply may first be routed through
 * SchemeHandler when it carries applinkData. Its non-empty sections are then sorted by their order
 * field and shown as one adapter item each, with LoadSir covering the results area for loading,
 * error and retry states. The location fetched after permission is granted gives each cinema a
 * distance origin and sorts the cinema list.
 */
package com.cynetor.ticket.home.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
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
import com.cynetor.ticket.common.utils.Util;
import com.cynetor.ticket.home.search.adapter.section.ActorSectionViewBinder;
import com.cynetor.ticket.home.search.adapter.section.CinemaSectionViewBinder;
import com.cynetor.ticket.home.search.adapter.section.FilmSectionViewBinder;
import com.cynetor.ticket.home.search.api.SearchApi;
import com.cynetor.ticket.home.search.bean.SearchActorBean;
import com.cynetor.ticket.home.search.bean.SearchAllActorBean;
import com.cynetor.ticket.home.search.bean.SearchAllBean;
import com.cynetor.ticket.home.search.bean.SearchAllCinemaBean;
import com.cynetor.ticket.home.search.bean.SearchAllFilmBean;
import com.cynetor.ticket.home.search.bean.SearchCinemaBean;
import com.cynetor.ticket.home.search.bean.SearchFilmBean;
import com.cynetor.ticket.home.search.bean.SearchSortBean;
import com.cynetor.ticket.home.search.widget.CinemaSorter;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.tendcloud.tenddata.TCAgent;

import dc.android.libs.PermissionRequester;
import dc.android.libs.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Implements the three section listener interfaces, so the film, cinema and actor binders call
 * back into this activity for clicks and visibility events.
 */
public class HomeSearchActivity extends BaseActivity implements ActorSectionViewBinder.ActorSectionListener, CinemaSectionViewBinder.CinemaSectionListener, FilmSectionViewBinder.FilmSectionListener {


    public static final String EXTRA_KEYWORD = "keyWord";
    public static final String EXTRA_CINEMA_LIST = "cinemaList";
    @BindView(R.id.et_home_search_title_search_content)
    EditText etSearchContent;
    @BindView(R.id.iv_home_search_title_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.tv_home_search_title_cancel_search)
    TextView tvCancelSearch;
    @BindView(R.id.ll_home_search_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.rv_home_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.layout_home_search_content)
    FrameLayout layoutSearchContent;

    /**
     * A single SearchApi is reused for every search; requestSearch cancels it before each new
     * request, and onDestroy cancels it at teardown.
     */
    private SearchApi presenter;
    private MultiTypeAdapter adapter;
    /**
     * Shared backing list for the adapter: it is cleared only when a request succeeds, then
     * refilled by showSortedResults.
     */
    private Items items = new Items();
    private LoadService loadService;

    private String keyWord;
    /**
     * 0 for ordinary searches; 1 only when a keyboard-submitted keyword starts with "###". Live
     * typing always resets it to 0.
     */
    private int searchType = 0;

    /**
     * Null until a locate callback arrives. After a failure it holds the default city with
     * coordinates 0/0. After a success it holds a clone of the reported fix.
     */
    private LocationInfo location;
    private boolean hasLocation;
    /**
     * Y of the last ACTION_DOWN, compared against later moves to detect upward swipes.
     */
    private float touchStartY;

    /**
     * Launches the screen, passing the keyword and intent through putReferIntent before starting
     * the activity.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        putReferIntent(context, keyWord, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initViews() {
        // Binding must happen before any @BindView field is used; the text listeners set up in
        // initDatas depend on these views.
        ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.setStatusBarLightMode(this);

        // Created here because requestSearch dereferences it without a null check.
        presenter = new SearchApi();
        requestLocationPermission();
        // The adapter is attached to the RecyclerView only when non-empty results are first shown.
        adapter = new MultiTypeAdapter();
        // Page name sent with every analytics event built in this class.
        pageTag = "searchPage";
    }

    @Override
    protected void initDatas() {
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the text and strips newlines. For example, "  abc\n" becomes "abc", while
                // "   " becomes "".
                String text = s.toString().trim().replace("\n", "");
                // The field holds only whitespace. Clearing it re-enters this callback with an
                // empty string, which takes the final branch and hides the results.
                if (s.length() > 0 && text.length() == 0) {
                    etSearchContent.setText("");
                } else if (s.length() > 0 || text.length() > 0) {
                    keyWord = text;
                    searchType = 0;
                    requestSearch();
                    layoutSearchContent.setVisibility(View.VISIBLE);
                } else {
                    // An empty field drops old results and hides the results frame, so stale
                    // sections don't reappear.
                    items.clear();
                    adapter.notifyDataSetChanged();
                    layoutSearchContent.setVisibility(View.GONE);
                }
                if (ivClearSearch != null) {
                    // The clear icon is visible only while the trimmed text is non-empty.
                    ivClearSearch.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reads the field directly, with the same trimming and newline stripping as the
                // text watcher.
                String text = etSearchContent.getText().toString().trim().replace("\n", "");

                // Only the IME search action with non-empty text is consumed (returns true). Any
                // other action returns false, so default handling continues.
                if (text.length() > 0 && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = text;
                    // The keyword sent keeps its "###" prefix; the prefix only switches searchType
                    // to 1.
                    if (text.startsWith("###")) {
                        searchType = 1;
                    } else {
                        searchType = 0;
                    }
                    requestSearch();
                    Util.hideInputKeyboard();
                    return true;
                }
                return false;
            }
        });

        // Wraps the results frame so loading and error views replace it. Tapping reload re-runs
        // requestSearch with the current keyWord and searchType.
        loadService = LoadSir.getDefault().register(layoutSearchContent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestSearch();
            }
        });

    }

    @OnClick({R.id.iv_home_search_title_clear_search, R.id.tv_home_search_title_cancel_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_search_title_clear_search:
                // Setting empty text triggers the watcher's empty branch, which clears results and
                // hides the clear icon.
                etSearchContent.setText("");
                break;
            case R.id.tv_home_search_title_cancel_search:
                // Logs the cancel tap on the top navigation before closing the screen.
                StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                        pageTag,
                        "topNav",
                        null,
                        "cancel",
                        null,
                        null,
                        null,
                        null);
                StatisticsTracker.getInstance().track(pageBean);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the page's visible time is measured.
        TCAgent.onPageStart(this, "searchPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "searchPage");
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Stops any outstanding search before teardown so no callback arrives for this
            // instance afterward.
            presenter.cancel();
        }
        super.onDestroy();
    }

    private void requestLocationPermission() {
        // Requests fine and coarse location together.
        PermissionRequester.with(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionCallback() {
                    @Override
                    protected void onResult(boolean allGranted, boolean deniedAndSelected, boolean deniedAndNotSelected) {
                        // Location is fetched only when both permissions are granted. Otherwise
                        // location stays null, so cinemas get no localLatLng and CinemaSorter
                        // receives null.
                        if (allGranted) {
                            requestLocation();
                        }
                    }
                }).request();
    }

    /**
     * Only the failure path changes anything. It substitutes the default city id and name with
     * latitude and longitude 0, so cinema distances are then measured from 0,0.
     */
    private void updateLocation(boolean locationSuccess) {
        if (!locationSuccess) {
            location = new LocationInfo();
            location.setCityId(LocationHelper.getCityIdOrDefault());
            location.setCityName(LocationHelper.getCityNameOrDefault());
            location.setLongitude(0);
            location.setLatitude(0);
        }
    }

    private void requestLocation() {
        // Uses the application context rather than the activity for the locate call.
        LocationHelper.locate(App.getInstance(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo info) {
                if (info != null) {
                    // Stores a clone rather than the callback's own instance. A null info is
                    // handled like a failure.
                    location = info.clone();
                    updateLocation(true);
                } else {
                    updateLocation(false);
                }
            }

            @Override
            public void onLocationFailure(LocationException e) {
                updateLocation(false);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Inspects each touch before normal dispatch; the event is always passed to super, so
        // scrolling and clicks still work.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveY = ev.getY();
                // Compares each move with the down point. For example, down at Y=500 then a move
                // to Y=480 is an upward swipe and hides the keyboard, while a move to 520 does
                // not.
                if (moveY < touchStartY) {       //向上滑动时隐藏键盘
                    Util.hideInputKeyboard();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void requestSearch() {
        // Every search, including each keystroke, is logged as an "input" event carrying the
        // keyword.
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                pageTag,
                "topNav",
                null,
                "input",
                null,
                null,
                null,
                map);
        StatisticsTracker.getInstance().track(pageBean);
        // 取消上一次的请求
        presenter.cancel();
        // Shows the loading view over the results frame until the reply arrives.
        loadService.showCallback(LoadingCallback.class);
        // The city id comes from LocationHelper's current or default city, not from the located
        // LocationInfo.
        presenter.searchAll(LocationHelper.getCityIdOrDefault(),
                keyWord,
                searchType,
                new NetworkManager.NetworkListener<SearchAllBean>() {
                    @Override
                    public void onSuccess(SearchAllBean result, String showMsg) {
                        // Old items are cleared only on success. On failure they stay in the list
                        // while the error view covers the frame.
                        loadService.showSuccess();
                        items.clear();
                        showSearchResult(result);
                    }

                    @Override
                    public void onFailure(NetworkException<SearchAllBean> e, String showMsg) {
                        loadService.showCallback(ErrorCallback.class);
                    }
                });
    }

    /**
     * Every branch that cannot produce a section shows the no-data layout and hides the list.
     * These cases are a null bean, a non-zero bizCode, all three section beans null, or all their
     * lists empty.
     */
    private void showSearchResult(SearchAllBean bean) {
        if (bean != null) {
            if (bean.bizCode == 0) {
                // A non-empty applinkData is passed to SchemeHandler first, and the results are
                // still rendered afterward.
                if (!TextUtils.isEmpty(bean.applinkData)) {
                    SchemeHandler.handleUriString(HomeSearchActivity.this, bean.applinkData);
                }
                rvSearchList.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.GONE);
                SearchAllFilmBean filmBean = bean.movie;
                SearchAllCinemaBean cinemaBean = bean.cinema;
                SearchAllActorBean actorBean = bean.actor;
                if (null != filmBean || null != cinemaBean || null != actorBean) {
                    List<SearchFilmBean> searchFilms = null;
                    if (null != filmBean) {
                        searchFilms = filmBean.movieList;
                    }
                    List<SearchCinemaBean> searchCinemas = null;
                    if (null != cinemaBean) {
                        searchCinemas = cinemaBean.merchantStoreList;
                    }
                    List<SearchActorBean> searchActors = null;
                    if (null != actorBean) {
                        searchActors = actorBean.moviePersonList;
                    }
                    // For example, a movie section with an empty list plus null cinema and actor
                    // sections leads to no data.
                    if (CollectionUtils.isEmpty(searchFilms) && CollectionUtils.isEmpty(searchCinemas) && CollectionUtils.isEmpty(searchActors)) {
                        rvSearchList.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        // Collects only sections whose lists are non-empty, so each shown section
                        // has at least one entry.
                        List<SearchSortBean> searchSortBeans = new ArrayList<>();
                        if (null != filmBean && CollectionUtils.isNotEmpty(searchFilms)) {
                            searchSortBeans.add(filmBean);
                        }
                        if (null != cinemaBean && CollectionUtils.isNotEmpty(searchCinemas)) {
                            searchSortBeans.add(cinemaBean);
                        }
                        if (null != actorBean && CollectionUtils.isNotEmpty(searchActors)) {
                            searchSortBeans.add(actorBean);
                        }
                        if (CollectionUtils.isNotEmpty(searchSortBeans)) {
                            // Sorts ascending by order. Collections.sort is stable, so sections
                            // with equal order keep the film, cinema, actor sequence.
                            Collections.sort(searchSortBeans, new OrderComparator());
                            showSortedResults(searchSortBeans);
                        } else {
                            rvSearchList.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    rvSearchList.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            } else {
                rvSearchList.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }
        } else {
            rvSearchList.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Adds one item per section in the sorted order. Only the final section's binder gets
     * isLastOne true; with sections ordered cinema, film, only the film binder is marked last.
     */
    private void showSortedResults(List<SearchSortBean> searchSortBeans) {
        if (CollectionUtils.isNotEmpty(searchSortBeans)) {
            int size = searchSortBeans.size();
            for (int i = 0; i < size; i++) {
                SearchSortBean sortBean = searchSortBeans.get(i);
                boolean isLastOne = i == (size - 1);
                if (sortBean instanceof SearchAllFilmBean) {
                    SearchAllFilmBean filmBean = (SearchAllFilmBean) sortBean;
                    List<SearchFilmBean> filmList = filmBean.movieList;
                    if (CollectionUtils.isNotEmpty(filmList)) {
                        // A binder is registered per section class on each call, built with that
                        // call's isLastOne value.
                        adapter.register(SearchAllFilmBean.class, new FilmSectionViewBinder(this, isLastOne));
                        items.add(filmBean);
                    }
                } else if (sortBean instanceof SearchAllCinemaBean) {
                    SearchAllCinemaBean cinemaBean = (SearchAllCinemaBean) sortBean;
                    List<SearchCinemaBean> cinemaList = cinemaBean.merchantStoreList;
                    if (CollectionUtils.isNotEmpty(cinemaList)) {
                        for (SearchCinemaBean cinemaBean1 : cinemaList) {
                            // Gives every cinema the current location as its origin. When location
                            // is null the field is left as it was.
                            if (null != location) {
                                cinemaBean1.localLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                            }
                        }
                        // Sorts the cinema list in place, so the list passed later to
                        // onMoreCinemasClick is in this order.
                        CinemaSorter.sortCinemas(cinemaList, location);
                        adapter.register(SearchAllCinemaBean.class, new CinemaSectionViewBinder(this, isLastOne));
                        items.add(cinemaBean);
                    }
                } else if (sortBean instanceof SearchAllActorBean) {
                    SearchAllActorBean actorBean = (SearchAllActorBean) sortBean;
                    List<SearchActorBean> actorList = actorBean.moviePersonList;
                    if (CollectionUtils.isNotEmpty(actorList)) {
                        adapter.register(SearchAllActorBean.class, new ActorSectionViewBinder(this, isLastOne));
                        items.add(actorBean);
                    }
                }
            }

            // The adapter is attached here, so the RecyclerView has no adapter until the first
            // non-empty result.
            rvSearchList.setAdapter(adapter);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMoreFilmsClick() {
        HashMap<String, String> map = new HashMap<>();
        // Analytics uses the edit text's trimmed content, while navigation uses the keyWord field
        // from the last search.
        map.put("keyWord", etSearchContent.getText().toString().trim());
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                pageTag,
                "movieResult",
                null,
                "more",
                null,
                "click",
                null,
                map);
        StatisticsTracker.getInstance().track(pageBean);
        // The serialized analytics bean is passed to the next screen along with the keyword.
        SearchAllFilmActivity.start(HomeSearchActivity.this, keyWord, pageBean.toString());
    }

    @Override
    public void onFilmClick(SearchFilmBean filmBean, int videoStatus, int position) {
        // Falls back to the English name when the movie name is empty.
        String movieName = TextUtils.isEmpty(filmBean.movieName) ? filmBean.movieNameEn : filmBean.movieName;
        // Status 3 opens showtimes and status 1 opens the trailer screen. Any other status opens
        // film detail, logged as "moviePoster" for 0 and "movieInfo" otherwise.
        if (3 == videoStatus) {
            StatisticPageBean pageBean = trackFilmEvent("ticketIcon", position, "click", String.valueOf(filmBean.movieId), videoStatus);
            JumpHelper.startMovieShowtimeActivity(this, String.valueOf(filmBean.movieId), movieName, "", 0, pageBean.toString());
        } else if (1 == videoStatus) {
            StatisticPageBean pageBean = trackFilmEvent("moviePoster", position, "click", String.valueOf(filmBean.movieId), videoStatus);
            JumpHelper.startPrevueVideoDetailActivity(HomeSearchActivity.this, String.valueOf(filmBean.movieId), "", pageBean.toString());
        } else {
            StatisticPageBean pageBean = trackFilmEvent(0 == videoStatus ? "moviePoster" : "movieInfo",
                    position,
                    "click",
                    String.valueOf(filmBean.movieId),
                    videoStatus);
            JumpHelper.startFilmDetailActivity(HomeSearchActivity.this, String.valueOf(filmBean.movieId), pageBean.toString());
        }
    }

    /**
     * Only becoming visible is logged. tag.type is sent as the movie id, and -1 keeps videoStatus
     * out of the event.
     */
    @Override
    public void onVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag) {
        if (visible) {
            trackFilmEvent("show", tag.position, null, String.valueOf(tag.type), -1);
        }
    }

    /**
     * Builds and logs one film-result event and returns it, so click handlers can pass it on.
     */
    private StatisticPageBean trackFilmEvent(String block, int position, String event, String movieId, int videoStatus) {
        HashMap<String, String> map = new HashMap<>();
        map.put("movieID", movieId);
        map.put("keyWord", keyWord);
        // Only statuses 1 and 0 are recorded. For example, 3 or -1 add no videoStatus key.
        if (1 == videoStatus) {
            map.put("videoStatus", String.valueOf(1));
        } else if (0 == videoStatus) {
            map.put("videoStatus", String.valueOf(0));
        }
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                pageTag,
                "movieResult",
                null,
                block,
                String.valueOf(position + 1),
                event,
                null,
                map);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    @Override
    public void onMoreCinemasClick(List<SearchCinemaBean> cinemaBeans) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWord", etSearchContent.getText().toString().trim());
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                pageTag,
                "cinemaResult",
                null,
                "more",
                null,
                "click",
                null,
                map);
        StatisticsTracker.getInstance().track(pageBean);
        // Forwards the cinema list from the section, already distance-sorted by showSortedResults.
        SearchAllCinemaActivity.start(HomeSearchActivity.this, cinemaBeans, keyWord, pageBean.toString());
    }

    @Override
    public void onCinemaClick(String cinemaId, int position) {
        // The returned event is not passed on here, unlike the film and actor clicks.
        trackCinemaEvent("cinema", position, "click", cinemaId);
        // Opens cinema showtimes using the current or default city id from LocationHelper.
        JumpHelper.startCinemaShowtimeActivity(HomeSearchActivity.this,
                cinemaId,
                "",
                0L,
                LocationHelper.getCityIdOrDefault(),
                0);
    }

    @Override
    public void onCinemaVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag) {
        if (visible) {
            trackCinemaEvent("show", tag.position, null, String.valueOf(tag.type));
        }
    }

    /**
     * Same shape as trackFilmEvent, but it reads the keyword from the edit text and has no
     * videoStatus.
     */
    private StatisticPageBean trackCinemaEvent(String block, int position, String event, String cinemaId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cinemaID", cinemaId);
        map.put("keyWord", etSearchContent.getText().toString().trim());
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                pageTag,
                "cinemaResult",
                null,
                block,
                String.valueOf(position + 1),
                event,
                null,
                map);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    @Override
    public void onMoreClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyWord", etSearchContent.getText().toString().trim());
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                pageTag,
                "actorResult",
                null,
                "more",
                null,
                "click",
                null,
                map);
        StatisticsTracker.getInstance().track(pageBean);
        SearchAllActorActivity.start(HomeSearchActivity.this, keyWord, pageBean.toString());
    }

    @Override
    public void onActorClick(String personId, int position) {
        // The click event is logged first, and its serialized form travels to the actor detail
        // screen.
        StatisticPageBean pageBean = trackActorEvent("actor", position, "click", personId);
        JumpHelper.startActorDetailActivity(HomeSearchActivity.this, personId, pageBean.toString());
    }

    @Override
    public void onActorVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag) {
        if (visible) {
            trackActorEvent("show", tag.position, null, String.valueOf(tag.type));
        }
    }

    /**
     * Logs one actor-result event under the same 1-based position scheme and returns it to the
     * caller.
     */
    private StatisticPageBean trackActorEvent(String block, int position, String event, String actorId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("actorID", actorId);
        map.put("keyWord", etSearchContent.getText().toString().trim());
        StatisticPageBean pageBean = StatisticDataBuild.assemble(null,
                pageTag,
                "actorResult",
                null,
                block,
                String.valueOf(position + 1),
                event,
                null,
                map);
        StatisticsTracker.getInstance().track(pageBean);
        return pageBean;
    }

    /**
     * Orders sections ascending by order. For example, orders 2 and 1 compare as 1, so the section
     * with order 1 comes first. Being a raw Comparator, it casts both arguments, so anything that
     * is not a SearchSortBean throws ClassCastException.
     */
    private class OrderComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            SearchSortBean sortBean1 = (SearchSortBean) o1;
            SearchSortBean sortBean2 = (SearchSortBean) o2;
            if (sortBean1.order == sortBean2.order) {
                return 0;
            } else if (sortBean1.order > sortBean2.order) {
                return 1;
            }
            return -1;
        }
    }

}
