/*
 * Lists the string names of on-screen elements and user actions, such as images, reviews, share
 * targets, search results, navigation parts, and verbs like show, click and scroll, for use as
 * analytics values. The class only holds public static final constants and has no behavior. Nearly
 * every value equals its field name, and some strings also appear in Analytics.
 */
package com.cynetor.ticket.analytics;

public class ElementNames {
    /**
     * Each value matches its field name exactly unless noted, so a value seen in reports can be
     * found in code by the same identifier.
     */
    public static final String image = "image";
    public static final String video = "video";
    public static final String write = "write";
    public static final String article = "article";
    public static final String produce = "produce";
    public static final String relatedArticle = "relatedArticle";
    public static final String shortReview = "shortReview";
    public static final String shortReviewList = "shortReviewList";
    public static final String imageList = "imageList";
    public static final String videoList = "videoList";
    public static final String actorList = "actorList";
    public static final String content = "content";
    public static final String like = "like";
    public static final String unlike = "unlike";
    public static final String commentBtn = "commentBtn";
    public static final String movieInfo = "movieInfo";
    public static final String progress = "progress";
    public static final String gif = "gif";
    public static final String photo = "photo";
    public static final String comment = "comment";
    public static final String bar = "bar";
    public static final String writeCommentIcon = "writeCommentIcon";
    public static final String commentListIcon = "commentListIcon";
    public static final String likeIcon = "likeIcon";
    public static final String shareIcon = "shareIcon";
    public static final String link = "link";


    public static final String ad = "ad";
    public static final String movieCard = "movieCard";

    /**
     * A group of seven names ending in copyUrl and cancel, alongside the platform names weChat,
     * moment, weibo, qq and qZone.
     */
    public static final String weChat = "weChat";
    public static final String moment = "moment";//微信朋友圈
    public static final String weibo = "weibo";
    /**
     * The value is uppercase "QQ", not the lowercase field name, and qZone's value is "QZone".
     * Because string comparison is case-sensitive, "qq" would not match either value.
     */
    public static final String qq = "QQ";
    public static final String qZone = "QZone";
    public static final String copyUrl = "copyUrl";
    public static final String cancel = "cancel";

    public static final String movieResult = "movieResult";//搜索结果电影名
    public static final String cinemaResult = "cinemaResult";//搜索结果影院名
    public static final String actorResult = "actorResult";//搜索结果影人名
    public static final String keyWord = "keyWord";//搜索关键词
    public static final String cinema = "cinema";
    public static final String input = "input";//搜索关键词输入框

    public static final String myReview = "myReview";
    public static final String revise = "revise";

    public static final String longReviewList = "longReviewList";
    public static final String longReview = "longReview";

    public static final String topNav = "topNav";
    public static final String topBanner = "topBanner";
    /**
     * Holds the same strings as Analytics.onShowList and Analytics.willShowList. Editing one class
     * without the other makes their values stop matching.
     */
    public static final String onShowList = "onShowList";
    public static final String willShowList = "willShowList";
    public static final String recommend = "recommend";
    public static final String selectCity = "selectCity";
    public static final String search = "search";
    /**
     * show, click, disappear and scroll name actions rather than elements. They are plain strings
     * in the same class, so the code does not separate them from element names.
     */
    public static final String show = "show";
    public static final String click = "click";
    public static final String moviePoster = "moviePoster";
    public static final String moviePosterMore = "moviePosterMore";
    public static final String ticketIcon = "ticketIcon";
    public static final String more = "more";
    public static final String feeds = "feeds";
    public static final String disappear = "disappear";
    public static final String skip = "skip";
    public static final String close = "close";
    public static final String share = "share";
    public static final String head = "head";
    public static final String mark = "mark";
    public static final String unmark = "unmark";
    public static final String score = "score";
    public static final String moreInfo = "moreInfo";
    public static final String actor = "actor";
    public static final String scroll = "scroll";
}
