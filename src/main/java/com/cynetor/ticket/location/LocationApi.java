/*
 * Issues GET requests for city data: one for the full city list, and one that resolves a
 * longitude/latitude pair to a city. Both pass the typed result to the caller's NetworkListener.
 * The URLs come from the ApiEndpoints constants this class implements.
 */
package com.cynetor.ticket.location;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.location.bean.CityListBean;
import com.cynetor.ticket.location.bean.LocationCityBean;

import java.util.HashMap;

public class LocationApi extends BaseApi implements ApiEndpoints {

    @Override
    protected String host() {
        // No host is supplied here; requests use cityUrl and cityPointUrl as given.
        return null;
    }

    public void fetchCityList(NetworkManager.NetworkListener<CityListBean> listener) {
        get(this, cityUrl, null, listener);
    }

    /**
     * 根据经纬度位置获取城市信息
     *
     * @param lon      经度
     * @param lat      纬度
     * @param listener 监听
     */
    public void fetchCityByLocation(Double lon, Double lat, NetworkManager.NetworkListener<LocationCityBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The coordinates become query strings by concatenation, so 116.4 is sent as "116.4" and a
        // null Double is sent as "null".
        params.put("lon", lon + "");
        params.put("lat", lat + "");
        get(this, cityPointUrl, params, listener);
    }


}
