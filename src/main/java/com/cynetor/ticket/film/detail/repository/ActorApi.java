/*
 * Requests actor data: detail, related works and articles. Each method builds a small string map
 * and passes it with a listener to BaseApi's asynchronous get.
 */
package com.cynetor.ticket.film.detail.repository;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.film.detail.bean.ActorDetailBean;
import com.cynetor.ticket.film.detail.bean.ActorRelatedWorksBean;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;
import com.cynetor.ticket.location.LocationHelper;

import java.util.HashMap;

public class ActorApi extends BaseApi implements ApiEndpoints {

    /**
     * 影人详情
     */
    public void getActorDetail(String actorId, NetworkManager.NetworkListener<ActorDetailBean> listener) {
        // Unlike the other requests, the URL here is built by concatenating movieApiBase with a
        // fixed path.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("actorId", actorId);
        get(this, movieApiBase+"/actor/detail.api", params, listener);
    }
    
    
    /**
     * 影人相关作品
     */
    public void getActorRelatedWorks(String actorId, NetworkManager.NetworkListener<ActorRelatedWorksBean> listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("actorId", actorId);
        // The city is read from LocationHelper at call time rather than passed in by the caller.
        params.put("cityId", LocationHelper.getCityIdOrDefault());
        get(this, actorRelatedWorksUrl, params, listener);
    }
    
    /**
     * 影人文章新闻相关
     */
    public void getArticleNewsList(String movieId, String actorId, NetworkManager.NetworkListener<ArticleNewsListBean> listener){
        HashMap<String, String> params = new HashMap<>(2);
        params.put("movieId", movieId);
        // The actorId argument is sent under the type key, alongside movieId, to the same
        // movieFixedArticleUrl that MovieDetailApi.getMovieArticleNews uses.
        params.put("type", actorId);
        get(this, movieFixedArticleUrl, params, listener);
    }

    @Override
    protected String host() {
        return null;
    }
}
