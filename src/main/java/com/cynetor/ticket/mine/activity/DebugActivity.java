/*
 * Shows a debug screen that lists three network environments with the stored one preselected, and
 * also looks up the device's city from its coordinates so the result can be copied. initViews
 * builds the list and uses the preference value DEBUG_MODE, turning the stored code into a list
 * position. The location view chains a location fix into a city lookup and writes both into the
 * info view, and the copy view then puts that view's text on the clipboard. A row tap flips the
 * flag on the matching entry in items and asks the adapter to redraw.
 */
package com.cynetor.ticket.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.location.LocationApi;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.location.bean.LocationCityBean;
import com.cynetor.ticket.mine.adapter.EnvironmentAdapter;
import com.cynetor.ticket.domain.DebugEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DebugActivity extends MBaseActivity {

    @BindView(R.id.rv_debug)
    RecyclerView mRvDebug;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_copy_info)
    TextView mTvCopyInfo;
    @BindView(R.id.tv_debug_location_info)
    TextView mTvDebugLocationInfo;

    /**
     * Starts empty and receives the three entries through addData after it is attached to the
     * RecyclerView.
     */
    EnvironmentAdapter adapter;
    /**
     * Holds the environments in display order Dev, Stg, Release; the click handler relies on
     * positions here matching adapter positions.
     */
    List<DebugEnvironment> items = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context,DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        mRvDebug.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The second argument is the code stored under DEBUG_MODE, not the list position: Dev is
        // 0, Stg 2, Release 1.
        items.add(new DebugEnvironment("Dev——测试环境",0));
        items.add(new DebugEnvironment("Stg——预上线环境",2));
        items.add(new DebugEnvironment("Release——线上环境",1));
        // Must run after all three entries are added, since getEnvironmentIndex can return
        // position 2; with the default stored value 1 the Release row is preselected.
        items.get(getEnvironmentIndex()).setSelected(true);
        adapter = new EnvironmentAdapter(new ArrayList<DebugEnvironment>());
        mRvDebug.setAdapter(adapter);
        adapter.addData((Collection) items);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up items by adapter position, which works because the adapter was filled
                // from items in the same order.
                DebugEnvironment debugItem = items.get(position);
                // Only the tapped row's flag is flipped; the other rows keep theirs.
                debugItem.setSelected(!debugItem.isSelected());
                DebugActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_mode;
    }

    @Override
    protected void onNetReload(View view) {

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

    /**
     * Converts the stored DEBUG_MODE code into a position in items: 0 gives 0 (Dev), 1 gives 2
     * (Release), and any other value, such as 2, gives 1 (Stg); a missing preference reads as 1,
     * so Release is chosen.
     */
    private int getEnvironmentIndex() {
        int environmentIndex = SharePreferenceHelper.get().getIntValue("DEBUG_MODE", 1);
        if (environmentIndex==0){
            return 0;
        }else if (environmentIndex==1){
            return 2;
        }else {
            return 1;
        }
    }

    @OnClick({R.id.tv_location,R.id.tv_copy_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // A new LocationApi is made on each tap and captured by the callback below.
                LocationApi cityService = new LocationApi();
                LocationHelper.locate(getApplicationContext(), new OnLocationCallback() {
                    public void onLocationSuccess(final LocationInfo locationInfo) {
                        // A null fix is ignored, so nothing is shown and no message appears.
                        if (locationInfo != null) {
                            cityService.fetchCityByLocation(locationInfo.getLongitude(), locationInfo.getLatitude(), new NetworkManager.NetworkListener<LocationCityBean>() {
                                public void onSuccess(LocationCityBean result, String showMsg) {
                                    showCityInfo(result, showMsg);
                                }

                                private void showCityInfo(LocationCityBean result, String showMsg) {
                                    // A null result leaves the info view unchanged.
                                    if (result != null) {
                                        String localCityId = result.cityId + "";
                                        String localCityName = result.cityName;
                                        // For example, longitude 121.5, latitude 31.2 and cityId 7
                                        // produce four lines, Longitude, Latitude, cityId and
                                        // cityName, each followed by a full-width colon and its
                                        // value.
                                        mTvDebugLocationInfo.setText("Longitude："+locationInfo.getLongitude()+"\n"+"Latitude："+locationInfo.getLatitude()+"\n"+"cityId："+localCityId+"\n"+"cityName："+localCityName);
                                    }
                                }

                                public void onFailure(NetworkException<LocationCityBean> e, String showMsg) {
                                    // Shows the message supplied with the failure; the info view
                                    // keeps its previous text.
                                    com.dravenix.base.utils.MToastUtils.showShortToast(showMsg);
                                }
                            });
                        }
                    }
                });

                break;
            case R.id.tv_copy_info:
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the info view shows at that moment, so a tap before any lookup
                // copies the view's initial text.
                clipboardManager.setText(mTvDebugLocationInfo.getText());
                MToastUtils.showShortToast("已经复制信息到剪贴板");
                break;
        }
    }
}
