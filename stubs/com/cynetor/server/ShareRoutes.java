// Stand-in for the app's back end, share content: for an article, a video, a long review or a film, the title,
// description, picture and page link that each platform (WeChat, QQ, Weibo) shares; a short comment's share card.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.Map;

import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class ShareRoutes {

    /**
     * Host of the shared pages.
     */
    static final String PAGE_HOST = "https://m.ticketing.example";

    private ShareRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/article/share_detail.api", req -> article(store, req));
        server.on("/movie/video_share.api", req -> video(store, req));
        server.on("/user/review/long_comment_share.api", req -> longReview(store, req));
        server.on("/movie/share_movie_detail.api", req -> film(store, req));
        server.on("/user/review/film_comment_share_preview.api", req -> shortReview(store, req));
    }

    /**
     * The same title, description, picture and link for WeChat and QQ; Weibo shares one text: the title and the link.
     */
    private static Map<String, Object> content(String title, String desc, String img, String url) {
        Map<String, Object> same = obj("title", title, "desc", desc, "img", img, "url", url);
        return ok("weixin", same, "qq", same, "weibo", obj("title", title, "desc", title + " " + url, "img", img, "url", url));
    }

    /**
     * Text of an HTML fragment, without its tags.
     */
    static String plain(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }

    private static Object article(Store store, Req req) throws Fail {
        long articleId = req.needLong("articleId");
        Store.Article article = store.article(articleId);
        if (article == null) {
            return biz(CODE_NOT_FOUND, "文章不存在或已下线");
        }
        String img = article.images.isEmpty() ? "" : Store.img(article.images.get(0).imgUrl);
        return content(article.title, plain(article.content), img, PAGE_HOST + "/article/" + articleId);
    }

    private static Object video(Store store, Req req) throws Fail {
        long videoId = req.needLong("videoId");
        Store.Video video = store.video(videoId);
        if (video == null) {
            return biz(CODE_NOT_FOUND, "视频不存在");
        }
        Store.Film film = store.film(video.movieId);
        String desc = film != null ? "《" + film.movieName + "》" + video.typeName : video.typeName;
        return content(video.title, desc, Store.img(video.imageUrl), PAGE_HOST + "/video/" + videoId);
    }

    private static Object longReview(Store store, Req req) throws Fail {
        long commentId = req.needLong("commentId");
        for (Store.Comment review : store.comments.longReviews) {
            if (review.commentId == commentId) {
                return content(review.title, review.content, Store.img(review.thumbnail),
                        PAGE_HOST + "/review/" + commentId);
            }
        }
        return biz(CODE_NOT_FOUND, "影评不存在");
    }

    /**
     * A short comment's share card: the film's poster and names, the comment, its author, date and score.
     */
    private static Object shortReview(Store store, Req req) throws Fail {
        long commentId = req.needLong("commentId");
        for (Store.Comment comment : store.comments.film) {
            if (comment.commentId == commentId) {
                Store.Film film = store.film(comment.movieId);
                Store.User author = store.users.get(comment.userId);
                return ok("coverUrl", Store.poster(film), "nameCN", film.movieName, "nameEN", film.movieNameEn,
                        "commentContent", comment.content, "commentUserName", author != null ? author.nickName : "",
                        "commentDate", comment.time, "commentScore", comment.score > 0 ? Fmt.rating(comment.score) : "");
            }
        }
        return biz(CODE_NOT_FOUND, "评论不存在");
    }

    private static Object film(Store store, Req req) throws Fail {
        long movieId = req.needLong("movieId");
        Store.Film film = store.film(movieId);
        if (film == null) {
            return biz(CODE_NOT_FOUND, "影片不存在");
        }
        return content(film.movieName, film.plotSummary, Store.poster(film), PAGE_HOST + "/movie/" + movieId);
    }
}
