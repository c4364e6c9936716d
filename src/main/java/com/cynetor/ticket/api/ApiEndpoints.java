/*
 * Collects request URLs as interface constants. Each one is a service base joined to a path,
 * computed once when the interface is first initialized. Urls subclasses ApiUrls only to call its
 * buildUrl for the H5 base, which movieInfoFormat uses.
 */
package com.cynetor.ticket.api;

import com.cynetor.ticket.ApiUrls;
import com.cynetor.ticket.CinemaApi;
import com.cynetor.ticket.UserWishApi;

/**
 * Full request URLs of the api classes: a service base from ApiUrls (or CinemaApi / UserWishApi)
 * joined to its path. The paths themselves live in ApiUrls; only the few that ApiUrls lacks are
 * written here.
 */
public interface ApiEndpoints {

    /*********************** 服务地址 ***********************/
    String miscApiBase = ApiUrls.miscApiBase;
    /**
     * The user base comes from UserWishApi; the other bases are copied from ApiUrls.
     */
    String ticketApiBase = ApiUrls.ticketApiBase;
    String promoApiBase = ApiUrls.promoApiBase;
    String movieApiBase = ApiUrls.movieApiBase;
    String userApiBase = UserWishApi.userApiBase;

    /**
     * Domains by the stored DEBUG_MODE value, in the order ApiUrls.buildUrl reads it: 0 dev,
     * 1 production, 2 stg.
     */
    String[] hosts = {"ticketing-dev.example", "ticketing.example", "ticketing-stg.example"};
    /**
     * DEBUG_MODE when nothing is stored, as in ApiUrls.buildUrl.
     */
    int defaultHostIndex = ApiUrls.isDebug ? 0 : 1;

    /*********************** H5 页面 / 其他 ***********************/
    String protocolUrl = ApiUrls.protocolPath;
    /**
     * These H5 and utility URLs are taken whole from ApiUrls, with no base joined.
     */
    String helpIndexUrl = ApiUrls.helpIndexPath;
    String licenceUrl = ApiUrls.licencePath;
    String pictureCutUrl = ApiUrls.cutPictureUrl;
    String logUrl = ApiUrls.logUrl;
    /**
     * 影片资料页, formatted with movieId (%s) and dataType (%d).
     */
    String movieInfoFormat = Urls.mBase + "/movie/info?movieId=%s&dataType=%d";

    /*********************** 首页 / 城市 / 广告 ***********************/
    String homeMovieListUrl = movieApiBase + ApiUrls.indexPath;
    /**
     * The launch ad and the city lists use the misc base.
     */
    String launchFullScreenAdUrl = miscApiBase + ApiUrls.launchFullScreenCountDownAdPath;
    String cityUrl = miscApiBase + ApiUrls.cityPath;
    String cityPointUrl = miscApiBase + ApiUrls.cityPointPath;

    /*********************** 文章 ***********************/
    String articleListUrl = ApiUrls.newsApiBase + ApiUrls.articleListPath;
    /**
     * The article URLs use ApiUrls.newsApiBase directly, since this interface has no alias for it.
     */
    String articleDetailUrl = ApiUrls.newsApiBase + ApiUrls.articleDetailPath;
    String articleShareDetailUrl = ApiUrls.newsApiBase + ApiUrls.articleShareDetailPath;
    String movieFixedArticleUrl = ApiUrls.newsApiBase + ApiUrls.movieFixedArticlePath;
    String movieArticleListUrl = ApiUrls.newsApiBase + ApiUrls.movieArticleListPath;

