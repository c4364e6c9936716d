/*
 * Builds the app's service URLs and holds the relative api paths used with them. buildUrl reads a
 * DEBUG_MODE value from shared preferences and uses it to pick the development, staging or
 * production domain. It then joins the scheme, host, domain and path. The static base fields call
 * it once during class initialization, and CinemaApi and UserWishApi call the inherited method for
 * their own bases. Every other constant is either a full page URL built the same way or a bare
 * path with no scheme or host.
 */
package com.cynetor.ticket;

import com.cynetor.common.AppConstants;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;

import com.cynetor.ticket.common.utils.StringUtil;

public class ApiUrls extends AppConstants {

    /**
     * Protected, so subclasses and this package can build their own bases with it. The host is the
     * first label of the address, and the domain tier is chosen inside the method rather than by
     * the caller.
     */
    protected static String buildUrl(String host, String path) {
        // A stored DEBUG_MODE always wins. With none stored, the default is 0 when isDebug is set
        // and 1 otherwise, so a debug build points at the development domain and a release build
        // at production until a value is saved.
        int debug = SharePreferenceHelper.get().getIntValue("DEBUG_MODE", isDebug ? 0 : 1);
        String domain;
        // 0 selects the development domain and 2 the staging domain; 1 and every other value,
        // negative or unknown, fall through to production. Example: a stored 2 with host
        // ticket-api yields the ticket-api host under the staging domain.
        switch (debug) {
            case 0:
                domain = "ticketing-dev.example";
                break;
            case 2:
                domain = "ticketing-stg.example";
                break;
            default:
                domain = "ticketing.example";
                break;
        }

        // The pieces go to StringUtil.sub in this order: scheme, separator, host, a dot, domain,
        // path. A path that StringUtil.isEmpty reports as empty is passed as the literal empty
        // string.
        return StringUtil.sub("https", "://", host, ".", domain, (StringUtil.isEmpty(path) ? "" : path));
    }

    /**
     * Static final, so each base is computed once when ApiUrls is first initialized. Saving a new
     * DEBUG_MODE afterwards does not change these values in the running process. The empty path
     * leaves a base with only scheme and host.
     */
    public static final String miscApiBase = buildUrl("misc-api", "");
    public static final String ticketApiBase = buildUrl("ticket-api", "");
    public static final String contentApiBase = buildUrl("content-api", "");

    /**
     * 营销模块URL
     */
    public static final String promoApiBase = buildUrl("mx-api-promo", "");
    public static final String newsApiBase = buildUrl("news-api", "");
    public static final String movieApiBase = buildUrl("movie-api", "");
    public static final String sundryApiBase = buildUrl("sundry-api", "");

    /**
     * 图片裁剪地址，后接图片uri
     */
    public static final String cutPictureUrl = buildUrl("picagent", "/picture/cut_picture?uri=");
    /**
     * These help and user pages use host m and carry their own path, so each is a complete URL
     * rather than a base for a relative path. realnameAuthPath alone ends in a slash.
     */
    public static final String protocolPath = buildUrl("m", "/help/protocol");
    public static final String privacyPath = buildUrl("m", "/help/privacy");
    public static final String helpIndexPath = buildUrl("m", "/help/index");
    public static final String licencePath = buildUrl("m", "/help/licence");
    public static final String realnameAuthPath = buildUrl("m", "/user/realnameauth/");

    /**
     * 启动页广告
     * /commend/launchFullScreenCountDownAd.api
     */
    public static final String launchFullScreenCountDownAdPath = "/commend/launchFullScreenCountDownAd.api";

    /**
     * Paths like this one are plain strings with no scheme or host and never pass through
     * buildUrl, so the stored domain tier does not change them.
     */
    public static final String indexPath = "/index.api";

    /***********************文章专区*********************************************/
    /**
     * 专区文章、攻略列表
     */
    public static final String articleListPath = "/article/list.api";

    /***********************登录/注册*********************************************/

