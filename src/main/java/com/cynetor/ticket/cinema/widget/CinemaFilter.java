/*
 * Drives the three-tab filter bar above the cinema list: sort, area and hall feature. Each tab
 * toggles its own panel, and a cover image behind the panels closes them. The five list adapters
 * report clicks through CinemaFilterSelectListener. CinemaFilter then updates adapter selection
 * and tab text, closes the panels and reports an event type, position and id to one
 * OnFilterChangeListener. The area panel is a two-page ViewPager (district plus business area,
 * subway line plus station). A choice on one page resets the other page to its first entry, so
 * only one area filter applies at a time. The lists stay empty until setData fills them, and after
 * destroy the methods setData, setSelection, setLocated, show and hide return at once.
 */
package com.cynetor.ticket.cinema.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.adapter.BusinessAreaFilterAdapter;
import com.cynetor.ticket.cinema.adapter.CinemaPagerAdapter;
import com.cynetor.ticket.cinema.adapter.DistrictFilterAdapter;
import com.cynetor.ticket.cinema.adapter.FeatureFilterAdapter;
import com.cynetor.ticket.cinema.adapter.StationFilterAdapter;
import com.cynetor.ticket.cinema.adapter.SubwayFilterAdapter;
import com.cynetor.ticket.cinema.bean.BusinessAreaNewBean;
import com.cynetor.ticket.cinema.bean.DistrictBean;
import com.cynetor.ticket.cinema.bean.StationBean;
import com.cynetor.ticket.cinema.bean.SubwayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院列表的筛选栏：排序、区域（商圈/地铁）、影厅特色三个标签，各自展开一个面板
 */
public class CinemaFilter implements CinemaFilterSelectListener {

    /**
     * 筛选事件
     */
    public enum FilterEventType {
        /**
         * 离我最近
         */
        TYPE_SORT_DISTANCE,
        /**
         * 价格最低
         */
        TYPE_SORT_PRICE,
        /**
         * 影厅特色
         */
        TYPE_FEATURE,
        /**
         * 城区/商圈
         */
        TYPE_BUSINESS,
        /**
         * 地铁线路/站点
         */
        TYPE_STATION
    }

    public interface OnFilterChangeListener {
        /**
         * TYPE_BUSINESS：position 为商圈 id，id 为城区 id；TYPE_STATION：position 为站点 id，id 为线路 id；
         * id 为 0 表示全城，position 为 0 表示整个城区或整条线路。
         * TYPE_FEATURE：position 为特色下标，-1 表示全部。排序事件两者都为 0。
         */
        void onFilterChanged(FilterEventType eventType, int position, int id);
    }

    @BindView(R.id.layout_cinema_list_filter_tab_sort_rl)
    View mTabSortView;
    @BindView(R.id.layout_cinema_list_filter_tab_district_rl)
    View mTabDistrictView;
    @BindView(R.id.layout_cinema_list_filter_tab_effect_rl)
    View mTabEffectView;
    @BindView(R.id.layout_cinema_list_filter_tab_sort_tv)
    TextView mTabSortTv;
    @BindView(R.id.layout_cinema_list_filter_tab_district_tv)
    TextView mTabDistrictTv;
    @BindView(R.id.layout_cinema_list_filter_tab_effect_tv)
    TextView mTabEffectTv;
    @BindView(R.id.layout_cinema_list_filter_tab_sort_arrow_iv)
    ImageView mTabSortArrowIv;
    @BindView(R.id.layout_cinema_list_filter_tab_district_arrow_iv)
    ImageView mTabDistrictArrowIv;
    @BindView(R.id.layout_cinema_list_filter_tab_effect_arrow_iv)
    ImageView mTabEffectArrowIv;
    @BindView(R.id.layout_cinema_list_filter_sort_rl)
    View mSortView;
    @BindView(R.id.layout_cinema_list_filter_district_rl)
    View mDistrictView;
    @BindView(R.id.layout_cinema_list_filter_effect_rl)
    View mEffectView;
    @BindView(R.id.layout_cinema_list_filter_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.layout_cinema_list_filter_sort_distance_ll)
    View mDistanceLL;
    @BindView(R.id.layout_cinema_list_filter_sort_distance_iv)
    ImageView mDistanceIv;
    @BindView(R.id.layout_cinema_list_filter_sort_distance_tv)
    TextView mDistanceTv;
    @BindView(R.id.layout_cinema_list_filter_sort_price_ll)
    View mPriceLL;
    @BindView(R.id.layout_cinema_list_filter_sort_price_iv)
    ImageView mPriceIv;
    @BindView(R.id.layout_cinema_list_filter_sort_price_tv)
    TextView mPriceTv;
    @BindView(R.id.layout_cinema_list_filter_district_subway_tablayout)
    DachshundTabLayout mTabLayout;
    @BindView(R.id.layout_cinema_list_filter_district_subway_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.layout_cinema_list_filter_feature_all_tv)
    TextView mFeatureAllTv;
    @BindView(R.id.layout_cinema_list_filter_feature_line_view)
    View mFeatureLineView;
    @BindView(R.id.layout_cinema_list_filter_feature_tip_tv)
    TextView mFeatureTipTv;
    @BindView(R.id.layout_cinema_list_filter_feature_grid)
    RecyclerView mFeatureGrid;

