// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): locates through Android's own
// LocationManager (so a location set on the device or host reaches the app), fills the address through Geocoder
// when asked, and hands each result to the registered listeners on the main thread. Coordinates are passed on
// as the device reports them, under the coordinate type the option asks for.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    /** Without a fix in this time, a TypeCriteriaException result is delivered. */
    private static final long TIMEOUT_MS = 10000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private boolean mListening;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        locate();
    }

    public void stop() {
        mStarted = false;
        stopListening();
    }

    private LocationManager getLocationManager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> getProviders() {
        LocationManager manager = getLocationManager();
        List<String> providers = new ArrayList<>();
        if (manager == null) {
            return providers;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if ((mOption.isOpenGps() || !LocationManager.GPS_PROVIDER.equals(provider))
                    && manager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * The freshest last known fix is used at once; otherwise the enabled providers are asked for
     * updates. No permission or no enabled provider gives a TypeCriteriaException result.
     */
    private void locate() {
        LocationManager manager = getLocationManager();
        List<String> providers = getProviders();
        try {
            Location best = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null && !continuous()) {
                deliver(toBDLocation(best));
                return;
            }
            if (providers.isEmpty()) {
                deliver(failure(BDLocation.TypeCriteriaException));
                return;
            }
            if (best != null) {
                deliver(toBDLocation(best));
            }
            stopListening();
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, Math.max(mOption.getScanSpan(), 1000), 0,
                        mLocationListener, Looper.getMainLooper());
            }
            mListening = true;
            if (best == null) {
                mHandler.postDelayed(mTimeout, TIMEOUT_MS);
            }
        } catch (SecurityException e) {
            deliver(failure(BDLocation.TypeCriteriaException));
        }
    }

    private boolean continuous() {
        return mOption.getScanSpan() >= 1000;
    }

    private void stopListening() {
        mHandler.removeCallbacks(mTimeout);
        if (mListening) {
            mListening = false;
            getLocationManager().removeUpdates(mLocationListener);
        }
    }

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                deliver(failure(BDLocation.TypeCriteriaException));
            }
        }
    };

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mHandler.removeCallbacks(mTimeout);
            if (!continuous()) {
                stopListening();
            }
            if (mStarted) {
                deliver(toBDLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private BDLocation failure(int type) {
        BDLocation location = new BDLocation();
        location.setLocType(type);
        location.setTime(now());
        return location;
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation result = new BDLocation();
        result.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setRadius(location.getAccuracy());
        result.setCoorType(mOption.getCoorType());
        result.setTime(now());
        // Address fields come only from Android's Geocoder here. When no geocoder is present they
        // stay null, whereas the Baidu SDK resolves addresses through its own location service.
        if ((mOption.isNeedAddress() || mOption.isNeedLocationPoiList()) && Geocoder.isPresent()) {
            fillAddress(result);
        }
        return result;
    }

    private void fillAddress(BDLocation result) {
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                    .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            if (mOption.isNeedAddress()) {
                result.setProvince(address.getAdminArea());
                result.setCity(address.getLocality());
                result.setDistrict(address.getSubLocality());
                result.setStreet(address.getThoroughfare());
                result.setStreetNumber(address.getSubThoroughfare());
                result.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            }
            if (mOption.isNeedLocationPoiList() && address.getFeatureName() != null) {
                List<Poi> pois = new ArrayList<>();
                // The list holds at most one POI, named after the geocoder's feature name, where
                // the Baidu SDK returns nearby places from its own service.
                pois.add(new Poi(null, address.getFeatureName(), 1));
                result.setPoiList(pois);
            }
        } catch (Exception ignored) {
            // no address service: the result keeps its coordinates only
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private void deliver(final BDLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
