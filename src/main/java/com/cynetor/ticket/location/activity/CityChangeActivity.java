/*
 * Lets the user pick a city: it restores a short history of picked cities from shared preferences,
 * fetches the city list from the network, and groups it through CitySortHelper into the main list
 * with a letter side bar. It also flattens the groups into a plain list that text search filters.
 * The current city is located only after the login check succeeds. Tapping the located city or any
 * listed city stores the choice, updates the history, posts a city-changed event and closes the
 * screen. Focus on the search box switches between the grouped list and the search results. The
 * history must be loaded before updateCityList runs, because both the sort and the side bar offset
 * read it.
 */
package com.cynetor.ticket.location.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.location.LocationApi;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.location.adapter.CityListAdapter;
import com.cynetor.ticket.location.adapter.CitySearchAdapter;
import com.cynetor.ticket.location.bean.ChangeCitySortBean;
import com.cynetor.ticket.location.bean.CityBean;
import com.cynetor.ticket.location.bean.CityListBean;
import com.cynetor.ticket.location.widget.CitySortHelper;
import com.cynetor.ticket.location.widget.SideLetterBar;
import com.cynetor.ticket.mine.helper.LoginHelper;
import com.cynetor.ticket.manager.event.EventPoster;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市切换
 */
public class CityChangeActivity extends BaseActivity implements View.OnClickListener, CityListAdapter.OnCityClickListener, SideLetterBar.OnLetterItemTouchListener {

    /**
     * Holds the binding returned by ButterKnife.bind in initViews.
     */
    private Unbinder unbinder;
    @BindView(R.id.act_city_change_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.act_city_change_city_list_recyclerview)
    RecyclerView mCityRecyclerView;
    @BindView(R.id.city_change_title_bar_search_region_rl)
    View mSearchRegion;
    @BindView(R.id.city_change_title_bar_search_content_et)
    EditText mSearchET;
    @BindView(R.id.city_change_title_bar_search_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.act_city_change_search_result_ll)
    View mSearchResultll;
    @BindView(R.id.act_city_change_search_list_recyclerview)
    RecyclerView mSearchRecyclerView;
    @BindView(R.id.act_city_change_search_no_info_tv)
    TextView mNoInfoText;
    @BindView(R.id.slb_city_change_letter_right_view)
    SideLetterBar mSideLetterBarView;

    @BindView(R.id.rl_city_change_city_list)
    RelativeLayout mRlCityList;

    //城市列表Request
    private LocationApi cityListRequest;
    private CityListAdapter cityListAdapter;//城市列表Adapter
    private CitySearchAdapter  citySearchAdapter;//搜索城市Adapter
    /**
     * Flat list of every city in letter-group order, rebuilt in updateCityList; search filters
     * over it, and an empty query shows all of it.
     */
    private List<CityBean> cityList = new ArrayList<>();//城市列表
    /**
     * Groups returned by CitySortHelper and shown by the main adapter; each update replaces the
     * whole list rather than clearing it.
     */
    private List<ChangeCitySortBean> sortedCityList = new ArrayList<>();//已匹配排序好的城市列表
    /**
     * Backing list handed to the search adapter; each query clears it and refills it in place.
     */
    private List<CityBean> searchResultList = new ArrayList<>(); //搜索结果城市列表
    private TextView currentCityTv;//当前定位城市
    /**
     * Cap on how many cities are taken from the head of the server list as the hot group: with 30
     * cities the first 12 are used, with 5 cities all 5.
     */
    private static final int MAX_INITIAL_CITY_COUNT = 12;
    private CitySortHelper sortHelper = null;//城市拼音排序工具类