    /**
     * 发送短信
     */
    public static final String loginVerifyCodePath = "/user/login_verify_code.api";
    //登录
    public static final String loginPath = "/user/login.api";
    //登出
    public static final String signoutPath = "/user/signout.api";
    //判断用户是否正常登录
    public static final String isLoginPath = "/user/islogin.api";


    /***********************第三方登录*********************************************/
    public static final String thirdLoginPath = "/user/third_login.api";

    /**
     * 获取用户信息总数 如关注数、想看数等
     */
    public static final String infoCountPath = "/user/info_count.api";
    /**
     * 订单列表行为
     */
    public static final String orderByUserPath = "/order/query_by_userid.api";

    /**
     * 昵称编辑
     */
    public static final String nicknameEditPath = "/user/nickname_edit.api";

    /**
     * 更新性别
     */
    public static final String updateSexPath = "/user/update_sex.api";

    /**
     * 头像编辑
     */
    public static final String avatarEditPath = "/user/avatar_edit.api";

    /**
     * 修改生日
     */
    public static final String modifyBirthdayPath = "/user/modify_birthday.api";

    /***********************修改绑定手机号码*********************************************/
    /**
     * 申请图形验证码
     */
    public static final String applyVerifyImgCodePath = "/user/apply_verify_img_code.api";
    /**
     * 将当前手机请求发送短信
     */
    public static final String chkCurrentPhoneReqPath = "/user/chk_current_phone_req.api";
    /**
     * 验证短信
     */
    public static final String chkCurrentPhonePath = "/user/chk_current_phone.api";
    /***********************修改手机号/绑定手机号*********************************************/
    /**
     * 发送短信验证码
     */
    public static final String changePhoneReqPath = "/user/change_phone_req.api";
    /**
     *  修改手机号/绑定
     */
    public static final String changePhonePath = "/user/change_phone.api";


    /**
     * 图形验证码校验是否正确
     */
    public static final String verifyImgCodePath = "/user/verify_img_code.api";

    //第三方登录
    public static final String thirdBindMobilePath = "/user/third_bind_mobile.api";
    public static final String thirdMobileCodePath = "/user/third_mobile_code.api";

    /*************************电影相关协议头**************************/
    /**
     * 热映电影接口
     */
    public static final String hotShowPath = "/movie/hot_show.api";
    /**
     * 即将上映电影接口
     */
    public static final String comingPath = "/movie/coming.api";
    /**
     * 电影通过影院获取排期
     */
    public static final String showtimeByCinemaPath = "/showtime/by_cinema.api";
    /**
     * 视频列表
     */
    public static final String videoListPath = "/movie/videoList.api";
    /**
     * 视频分类
     */
    public static final String videoTypePath = "/movie/video_type.api";

    /**
     * Holds the same text as the host passed for logUrl below, but as a separate literal, so
     * editing one leaves the other unchanged.
     */
    public static final String logKey = "logx";

    public static final String appConfigPath = "/prompt/config/app_config.api";

    public static final String cityPointPath = "/homepage/city_point.api";

    public static final String cityPath = "/homepage/city.api";

    /**
     * Unlike the bases, this log URL already includes a path and a query string that asks for json
     * format.
     */
    public static final String logUrl = buildUrl("logx", "/m?format=json");

    /***********************电影详情接口**************************/
    /**
     * 影片固定文章
     */
    public static final String movieFixedArticlePath = "/article/movie_fixed_article.api";
    /**
     * 获取影片文章列表
     */
    public static final String movieArticleListPath = "/article/movie_article_list.api";

    /**
     * 获取回复列表
     */
    public static final String filmCommentReplyListPath = "/user/review/film_comment_reply_list.api";
    /**
     * 获取回复分享信息
     */
    public static final String filmCommentSharePreviewPath = "/user/review/film_comment_share_preview.api";


    /**
     * 影片、影院、活动综合搜索接口
     */
    public static final String mixingSearchListPath = "/movie/mixing/search_list.api";
    /**
     * 影片搜索接口
     */
    public static final String movieSearchListPath = "/movie/search_list.api";

