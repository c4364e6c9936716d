/*
 * Handles the user's film lists and the want-to-see flag. Requests resolve against
 * UserWishApi.userApiBase and are sent with ApiManager.get, so parameters go out as a query
 * string. Each method turns its numbers into strings, queues the request and adapts the
 * ResponseCallback to a NetworkListener. Success gives the bean with an empty message; failure
 * gives a null exception and the server message and drops errorCode.
 */
package com.cynetor.ticket.manager;

import androidx.annotation.NonNull;

import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.UserWishApi;
import com.cynetor.ticket.domain.WantHadSeeFilmBean;
import com.cynetor.ticket.film.bean.WannaBean;

import java.util.HashMap;
import java.util.Map;

public class WantSeeManager extends ApiManager {

    @NonNull
    @Override
    protected String resolveUrl(String path) {
        return buildUrl(UserWishApi.userApiBase, path);
    }

    public void queryWantToSee(int pageIndex, int pageSize, final NetworkManager.NetworkListener<WantHadSeeFilmBean> listener) {
        Map<String, Object> params = new HashMap<>(2);
        // Page numbers are sent as strings: with pageIndex 2 and pageSize 20, the query carries
        // pageIndex=2 and pageSize=20.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        get(this, resolveUrl("/user/want_see.api"), params, new ResponseCallback<WantHadSeeFilmBean>() {
            @Override
            public void onSuccess(WantHadSeeFilmBean data) {
                listener.onSuccess(data, "");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(null, errorMessage);
            }
        });
    }

    public void queryHaveSeen(int pageIndex, final NetworkManager.NetworkListener<WantHadSeeFilmBean> listener) {
        Map<String, Object> params = new HashMap<>(1);
        // Only pageIndex is sent here; unlike queryWantToSee, no pageSize goes with it.
        params.put("pageIndex", String.valueOf(pageIndex));
        get(this, resolveUrl("/user/have_seen.api"), params, new ResponseCallback<WantHadSeeFilmBean>() {
            @Override
            public void onSuccess(WantHadSeeFilmBean data) {
                listener.onSuccess(data, "");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(null, errorMessage);
            }
        });
    }

    public void setWanna(String movieId, int wannaFlag, final NetworkManager.NetworkListener<WannaBean> listener) {
        // An initial capacity of 16 is the HashMap default; the map holds three entries.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("movieId", movieId);
        params.put("flag", String.valueOf(wannaFlag));
        // json is sent as the literal string true, alongside the movie id and flag.
        params.put("json", "true");
        get(this, resolveUrl("/user/wanna.api"), params, new ResponseCallback<WannaBean>() {
            @Override
            public void onSuccess(WannaBean data) {
                listener.onSuccess(data, "");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(null, errorMessage);
            }
        });
    }
}