    /**
     * Most recent first, kept to four entries by saveHistoryCity, and persisted as JSON under
     * HISTORY_CITY_LIST_KEY.
     */
    private List<CityBean> historyCityList = new ArrayList<CityBean>();
    public static final String HISTORY_CITY_LIST_KEY = "HISTORY_CITY_LIST";

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        // Restores the saved history. A missing or empty value leaves the list empty, and a parsed
        // empty list leaves it unchanged.
        String historyCity = SharePreferenceHelper.get().getStringValue(HISTORY_CITY_LIST_KEY, "");
        if (!TextUtils.isEmpty(historyCity)) {
            List<CityBean> cityBeans = new Gson().fromJson(historyCity, new TypeToken<List<CityBean>>() {
            }.getType());
            if (CollectionUtils.isNotEmpty(cityBeans)) {
                historyCityList.clear();
                historyCityList.addAll(cityBeans);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_city_change;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);//设置状态栏
        setTitleShow(false);
        if (cityListRequest == null) {
            cityListRequest = new LocationApi();
        }
        sortHelper = new CitySortHelper(this);
        // Inflated without a parent and added as the list header, so the located-city label
        // scrolls with the list; it shows the locating text until a location result arrives.
        View headView = getLayoutInflater().inflate(R.layout.citylist_head, null);
        currentCityTv = headView.findViewById(R.id.citylist_head_current_city_tv);
        currentCityTv.setText(getResources().getString(R.string.city_change_locating));

        //设置城市列表数据
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(this);
        mCityRecyclerView.setLayoutManager(cityLayoutManager);
        // Starts with no data; updateCityList supplies the groups once the fetch returns.
        cityListAdapter = new CityListAdapter(this, null, this);
        mCityRecyclerView.setAdapter(cityListAdapter);
        cityListAdapter.addHeaderView(headView);
        cityListAdapter.setLinearLayoutManager(cityLayoutManager);

        //设置城市搜索数据
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        citySearchAdapter = new CitySearchAdapter(null, this);
        mSearchRecyclerView.setAdapter(citySearchAdapter);

        mSideLetterBarView.setOnLetterItemTouchListener(this);

        mNoInfoText.setText(getResources().getString(R.string.city_change_search_null_tip));
        mNoInfoText.setTextColor(getResources().getColor(R.color.color_333333));
        // Search widgets start hidden; they appear only after the search box gains focus and
        // results are known.
        mCancelTv.setVisibility(View.GONE);
        mSearchRecyclerView.setVisibility(View.GONE);
        mNoInfoText.setVisibility(View.GONE);
        // Location is requested through the login check, so a user who cancels login keeps the
        // locating text.
        checkLoginAndLocate();
        // Same name as the one passed to TCAgent in onResume and onPause.
        pageTag = "cityList";
    }