    /*********************** 电影 / 影人 / 视频 / 搜索 ***********************/
    String movieDetailUrl = movieApiBase + ApiUrls.movieDetailPath;
    String movieImageUrl = movieApiBase + ApiUrls.movieImagePath;
    String movieActorsUrl = movieApiBase + ApiUrls.movieActorsPath;
    String companyUrl = movieApiBase + ApiUrls.companyPath;
    String streamlineListUrl = movieApiBase + ApiUrls.streamlineListPath;
    String shareMovieDetailUrl = movieApiBase + ApiUrls.shareMovieDetailPath;
    /**
     * These three paths are written inline, each ending in .api like the paths that come from
     * ApiUrls.
     */
    String boxOfficeUrl = movieApiBase + "/movie/box_office.api";
    String actorRelatedWorksUrl = movieApiBase + "/actor/related_works.api";
    String companyDetailUrl = movieApiBase + "/company/detail.api";
    String videoUrl = movieApiBase + ApiUrls.videoPath;
    String videoListUrl = movieApiBase + ApiUrls.videoListPath;
    String videoTypeUrl = movieApiBase + ApiUrls.videoTypePath;
    String videoShareUrl = movieApiBase + ApiUrls.videoSharePath;
    String mixingSearchListUrl = movieApiBase + ApiUrls.mixingSearchListPath;
    String movieSearchListUrl = movieApiBase + ApiUrls.movieSearchListPath;
    String personSearchListUrl = movieApiBase + ApiUrls.personSearchListPath;
    /**
     * Merchant search is the one search on the cinema base; the other searches use the movie base.
     */
    String merchantSearchListUrl = CinemaApi.cinemaApiBase + ApiUrls.merchantstoreSearchListPath;

    /*********************** 营销活动 ***********************/
    String activityListUrl = promoApiBase + "/mkt/movie_activity_list.api";

    /*********************** 用户: 想看 / 评分 / 短评 / 长评 / 评论 / 上传 ***********************/
    String movieScoreStatusUrl = userApiBase + ApiUrls.userMovieStatusPath;
    /**
     * The wanna path comes from UserWishApi, the same class as the user base.
     */
    String wannaUrl = userApiBase + UserWishApi.wannaPath;
    String filmHotCommentListUrl = userApiBase + ApiUrls.filmHotCommentListPath;
    String filmCommentListUrl = userApiBase + ApiUrls.filmCommentListPath;
    /**
     * The v2 comment list lives alongside filmCommentListUrl, so both endpoints stay available.
     */
    String filmCommentListV2Url = userApiBase + "/user/review/film_comment_list_v2.api";
    String scoreCommentUrl = userApiBase + ApiUrls.scoreCommentPath;
    String deleteScoreCommentUrl = userApiBase + ApiUrls.delScoreCommentPath;
    String commentLikeUrl = userApiBase + ApiUrls.commentLikePath;
    String filmCommentReplyListUrl = userApiBase + ApiUrls.filmCommentReplyListPath;
    String filmCommentSharePreviewUrl = userApiBase + ApiUrls.filmCommentSharePreviewPath;
    String filmHotLongCommentListUrl = userApiBase + ApiUrls.filmHotLongCommentListPath;
    String longCommentUrl = userApiBase + ApiUrls.longCommentPath;
    String longCommentLikeUrl = userApiBase + ApiUrls.longCommentLikePath;
    String longFilmDetailUrl = userApiBase + ApiUrls.longFilmDetailPath;
    String longFilmCommentListUrl = userApiBase + ApiUrls.longFilmCommentListPath;
    String deleteLongCommentUrl = userApiBase + ApiUrls.deleteLongCommentPath;
    String longCommentShareUrl = userApiBase + ApiUrls.longCommentSharePath;
    String commentListUrl = userApiBase + ApiUrls.commentListPath;
    String videoCommentListUrl = userApiBase + ApiUrls.videoCommentListPath;
    String likeUrl = userApiBase + ApiUrls.likePath;
    String commentOrReplyUrl = userApiBase + ApiUrls.commentOrReplyPath;
    String deleteCommentUrl = userApiBase + ApiUrls.deleteCommentPath;
    String aliyunUploadInfoUrl = userApiBase + ApiUrls.aliyunUploadInfoPath;
    String aliyunUploadSignatureUrl = userApiBase + ApiUrls.aliyunUploadSignaturePath;

    /**
     * Reaches ApiUrls.buildUrl for the H5 host "m".
     */
    class Urls extends ApiUrls {
        /**
         * Computed once, so movieInfoFormat is fixed when the interface is initialized. For
         * example, String.format(movieInfoFormat, "123", 1) gives mBase +
         * "/movie/info?movieId=123&dataType=1".
         */
        static final String mBase = buildUrl("m", "");
    }
}