    private final MBaseActivity activity;
    /**
     * Set in the constructor or by setOnFilterChangeListener, and cleared by destroy.
     */
    private OnFilterChangeListener listener;
    /**
     * destroy 之后为 null，此后的调用都不再处理
     */
    private Unbinder unbinder;

    /**
     * The selected positions of the district and subway adapters index districts and subways.
     * selectBusiness and selectStation read them back to find the parent of the clicked child.
     */
    private DistrictFilterAdapter districtAdapter;
    private BusinessAreaFilterAdapter businessAdapter;
    private SubwayFilterAdapter subwayAdapter;
    private StationFilterAdapter stationAdapter;
    private FeatureFilterAdapter featureAdapter;

    /**
     * Replaced as a whole by setData; null input is stored as an empty list, so these fields are
     * never null.
     */
    private List<DistrictBean> districts = new ArrayList<>();
    private List<SubwayBean> subways = new ArrayList<>();

    /**
     * 当前展开的面板，null 表示全部收起
     */
    private View openPanel;
    /**
     * Holds only the two sort values; show resets it to distance.
     */
    private FilterEventType sortType = FilterEventType.TYPE_SORT_DISTANCE;

    // 布局里标签的初始文字，重置时恢复
    private CharSequence sortLabel;
    /**
     * Captured once after binding, so show and an "All" feature choice can restore the layout's
     * own text.
     */
    private CharSequence districtLabel;
    private CharSequence effectLabel;

    /**
     * ButterKnife.bind must run first because the tab views are null until it injects them. The
     * calls after it read those views, and show() at the end puts every filter in its default
     * state with all panels closed.
     */
    public CinemaFilter(MBaseActivity activity, View rootView, OnFilterChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        unbinder = ButterKnife.bind(this, rootView);
        sortLabel = mTabSortTv.getText();
        districtLabel = mTabDistrictTv.getText();
        effectLabel = mTabEffectTv.getText();
        initDistrictPager();
        initFeatureGrid();
        initListeners();
        show();
    }

