/*
 * Lists the three server environments, marks the stored one as current and lets the user switch;
 * it also looks up the device's city for display and copying. initViews builds the environment
 * list and highlights the entry chosen by getCurrentEnvIndex from the DEBUG_MODE preference. It
 * then hands the rows to DebugModeAdapter, whose row tap saves the new choice. The location button
 * chains LocationHelper.locate into LocationApi.fetchCityByLocation and writes the result into
 * mTvDebugLocationInfo, which the copy button puts on the clipboard.
 */
package com.cynetor.ticket.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.common.AppConstants;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.domain.DebugEnvironment;
import com.cynetor.ticket.location.LocationApi;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.location.bean.LocationCityBean;
import com.cynetor.ticket.view.adapter.DebugModeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 调试模式切换
 */
public class DebugActivity extends MBaseActivity {

    /**
     * ButterKnife.bind in initViews injects these views; they are null before that call.
     */
    @BindView(R.id.rv_debug)
    RecyclerView mRvDebug;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_debug_location_info)
    TextView mTvDebugLocationInfo;
    @BindView(R.id.tv_copy_info)
    TextView mTvCopyInfo;

    /**
     * Holds the same rows the adapter shows, in the same order, so a row position can index it
     * directly.
     */
    List<DebugEnvironment> environments = new ArrayList<>();
    DebugModeAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        mRvDebug.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The second argument is the stored DEBUG_MODE value, not the list position.
        // getCurrentEnvIndex relies on the display order Dev, Stg, Release, so reordering these
        // adds means changing its mapping too.
        environments.add(new DebugEnvironment("Dev——测试环境", 0));
        environments.add(new DebugEnvironment("Stg——预上线环境", 2));
        environments.add(new DebugEnvironment("Release——线上环境", 1));
        // Flags the stored environment before any row is bound, so the first draw already shows it
        // as current.
        environments.get(getCurrentEnvIndex()).setSelected(true);
        adapter = new DebugModeAdapter(new ArrayList<DebugEnvironment>());
        mRvDebug.setAdapter(adapter);
        adapter.addData((Collection) environments);
        // Flips the selected flag of the tapped row and redraws every row. The position matches
        // environments because both were filled in the same order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter
                                                adapter, View view, int position) {
                DebugEnvironment environment = environments.get(position);
                environment.setSelected(!environment.isSelected());
                DebugActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle("切换网络环境");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Maps the stored DEBUG_MODE value to the position in the environment list.
     */
    private int getCurrentEnvIndex() {
        // When nothing is stored, the default is 0 if debugEnabled is set and 1 otherwise.
        // Example: stored 1 (Release) returns index 2, and stored 2 (Stg) returns index 1; any
        // value other than 0 or 1 also lands on index 1.
        int env = SharePreferenceHelper.get().getIntValue("DEBUG_MODE",
                !AppConstants.debugEnabled ? 1 : 0);
        if (env == 0) {
            return 0;
        } else if (env == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @OnClick({R.id.tv_location, R.id.tv_copy_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // Each tap makes a new LocationApi, and the lookup runs in two asynchronous steps:
                // first the device position, then the city for that longitude and latitude.
                final LocationApi cityRequest = new LocationApi();
                LocationHelper.locate(getApplicationContext(), new OnLocationCallback() {
                    @Override
                    public void onLocationSuccess(LocationInfo info) {
                        // A null fix ends the chain with no message, leaving the previous text in
                        // place.
                        if (info != null) {
                            cityRequest.fetchCityByLocation(info.getLongitude(), info.getLatitude(), new NetworkManager.NetworkListener() {
                                @Override
                                public void onSuccess(Object result, String showMsg) {
                                    LocationCityBean bean = (LocationCityBean) result;
                                    handleCityResult(bean, showMsg);
                                }

                                public void handleCityResult(LocationCityBean bean, String showMsg) {
                                    // Only a non-null city result replaces the text; a null bean
                                    // leaves earlier text unchanged.
                                    if (bean != null) {
                                        String cityId = bean.cityId + "";
                                        String cityName = bean.cityName;
                                        mTvDebugLocationInfo.setText("Longitude：" + info.getLongitude() + "\nLatitude：" + info.getLatitude() + "\n"
                                                + "cityId：" + cityId + "\n" + "cityName：" + cityName);
                                    }
                                }

                                @Override
                                public void onFailure(NetworkException e, String showMsg) {
                                    // On failure the server's message is shown and the info text
                                    // is left as it was.
                                    MToastUtils.showShortToast(showMsg);
                                }
                            });
                        }

                    }
                });
                break;
            case R.id.tv_copy_info:
                // Copies whatever text the info view shows at that moment, which can come from an
                // earlier lookup.
                ClipboardManager clipboardManager = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(mTvDebugLocationInfo.getText());
                MToastUtils.showShortToast("已经复制信息到剪贴板");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_mode;
    }
}
