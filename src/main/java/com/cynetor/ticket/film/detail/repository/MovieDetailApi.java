/*
 * Wraps the movie detail screen's server calls: details, score status, interest flags, short and
 * long comments, likes, cast, producers, articles, related movies, activities and box office. Each
 * method fills a HashMap of string parameters and passes it, with a URL constant from
 * ApiEndpoints, to BaseApi. The three Sync methods call syncGet with a bean class and return the
 * parsed bean directly. All other methods use get or post and report through the listener. Numbers
 * are always sent as decimal text via String.valueOf.
 */
package com.cynetor.ticket.film.detail.repository;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.common.bean.BaseCodeBean;
import com.cynetor.ticket.film.bean.RelatedMovieListBean;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.bean.ActivityInfoBean;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;
import com.cynetor.ticket.film.detail.bean.CommentListBean;
import com.cynetor.ticket.film.detail.bean.FilmCommentListBean;
import com.cynetor.ticket.film.detail.bean.FilmReviewDetailBean;
import com.cynetor.ticket.film.detail.bean.FilmReviewShareBean;
import com.cynetor.ticket.film.detail.bean.LongCommentDetailBean;
import com.cynetor.ticket.film.detail.bean.LongCommentDetailCommentListBean;
import com.cynetor.ticket.film.detail.bean.LongCommentListBean;
import com.cynetor.ticket.film.detail.bean.MovieBoxOfficeBean;
import com.cynetor.ticket.film.detail.bean.MovieDetailBean;
import com.cynetor.ticket.film.detail.bean.MovieScoreStatusBean;
import com.cynetor.ticket.film.detail.bean.MovieStarsTotalBean;
import com.cynetor.ticket.film.detail.bean.ProducerListBean;

import java.util.HashMap;

