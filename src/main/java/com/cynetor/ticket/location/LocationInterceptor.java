/*
 * Fills a LocationInfo with the saved city, or the default one. When the info's location city id
 * is still empty, it first asks the server which city the coordinates fall in, then returns the
 * info through the listener. A city resolved this way becomes the saved city only if none was
 * saved before. Apart from the null-argument return, each branch calls the listener once.
 */
package com.cynetor.ticket.location;

import android.text.TextUtils;

import com.dravenix.base.location.ILocationInterceptor;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.location.bean.LocationCityBean;

public class LocationInterceptor implements ILocationInterceptor {
    private LocationApi cityApi;

    public LocationInterceptor() {
        cityApi = new LocationApi();
    }

    @Override
    public void intercept(final LocationInfo locationInfo, final OnLocationInterceptorListener listener) {
        // With a null argument it returns without calling the listener.
        if (locationInfo == null || listener == null) {
            return;
        }
        // The saved or default city is set before any lookup, so even a failed lookup hands back a
        // usable city.
        locationInfo.setCityId(LocationHelper.getCityIdOrDefault());
        locationInfo.setCityName(LocationHelper.getCityNameOrDefault());

        // The server is queried only when no location city id is present; otherwise the info is
        // returned at once.
        if (TextUtils.isEmpty(locationInfo.getLocationCityId())) {
            cityApi.fetchCityByLocation(locationInfo.getLongitude(), locationInfo.getLatitude(),
                    new NetworkManager.NetworkListener<LocationCityBean>() {

                        @Override
                        public void onSuccess(LocationCityBean result, String showMsg) {
                            handleCityResult(result, showMsg);
                        }

                        @Override
                        public void onFailure(NetworkException e, String showMsg) {
                            // On failure the info keeps the saved or default city and has no
                            // location city.
                            listener.onInterceptResult(locationInfo);
                        }

                        public void handleCityResult(LocationCityBean result, String showMsg) {
                            if (result != null) {
                                // The id is turned into a String by concatenation; for example,
                                // 290 becomes "290".
                                String cityId = result.cityId + "";
                                String cityName = result.cityName;
                                locationInfo.setLocationCityId(cityId);
                                locationInfo.setLocationCityName(cityName);

                                // This checks getCityId rather than the OrDefault variant, so the
                                // default "290" set above does not count as a saved choice. The
                                // resolved city replaces it only when the user has saved nothing.
                                if (TextUtils.isEmpty(LocationHelper.getCityId())) {
                                    LocationHelper.saveCity(cityId, cityName);
                                    locationInfo.setCityId(cityId);
                                    locationInfo.setCityName(cityName);
                                }
                            }

                            // This is reached even when the result is null, leaving only the saved
                            // or default city set.
                            listener.onInterceptResult(locationInfo);
                        }
                    });
        } else {
            listener.onInterceptResult(locationInfo);
        }
    }
}
