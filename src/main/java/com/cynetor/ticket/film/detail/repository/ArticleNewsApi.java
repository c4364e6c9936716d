/*
 * Fetches one page of a movie's articles with an asynchronous get to movieArticleListUrl.
 */
package com.cynetor.ticket.film.detail.repository;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;

import java.util.HashMap;

public class ArticleNewsApi  extends BaseApi implements ApiEndpoints {
	
	/**
	 * 电影文章新闻
	 */
	public void getMovieArticlePage(String movieId, int pageIndex, String lastArticleId, String type, NetworkManager.NetworkListener<ArticleNewsListBean> listener) {
		HashMap<String, String> params = new HashMap<>(2);
		params.put("movieId", movieId);
		// pageIndex is turned into text by concatenation, for example 2 becomes "2"; lastArticleId
		// and type are sent as given.
		params.put("pageIndex", pageIndex + "");
		params.put("lastArticleId", lastArticleId);
		params.put("type", type);
		get(this, movieArticleListUrl, params, listener);
	}
	
	@Override
	protected String host() {
		return null;
	}
}