public class MovieDetailApi extends BaseApi implements ApiEndpoints {

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 电影详情
     */
    public  MovieDetailBean getMovieDetailSync(String movieId, String cityId) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("movieId", movieId);
        params.put("cityId", cityId);
        return syncGet(movieDetailUrl, params, MovieDetailBean.class);
    }
    
    public void getMovieScoreStatus(String movieId, NetworkManager.NetworkListener<MovieScoreStatusBean> listener) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("movieId", movieId);
        
        get(this, movieScoreStatusUrl, params, listener);
    }
    
    /**
     * Same URL and single parameter as getMovieScoreStatus, so a change to that request's
     * parameters must be made in both.
     */
    public MovieScoreStatusBean getMovieScoreStatusSync(String movieId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("movieId", movieId);
        
        return syncGet(movieScoreStatusUrl, params, MovieScoreStatusBean.class);
    }
    
    
    /**
     * 设置感兴趣
     *
     * @param movieId    电影id
     * @param flag       类型
     * @param listener   网络回调
     */
    public void setMovieFlag(String movieId, int flag, NetworkManager.NetworkListener<SuccessBean> listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("movieId", movieId);
        // The flag is sent as decimal text, for example 1 becomes "1"; the request is a POST to
        // wannaUrl.
        params.put("flag", String.valueOf(flag));
        post(this, wannaUrl, params, listener);
    }

    
    /**
     * 热门评论列表
     */
    public void getMovieComments(String movieId, NetworkManager.NetworkListener<CommentListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("movieId",movieId);
        get(this, filmHotCommentListUrl, params, listener);
    }
    
    
    /**
     * 某个电影的短评列表
     */
    public void getMovieCommentsPage(String movieId, int pageIndex,NetworkManager.NetworkListener<CommentListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("movieId", movieId);
        params.put("pageIndex", String.valueOf(pageIndex));
        get(this, filmCommentListUrl, params, listener);
    }
    
    public void getFilmComments(String movieId, int pageIndex, int commentTypeId, NetworkManager.NetworkListener<FilmCommentListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("movieId", movieId);
        params.put("pageIndex", String.valueOf(pageIndex));
        // -1 means no filter and sends commentTypeId as an empty string rather than leaving the
        // key out; 3 sends "3", and any other negative value is sent as is.
        params.put("commentTypeId", commentTypeId==-1 ? "" : String.valueOf(commentTypeId));
        get(this, filmCommentListV2Url, params, listener);
    }
    
    
    /**
     * 发表评论
     */
    public void postMovieComment(String movieId,float score, String comment,String commentId,NetworkManager.NetworkListener<SuccessBean> listener) {
        HashMap<String, String> params = new HashMap<>(3);

        params.put("movieId",movieId);

        // A score of exactly zero leaves the key out, so 0 stands for no score; 4.5f would be sent
        // as "4.5".
        if (0 != score){
            params.put("score",String.valueOf(score));
        }

        // The comment key is always added, even when comment is null or empty.
        params.put("comment",comment);

        // commentId is added only when it is neither null nor empty, which decides whether the
        // server receives an id for an existing comment.
        if (!TextUtils.isEmpty(commentId)){
            params.put("commentId",commentId);
        }

        post(this, scoreCommentUrl, params, listener);
    }
    
    /**
     * 删除评论
     */
    public void sendCommentAction(String movieId, String commentId, NetworkManager.NetworkListener<SuccessBean> listener) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("movieId", movieId);
        params.put("commentId", commentId);
        // Posts movieId and commentId to deleteScoreCommentUrl.
        post(this, deleteScoreCommentUrl, params, listener);
    }
    
    /**
     * 点赞或取消赞
     */
    public void setCommentFlag(String commentId, int flag, NetworkManager.NetworkListener<SuccessBean> listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("commentId", commentId);
        params.put("flag", String.valueOf(flag));
        // Short-comment likes go to commentLikeUrl; long comments use setLongCommentFlag and a
        // separate URL.
        post(this, commentLikeUrl, params, listener);
    }
    
    
    public void getMovieStarsTotal(String movieId, NetworkManager.NetworkListener<MovieStarsTotalBean> listener) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("movieId", movieId);
        get(this, movieActorsUrl, params, listener);
    }
    
    public void getMovieProducers(String movieId, NetworkManager.NetworkListener<ProducerListBean> listener) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("movieId", movieId);
        get(this, companyUrl, params, listener);
    }
    
    
    public void getMovieArticleNews(String movieId, String type, NetworkManager.NetworkListener<ArticleNewsListBean> listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("movieId", movieId);
        params.put("type", type);
        get(this, movieFixedArticleUrl, params, listener);
    }
    
    
    /**
     * 读取电影影评详情
     */
    public void getFilmReviewDetail(String commentId, int pageIndex, NetworkManager.NetworkListener<FilmReviewDetailBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("pageIndex", String.valueOf(pageIndex));
        get(this, filmCommentReplyListUrl, params, listener);
    }
    
    public void getFilmReviewShare(String commentId, NetworkManager.NetworkListener<FilmReviewShareBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        get(this, filmCommentSharePreviewUrl, params, listener);
    }
    
    public void getLongCommentList(String movieId, int queryType, int pageIndex, NetworkManager.NetworkListener<LongCommentListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("movieId", movieId);
        params.put("queryType", String.valueOf(queryType));
        params.put("pageIndex", String.valueOf(pageIndex));
        get(this, filmHotLongCommentListUrl, params, listener);
    }
    
    /**
     * 长评列表点赞
     */
    public void setLongCommentFlag(String commentId, int flag, NetworkManager.NetworkListener<SuccessBean> listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("commentId", commentId);
        params.put("flag", String.valueOf(flag));
        // Same parameters as setCommentFlag, but posted to longCommentLikeUrl.
        post(this, longCommentLikeUrl, params, listener);
    }
    
    public void getLongCommentDetail(String longMovieCommentId, NetworkManager.NetworkListener<LongCommentDetailBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("longMovieCommentId", longMovieCommentId);
        
        get(this, longFilmDetailUrl, params, listener);
    }
    
    public void getLongCommentDetailComments(String commentId, int pageIndex, NetworkManager.NetworkListener<LongCommentDetailCommentListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The key here is "CommentId" with a capital C, unlike the commentId key in the other
        // methods, so changing its case changes the request.
        params.put("CommentId", commentId);
        params.put("pageIndex", String.valueOf(pageIndex));
        
        get(this, longFilmCommentListUrl, params, listener);
    }
    
    public void getCommentStatus(String commentId, NetworkManager.NetworkListener<BaseCodeBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        
        get(this, deleteLongCommentUrl, params, listener);
    }
    
    public void getRelatedMovies(String movieIds, String cityId, NetworkManager.NetworkListener<RelatedMovieListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // movieIds is one string passed through unchanged; any joining of several ids is left to
        // the caller.
        params.put("movieIds", movieIds);
        params.put("cityId", cityId);
        
        get(this, streamlineListUrl, params, listener);
    }
    /**
     * Synchronous twin of getRelatedMovies with the same URL and parameters, returning the parsed
     * RelatedMovieListBean.
     */
    public RelatedMovieListBean getRelatedMoviesSync(String movieIds, String cityId) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("movieIds", movieIds);
        params.put("cityId", cityId);
        return syncGet(streamlineListUrl, params, RelatedMovieListBean.class);
    }
    
    /**
     * 电影活动信息
     */
    public void getMovieActivityInfo(String cityId, String movieId, NetworkManager.NetworkListener<ActivityInfoBean> listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("movieId", movieId);
        params.put("cityId", cityId);
        get(this, activityListUrl, params, listener);
    }
    
    /**
     * 电影票房数据
     */
    public void getMovieBoxOffice(String movieId, NetworkManager.NetworkListener<MovieBoxOfficeBean> listener) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("movieId", movieId);
        
        get(this, boxOfficeUrl, params, listener);
    }
    
    /**
     * Returns null; every request in this class names its full URL through an ApiEndpoints
     * constant.
     */
    @Override
    protected String host() {
        return null;
    }
}
