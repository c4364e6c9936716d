/*
 * Shows the device's longitude, latitude, city name and city id, looked up when the screen opens
 * and again on each tap of the refresh view, and can copy them to the clipboard as one block of
 * text. initDatas creates the LocationApi before it starts the first lookup.
 * refreshCityAddressInformation chains a location fix into a city lookup by coordinates and, on
 * success, fills the four views and rebuilds locationInfoText. The copy view reads that string
 * rather than the views.
 */
package com.cynetor.ticket.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.location.LocationApi;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.location.bean.LocationCityBean;

public class DebugDivideGoldActivity extends MBaseActivity {

    @BindView(R.id.tv_debug_divide_gold_longitude)
    TextView mTvLongitude;
    @BindView(R.id.tv_debug_divide_gold_latitude)
    TextView mTvLatitude;
    @BindView(R.id.tv_debug_divide_gold_location_city)
    TextView mTvLocationCity;
    @BindView(R.id.tv_debug_divide_gold_city_id)
    TextView mTvCityId;
    @BindView(R.id.tv_debug_divide_gold_copy_information)
    TextView mTvCopyInformation;
    @BindView(R.id.tv_debug_divide_gold_refresh_address)
    TextView mTvRefreshAddress;
    /**
     * Created in initDatas and used by every refresh, so it must be set before the first refresh
     * runs.
     */
    private LocationApi cityService;
    /**
     * Stays null until the first successful lookup and is replaced by each later one.
     */
    private String locationInfoText;

    public static void launch(Context context) {
        Intent intent = new Intent(context,DebugDivideGoldActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle("分金术");
        // Has to precede the refresh call below, which uses cityService once the location fix
        // arrives.
        cityService = new LocationApi();
        refreshCityAddressInformation();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_divide_gold;
    }

    @Override
    protected void onNetReload(View view) {

    }

    @OnClick({R.id.tv_debug_divide_gold_copy_information,R.id.tv_debug_divide_gold_refresh_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_debug_divide_gold_copy_information:
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the last stored summary, so the values from an earlier lookup are copied
                // while a refresh is pending or after one fails.
                clipboardManager.setText(locationInfoText);
                MToastUtils.showShortToast("已经复制信息到剪贴板");
                break;
            case R.id.tv_debug_divide_gold_refresh_address:
                refreshCityAddressInformation();
                break;
        }
    }

    /**
     * Returns at once; the views change only if the fix is non-null and the city lookup succeeds
     * with a non-null result.
     */
    public void refreshCityAddressInformation() {
        LocationHelper.locate(getApplicationContext(), new OnLocationCallback() {
            public void onLocationSuccess(final LocationInfo locationInfo) {
                if (locationInfo != null) {
                    cityService.fetchCityByLocation(locationInfo.getLongitude(), locationInfo.getLatitude(), new NetworkManager.NetworkListener<LocationCityBean>() {
                        public void onSuccess(LocationCityBean result, String showMsg) {
                            showCityInfo(result, showMsg);
                        }

                        private void showCityInfo(LocationCityBean result, String showMsg) {
                            if (result != null) {
                                String localCityId = result.cityId + "";
                                String localCityName = result.cityName;
                                mTvLongitude.setText("经度longitude："+locationInfo.getLongitude());
                                mTvLatitude.setText("纬度latitude："+locationInfo.getLatitude());
                                mTvLocationCity.setText("定位城市："+localCityName);
                                mTvCityId.setText("城市ID："+localCityId);
                                // Holds the same four values as the views, one per line, for the
                                // copy action; for example, cityId 7 becomes the line "cityId：7".
                                locationInfoText = "Longitude："+locationInfo.getLongitude()+"\n"+"Latitude："+locationInfo.getLatitude()+"\n"+"cityId："+localCityId+"\n"+"cityName："+localCityName;
                            }
                        }

                        public void onFailure(NetworkException<LocationCityBean> e, String showMsg) {
                            // On failure the views and locationInfoText keep their earlier values.
                            MToastUtils.showShortToast(showMsg);
                        }
                    });
                }
            }
        });
    }
}
