/*
 * Builds query-parameter maps for four search requests and passes each to the inherited get call
 * with the caller's typed listener. The endpoint paths come from constants of the implemented
 * ApiEndpoints. searchAll queries every category at once for a city. The film, cinema and actor
 * searches are paged by pageIndex. Every value is sent as a string, so int arguments go through
 * String.valueOf.
 */
package com.cynetor.ticket.home.search.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.home.search.bean.SearchAllActorBean;
import com.cynetor.ticket.home.search.bean.SearchAllBean;
import com.cynetor.ticket.home.search.bean.SearchAllCinemaBean;
import com.cynetor.ticket.home.search.bean.SearchAllFilmBean;

import java.util.HashMap;

public class SearchApi extends BaseApi implements ApiEndpoints {

    @Override
    protected String host() {
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * hasActivity is sent as its decimal text under hasSearchActivity, so 1 becomes "1". The
     * response is parsed into a SearchAllBean holding one result group per category.
     */
    public void searchAll(String cityId, String searchWord, int hasActivity, NetworkManager.NetworkListener<SearchAllBean> listener){
        final String path = mixingSearchListUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("keyWords", searchWord);
        map.put("hasSearchActivity", String.valueOf(hasActivity));
        get(this, path, map, listener);
    }

    public void searchFilms(String cityId, String searchWord, int pageIndex, NetworkManager.NetworkListener<SearchAllFilmBean> listener){
        final String path = movieSearchListUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("keyWords", searchWord);
        map.put("cityId", cityId);
        get(this, path, map, listener);
    }

    public void searchCinemas(String cityId, String searchWord, int pageIndex, NetworkManager.NetworkListener<SearchAllCinemaBean> listener){
        final String path = merchantSearchListUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("keyWords", searchWord);
        map.put("cityId", cityId);
        get(this, path, map, listener);
    }

    /**
     * Unlike the film and cinema searches, no cityId is put in the map, so this request carries
     * only the page index and the keywords.
     */
    public void searchActors(String searchWord, int pageIndex, NetworkManager.NetworkListener<SearchAllActorBean> listener){
        final String path = personSearchListUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("keyWords", searchWord);
        get(this, path, map, listener);
    }
}
