// Stand-in for the app's back end, home tab and articles: home film lists, banners, the article list and
// article detail, a film's articles, and the comment threads on articles, long reviews and videos.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.CODE_REFUSED;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class HomeRoutes {

    static final int ARTICLE_PAGE_SIZE = 5;
    static final int HOME_FILM_COUNT = 6;
    /**
     * objectType of comment threads: 1 a film's short comments, 3 an article or a long review, 4 a video.
     */
    static final int OBJECT_FILM = 1;

    private HomeRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/index.api", req -> index(store, req));
        server.on("/commend/adv_banner.api", req -> banners(store, req));
        server.on("/article/list.api", req -> articleList(store, req));
        server.on("/article/detail.api", req -> articleDetail(store, req));
        server.on("/article/movie_fixed_article.api", req -> filmArticles(store, req, false));
        server.on("/article/movie_article_list.api", req -> filmArticles(store, req, true));
        server.on("/user/review/comment_list.api", req -> commentList(store, req, "objectId", req.intParam("objectType", 3)));
        server.on("/user/review/video_comment_list.api", req -> commentList(store, req, "videoId", 4));
        server.on("/user/review/like.api", req -> like(store, req));
        server.on("/user/review/comment_or_reply.api", req -> commentOrReply(store, req));
        server.on("/user/review/delete_comment.api", req -> deleteComment(store, req));
    }

    /**
     * Films now showing (box-office order) and coming (release order) in the city, the first few of each.
     */
    private static Object index(Store store, Req req) throws Fail {
        Store.City city = FilmRoutes.city(store, req);
        List<Store.Film> hot = store.hotFilms();
        List<Object> hotList = new ArrayList<>();
        for (Store.Film film : hot.subList(0, Math.min(HOME_FILM_COUNT, hot.size()))) {
            Map<String, Object> item = FilmRoutes.hotItem(store, city.id, film);
            hotList.add(obj("movieId", film.movieId, "movieName", film.movieName, "coverUrl", item.get("coverUrl"),
                    "editionName", film.editionName, "screenFeature", film.screenFeature, "ratingShow", item.get("ratingShow"),
                    "preferentialType", item.get("preferentialType"), "ticketType", item.get("ticketType")));
        }
        List<Store.Film> coming = store.comingFilms();
        List<Object> comingList = new ArrayList<>();
        for (Store.Film film : coming.subList(0, Math.min(HOME_FILM_COUNT, coming.size()))) {
            comingList.add(obj("movieId", film.movieId, "movieName", film.movieName, "coverUrl", Store.poster(film),
                    "editionName", film.editionName, "screenFeature", film.screenFeature,
                    "ticketType", FilmRoutes.ticketType(store, city.id, film), "dateShow", FilmRoutes.releaseShow(film)));
        }
        return ok("hotMovieInfo", obj("title", "正在热映", "hotMovieCountShow", hot.size() + "部", "hotMovieList", hotList),
                "incomingMovieInfo", obj("title", "即将上映", "incomingMovieCountShow", coming.size() + "部", "incomingMovieList", comingList));
    }

    /**
     * Banners of the slot (areaSymbol) for the city.
     */
    private static Object banners(Store store, Req req) throws Fail {
        int cityId = req.needInt("cityId");
        String area = req.param("areaSymbol");
        List<Object> list = new ArrayList<>();
        if (store.banners.containsKey(area)) {
            for (Store.Banner banner : store.banners.get(area)) {
                if (banner.cityIds.isEmpty() || banner.cityIds.contains(cityId)) {
                    list.add(obj("img", Store.img(banner.img), "title", banner.title, "advTag", banner.advTag,
                            "applinkData", banner.applinkData, "bgColor", banner.bgColor));
                }
            }
        }
        return obj("advertisementList", list);
    }

    /* ---------------------------------- articles ---------------------------------- */

    static Map<String, Object> articleItem(Store.Article article) {
        List<Object> images = new ArrayList<>();
        for (Store.Image image : article.images) {
            images.add(obj("imgUrl", Store.img(image.imgUrl), "hasVideo", image.hasVideo));
        }
        return obj("articleId", String.valueOf(article.articleId), "title", article.title, "appRecommendTag", article.top ? "置顶" : "",
                "styleType", article.styleType, "images", images, "contentType", article.contentType, "author", article.author,
                "publishTime", article.publishTime, "publishTimeShow", Fmt.ago(article.publishTime), "channelName", article.channelName,
                "seenCount", article.seenCount, "seenCountShow", Fmt.count(article.seenCount));
    }

    private static List<Store.Article> newestFirst(List<Store.Article> articles) {
        List<Store.Article> list = new ArrayList<>(articles);
        Collections.sort(list, (a, b) -> Long.compare(b.publishTime, a.publishTime));
        return list;
    }

    /**
     * Pinned articles on the first page, then the others newest first, ARTICLE_PAGE_SIZE a page. The list
     * version names the newest article, so a client can tell the list changed.
     */
    private static Object articleList(Store store, Req req) throws Fail {
        int pageIndex = req.intParam("pageIndex", 1);
        List<Store.Article> all = newestFirst(store.articles);
        List<Object> top = new ArrayList<>();
        List<Store.Article> common = new ArrayList<>();
        for (Store.Article article : all) {
            if (article.top) {
                top.add(articleItem(article));
            } else {
                common.add(article);
            }
        }
        List<Object> page = new ArrayList<>();
        for (Store.Article article : TicketServer.page(common, pageIndex, ARTICLE_PAGE_SIZE)) {
            page.add(articleItem(article));
        }
        String version = all.isEmpty() ? "0" : all.get(0).articleId + "-" + all.get(0).publishTime / 1000;
        return ok("articleTitleInfo", "精彩推荐", "listVersion", version,
                "topArticleList", pageIndex == 1 ? top : new ArrayList<>(), "commonArticleList", page,
                "hasMore", TicketServer.hasMore(common, pageIndex, ARTICLE_PAGE_SIZE));
    }

    /**
     * The article; reading it counts a view.
     */
    private static Object articleDetail(Store store, Req req) throws Fail {
        Store.Article article = store.article(req.needLong("articleId"));
        if (article == null) {
            return biz(CODE_NOT_FOUND, "文章不存在或已下线");
        }
        article.seenCount++;
        List<Object> images = new ArrayList<>();
        for (Store.Image image : article.images) {
            images.add(obj("img", Store.img(image.imgUrl), "desc", article.title));
        }
        return ok("articleId", article.articleId, "title", article.title, "content", article.content, "author", article.author,
                "channel", article.channelName, "channelType", String.valueOf(article.contentType), "publishTime", article.publishTime,
                "needRemark", true, "imageList", images);
    }

    /**
     * A film's articles: the first three (fixed), or a page of all.
     */
    private static Object filmArticles(Store store, Req req, boolean paged) throws Fail {
        if ("actor".equals(req.param("type"))) {
            return actorArticles(store, req, paged);
        }
        Store.Film film = FilmRoutes.film(store, req);
        List<Store.Article> all = new ArrayList<>();
        for (Store.Article article : newestFirst(store.articles)) {
            if (article.movieIds.contains(film.movieId)) {
                all.add(article);
            }
        }
        int pageIndex = paged ? req.intParam("pageIndex", 1) : 1;
        int size = paged ? 10 : 3;
        List<Object> list = new ArrayList<>();
        for (Store.Article article : TicketServer.page(all, pageIndex, size)) {
            list.add(articleItem(article));
        }
        return ok("movieId", film.movieId, "movieName", film.movieName, "allCountShow", "全部" + all.size() + "篇",
                "arcticListShow", "相关资讯", "hasMore", TicketServer.hasMore(all, pageIndex, size), "commonArticleList", list);
    }

    /**
     * The articles about a person: the app sends the person's id as movieId, with type "actor".
     */
    private static Object actorArticles(Store store, Req req, boolean paged) throws Fail {
        Store.Person person = store.person(req.needInt("movieId"));
        if (person == null) {
            throw new Fail(TicketServer.CODE_NOT_FOUND, "影人不存在");
        }
        List<Store.Article> all = new ArrayList<>();
        for (Store.Article article : newestFirst(store.articles)) {
            if (article.personIds != null && article.personIds.contains(person.personId)) {
                all.add(article);
            }
        }
        int pageIndex = paged ? req.intParam("pageIndex", 1) : 1;
        int size = paged ? 10 : 3;
        List<Object> list = new ArrayList<>();
        for (Store.Article article : TicketServer.page(all, pageIndex, size)) {
            list.add(articleItem(article));
        }
        return ok("movieId", person.personId, "movieName", person.name, "allCountShow", "全部" + all.size() + "篇",
                "arcticListShow", "相关资讯", "hasMore", TicketServer.hasMore(all, pageIndex, size), "commonArticleList", list);
    }

    /* ---------------------------------- comment threads ---------------------------------- */

    /**
     * The comments of the object: a film's short comments (objectType 1) or the comments on an article, a long
     * review or a video (others), newest first.
     */
    static List<Store.Comment> thread(Store store, long objectId, int objectType) {
        List<Store.Comment> list = new ArrayList<>();
        if (objectType == OBJECT_FILM) {
            return FilmRoutes.commentsOf(store.comments.film, objectId, false);
        }
        for (Store.Comment comment : store.comments.article) {
            if (comment.articleId == objectId) {
                list.add(comment);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static boolean objectExists(Store store, long objectId, int objectType) {
        switch (objectType) {
            case OBJECT_FILM:
                return store.film(objectId) != null;
            case 4:
                return store.video(objectId) != null;
            default:
                if (store.article(objectId) != null) {
                    return true;
                }
                for (Store.Comment review : store.comments.longReviews) {
                    if (review.commentId == objectId) {
                        return true;
                    }
                }
                return false;
        }
    }

    private static Object commentList(Store store, Req req, String idParam, int objectType) throws Fail {
        long objectId = req.needLong(idParam);
        if (!objectExists(store, objectId, objectType)) {
            return biz(CODE_NOT_FOUND, "内容不存在");
        }
        int pageIndex = req.intParam("pageIndex", 1);
        Store.User user = req.userOrNull();
        List<Store.Comment> all = thread(store, objectId, objectType);
        List<Object> list = new ArrayList<>();
        long raises = 0;
        for (Store.Comment comment : all) {
            raises += comment.raiseCount;
        }
        // an article's or a video's own likes
        Set<String> likers = likers(store, objectId, objectType == 4 ? 2 : 0);
        if (objectType != OBJECT_FILM && likers != null) {
            raises = likers.size();
        }
        for (Store.Comment comment : TicketServer.page(all, pageIndex, FilmRoutes.COMMENT_PAGE_SIZE)) {
            list.add(FilmRoutes.commentItem(store, comment, user));
        }
        long mine = 0;
        if (user != null) {
            for (Store.Comment comment : all) {
                if (comment.userId.equals(user.uid)) {
                    mine++;
                }
            }
        }
        return ok("hasError", false, "hasMore", TicketServer.hasMore(all, pageIndex, FilmRoutes.COMMENT_PAGE_SIZE),
                "commentCount", (long) all.size(), "commentCountShow", String.valueOf(all.size()),
                "raiseCount", raises, "raiseCountShow", Fmt.count(raises), "commentCountSelf", mine,
                "hasRaise", user != null && likers != null && likers.contains(user.uid),
                "commentListTitle", "评论", "commentList", list);
    }

    /**
     * The users who like the object of a like: objectType 0 an article, 2 a video; null for others or none such.
     */
    private static Set<String> likers(Store store, long objectId, int objectType) {
        if (objectType == 0 && store.article(objectId) != null) {
            return store.article(objectId).raisedBy;
        }
        if (objectType == 2 && store.video(objectId) != null) {
            return store.video(objectId).raisedBy;
        }
        return null;
    }

    /**
     * A like (flag 1) or its withdrawal of an article or a video (objectType 0, 2); of a long review otherwise.
     */
    private static Object like(Store store, Req req) throws Fail {
        int objectType = req.intParam("objectType", 1);
        if (objectType != 0 && objectType != 2) {
            return FilmRoutes.like(store, req, "objectId");
        }
        Store.User user = req.user();
        Set<String> likers = likers(store, req.needLong("objectId"), objectType);
        if (likers == null) {
            return biz(CODE_NOT_FOUND, "内容不存在");
        }
        if (req.needInt("flag") == 1) {
            likers.add(user.uid);
        } else {
            likers.remove(user.uid);
        }
        return ok("likeNum", String.valueOf(likers.size()), "likeNumShow", Fmt.count(likers.size()));
    }

    /**
     * commentOrReply 1: a new comment on the object; otherwise a reply in the thread of ownerCommentId, to the
     * author of replyWho (a comment or a reply).
     */
    private static Object commentOrReply(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String content = req.param("commentContent");
        if (content == null) {
            return biz(CODE_BAD_PARAM, "评论内容不能为空");
        }
        long objectId = req.needLong("objectId");
        int objectType = req.needInt("objectType");
        if (!objectExists(store, objectId, objectType)) {
            return biz(CODE_NOT_FOUND, "内容不存在");
        }
        if (req.needInt("commentOrReply") == 1) {
            Store.Comment comment = new Store.Comment();
            comment.commentId = store.newId();
            comment.articleId = objectId;
            comment.movieId = objectType == OBJECT_FILM ? objectId : 0;
            comment.userId = user.uid;
            comment.content = content;
            comment.time = Store.now();
            comment.replies = new ArrayList<>();
            (objectType == OBJECT_FILM ? store.comments.film : store.comments.article).add(comment);
            return ok("commentId", String.valueOf(comment.commentId), "likeNum", 0L, "likeNumShow", "0");
        }
        long ownerId = req.needLong("ownerCommentId");
        long replyWho = req.needLong("replyWho");
        Store.Comment owner = null;
        for (Store.Comment comment : thread(store, objectId, objectType)) {
            if (comment.commentId == ownerId) {
                owner = comment;
            }
        }
        if (owner == null) {
            return biz(CODE_NOT_FOUND, "评论不存在");
        }
        String toUser = owner.userId;
        for (Store.Reply reply : owner.replies) {
            if (reply.replyId == replyWho) {
                toUser = reply.userId;
            }
        }
        Store.Reply reply = new Store.Reply();
        reply.replyId = store.newId();
        reply.userId = user.uid;
        reply.toUserId = toUser;
        reply.content = content;
        reply.time = Store.now();
        owner.replies.add(reply);
        return ok("commentId", String.valueOf(reply.replyId), "likeNum", 0L, "likeNumShow", "0");
    }

    /**
     * Deletes the user's own comment or reply.
     */
    private static Object deleteComment(Store store, Req req) throws Fail {
        Store.User user = req.user();
        long id = req.needLong("commentId");
        for (List<Store.Comment> list : store.allComments()) {
            for (Store.Comment comment : list) {
                if (comment.commentId == id) {
                    if (!comment.userId.equals(user.uid)) {
                        return biz(CODE_REFUSED, "只能删除自己的评论");
                    }
                    list.remove(comment);
                    return ok("commentId", String.valueOf(id));
                }
                for (Store.Reply reply : comment.replies) {
                    if (reply.replyId == id) {
                        if (!reply.userId.equals(user.uid)) {
                            return biz(CODE_REFUSED, "只能删除自己的回复");
                        }
                        comment.replies.remove(reply);
                        return ok("commentId", String.valueOf(id));
                    }
                }
            }
        }
        return biz(CODE_NOT_FOUND, "评论不存在");
    }
}