    /**
     * 影院搜索接口
     */
    public static final String merchantstoreSearchListPath = "/merchantstore/search_list.api";
    /**
     * 影人搜索接口
     */
    public static final String personSearchListPath = "/movie/person/search_list.api";

    //影片长评接口
    public static final String filmHotLongCommentListPath = "/user/review/film_hot_long_comment_list.api";
    //给长影评点赞
    public static final String longCommentLikePath = "/user/review/long_comment_like.api";
    //影评详情
    public static final String longFilmDetailPath = "/user/review/long_film_detail.api";
    //长影评-影片评论
    public static final String longFilmCommentListPath = "/user/review/long_film_comment_list.api";
    //删除影评
    public static final String deleteLongCommentPath = "/user/review/delete_long_comment.api";
    //影评，活动，列表页面影评分享信息接口
    public static final String longCommentSharePath = "/user/review/long_comment_share.api";
    /**
     * 视频详情
     */
    public static final String videoPath = "/movie/video.api";
    /**
     * 视频评论列表
     */
    public static final String videoCommentListPath = "/user/review/video_comment_list.api";
    /**
     * 评论列表
     */
    public static final String commentListPath = "/user/review/comment_list.api";
    /**
     * 点赞
     */
    public static final String likePath = "/user/review/like.api";
    /**
     * 视频分享
     */
    public static final String videoSharePath = "/movie/video_share.api";
    /**
     * 获取上线影片接口
     */
    public static final String streamlineListPath = "/movie/streamline_list.api";

    public static final String articleDetailPath = "/article/detail.api";


    public static final String commentOrReplyPath = "/user/review/comment_or_reply.api";
    public static final String deleteCommentPath = "/user/review/delete_comment.api";
    public static final String articleShareDetailPath = "/article/share_detail.api";
    public static final String shareMovieDetailPath = "/movie/share_movie_detail.api";

    /***********************电影详情接口**************************/
    public static final String movieDetailPath = "/movie/movie_detail.api";
    public static final String movieImagePath = "/movie/image.api";
    public static final String userMovieStatusPath = "/user/movie_status.api";

    /**
     * 影片热门评论
     */
    public static final String filmHotCommentListPath = "/user/review/film_hot_comment_list.api";

    /**
     * 影片常规评论
     */
    public static final String filmCommentListPath = "/user/review/film_comment_list.api";

    /**
     * 评分评论
     */
    public static final String scoreCommentPath = "/user/review/score_comment.api";

    /**
     * 删除评分评论
     */
    public static final String delScoreCommentPath = "/user/review/del_score_comment.api";

    /**
     * 长影评接口
     */
    public static final String longCommentPath = "/user/review/long_comment.api";

    /**
     * 上传视频
     */
    public static final String aliyunUploadInfoPath = "/user/review/aliyun/get_upload_info.api";

    /**
     * Pairs with aliyunUploadInfoPath: both sit under /user/review/aliyun/, one returning upload
     * info and this one the upload signature.
     */
    public static final String aliyunUploadSignaturePath = "/user/review/aliyun/get_upload_signature.api";

    /**
     * 评论点赞
     */
    public static final String commentLikePath = "/user/review/comment_like.api";
    //影片参演影人
    public static final String movieActorsPath = "/movie/movie_actors.api";
    public static final String companyPath = "/movie/company.api";
    //添加、取消想看
    public static final String collectByUserPath = "/user/collect_by_user.api";
    //点映场次
    public static final String screenxListPath = "/showtime/screenx_list.api";
    //获取我的想看信息
    public static final String collectionPath = "/user/collection.api";
    //会员优惠券列表
    public static final String couponMemberListPath = "/coupon/member/list.api";
    //绑定优惠券
    public static final String couponBindPath = "/coupon/bind.api";

    //获取影人详情
    public static final String moviePeopleDetailPath = "/movie/movie_people_detail.api";


    //添加、取消收藏
    public static final String cinemaStatusPath = "/user/cinema_status.api";


    /***********************广告模块协议头**************************/
    //获取广告
    public static final String advBannerPath = "/commend/adv_banner.api";
}
