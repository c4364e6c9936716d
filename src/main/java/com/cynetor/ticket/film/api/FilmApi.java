/*
 * Wraps the film endpoints as GET calls. Each method fills a String map of query parameters,
 * builds the full URL from an ApiEndpoints base field plus a path, and passes this, the URL, the
 * map and a typed listener to BaseApi.get. The listener's type parameter names the bean that the
 * response is delivered as. Passing this links each request to this FilmApi instance, the one
 * PhotoListActivity cancels in onDestroy.
 */
package com.cynetor.ticket.film.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.film.bean.HotMovieListBean;
import com.cynetor.ticket.film.bean.PhotoListBean;
import com.cynetor.ticket.film.bean.ShowtimeFilmBean;
import com.cynetor.ticket.film.bean.WillShowingBean;

import java.util.HashMap;

public class FilmApi extends BaseApi implements ApiEndpoints {

    @Override
    protected String host() {
        // Returns null; every method here passes a complete URL to get instead.
        return null;
    }

    /**
     * 热映影片列表
     */
    public void getHotMovieList(String cityId, NetworkManager.NetworkListener<HotMovieListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        get(this, movieApiBase + "/movie/hot_list.api", params, listener);
    }


    public void getWillShowingList(String cityId, NetworkManager.NetworkListener<WillShowingBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        // A fixed flag sent with every request for upcoming movies.
        params.put("json", "true");
        get(this, movieApiBase + "/movie/incoming_list.api", params, listener);
    }

    // 获取影院排期列表
    public void getShowtimeList(String cinemaId, long showdate, NetworkManager.NetworkListener<ShowtimeFilmBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaId", cinemaId);
        // The show date is sent as its decimal digits; for example, 1700000000000L becomes
        // "1700000000000".
        params.put("showDate", String.valueOf(showdate));
        get(this, ticketApiBase + "/showtime/by_cinema.api", params, listener);
    }

    // 推荐广告横幅
    public void getCommendBanners(String cityId, String pageSymbol, String areaSymbol, int cinemaId, NetworkManager.NetworkListener<CommendAdBanner> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("pageSymbol", pageSymbol);
        params.put("areaSymbol", areaSymbol);
        // The int id is sent as text; 0 is sent as "0", not left out.
        params.put("cinemaId", String.valueOf(cinemaId));
        get(this, miscApiBase + "/commend/adv_banner.api", params, listener);
    }

    /**
     * 获取图片列表，imageType 为空时不按类型过滤
     */
    public void getPhotoList(String id, String imageType, NetworkManager.NetworkListener<PhotoListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("movieId", id);
        // isEmpty is true for both null and "", so either one leaves imageType out of the query
        // and returns every type.
        if (!TextUtils.isEmpty(imageType)) {
            params.put("imageType", imageType);
        }
        get(this, movieImageUrl, params, listener);
    }
}
