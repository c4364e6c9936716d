/*
 * Builds query parameters for home-screen requests and hands them to the inherited request
 * helpers. Methods that take a listener call get and report through that listener. getAdBannerSync
 * and getMovieInfo call syncGet and return the parsed bean directly. Each call builds a fresh map,
 * so no request state is kept between calls.
 */
package com.cynetor.ticket.home.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.home.bean.ArticleListBean;
import com.cynetor.ticket.home.bean.HomeMovieInfoBean;

import java.util.HashMap;
import java.util.Map;

public class HomeApi extends BaseApi implements ApiEndpoints {

    @Override
    protected String host() {
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 获取资讯列表
     *
     * @param pageStamp 页的标识
     * @param listener  网络回调
     */
    public void getArticleListByStamp(String pageStamp, NetworkManager.NetworkListener<ArticleListBean> listener) {
        HashMap<String, String> params = new HashMap<>(1);
        // Requests by page stamp alone; getArticleList below uses the same URL with a page index
        // and last article id instead.
        params.put("pageStamp", pageStamp);
        get(this, articleListUrl, params, listener);
    }

    /**
     * 获取资讯列表
     *
     * @param listType      列表类型
     * @param listVersion   列表标识
     * @param pageIndex     页码
     * @param lastArticleId 上次请求的最后一条的资讯id
     * @param listener      网络回调
     */
    public void getArticleList(int listType, String listVersion, int pageIndex, long lastArticleId, NetworkManager.NetworkListener<ArticleListBean> listener) {
        Map<String, String> params = new HashMap<>();
        // Numbers go into the map as decimal text, so listType 3 becomes "3" and lastArticleId 120
        // becomes "120".
        params.put("listType", listType + "");
        params.put("listVersion", listVersion);
        params.put("pageIndex", pageIndex + "");
        params.put("lastArticleId", lastArticleId + "");
        get(this, articleListUrl, params, listener);
    }

    /**
     * 首页banner
     *
     * @param cityId   城市id
     * @param listener 网络回调
     */
    public void getAdBanner(String cityId, NetworkManager.NetworkListener<CommendAdBanner> listener) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cityId", cityId);
        // These two fixed values select the banner slot. getAdBannerSync sends the same three
        // parameters, so the two methods must change together.
        param.put("pageSymbol", "homePage");
        param.put("areaSymbol", "homePageBanner1902");
        get(this, "/commend/adv_banner.api", param, listener);
    }

    public CommendAdBanner getAdBannerSync(String cityId){
        Map<String, String> param = new HashMap<String, String>();
        param.put("cityId", cityId);
        param.put("pageSymbol", "homePage");
        param.put("areaSymbol", "homePageBanner1902");
        return syncGet("/commend/adv_banner.api",param , CommendAdBanner.class);
    }

    /**
     * Sends only the city id and returns the parsed movie info without a callback.
     */
    public HomeMovieInfoBean getMovieInfo(String cityId){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("cityId",cityId);
        return syncGet(homeMovieListUrl,params,HomeMovieInfoBean.class);
    }
}