    /**
     * The start and cancel callbacks are empty; only a successful login goes on to locating.
     */
    private void checkLoginAndLocate() {
        LoginHelper.checkLogin(this, new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                locateCurrentCity();
            }

            @Override
            public void onLoginStart() {
            }

            @Override
            public void onLoginCancel() {
            }
        });
    }


    /**
     * 定位当前所在城市
     */
    private void locateCurrentCity() {
        LocationHelper.locate(getApplicationContext(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo info) {
                // A result without a city name is treated like a failure: the fail text is shown
                // and the label gets no click listener.
                if (info != null && !TextUtils.isEmpty(info.getLocationCityName())) {
                    showLocatedCity(true, info.getLocationCityName());
                } else {
                    showLocatedCity(false, getResources().getString(R.string.city_change_locate_fail));

                }
            }

            @Override
            public void onLocationFailure(LocationException exception) {
                // Sets the text directly, so the label stays unclickable after a failure.
                currentCityTv.setText(getResources().getString(R.string.city_change_locate_fail));
            }
        });
    }

    /**
     * 显示定位城市
     *
     * @param canClickable
     * @param cityName
     */
    private void showLocatedCity(boolean canClickable, String cityName) {
        // Only a successfully located name makes the label clickable; its click goes to onClick,
        // which locates again and stores the city.
        if (currentCityTv != null) {
            currentCityTv.setText(cityName);
            if (canClickable) {
                currentCityTv.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void initListeners() {
        mCloseIv.setOnClickListener(this);
        mSearchET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus decides the mode. Gaining it hides the grouped list and shows the search
                // panel; losing it reverses that and closes the keyboard.
                if (hasFocus) { //搜索模式
                    mCancelTv.setVisibility(View.VISIBLE);
                    mSearchResultll.setVisibility(View.VISIBLE);
                    mRlCityList.setVisibility(View.GONE);
                } else {
                    mCancelTv.setVisibility(View.GONE);
                    mSearchResultll.setVisibility(View.GONE);
                    mRlCityList.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
                }
            }
        });
        mSearchET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back only drops focus, which runs the focus listener above to leave search mode
                // and hide the keyboard; every branch returns false, so the key still reaches the
                // default handling.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    //隐藏软键盘
                    mSearchET.clearFocus();
                    return false;
                } else if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    return false;
                }
                return false;
            }
        });
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box text rather than s; an empty box restores the full flat list
                // instead of filtering.
                String content = mSearchET.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    filterCities(content);
                } else {
                    //为空,返回所有城市
                    searchResultList.clear();
                    searchResultList.addAll(cityList);
                    if (citySearchAdapter != null) {
                        citySearchAdapter.setNewData(searchResultList);
                    }
                    refreshSearchResultVisibility();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing focus leaves search mode through the focus listener; emptying the text then
        // refills the search list with every city.
        mCancelTv.setOnClickListener(v -> {
            mCancelTv.setVisibility(View.GONE);
            mSearchResultll.setVisibility(View.GONE);
            mCityRecyclerView.setVisibility(View.VISIBLE);
            mSearchET.clearFocus();
            mSearchET.setText("");
        });

    }


    @Override
    protected void initDatas() {
        // On success the loading state is cleared even when the result is null, in which case the
        // list stays as it was.
        showLoading();
        cityListRequest.fetchCityList(new NetworkManager.NetworkListener<CityListBean>() {
            @Override
            public void onSuccess(CityListBean result, String showMsg) {
                showSuccess();
                //更新城市列表
                if (result == null) {
                    return;
                }
                updateCityList(result.getCity());
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // The error state leads to onNetReload, which repeats this request.
                showError();
                MToastUtils.showShortToast(showMsg);
            }
        });

    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending city list request when the screen is destroyed.
        if (cityListRequest != null) {
            cityListRequest.cancel();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_city_change_close_iv:
                // Calls the superclass back handling directly.
                super.onBackPressed();
                break;
            case R.id.citylist_head_current_city_tv:
                // Tapping the located city asks for the location again and stores that result;
                // finish is called right after the request is issued, not inside the callback.
                LocationHelper.locate(getApplicationContext(), new OnLocationCallback() {
                    @Override
                    public void onLocationSuccess(LocationInfo info) {
                        if (info != null) {
                            CityBean cityBean = new CityBean();
                            cityBean.setName(info.getLocationCityName());
                            String locationCityId = info.getLocationCityId();
                            // The history entry stores the location id as a number, while saveCity
                            // and the event take it as a string.
                            cityBean.setId(Integer.parseInt(locationCityId));
                            saveHistoryCity(cityBean);
                            LocationHelper.saveCity(info.getLocationCityId(), info.getLocationCityName());
                            // This path fills all four event values, both the city pair and the
                            // located-city pair.
                            EventPoster.getInstance().postCityChanged(info.getCityId(), info.getCityName(), info.getLocationCityId(), info.getLocationCityName());
                        }
                    }
                });
                finish();
                break;
        }
    }

    @Override
    public void onCityClick(CityBean result) {

        // A listed city is stored and announced with null for the first id and name pair of the
        // event.
        saveHistoryCity(result);
        LocationHelper.saveCity(String.valueOf(result.getId()), result.getName());
        EventPoster.getInstance().postCityChanged(null, null, String.valueOf(result.getId()), result.getName());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page start and end use the same page name and are paired across onResume and onPause.
        TCAgent.onPageStart(this, "cityList");
    }

    @Override
    protected void onPause() {
        super.onPause();

        TCAgent.onPageEnd(this, "cityList");
    }

    /**
     * 搜索匹配
     *
     * @param matchKey
     */
    private void filterCities(String matchKey) {
        //清空搜索结果列表
        searchResultList.clear();
        // A city matches if its name contains the key as typed, or either pinyin form contains it
        // ignoring case; for the key "Ab", a short pinyin "ab" matches. Cities with a null name
        // are skipped.
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getName() != null && (cityList.get(i).getName().contains(matchKey) || cityList.get(i).getPinyinShort().toLowerCase().contains(matchKey.toLowerCase()) || cityList.get(i).getPinyinFull().toLowerCase().contains(matchKey.toLowerCase()))) {
                searchResultList.add(cityList.get(i));
            }
        }
        // The adapter is updated before the visibility check, which reads the adapter's data.
        if (citySearchAdapter != null) {
            citySearchAdapter.setNewData(searchResultList);
        }
        refreshSearchResultVisibility();
    }

    /**
     * 更新城市列表
     *
     * @param cityBeans
     */
    private void updateCityList(List<CityBean> cityBeans) {
        // Does nothing for an empty list or before the views are bound, leaving any earlier data
        // in place.
        if (mCityRecyclerView == null || CollectionUtils.isEmpty(cityBeans)) {
            return;
        }
        List<CityBean> hotCityCount = new ArrayList<>();
        //取前12的城市为热门城市
        int min = Math.min(MAX_INITIAL_CITY_COUNT, cityBeans.size());
        for (int i = 0; i < min; i++) {
            hotCityCount.add(cityBeans.get(i));
        }
        // The sorter receives every city, the first twelve or fewer as the hot group, and the
        // history list.
        sortedCityList = sortHelper.sortCityList(cityBeans, hotCityCount, historyCityList);
        if (cityList == null) {
            cityList = new ArrayList<>();
        } else {
            cityList.clear();
        }
        //添加标题
        int start = 1;
        List<String> titles = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(historyCityList)) {start = 2;}
        for (int i = start; i < sortedCityList.size(); i++) {
            ChangeCitySortBean changeCitySortBean = sortedCityList.get(i);
            List<CityBean> cityBeanList = changeCitySortBean.getCityBeans();
            titles.add(changeCitySortBean.getPinYinTitle());
            if (CollectionUtils.isNotEmpty(cityBeanList)) {
                for (int j = 0; j < cityBeanList.size(); j++) {
                    cityList.add(cityBeanList.get(j));
                }
            }
        }
        //设置右边侧边栏
        mSideLetterBarView.setDataSource(start, titles);
        //更新城市列表视图
        if (cityListAdapter != null) {
            // The main list shows every group, including the ones skipped above.
            cityListAdapter.setNewData(sortedCityList);

        }
        //更新搜索列表视图
        searchResultList.clear();
        searchResultList.addAll(cityList);
        if (citySearchAdapter != null) {
            citySearchAdapter.setNewData(searchResultList);
        }
        refreshSearchResultVisibility();
    }

    /**
     * Reads the adapter's data rather than searchResultList, so it must run after setNewData. An
     * empty result shows the no-result text instead of the list.
     */
    private void refreshSearchResultVisibility() {
        //根据数据显示或隐藏搜索"没有搜索到结果"布局
        if (CollectionUtils.isEmpty(citySearchAdapter.getData())) {
            mSearchRecyclerView.setVisibility(View.GONE);
            mNoInfoText.setVisibility(View.VISIBLE);
        } else {
            mSearchRecyclerView.setVisibility(View.VISIBLE);
            mNoInfoText.setVisibility(View.GONE);
        }
    }

    /**************************************开启选择城市页面******************************************************************/
    /**
     * 跳转到选择城市页面
     *
     * @param context
     */
    public static void start(MBaseActivity context, int requestCode) {
        // Opens the screen for a result under the caller's request code.
        Intent intent = new Intent(context, CityChangeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到选择城市页面
     *
     * @param context
     */
    public static void start(MBaseFragment context, int requestCode) {
        // Uses the fragment's own startActivityForResult, so the result is delivered to the
        // fragment rather than its activity.
        Intent intent = new Intent(context.getContext(), CityChangeActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Moves the city to the front of the history, matching by name, and keeps at most four
     * entries. With [A,B,C,D], picking B gives [B,A,C,D], and picking E drops D and gives
     * [E,A,B,C]. The whole list is rewritten as JSON each time, and initBundleExtra reads it the
     * next time the screen opens.
     */
    public void saveHistoryCity(CityBean cityBean) {
        if (CollectionUtils.isNotEmpty(historyCityList) && cityBean != null) {
            int size = historyCityList.size();
            for (int i = 0; i < size; i++) {
                if (historyCityList.get(i).getName().equals(cityBean.getName())) {
                    historyCityList.remove(i);
                    break;
                }
            }
        }
        if (historyCityList.size() >= 4) {
            historyCityList.remove(historyCityList.size() - 1);
        }
        historyCityList.add(0, cityBean);
        String hisCityList = new Gson().toJson(historyCityList);
        SharePreferenceHelper.get().putString(HISTORY_CITY_LIST_KEY, hisCityList);
    }

    @Override
    public void scrollToLetter(int position, String letter) {
        cityListAdapter.scrollToCity(letter);
    }
}
