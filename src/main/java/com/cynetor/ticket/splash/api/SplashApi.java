/*
 * Fetches the full-screen launch ad for a city. The page and area symbols are fixed, so only
 * cityId varies between calls. The endpoint constant comes from implementing ApiEndpoints, and the
 * request is issued with this object as its tag.
 */
package com.cynetor.ticket.splash.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.splash.bean.SplashAdBean;

import java.util.HashMap;
import java.util.Map;

public class SplashApi extends BaseApi implements ApiEndpoints {

    @Override
    public void cancel() {
        super.cancel();
    }

    public void getSplashAd(String cityId, NetworkManager.NetworkListener<SplashAdBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSymbol", "homePage");
        params.put("areaSymbol", "fullScreenAds");
        params.put("cityId", cityId);

        get(this, launchFullScreenAdUrl, params, listener);
    }

    @Override
    protected String host() {
        return null;
    }
}
