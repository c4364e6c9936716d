/*
 * Declares what the film detail presenter can ask the screen to show: whole-screen states, the
 * detail with its score status, and content or error states for each section (box office,
 * comments, long comments and news).
 */
package com.cynetor.ticket.film.detail;

import com.cynetor.ticket.film.detail.bean.ActivityInfoBean;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;
import com.cynetor.ticket.film.detail.bean.BoxOfficeInfoBean;
import com.cynetor.ticket.film.detail.bean.CommentListBean;
import com.cynetor.ticket.film.detail.bean.LongCommentListBean;
import com.cynetor.ticket.film.detail.bean.MovieDetailBean;
import com.cynetor.ticket.film.detail.bean.MovieScoreStatusBean;

public interface FilmDetailView {

    void showLoading();

    void showEmpty();

    void showError();

    void showSuccess();

    void showNotice(String message);

    /**
     * Receives the detail and the score status paired by one zipped load. The status may be a
     * placeholder with bizCode 1.
     */
    void showMovieDetail(MovieDetailBean detailBean, MovieScoreStatusBean statusBean);

    void showScoreStatus(MovieScoreStatusBean statusBean);

    void showActivityInfo(ActivityInfoBean activityInfo);

    void showBoxOffice(BoxOfficeInfoBean infoBean);

    void showBoxOfficeError();

    void showCommentList(CommentListBean beanResult);

    void showLongCommentList(LongCommentListBean beanResult);

    void showLongCommentError();

    /**
     * type is the like flag the presenter sent, and message is the returned like count.
     */
    void showStatusMessage(int type, String message);

    void showMarkChanged();

    void showArticleNews(ArticleNewsListBean beanResult);

    /**
     * The presenter passes the failed request url here.
     */
    void showNewsError(String message);

}
