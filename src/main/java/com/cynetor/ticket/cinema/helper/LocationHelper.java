/*
 * Shares one Baidu LocationClient across the app and lends a spinning animation for location
 * icons. init must come first: it records the activity, drops that reference when the same
 * activity is destroyed, and builds the client once with high-accuracy, address and nearby POI
 * options. requestLocationPermission asks for fine and coarse location on that activity. When
 * granted, it tells the callback and restarts location, and results go to listeners added through
 * addLocationListener.
 */
package com.cynetor.ticket.cinema.helper;

import android.Manifest;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cynetor.common.AppConstants;

import dc.android.libs.PermissionRequester;
import dc.android.libs.permission.PermissionCallback;

/**
 * 定位的帮助类
 */

public class LocationHelper {

    private LocationClient locationClient;
    private RotateAnimation rotateAnimation;
    /**
     * Set by init and cleared when that activity is destroyed, so requestLocationPermission needs
     * a fresh init on a live activity.
     */
    FragmentActivity activity;

    private LocationHelper() {
    }

    private static LocationHelper instance;

    /**
     * Lazy creation has no locking, so keep the first calls on one thread.
     */
    public static LocationHelper getInstance() {
        if (instance == null)
            instance = new LocationHelper();
        return instance;
    }

    /**
     * 初始化配置
     */
    public LocationHelper init(FragmentActivity activity) {
        this.activity = activity;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    // The identity check stops an older activity's destroy from clearing a newer
                    // one set by a later init.
                    if (LocationHelper.this.activity == source) {
                        LocationHelper.this.activity = null;
                    }
                }
            }
        });
        // Built once with the application context so it can outlive any activity. Later init calls
        // only swap the activity and do not change the options.
        if (locationClient == null) {
            locationClient = new LocationClient(activity.getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setOpenGps(true);                          // 打开gps
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(false);
            option.SetIgnoreCacheException(true);
            // 5 * 60 * 1000 ms is five minutes.
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            option.setEnableSimulateGps(AppConstants.ENABLE_SIMULATE_GPS);      // 是否允许模拟GPS结果
            option.setIsNeedAddress(true);                    //必须设置为true,需要获得详细地址信息
            option.setIsNeedLocationPoiList(true);            //需要获取周边POI列表
            option.setNeedDeviceDirect(true);
            locationClient.setLocOption(option);
        }
        return this;
    }

    /**
     * 权限请求
     */
    public void requestLocationPermission(final LocationCallback callback) {
        PermissionRequester
                .with(activity)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionCallback() {
                    @Override
                    protected void onResult(boolean granted, boolean denied, boolean permanentlyDenied) {
                        // A denial reports to the callback and returns before startLocation, so no
                        // request starts.
                        if (granted) {
                            callback.onPermissionGranted();
                        } else {
                            callback.onPermissionDenied();
                            return;
                        }

                        startLocation();
                    }
                })
                .request();
    }

    /**
     * Stops any running request first, so each call restarts location. init must have run.
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient.start();
    }

    public void stopLocation() {
        locationClient.stop();
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    private void initRotateAnimation() {
        if (rotateAnimation == null) {
            // One full turn around the view's center every 500 ms, linear and endless. The same
            // instance is shared by every caller of getRotateAnimation.
            rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }
    }

    public RotateAnimation getRotateAnimation() {
        if (rotateAnimation == null) {
            initRotateAnimation();
        }
        return rotateAnimation;
    }

    /**
     * Listeners accumulate on the shared client across calls. Requires init, and returns this for
     * chaining.
     */
    public LocationHelper addLocationListener(BDLocationListener listener) {
        locationClient.registerLocationListener(listener);
        return this;
    }

    public interface LocationCallback {
        /**
         * 允许权限
         */
        void onPermissionGranted();

        /**
         * 拒绝权限
         */
        void onPermissionDenied();
    }
}
