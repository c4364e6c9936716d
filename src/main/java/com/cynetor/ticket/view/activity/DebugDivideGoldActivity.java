/*
 * Shows the device's longitude, latitude, city name and city id in four labels, and keeps the same
 * data as one text block for the clipboard. initDatas creates the LocationApi and runs
 * refreshLocation once; the refresh button repeats that call. refreshLocation first gets a
 * position fix from LocationHelper, then asks LocationApi for the city at that point. On success
 * it fills the labels and locationText together. The copy button reads only locationText, so it
 * reflects the last successful lookup.
 */
package com.cynetor.ticket.view.activity;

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

/**
 * 分金术 - 定位城市信息
 */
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
     * Created in initDatas before the first refreshLocation call. refreshLocation's callback uses
     * it, so that order in initDatas must stay.
     */
    private LocationApi cityRequest;
    /**
     * Null until a city lookup succeeds; each success overwrites it, and failures leave it as it
     * is.
     */
    private String locationText;

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugDivideGoldActivity.class);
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
        cityRequest = new LocationApi();
        refreshLocation();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {

    }

    @OnClick({R.id.tv_debug_divide_gold_copy_information, R.id.tv_debug_divide_gold_refresh_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_debug_divide_gold_copy_information:
                ClipboardManager clipboardManager = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the stored block rather than the labels: the newline-separated Longitude,
                // Latitude, cityId and cityName of the last successful lookup.
                clipboardManager.setText(locationText);
                MToastUtils.showShortToast("已经复制信息到剪贴板");
                break;
            case R.id.tv_debug_divide_gold_refresh_address:
                refreshLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing here cancels an earlier lookup, so every lookup that succeeds writes the labels when
     * it completes.
     */
    public void refreshLocation() {
        LocationHelper.locate(getApplicationContext(), new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo info) {
                // Without a fix the method stops, and the labels keep their previous values.
                if (info != null) {
                    cityRequest.fetchCityByLocation(info.getLongitude(), info.getLatitude(), new NetworkManager.NetworkListener() {
                        @Override
                        public void onSuccess(Object result, String showMsg) {
                            LocationCityBean bean = (LocationCityBean) result;
                            handleCityResult(bean, showMsg);
                        }

                        public void handleCityResult(LocationCityBean bean, String showMsg) {
                            if (bean != null) {
                                // Concatenating with an empty string turns the id into text. A
                                // bean whose cityName is null makes the labels and block show the
                                // word null.
                                String cityId = bean.cityId + "";
                                String cityName = bean.cityName;
                                mTvLongitude.setText("经度longitude：" + info.getLongitude());
                                mTvLatitude.setText("纬度latitude：" + info.getLatitude());
                                mTvLocationCity.setText("定位城市：" + cityName);
                                mTvCityId.setText("城市ID：" + cityId);
                                locationText = "Longitude：" + info.getLongitude() + "\nLatitude：" + info.getLatitude() + "\n"
                                        + "cityId：" + cityId + "\n" + "cityName：" + cityName;
                            }
                        }

                        @Override
                        public void onFailure(NetworkException e, String showMsg) {
                            // On failure only the message is shown; the labels and locationText
                            // stay unchanged.
                            MToastUtils.showShortToast(showMsg);
                        }
                    });
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_divide_gold;
    }
}
