/*
 * Static entry points for requesting a location through LocationManager and for remembering the
 * chosen city. The chosen city is cached in static fields and persisted to shared preferences.
 * saveCity also pushes it to StatisticsTracker. Readers fall back from the cache to preferences,
 * and the OrDefault variants fall back again to a fixed default city.
 */
package com.cynetor.ticket.location;

import android.content.Context;
import android.text.TextUtils;

import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.LocationManager;
import com.dravenix.base.location.LocationOption;
import com.dravenix.base.location.OnLocationCallback;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;

public class LocationHelper {
    private static final String CITY_ID_KEY = "loc_city_id";
    private static final String CITY_NAME_KEY = "loc_city_name";
    public static final String DEFAULT_CITY_ID = "290";
    public static final String DEFAULT_CITY_NAME = "北京";

    /**
     * In-memory copies of the saved city; null or empty means they have not been loaded yet.
     */
    private static String cachedCityId;
    private static String cachedCityName;


    public static void locate(Context context, OnLocationCallback callback) {
        // Passes a null option straight through to LocationManager.
        locate(context, null, callback);
    }

    /**
     * Builds an option with only the refresh flag set.
     */
    public static void locate(Context context, boolean refresh, OnLocationCallback callback) {
        LocationOption option = new LocationOption();
        option.setRefreshLocation(refresh);
        locate(context, option, callback);
    }

    public static void locate(Context context, LocationOption option, OnLocationCallback callback) {
        postLocation(context, option, callback);
    }

    private static void postLocation(Context context, LocationOption option, OnLocationCallback callback) {
        LocationManager.getInstance().postLocation(context, option, callback);
    }

    /**
     * Updates the cache, the preferences and the statistics tracker together, so all three agree.
     */
    public static void saveCity(String cityId, String cityName) {
        cachedCityId = cityId;
        cachedCityName = cityName;
        SharePreferenceHelper.get().putString(CITY_ID_KEY, cityId);
        SharePreferenceHelper.get().putString(CITY_NAME_KEY, cityName);
        StatisticsTracker.getInstance().setCityName(cityName);
        StatisticsTracker.getInstance().setCityId(cityId);
    }

    public static String getCityId() {
        // While nothing is saved, each call reads preferences again and returns "".
        if (TextUtils.isEmpty(cachedCityId)) {
            cachedCityId = SharePreferenceHelper.get().getStringValue(CITY_ID_KEY, "");
        }
        return cachedCityId;
    }

    public static String getCityName() {
        if (TextUtils.isEmpty(cachedCityName)) {
            cachedCityName = SharePreferenceHelper.get().getStringValue(CITY_NAME_KEY, "");
        }
        return cachedCityName;
    }

    /**
     * Fallback info for the default city, with both coordinates set to 0.0.
     */
    public static LocationInfo createDefaultLocationInfo() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCityId(DEFAULT_CITY_ID);
        locationInfo.setCityName(DEFAULT_CITY_NAME);
        locationInfo.setLongitude(0.0);
        locationInfo.setLatitude(0.0);
        return locationInfo;
    }

    /**
     * Example: with nothing saved, getCityId returns "", so this returns "290".
     */
    public static String getCityIdOrDefault() {
        String cityId = getCityId();
        if (TextUtils.isEmpty(cityId)) {
            cityId = LocationHelper.DEFAULT_CITY_ID;
        }
        return cityId;
    }

    public static String getCityNameOrDefault() {
        String cityName = getCityName();
        if (TextUtils.isEmpty(cityName)) {
            cityName = DEFAULT_CITY_NAME;
        }
        return cityName;
    }


    public void reset() {

    }
}
