/*
 * Fetches one article's details with a GET to the article-detail endpoint, sending the article id
 * and json=true, and hands the parsed ArticleDetailBean to the caller's listener; cancel only
 * delegates to the base class.
 */
package com.cynetor.ticket.information.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.information.bean.ArticleDetailBean;

import java.util.HashMap;
import java.util.Map;

public class ArticleDetailApi extends BaseApi {

  @Override
  protected String host() {
    return null;
  }

  @Override
  public void cancel() {
    super.cancel();
  }


  public void getArticleDetail(String articleId,
      NetworkManager.NetworkListener<ArticleDetailBean> listener) {
    Map<String, String> params = new HashMap<>();
    params.put("articleId", articleId);
    params.put("json", "true");
    get(this, ApiEndpoints.articleDetailUrl, params, listener);
  }
}
