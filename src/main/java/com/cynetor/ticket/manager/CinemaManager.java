/*
 * Cinema queries. Each public method fills a parameter map, resolves an endpoint path against
 * CinemaApi.cinemaApiBase and sends it with ApiManager.post. Most methods adapt the
 * ResponseCallback to a NetworkListener: success passes the data with an empty message, and
 * failure passes a null exception with the server message, so the numeric error code is dropped.
 * queryCinemaDetailCallback calls the same endpoint as queryCinemaDetail but hands the caller's
 * callback straight through.
 */
package com.cynetor.ticket.manager;

import androidx.annotation.NonNull;

import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.CinemaApi;
import com.cynetor.ticket.domain.CinemaDetailBean;
import com.cynetor.ticket.domain.CinemaScreeningBean;
import com.cynetor.ticket.domain.MovieDateOnShowTimeListBean;
import com.cynetor.ticket.domain.OnlineCityCinemaListBean;

import java.util.HashMap;
import java.util.Map;

import com.cynetor.ticket.common.utils.StringUtil;

public class CinemaManager extends ApiManager {

    @NonNull
    @Override
    protected String resolveUrl(String path) {
        // Every request path below goes through here, so changing the base address moves all
        // cinema endpoints at once.
        return buildUrl(CinemaApi.cinemaApiBase, path);
    }

    public void queryCinemasByLocation(String cityId, final NetworkManager.NetworkListener<OnlineCityCinemaListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The city id is sent under the key locationId, as in the other queries here.
        params.put("locationId", cityId);
        post(this, resolveUrl("/cinema/by_locationid.api"), params, new ResponseCallback<OnlineCityCinemaListBean>() {
            @Override
            public void onSuccess(OnlineCityCinemaListBean data) {
                listener.onSuccess(data, "");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // errorCode is not forwarded; the listener only sees the message.
                listener.onFailure(null, errorMessage);
            }
        });
    }

    public void queryScreenings(String cityId, String movieId, String date, final NetworkManager.NetworkListener<CinemaScreeningBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("locationId", cityId);
        // movieId and date are optional. When StringUtil.isEmpty reports either one empty, its key
        // is left out, so a call with null movieId and date sends locationId alone.
        if (!StringUtil.isEmpty(movieId)) {
            params.put("movieId", movieId);
        }
        if (!StringUtil.isEmpty(date)) {
            params.put("date", date);
        }
        post(this, resolveUrl("/cinema/screening.api"), params, new ResponseCallback<CinemaScreeningBean>() {
            @Override
            public void onSuccess(CinemaScreeningBean data) {
                listener.onSuccess(data, "");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(null, errorMessage);
            }
        });
    }

    public void queryShowTimesByFilm(String cityId, String filmId, final NetworkManager.NetworkListener<MovieDateOnShowTimeListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("locationId", cityId);
        // Unlike queryScreenings, filmId is always put in the map, even when it is null or empty.
        params.put("filmId", filmId);
        post(this, resolveUrl("/cinema/by_filmid.api"), params, new ResponseCallback<MovieDateOnShowTimeListBean>() {
            @Override
            public void onSuccess(MovieDateOnShowTimeListBean data) {
                listener.onSuccess(data, "");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(null, errorMessage);
            }
        });
    }

    public void queryCinemaDetail(String cinemaId, final NetworkManager.NetworkListener<CinemaDetailBean> listener) {
        // The map is sized for its single entry.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("cinemaId", cinemaId);
        post(this, resolveUrl("/cinema/cinema_detail.api"), params, new ResponseCallback<CinemaDetailBean>() {
            @Override
            public void onSuccess(CinemaDetailBean data) {
                // This success path passes a null message, where the other queries pass an empty
                // string.
                listener.onSuccess(data, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(null, errorMessage);
            }
        });
    }

    public void queryCinemaDetailCallback(String cinemaId, ResponseCallback<CinemaDetailBean> callback) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("cinemaId", cinemaId);
        // Passing the callback unchanged keeps onFailure's errorCode for the caller.
        post(this, resolveUrl("/cinema/cinema_detail.api"), params, callback);
    }
}
