/*
 * Singleton that takes one fix from the Baidu LocationClient, runs it through the registered
 * interceptors in registration order and hands it to every waiting callback. postLocation either
 * reuses the last finished result or queues the callback and starts the client. The listener posts
 * each fix to the main handler, where handleLocation stops the client, takes the whole queue, and
 * either reports failure or starts the interceptor chain. The end of the chain stores the result
 * as mLastLocation, which later non-refresh requests clone. The lists are not synchronized; the
 * code itself moves only handleLocation onto the main thread.
 */
package com.dravenix.base.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：通过百度定位取得坐标，依次经过注册的拦截器加工，再交给等待中的回调。
 * 定位进行中再次请求的回调会一起等待这一次的结果。
 */
public class LocationManager {

    private static final LocationManager sInstance = new LocationManager();

    /**
     * Moves Baidu callbacks onto the main thread, so handleLocation, the interceptors and the
     * callbacks run there.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<ILocationInterceptor> mInterceptors = new ArrayList<>();
    /**
     * Callbacks waiting for the fix in progress; emptied by handleLocation and stopLocation.
     */
    private final List<OnLocationCallback> mPendingCallbacks = new ArrayList<>();
    private LocationClient mClient;
    /**
     * Result after every interceptor has run; stays null until the first chain completes.
     */
    private LocationInfo mLastLocation;

    private final BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleLocation(location);
                }
            });
        }
    };

    public static LocationManager getInstance() {
        return sInstance;
    }

    private LocationManager() {
    }

    /**
     * Null and duplicate (by equals) interceptors are ignored; registration order is the order in
     * which they run.
     */
    public void registerInterceptor(ILocationInterceptor interceptor) {
        if (interceptor != null && !mInterceptors.contains(interceptor)) {
            mInterceptors.add(interceptor);
        }
    }

    /**
     * @param option 为 null 或不要求刷新时，已有定位结果则直接使用（仍经过拦截器）
     */
    public void postLocation(Context context, LocationOption option, OnLocationCallback callback) {
        // A null option means no refresh.
        boolean refresh = option != null && option.isRefreshLocation();
        if (!refresh && mLastLocation != null) {
            // The cached path still runs every interceptor on the copy, and the chain's result
            // replaces mLastLocation; with a null callback the result is stored but nobody is
            // told.
            intercept(mLastLocation.clone(), 0, callback == null ? null : singleList(callback));
            return;
        }
        // A null callback still starts a fix, but handleLocation then returns early on the empty
        // queue, so neither callbacks nor mLastLocation see that result.
        if (callback != null) {
            mPendingCallbacks.add(callback);
        }
        // The client is created once, with bd09ll coordinates, GPS and address lookup, and is
        // reused afterwards; context is used only on this first creation.
        if (mClient == null) {
            mClient = new LocationClient(context.getApplicationContext());
            LocationClientOption clientOption = new LocationClientOption();
            clientOption.setCoorType("bd09ll");
            clientOption.setOpenGps(true);
            clientOption.setIsNeedAddress(true);
            mClient.setLocOption(clientOption);
            mClient.registerLocationListener(mListener);
        }
        // A second request during a fix only joins the queue; the running client is not restarted.
        if (!mClient.isStarted()) {
            mClient.start();
        }
    }

    /**
     * 停止定位，等待中的回调不再收到结果
     */
    public void stopLocation() {
        // Clearing first means a fix already posted to the handler finds an empty queue and is
        // dropped.
        mPendingCallbacks.clear();
        if (mClient != null) {
            mClient.stop();
        }
    }

    private void handleLocation(BDLocation location) {
        // Stopped on each fix so the client does not keep locating after the queue is served.
        if (mClient != null) {
            mClient.stop();
        }
        // Copy, then clear, so a callback that calls postLocation while being notified joins a new
        // queue instead of this one.
        List<OnLocationCallback> callbacks = new ArrayList<>(mPendingCallbacks);
        mPendingCallbacks.clear();
        if (callbacks.isEmpty()) {
            return;
        }
        // A missing location object gets code 0 instead of being dereferenced.
        int type = location == null ? 0 : location.getLocType();
        // Only GPS, network and offline fixes count as success; any other type fails every waiting
        // callback, with that type as the code.
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            LocationException exception = new LocationException(type, "location failed, type " + type);
            for (OnLocationCallback callback : callbacks) {
                callback.onLocationFailure(exception);
            }
            return;
        }
        // Only the coordinates are filled; the city fields stay null unless an interceptor sets
        // them.
        LocationInfo info = new LocationInfo();
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        intercept(info, 0, callbacks);
    }

    /**
     * 从第 index 个拦截器起依次加工，全部完成后记为最近结果并回调
     */
    private void intercept(final LocationInfo info, final int index, final List<OnLocationCallback> callbacks) {
        // End of the chain: with no interceptors it is reached at once; with two, indexes 0 and 1
        // run, then index 2 stores and reports.
        if (index >= mInterceptors.size()) {
            // Stored before the callbacks run, so a callback that calls postLocation without
            // refresh already sees this result.
            mLastLocation = info;
            if (callbacks != null) {
                for (OnLocationCallback callback : callbacks) {
                    callback.onLocationSuccess(info);
                }
            }
            return;
        }
        // The next step starts only when this interceptor calls the listener; if the interceptor
        // passes a different object, that object becomes the result.
        mInterceptors.get(index).intercept(info, new ILocationInterceptor.OnLocationInterceptorListener() {
            @Override
            public void onInterceptResult(LocationInfo locationInfo) {
                intercept(locationInfo, index + 1, callbacks);
            }
        });
    }

    /**
     * Wraps one callback so the cached path can reuse the list-based chain.
     */
    private static List<OnLocationCallback> singleList(OnLocationCallback callback) {
        List<OnLocationCallback> list = new ArrayList<>(1);
        list.add(callback);
        return list;
    }
}
