/*
 * Constants shared by SchemeHandler: the scheme name, host and query key passed to MSchema, and
 * the action names a link puts in that key to choose a screen. Each action value has to match the
 * string in links exactly, since SchemeHandler's switch and isMainTabUri compare the raw strings.
 */
package com.cynetor.ticket.manager.scheme;

public class SchemeKeys {
    public static final String SCHEME_NAME = "scheme";
    public static final String SCHEME_HOST = "cynetor";
    /**
     * The query parameter that holds the action name, e.g. ?p=movieDetail selects MOVIE_DETAIL;
     * isMainTabUri reads it directly.
     */
    public static final String ACTION_PARAM_KEY = "p";

    /**
     * Reads url and isOpenByBrowser; only YES opens the system browser.
     */
    public static final String H5_PAGE = "h5Page";

    //Tab标签
    public static final String HOME_PAGE = "homePage"; // 首页
    public static final String MY_PAGE = "myPage"; // 我的
    public static final String ON_SHOW_LIST = "onShowList"; // 正在热映
    public static final String WILL_SHOW_LIST = "willShowList"; // 即将上映
    public static final String CINEMA_LIST = "cinemaList"; // 影院列表
    public static final String ARTICLE_DETAIL = "articleDetail"; // 文章详情

    // 电影
    public static final String MOVIE_DETAIL = "movieDetail"; // 电影详情
    /**
     * Reads movieId only; the other showtime arguments are fixed in the handler.
     */
    public static final String MOVIE_TIME_LIST = "movieTimeList"; // 电影场次列表
    public static final String MOVIE_PREVUE_VIDEO_LIST = "moviePrevueVideoList"; // 电影预告片列表
    public static final String MOVIE_IMAGE_LIST = "movieImageList"; // 电影剧照列表

    // 影院
    public static final String CINEMA_TIME_LIST = "cinemaTimeList"; // 影院场次列表
    /**
     * Reads cinemaId and cityId, both defaulting to an empty string.
     */
    public static final String CINEMA_DETAIL = "cinemaDetail"; // 影院详情

    // 选座
    public static final String SELECT_SEAT_PAGE = "selectSeatPage"; // 选座页

    // 明星
    public static final String ACTOR_DETAIL = "actorDetail"; // 明星详情
    public static final String ACTOR_IMAGE_LIST = "actorImageList"; // 明星图片


    // 其他
    public static final String SETTING_PAGE = "settingPage"; // 设置页
    public static final String LOGIN_PAGE = "loginPage"; // 登录页


    // 我的
    public static final String USER_INFO_PAGE = "userInfoPage"; // 个人信息页
    /**
     * Requires login; takes no parameters.
     */
    public static final String MOVIE_ORDER_LIST = "movieOrderList"; // 订单列表
    public static final String MOVIE_COUPON_LIST = "movieCouponList"; // 优惠券列表
    public static final String WANT_TO_SEE_MOVIE_LIST = "wantToSeeMovieList"; // 想看列表
    public static final String HAVE_SEEN_MOVIE_LIST = "haveSeenMovieList"; // 看过列表

    public static final String MOVIE_ARTICLE_LIST = "movieArticleList"; // 影片相关文章列表
    public static final String ACTOR_ARTICLE_LIST = "actorArticleList"; // 影人相关文章列表
    public static final String MOVIE_COMMENT_DETAIL = "movieCommentDetail"; // 影评详情
    /**
     * Requires login and a numeric orderId, which is parsed to long.
     */
    public static final String MOVIE_ORDER_DETAIL = "movieOrderDetail"; // 订单详情

    public static final String PUSH_NOTIFY_LIST = "pushNotifyList"; // 推送消息列表

    /**
     * Requires login and reads movieId plus isWantSee, where YES selects mode 0 and anything else
     * mode 1.
     */
    public static final String COMMENT_EDIT = "commentEdit"; // 写影评页面

    public static final String LONG_MOVIE_COMMENT_EDIT = "longMovieCommentEdit"; // 长评发布页面

    public static final String LONG_MOVIE_COMMENT_DETAIL = "longMovieCommentDetail"; // 长影评详情页面

    public static final String COMPANY_DETAIL = "companyDetail"; // 制作公司详情页面
}
