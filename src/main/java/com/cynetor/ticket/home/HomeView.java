/*
 * Contract the home presenter drives: page states (loading, success, empty, error), the banner and
 * top movie info, the article list with its own error state, and the end of pull-to-refresh.
 */
package com.cynetor.ticket.home;

import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.home.bean.ArticleBean;
import com.cynetor.ticket.home.bean.ArticleListBean;
import com.cynetor.ticket.home.bean.HomeMovieInfoBean;

import java.util.List;

public interface HomeView {

    void showLoading();

    void showSuccess();

    void showEmpty();

    void showError();

    void showBanner(CommendAdBanner adBanner);

    /**
     * Receives the raw page result together with the presenter's merged list, pinned articles
     * first.
     */
    void showArticles(ArticleListBean resultBean, List<ArticleBean> list);

    void showHomeTop(HomeMovieInfoBean homeMovieInfoBean);

    void showArticleError();

    void finishRefresh();
}
