/*
 * Shows a Baidu map page titled with the cinema passed in the launch intent. The activity forwards
 * its resume, pause and destroy events to the MapView so that the map follows the page lifecycle.
 */
package com.cynetor.ticket.film.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.MapView;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.film.bean.CinemaInfoBean;

/**
 * 影院地图页：标题为影院名称，百度地图随页面的生命周期恢复、暂停和销毁。
 */
public class MapViewActivity extends BaseActivity {
    private static final String EXTRA_CINEMA_INFO = "cinema_info";

    @BindView(R.id.act_map_view)
    MapView mMapView;
    private Unbinder unbinder;
    private CinemaInfoBean cinemaInfo;

    /**
     * Builds the launch intent with the cinema as a parcelable extra. BaseActivity's
     * putReferIntent adds the refer value before the activity is started.
     */
    public static void start(Context context, CinemaInfoBean cinemaInfoBean, String refer) {
        Intent intent = new Intent(context, MapViewActivity.class);
        intent.putExtra(EXTRA_CINEMA_INFO, cinemaInfoBean);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        // This is null when the intent carries no cinema extra, and initDatas then shows an empty
        // title.
        cinemaInfo = getIntent().getParcelableExtra(EXTRA_CINEMA_INFO);
    }

    @Override
    protected void initViews() {
        // Binding has to happen before mMapView is used in onResume, onPause or onDestroy, because
        // until then the field is not set.
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(MapViewActivity.this);
    }

    @Override
    protected void initDatas() {
        setTitle(cinemaInfo != null ? cinemaInfo.getCinameName() : "");
        showSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_map_view_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before unbind because ButterKnife's unbind clears the bound field,
        // which would leave mMapView null for this call.
        mMapView.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onNetReload(View view) {
    }
}