    private void initDistrictPager() {
        districtAdapter = new DistrictFilterAdapter(activity, districts, this);
        // The right columns start with no data, and setData or a left-column click fills them.
        businessAdapter = new BusinessAreaFilterAdapter(activity, null, this);
        subwayAdapter = new SubwayFilterAdapter(activity, subways, this);
        stationAdapter = new StationFilterAdapter(activity, null, this);
        // 第一页：城区 + 商圈，第二页：地铁线路 + 站点
        ArrayList<View> pages = new ArrayList<>();
        pages.add(createPage(districtAdapter, businessAdapter));
        pages.add(createPage(subwayAdapter, stationAdapter));
        mViewPager.setAdapter(new CinemaPagerAdapter(pages));
        // Links the tab strip to the two pages, so switching tabs switches pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 左右两列的列表页，左列为上级（城区/线路），右列为下级（商圈/站点）
     */
    private View createPage(RecyclerView.Adapter left, RecyclerView.Adapter right) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.HORIZONTAL);
        // Both lists have width 0 and weight 1, which splits the row into two equal columns.
        page.addView(createList(left), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        page.addView(createList(right), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return page;
    }

    private RecyclerView createList(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return list;
    }

    private void initFeatureGrid() {
        featureAdapter = new FeatureFilterAdapter(activity, null, this);
        // Lays out feature cells four per row.
        mFeatureGrid.setLayoutManager(new GridLayoutManager(activity, 4));
        mFeatureGrid.setAdapter(featureAdapter);
    }

    private void initListeners() {
        mTabSortView.setOnClickListener(v -> togglePanel(mSortView));
        mTabDistrictView.setOnClickListener(v -> togglePanel(mDistrictView));
        mTabEffectView.setOnClickListener(v -> togglePanel(mEffectView));
        mCoverIv.setOnClickListener(v -> closePanels());
        mDistanceLL.setOnClickListener(v -> selectSort(FilterEventType.TYPE_SORT_DISTANCE));
        mPriceLL.setOnClickListener(v -> selectSort(FilterEventType.TYPE_SORT_PRICE));
        // The grid selection is cleared before calling selectFeature, because updateFeatureAllView
        // reads the adapter's selected position to colour this label as selected.
        mFeatureAllTv.setOnClickListener(v -> {
            featureAdapter.setSelectedPosition(-1);
            featureAdapter.notifyDataSetChanged();
            selectFeature(-1);
        });
    }

    /**
     * Replaces the single listener; destroy sets it to null.
     */
    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置城区和地铁数据，两个列表的第一项都是"全城"
     */
    public void setData(List<DistrictBean> districtList, List<SubwayBean> subwayList) {
        if (unbinder == null) {
            return;
        }
        // A null argument becomes an empty list, so the size checks here and in the select methods
        // never meet null.
        districts = districtList == null ? new ArrayList<>() : districtList;
        subways = subwayList == null ? new ArrayList<>() : subwayList;
        // 选中的位置超出新数据时回到"全城"
        if (districtAdapter.getSelectedPosition() >= districts.size()) {
            districtAdapter.setSelectedPosition(0);
            businessAdapter.setSelectedPosition(-1);
        }
        if (subwayAdapter.getSelectedPosition() >= subways.size()) {
            subwayAdapter.setSelectedPosition(0);
            stationAdapter.setSelectedPosition(-1);
        }
        districtAdapter.setNewData(districts);
        subwayAdapter.setNewData(subways);
        // Each right column is reloaded from the parent that is still selected, or set to null
        // when its parent list is empty.
        businessAdapter.setNewData(districts.isEmpty() ? null
                : districts.get(districtAdapter.getSelectedPosition()).getBusinessAreas());
        stationAdapter.setNewData(subways.isEmpty() ? null
                : subways.get(subwayAdapter.getSelectedPosition()).getStations());
    }

    /**
     * 设置影厅特色列表
     */
    public void setSelection(List<String> features) {
        if (unbinder == null) {
            return;
        }
        featureAdapter.setNewData(features);
        // The separator and the tip hide when the feature list is null or empty.
        int visibility = CollectionUtils.isEmpty(features) ? View.GONE : View.VISIBLE;
        mFeatureLineView.setVisibility(visibility);
        mFeatureTipTv.setVisibility(visibility);
    }

    /**
     * 定位结果：没有定位时"离我最近"不可选
     */
    public void setLocated(boolean located) {
        if (unbinder == null) {
            return;
        }
        // Only the enabled state and alpha of the distance option change here; sortType is not
        // touched.
        mDistanceLL.setEnabled(located);
        mDistanceTv.setEnabled(located);
        mDistanceLL.setAlpha(located ? 1f : 0.5f);
    }

    /**
     * 显示初始状态的筛选栏：收起面板，所有条件回到默认
     */
    public void show() {
        if (unbinder == null) {
            return;
        }
        // The listener is never notified of this reset; only the views and adapters go back to
        // their defaults.
        sortType = FilterEventType.TYPE_SORT_DISTANCE;
        updateSortViews();
        mTabSortTv.setText(sortLabel);
        resetDistrictSelection();
        resetSubwaySelection();
        mTabDistrictTv.setText(districtLabel);
        // The area panel reopens on the district page.
        mViewPager.setCurrentItem(0);
        featureAdapter.setSelectedPosition(-1);
        featureAdapter.notifyDataSetChanged();
        updateFeatureAllView();
        mTabEffectTv.setText(effectLabel);
        closePanels();
    }

    /**
     * 收起展开的面板，筛选条件不变
     */
    public void hide() {
        if (unbinder == null) {
            return;
        }
        closePanels();
    }

    /**
     * Clears the listener and unbinds the views once, so a second call only sets the listener to
     * null again.
     */
    public void destroy() {
        listener = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onFilterSelected(CinemaFilterAdapterType type, int position) {
        switch (type) {
            case TYPE_DISTRICT:
                selectDistrict(position);
                break;
            case TYPE_BUSINESS:
                selectBusiness(position);
                break;
            case TYPE_SUBWAY:
                selectSubway(position);
                break;
            case TYPE_STATION:
                selectStation(position);
                break;
            case TYPE_FEATURE:
                selectFeature(position);
                break;
            default:
                break;
        }
    }

    private void togglePanel(View panel) {
        // Computed before closePanels clears openPanel. Clicking the tab whose panel is open
        // closes it, and clicking any other tab switches to that tab's panel.
        boolean open = openPanel != panel;
        closePanels();
        if (open) {
            panel.setVisibility(View.VISIBLE);
            mCoverIv.setVisibility(View.VISIBLE);
            openPanel = panel;
            updateTabs();
        }
    }

    private void closePanels() {
        mSortView.setVisibility(View.GONE);
        mDistrictView.setVisibility(View.GONE);
        mEffectView.setVisibility(View.GONE);
        mCoverIv.setVisibility(View.GONE);
        // With openPanel null, updateTabs returns all three tabs to the normal colour and arrow.
        openPanel = null;
        updateTabs();
    }

    private void updateTabs() {
        updateTab(mTabSortTv, mTabSortArrowIv, openPanel == mSortView);
        updateTab(mTabDistrictTv, mTabDistrictArrowIv, openPanel == mDistrictView);
        updateTab(mTabEffectTv, mTabEffectArrowIv, openPanel == mEffectView);
    }

    /**
     * An open tab gets the accent colour and its arrow turned 180 degrees; a closed tab reverts to
     * the normal colour and arrow.
     */
    private void updateTab(TextView tabTv, ImageView arrowIv, boolean open) {
        tabTv.setTextColor(color(open ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));
        arrowIv.setRotation(open ? 180 : 0);
    }

    private void selectSort(FilterEventType type) {
        sortType = type;
        updateSortViews();
        // The tab text copies the chosen option's own label.
        mTabSortTv.setText(type == FilterEventType.TYPE_SORT_PRICE ? mPriceTv.getText() : mDistanceTv.getText());
        closePanels();
        // Sort events carry 0 for both position and id.
        notifyFilterChanged(type, 0, 0);
    }

    private void updateSortViews() {
        boolean distance = sortType == FilterEventType.TYPE_SORT_DISTANCE;
        // INVISIBLE keeps the space of the hidden icon, so the two rows do not shift when the
        // choice changes.
        mDistanceIv.setVisibility(distance ? View.VISIBLE : View.INVISIBLE);
        mPriceIv.setVisibility(distance ? View.INVISIBLE : View.VISIBLE);
        mDistanceTv.setTextColor(color(distance ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));
        mPriceTv.setTextColor(color(distance ? R.color.cinema_color_333333 : R.color.cinema_color_ffb811));
    }

    private void selectDistrict(int position) {
        // Positions outside the current district list are ignored.
        if (position < 0 || position >= districts.size()) {
            return;
        }
        districtAdapter.setSelectedPosition(position);
        districtAdapter.notifyDataSetChanged();
        DistrictBean district = districts.get(position);
        // A district click only loads its business areas into the right column. Nothing is
        // reported until an area is picked, unless the district has none.
        businessAdapter.setSelectedPosition(-1);
        businessAdapter.setNewData(district.getBusinessAreas());
        // "全城"没有商圈，点选即生效
        if (CollectionUtils.isEmpty(district.getBusinessAreas())) {
            // Resets the subway page so district and subway filters never apply together. For
            // example, a district with no areas and id 7 sends TYPE_BUSINESS with position 0 and
            // id 7.
            resetSubwaySelection();
            mTabDistrictTv.setText(district.getName());
            closePanels();
            notifyFilterChanged(FilterEventType.TYPE_BUSINESS, 0, district.getDistrictId());
        }
    }

    private void selectBusiness(int position) {
        List<BusinessAreaNewBean> areas = businessAdapter.getData();
        if (position < 0 || position >= areas.size() || districts.isEmpty()) {
            return;
        }
        // The parent district comes from the left column's selected position, not from the clicked
        // row.
        DistrictBean district = districts.get(districtAdapter.getSelectedPosition());
        BusinessAreaNewBean area = areas.get(position);
        businessAdapter.setSelectedPosition(position);
        businessAdapter.notifyDataSetChanged();
        // 商圈和地铁互斥
        resetSubwaySelection();
        // Business id 0 stands for the whole district. For example, area id 0 in district 3 shows
        // the district's name and sends TYPE_BUSINESS with position 0 and id 3.
        mTabDistrictTv.setText(area.getBusinessId() == 0 ? district.getName() : area.getName());
        closePanels();
        notifyFilterChanged(FilterEventType.TYPE_BUSINESS, area.getBusinessId(), district.getDistrictId());
    }

    private void selectSubway(int position) {
        // Positions outside the current subway list are ignored.
        if (position < 0 || position >= subways.size()) {
            return;
        }
        subwayAdapter.setSelectedPosition(position);
        subwayAdapter.notifyDataSetChanged();
        SubwayBean subway = subways.get(position);
        // A line click only loads its stations. Nothing is reported until a station is picked,
        // unless the line has none.
        stationAdapter.setSelectedPosition(-1);
        stationAdapter.setNewData(subway.getStations());
        if (CollectionUtils.isEmpty(subway.getStations())) {
            // Resets the district page so only the subway filter applies. A line without stations
            // is reported with station 0 and the line's id.
            resetDistrictSelection();
            mTabDistrictTv.setText(subway.getName());
            closePanels();
            notifyFilterChanged(FilterEventType.TYPE_STATION, 0, subway.getSubwayId());
        }
    }

    private void selectStation(int position) {
        List<StationBean> stations = stationAdapter.getData();
        if (position < 0 || position >= stations.size() || subways.isEmpty()) {
            return;
        }
        // The parent line comes from the left column's selected position.
        SubwayBean subway = subways.get(subwayAdapter.getSelectedPosition());
        StationBean station = stations.get(position);
        stationAdapter.setSelectedPosition(position);
        stationAdapter.notifyDataSetChanged();
        resetDistrictSelection();
        mTabDistrictTv.setText(station.getStId() == 0 ? subway.getName() : station.getStName());
        closePanels();
        notifyFilterChanged(FilterEventType.TYPE_STATION, station.getStId(), subway.getSubwayId());
    }

    /**
     * position 为 -1 时表示全部特色
     */
    private void selectFeature(int position) {
        List<String> features = featureAdapter.getData();
        // Reads the adapter's selected position, which the "All" handler sets to -1 just before
        // calling here.
        updateFeatureAllView();
        // For example, with features A, B, C, position 1 shows B, while -1 or 5 restores the
        // layout's original label.
        mTabEffectTv.setText(position >= 0 && position < features.size() ? features.get(position) : effectLabel);
        closePanels();
        // Feature events pass the index, or -1 for all features, as the position and 0 as the id.
        notifyFilterChanged(FilterEventType.TYPE_FEATURE, position, 0);
    }

    private void updateFeatureAllView() {
        boolean all = featureAdapter.getSelectedPosition() < 0;
        mFeatureAllTv.setTextColor(color(all ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));
    }

    /**
     * 城区回到"全城"，清除商圈选择
     */
    private void resetDistrictSelection() {
        // Index 0 is the whole-city entry. With no districts, the right column gets null.
        districtAdapter.setSelectedPosition(0);
        districtAdapter.notifyDataSetChanged();
        businessAdapter.setSelectedPosition(-1);
        businessAdapter.setNewData(districts.isEmpty() ? null : districts.get(0).getBusinessAreas());
    }

    /**
     * 地铁回到"全城"，清除站点选择
     */
    private void resetSubwaySelection() {
        subwayAdapter.setSelectedPosition(0);
        subwayAdapter.notifyDataSetChanged();
        stationAdapter.setSelectedPosition(-1);
        // Index 0 is the whole-city entry. With no subway lines, the right column gets null.
        stationAdapter.setNewData(subways.isEmpty() ? null : subways.get(0).getStations());
    }

    private void notifyFilterChanged(FilterEventType type, int position, int id) {
        // The listener is null after destroy, or when none was given, and in that case events are
        // dropped.
        if (listener != null) {
            listener.onFilterChanged(type, position, id);
        }
    }

    private int color(int colorRes) {
        // Resolves a colour resource id through the Activity.
        return ContextCompat.getColor(activity, colorRes);
    }
}
