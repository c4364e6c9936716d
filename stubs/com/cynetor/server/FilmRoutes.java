// Stand-in for the app's back end, films: lists now showing and coming, film detail, score/want status, cast,
// companies, box office, photos, related films, activities, short comments and long reviews.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.CODE_REFUSED;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

/**
 * Serves the film endpoints of a ticketing back end in memory: register binds each path on the
 * TicketServer to a handler that captures the server's Store, so register must run before requests
 * arrive. Each handler reads its parameters from the Req, looks up films, cities, cinemas,
 * showtimes and comments in that shared Store, and answers with maps built by obj and ok, or with
 * a biz code or a thrown Fail. Scores, deleting and likes change shared state: the Store's comment
 * lists and the user's seen and wanna lists. A released film's rating weighs its own rating as 50
 * scores, so with a rating of 8.0 and one comment scored 6 the result is (400 + 6) / 51, about
 * 7.96, rounded to one decimal as 8.0.
 */
final class FilmRoutes {

    static final int COMMENT_PAGE_SIZE = 10;
    /**
     * Weight of the film's own rating against the scores users give.
     */
    private static final int RATING_WEIGHT = 50;

    private FilmRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/movie/hot_list.api", req -> hotList(store, req));
        server.on("/movie/incoming_list.api", req -> incomingList(store, req));
        server.on("/movie/movie_detail.api", req -> detail(store, req));
        server.on("/user/movie_status.api", req -> scoreStatus(store, req));
        server.on("/movie/movie_actors.api", req -> actors(store, req));
        server.on("/movie/company.api", req -> companies(store, req));
        server.on("/movie/box_office.api", req -> boxOffice(store, req));
        server.on("/movie/image.api", req -> photos(store, req));
        server.on("/movie/streamline_list.api", req -> related(store, req));
        server.on("/mkt/movie_activity_list.api", req -> activities(store, req));
        server.on("/user/review/film_hot_comment_list.api", req -> hotComments(store, req));
        server.on("/user/review/film_comment_list.api", req -> commentPage(store, req));
        server.on("/user/review/film_comment_list_v2.api", req -> commentsByType(store, req));
        server.on("/user/review/score_comment.api", req -> postScore(store, req));
        server.on("/user/review/del_score_comment.api", req -> deleteScore(store, req));
        server.on("/user/review/comment_like.api", req -> like(store, req, "commentId"));
        server.on("/user/review/film_hot_long_comment_list.api", req -> longReviews(store, req));
        server.on("/user/review/long_comment_like.api", req -> like(store, req, "commentId"));
        server.on("/user/review/delete_long_comment.api", req -> deleteLongReview(store, req));
        server.on("/user/review/long_film_detail.api", req -> longReviewDetail(store, req));
        server.on("/user/review/long_film_comment_list.api", req -> longReviewComments(store, req));
        server.on("/user/review/film_comment_reply_list.api", req -> replies(store, req));
    }

    /* ---------------------------------- helpers ---------------------------------- */

    static Store.City city(Store store, Req req) throws Fail {
        Store.City city = store.city(req.needInt("cityId"));
        if (city == null) {
            throw new Fail(CODE_NOT_FOUND, "城市不存在");
        }
        return city;
    }

    static Store.Film film(Store store, Req req) throws Fail {
        Store.Film film = store.film(req.needLong("movieId"));
        if (film == null) {
            throw new Fail(CODE_NOT_FOUND, "影片不存在");
        }
        return film;
    }

    /**
     * Whether tickets for the film are on sale in a cinema of the city.
     */
    static boolean onSaleIn(Store store, int cityId, Store.Film film) {
        for (Store.Showtime showtime : store.onSale(null, film.movieId, null)) {
            if (showtime.cinema.cityId == cityId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1 buy, 2 presale, 0 no tickets.
     */
    static int ticketType(Store store, int cityId, Store.Film film) {
        if (!onSaleIn(store, cityId, film)) {
            return 0;
        }
        return film.release <= 0 ? 1 : 2;
    }

    /**
     * The first activity of a cinema of the city that shows the film, or null.
     */
    static Store.Activity activityIn(Store store, int cityId, Store.Film film) {
        for (Store.Cinema cinema : store.cinemasIn(cityId)) {
            if (!cinema.activities.isEmpty() && !store.onSale(cinema.storeId, film.movieId, null).isEmpty()) {
                return cinema.activities.get(0);
            }
        }
        return null;
    }

    static String directorShow(Store store, Store.Film film) {
        List<String> names = new ArrayList<>();
        for (int id : film.directors) {
            Store.Person person = store.person(id);
            if (person != null) {
                names.add(person.name);
            }
        }
        return names.isEmpty() ? "" : "导演：" + String.join(" / ", names);
    }

    static String actorShow(Store store, Store.Film film) {
        List<String> names = new ArrayList<>();
        for (Store.Role role : film.actors) {
            Store.Person person = store.person(role.personId);
            if (person != null) {
                names.add(person.name);
            }
        }
        return names.isEmpty() ? "" : "主演：" + String.join(" / ", names);
    }

    static String releaseShow(Store.Film film) {
        long day = Store.releaseDay(film);
        if (film.release == 1) {
            return "明天上映";
        }
        return film.release > 0 ? Fmt.monthDay(day) + "上映" : Fmt.date(day) + "上映";
    }

    /**
     * The film's rating: its own rating weighed with the scores of the short comments.
     */
    static double rating(Store store, Store.Film film) {
        if (film.release > 0) {
            return 0;
        }
        double sum = film.rating * RATING_WEIGHT;
        int count = RATING_WEIGHT;
        for (Store.Comment comment : store.comments.film) {
            if (comment.movieId == film.movieId && comment.score > 0) {
                sum += comment.score;
                count++;
            }
        }
        return Math.round(sum / count * 10) / 10.0;
    }

    static Map<String, Object> hotItem(Store store, int cityId, Store.Film film) {
        Store.Activity activity = activityIn(store, cityId, film);
        Map<String, Object> item = obj("movieId", film.movieId, "movieName", film.movieName, "coverUrl", Store.poster(film),
                "editionName", film.editionName, "screenFeature", film.screenFeature,
                "ratingShow", Fmt.rating(rating(store, film)),
                "ticketType", ticketType(store, cityId, film), "preferentialType", activity != null ? 1 : 0);
        item.put("activityDesc", activity != null ? activity.slogan : "");
        item.put("hasVideo", film.videos.isEmpty() ? 0 : 1);
        item.put("directorShow", directorShow(store, film));
        item.put("actorShow", actorShow(store, film));
        return item;
    }

    static Map<String, Object> comingItem(Store store, int cityId, Store.Film film, Store.User user) {
        long wants = store.wantCount(film);
        Map<String, Object> item = obj("movieId", film.movieId, "movieName", film.movieName, "coverUrl", Store.poster(film),
                "editionName", film.editionName, "screenFeature", film.screenFeature,
                "ticketType", ticketType(store, cityId, film),
                "wantSeeCount", wants, "wantSeeCountShow", Fmt.count(wants) + "人想看",
                "dateShow", releaseShow(film), "hasVideo", film.videos.isEmpty() ? 0 : 1);
        item.put("wantStatus", user != null && user.wanna.contains(film.movieId) ? 1 : 0);
        item.put("directorShow", directorShow(store, film));
        item.put("actorShow", actorShow(store, film));
        return item;
    }

    /* ---------------------------------- lists ---------------------------------- */

    private static Object hotList(Store store, Req req) throws Fail {
        Store.City city = city(store, req);
        List<Object> list = new ArrayList<>();
        for (Store.Film film : store.hotFilms()) {
            list.add(hotItem(store, city.id, film));
        }
        return ok("hotMovieList", list);
    }

    /**
     * The most wanted coming films, then every coming film grouped by release day.
     */
    private static Object incomingList(Store store, Req req) throws Fail {
        Store.City city = city(store, req);
        Store.User user = req.userOrNull();
        List<Store.Film> coming = store.comingFilms();
        List<Store.Film> mostWanted = new ArrayList<>(coming);
        Collections.sort(mostWanted, (a, b) -> Long.compare(store.wantCount(b), store.wantCount(a)));
        List<Object> attention = new ArrayList<>();
        for (Store.Film film : mostWanted.subList(0, Math.min(4, mostWanted.size()))) {
            attention.add(comingItem(store, city.id, film, user));
        }
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Store.Film film : coming) {
            String date = Fmt.dayName(Store.releaseDay(film));
            byDate.computeIfAbsent(date, key -> new ArrayList<>()).add(comingItem(store, city.id, film, user));
        }
        List<Object> dates = new ArrayList<>();
        for (Map.Entry<String, List<Object>> entry : byDate.entrySet()) {
            dates.add(obj("dateShow", entry.getKey(), "incomingMovieList", entry.getValue()));
        }
        return ok("incomingMovie", obj("title", "近期最受期待", "incomingMovieList", attention),
                "dateIncomingMovieList", dates);
    }

    /* ---------------------------------- detail ---------------------------------- */

    private static Object detail(Store store, Req req) throws Fail {
        Store.Film film = store.film(req.needLong("movieId"));
        if (film == null) {
            return biz(CODE_NOT_FOUND, "影片不存在");
        }
        String cityParam = req.param("cityId");
        int cityId = cityParam != null ? req.needInt("cityId") : 0;
        long releaseDay = Store.releaseDay(film);
        Map<String, Object> info = obj("movieId", film.movieId, "movieName", film.movieName, "movieNameEn", film.movieNameEn,
                "plotSummary", film.plotSummary, "shortComment", film.shortComment, "type", 1,
                "releaseStatus", film.release <= 0 ? 2 : 1, "productionCountry", film.country,
                "coverUrl", Store.poster(film), "releaseDesc", Fmt.date(releaseDay) + film.country + "上映",
                "thrillerDesc", "", "hasVideo", film.videos.isEmpty() ? 0 : 1, "duration", film.duration + "分钟",
                "genreNameList", film.genres, "eggTips", film.eggTips, "ticketType", ticketType(store, cityId, film),
                "editionName", film.editionName, "hasSensitiveMovie", 0, "isMoreReleaseDesc", false);
        List<Object> moreData = new ArrayList<>();
        moreData.add(obj("dataType", 1, "dataTitle", "影片资料", "dataSubTitle", Fmt.join(film.genres, "/") + " · " + film.country));
        moreData.add(obj("dataType", 2, "dataTitle", "剧情简介", "dataSubTitle", film.plotSummary));
        List<Object> releases = new ArrayList<>();
        releases.add(obj("releaseLocation", film.country, "releaseDate", Fmt.date(releaseDay)));
        if (film.otherReleases != null) {
            for (Store.Release release : film.otherReleases) {
                releases.add(obj("releaseLocation", release.location, "releaseDate", Fmt.date(Store.dayStart(release.release))));
            }
        }
        info.put("isMoreReleaseDesc", releases.size() > 1);
        List<Object> workers = new ArrayList<>();
        for (int id : film.directors) {
            Store.Person person = store.person(id);
            workers.add(obj("actorId", person.personId, "actorName", person.name, "avatarUrl", Store.img(person.image), "characterName", "导演"));
        }
        for (Store.Role role : film.actors) {
            Store.Person person = store.person(role.personId);
            workers.add(obj("actorId", person.personId, "actorName", person.name, "avatarUrl", Store.img(person.image), "characterName", role.personate));
        }
        List<Object> videos = new ArrayList<>();
        for (long id : film.videos) {
            Store.Video video = store.video(id);
            videos.add(obj("videoId", video.videoId, "imageUrl", Store.img(video.imageUrl)));
        }
        List<String> pictures = new ArrayList<>();
        for (String photo : film.photos) {
            pictures.add(Store.img(photo));
        }
        List<String> companyNames = new ArrayList<>();
        for (Store.CompanyGroup group : film.companies) {
            for (int id : group.ids) {
                Store.Company company = store.company(id);
                if (company != null && !companyNames.contains(company.companyName)) {
                    companyNames.add(company.companyName);
                }
            }
        }
        return ok("movieInfo", info,
                "moreDataInfo", obj("moreDataTitle", "更多资料", "moreDataList", moreData),
                "releaseInfo", obj("releaseTitle", "上映信息", "releaseList", releases),
                "workerInfo", obj("workerInfoTitle", "演职人员", "workerCountShow", workers.size() + "人", "workerList", workers),
                "videoInfo", obj("videoInfoTitle", "视频", "videoCountShow", videos.size() + "个", "videoList", videos),
                "pictureInfo", obj("pictureInfoTitle", "剧照", "pictureCountShow", pictures.size() + "张", "pictureList", pictures),
                "relatedCompanyShow", companyNames.isEmpty() ? "" : companyNames.get(0) + (companyNames.size() > 1 ? " 等" + companyNames.size() + "家" : ""));
    }

    static Store.Comment myComment(Store store, Store.User user, long movieId) {
        if (user == null) {
            return null;
        }
        for (Store.Comment comment : store.comments.film) {
            if (comment.movieId == movieId && comment.userId.equals(user.uid)) {
                return comment;
            }
        }
        return null;
    }

    /**
     * Ratings, want count and the user's own mark and score. wantSeeType: 0 none, 3 wants to see, 4 has seen
     * (scored).
     */
    private static Object scoreStatus(Store store, Req req) throws Fail {
        Store.Film film = store.film(req.needLong("movieId"));
        if (film == null) {
            return biz(CODE_NOT_FOUND, "影片不存在");
        }
        Store.User user = req.userOrNull();
        Store.Comment mine = myComment(store, user, film.movieId);
        long wants = store.wantCount(film);
        double rating = rating(store, film);
        int wantSeeType = mine != null ? 4 : user != null && user.wanna.contains(film.movieId) ? 3 : 0;
        Map<String, Object> answer = ok("cyneTorRating", rating, "cyneTorRatingShow", Fmt.rating(rating),
                "doubanRatingShow", Fmt.rating(film.doubanRating), "mtimeRatingShow", "",
                "allNetRatingShow", Fmt.rating(film.doubanRating > 0 ? (rating + film.doubanRating) / 2 : rating),
                "allNetRatingDesc", "全网综合评分",
                "wantSeeCount", wants, "wantSeeCountShow", Fmt.count(wants) + "人想看",
                "allNetWantSeeShow", Fmt.count(wants), "allNetWantSeeDesc", "全网想看",
                "wantSeeType", wantSeeType);
        answer.put("myRating", mine != null ? mine.score : 0);
        answer.put("myRatingShow", mine != null ? Fmt.rating(mine.score) : "");
        answer.put("comment", mine != null ? mine.content : "");
        answer.put("commentId", mine != null ? mine.commentId : 0);
        answer.put("commentDate", mine != null ? mine.time : 0);
        return answer;
    }

    private static Object actors(Store store, Req req) throws Fail {
        Store.Film film = film(store, req);
        List<Object> directors = new ArrayList<>();
        for (int id : film.directors) {
            Store.Person person = store.person(id);
            directors.add(obj("personId", person.personId, "name", person.name, "nameEn", person.nameEn, "image", Store.img(person.image), "personate", ""));
        }
        List<Object> actors = new ArrayList<>();
        for (Store.Role role : film.actors) {
            Store.Person person = store.person(role.personId);
            actors.add(obj("personId", person.personId, "name", person.name, "nameEn", person.nameEn, "image", Store.img(person.image), "personate", role.personate));
        }
        List<Object> types = new ArrayList<>();
        types.add(obj("typeName", "导演", "persons", directors));
        if (!actors.isEmpty()) {
            types.add(obj("typeName", "演员", "persons", actors));
        }
        return obj("types", types);
    }

    private static Object companies(Store store, Req req) throws Fail {
        Store.Film film = film(store, req);
        List<Object> groups = new ArrayList<>();
        int count = 0;
        for (Store.CompanyGroup group : film.companies) {
            List<Object> names = new ArrayList<>();
            for (int id : group.ids) {
                Store.Company company = store.company(id);
                names.add(obj("companyName", company.companyName, "address", company.address));
                count++;
            }
            groups.add(obj("name", group.type, "nameList", names));
        }
        return obj("titleShow", "制作发行(" + count + ")", "companyList", groups);
    }

    private static Object boxOffice(Store store, Req req) throws Fail {
        Store.Film film = store.film(req.needLong("movieId"));
        if (film == null) {
            return biz(CODE_NOT_FOUND, "影片不存在");
        }
        if (film.boxOffice == null) {
            return biz(CODE_NOT_FOUND, "暂无票房数据");
        }
        List<Object> data = new ArrayList<>();
        data.add(obj("key", "累计票房", "value", String.format(Locale.US, "%.2f亿", film.boxOffice.total / 1e8)));
        data.add(obj("key", "昨日票房", "value", String.format(Locale.US, "%.1f万", film.boxOffice.yesterday / 1e4)));
        data.add(obj("key", "昨日排名", "value", "第" + film.boxOffice.rank + "名"));
        data.add(obj("key", "上映天数", "value", (1 - film.release) + "天"));
        return ok("boxOfficeInfo", obj("boxOfficeTitle", "票房", "boxOfficeUpdateShow", Fmt.date(Store.todayStart()) + " 更新",
                "boxOfficeData", data));
    }

    /**
     * Photos by type: 1 stills, 2 posters; imageType restricts to one type.
     */
    private static Object photos(Store store, Req req) throws Fail {
        Store.Film film = film(store, req);
        String type = req.param("imageType");
        if (type != null && !type.equals("1") && !type.equals("2")) {
            throw new Fail(CODE_BAD_PARAM, "图片类型错误");
        }
        List<Object> stills = new ArrayList<>();
        for (int i = 0; i < film.photos.size(); i++) {
            stills.add(obj("photoId", film.movieId + "-" + (i + 1), "image", Store.img(film.photos.get(i))));
        }
        List<Object> posters = new ArrayList<>();
        posters.add(obj("photoId", film.movieId + "-poster", "image", Store.poster(film)));
        List<Object> types = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        if (type == null || type.equals("1")) {
            types.add(obj("type", 1, "typeName", "剧照"));
            groups.add(obj("type", 1, "photos", stills));
        }
        if (type == null || type.equals("2")) {
            types.add(obj("type", 2, "typeName", "海报"));
            groups.add(obj("type", 2, "photos", posters));
        }
        return obj("photoAll", obj("photoTypes", types, "photoGroups", groups));
    }

    /**
     * The films of the ids (comma separated), for the city. ticketType: 1 buy, 2 presale, 3 want to see,
     * 4 already wanted.
     */
    private static Object related(Store store, Req req) throws Fail {
        String ids = req.need("movieIds");
        String cityParam = req.param("cityId");
        int cityId = cityParam != null ? req.needInt("cityId") : 0;
        Store.User user = req.userOrNull();
        List<Object> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Store.Film film;
            try {
                film = store.film(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new Fail(CODE_BAD_PARAM, "影片 id 错误: " + id);
            }
            if (film == null) {
                continue;
            }
            int ticketType = ticketType(store, cityId, film);
            if (ticketType == 0) {
                ticketType = user != null && user.wanna.contains(film.movieId) ? 4 : 3;
            }
            long wants = store.wantCount(film);
            Map<String, Object> item = obj("movieId", film.movieId, "movieName", film.movieName, "movieNameEn", film.movieNameEn,
                    "coverUrl", Store.poster(film), "ticketType", ticketType, "rating", Fmt.rating(rating(store, film)),
                    "wantSeeCount", Fmt.count(wants) + "人想看", "wantSeeNumber", wants,
                    "actors", actorShow(store, film), "releaseDesc", releaseShow(film));
            item.put("hasVideo", film.videos.isEmpty() ? 0 : 1);
            list.add(item);
        }
        return ok("movieList", list);
    }

    /**
     * Activities of the city's cinemas that show the film.
     */
    private static Object activities(Store store, Req req) throws Fail {
        Store.City city = city(store, req);
        Store.Film film = film(store, req);
        List<Object> list = new ArrayList<>();
        for (Store.Cinema cinema : store.cinemasIn(city.id)) {
            if (store.onSale(cinema.storeId, film.movieId, null).isEmpty()) {
                continue;
            }
            for (int i = 0; i < cinema.activities.size(); i++) {
                Store.Activity activity = cinema.activities.get(i);
                list.add(obj("acitivityId", cinema.storeId * 10L + i, "activityTitle", activity.slogan,
                        "activityDesc", cinema.cinemaName + "：" + activity.activityDetail));
            }
        }
        return ok("activityInfo", obj("activityInfoTitle", "优惠活动", "activityList", list));
    }

    /* ---------------------------------- short comments ---------------------------------- */

    static List<Store.Comment> commentsOf(List<Store.Comment> all, long movieId, boolean byRaise) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment comment : all) {
            if (comment.movieId == movieId) {
                list.add(comment);
            }
        }
        if (byRaise) {
            Collections.sort(list, (a, b) -> Long.compare(b.raiseCount, a.raiseCount));
        } else {
            Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        }
        return list;
    }

    static Map<String, Object> commentItem(Store store, Store.Comment comment, Store.User user) {
        Store.User author = store.users.get(comment.userId);
        Map<String, Object> item = obj("commentId", comment.commentId, "commentDate", comment.time,
                "raiseCount", comment.raiseCount, "raiseCountShow", Fmt.count(comment.raiseCount),
                "hasRaise", user != null && comment.raisedBy.contains(user.uid),
                "commentCount", (long) comment.replies.size(), "commentCountSelf", (long) comment.replies.size(),
                "commentCountShow", String.valueOf(comment.replies.size()),
                "commentUserName", author != null ? author.nickName : "",
                "commentHeadImg", author != null ? Store.img(author.avatarUrl) : "",
                "commentContent", comment.content, "commentUserId", comment.userId);
        item.put("commentScore", comment.score > 0 ? Fmt.rating(comment.score) : "");
        item.put("myCommnet", user != null && comment.userId.equals(user.uid));
        List<Object> replies = new ArrayList<>();
        for (Store.Reply reply : comment.replies) {
            replies.add(replyItem(store, reply, user));
        }
        item.put("secondReplyList", replies);
        return item;
    }

    static Map<String, Object> replyItem(Store store, Store.Reply reply, Store.User user) {
        Store.User from = store.users.get(reply.userId);
        Store.User to = reply.toUserId != null ? store.users.get(reply.toUserId) : null;
        return obj("replyId", reply.replyId, "replyDate", reply.time, "raiseCount", reply.raiseCount,
                "hasRaise", user != null && reply.raisedBy.contains(user.uid), "raiseCountShow", Fmt.count(reply.raiseCount),
                "replyContent", reply.content, "fromUserId", Long.parseLong(reply.userId),
                "fromUserName", from != null ? from.nickName : "",
                "toUserId", to != null ? Long.parseLong(to.uid) : 0, "toUserName", to != null ? to.nickName : "",
                "myReply", user != null && reply.userId.equals(user.uid));
    }

    private static List<Object> commentItems(Store store, List<Store.Comment> comments, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Store.Comment comment : comments) {
            list.add(commentItem(store, comment, user));
        }
        return list;
    }

    /**
     * Comment types of the v2 list: 1 good (8 and up), 2 average (5 to 8), 3 poor (below 5).
     */
    private static boolean ofType(Store.Comment comment, int type) {
        switch (type) {
            case 1:
                return comment.score >= 8;
            case 2:
                return comment.score >= 5 && comment.score < 8;
            case 3:
                return comment.score < 5;
            default:
                return true;
        }
    }

    private static List<Object> commentTypes(List<Store.Comment> comments) {
        String[] titles = {"好评", "中评", "差评"};
        List<Object> types = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            int count = 0;
            for (Store.Comment comment : comments) {
                if (ofType(comment, type)) {
                    count++;
                }
            }
            types.add(obj("commentTypeId", type, "commentTypeTitle", titles[type - 1] + " " + count));
        }
        return types;
    }

    private static Object hotComments(Store store, Req req) throws Fail {
        Store.Film film = film(store, req);
        List<Store.Comment> all = commentsOf(store.comments.film, film.movieId, true);
        List<Store.Comment> hot = all.subList(0, Math.min(3, all.size()));
        return ok("hasMore", all.size() > hot.size(), "filmName", film.movieName, "hotCommentTitle", "热门短评",
                "filmCommentTitle", "短评(" + all.size() + ")", "filmReviewTips", "看过这部电影？写下你的短评吧",
                "commentList", commentItems(store, hot, req.userOrNull()), "commentTypeList", commentTypes(all));
    }

    private static Object commentPage(Store store, Req req) throws Fail {
        Store.Film film = film(store, req);
        int pageIndex = req.intParam("pageIndex", 1);
        List<Store.Comment> all = commentsOf(store.comments.film, film.movieId, false);
        return ok("hasMore", TicketServer.hasMore(all, pageIndex, COMMENT_PAGE_SIZE), "filmName", film.movieName,
                "filmCommentTitle", "短评(" + all.size() + ")",
                "commentList", commentItems(store, TicketServer.page(all, pageIndex, COMMENT_PAGE_SIZE), req.userOrNull()),
                "commentTypeList", commentTypes(all));
    }

    /**
     * The most liked comments and a page of the newest, both of the chosen type (empty: all).
     */
    private static Object commentsByType(Store store, Req req) throws Fail {
        Store.Film film = film(store, req);
        int pageIndex = req.intParam("pageIndex", 1);
        int type = req.intParam("commentTypeId", 0);
        if (type < 0 || type > 3) {
            throw new Fail(CODE_BAD_PARAM, "评论类型错误");
        }
        Store.User user = req.userOrNull();
        List<Store.Comment> all = commentsOf(store.comments.film, film.movieId, false);
        List<Store.Comment> typed = new ArrayList<>();
        for (Store.Comment comment : all) {
            if (ofType(comment, type)) {
                typed.add(comment);
            }
        }
        List<Store.Comment> hot = new ArrayList<>(typed);
        Collections.sort(hot, (a, b) -> Long.compare(b.raiseCount, a.raiseCount));
        hot = hot.subList(0, Math.min(3, hot.size()));
        return ok("curCommentType", type, "filmName", film.movieName, "filmReviewTips", "看过这部电影？写下你的短评吧",
                "commentTypeList", commentTypes(all),
                "mostHotComment", obj("title", "最热", "commentList", pageIndex == 1 ? commentItems(store, hot, user) : new ArrayList<>()),
                "mostNewComment", obj("title", "最新", "commentList", commentItems(store, TicketServer.page(typed, pageIndex, COMMENT_PAGE_SIZE), user),
                        "hasMore", TicketServer.hasMore(typed, pageIndex, COMMENT_PAGE_SIZE)));
    }

    /**
     * Scores (0-10) and comments a released film; a second post by the same user edits the first. Scoring a
     * film marks it as seen.
     */
    private static Object postScore(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Film film = film(store, req);
        if (film.release > 0) {
            return biz(CODE_REFUSED, "影片尚未上映，暂不能评分");
        }
        String scoreText = req.param("score");
        double score = scoreText != null ? req.needDouble("score") : 0;
        if (score < 0 || score > 10) {
            throw new Fail(CODE_BAD_PARAM, "评分应在0到10之间");
        }
        String content = req.param("comment");
        Store.Comment comment = myComment(store, user, film.movieId);
        if (comment == null) {
            comment = new Store.Comment();
            comment.commentId = store.newId();
            comment.movieId = film.movieId;
            comment.userId = user.uid;
            comment.replies = new ArrayList<>();
            store.comments.film.add(comment);
        }
        comment.score = score;
        comment.content = content != null ? content : "";
        comment.time = Store.now();
        if (!user.seen.contains(film.movieId)) {
            user.seen.add(0, film.movieId);
        }
        user.wanna.remove(film.movieId);
        return ok("likeNum", String.valueOf(comment.raiseCount), "likeNumShow", Fmt.count(comment.raiseCount),
                "commentId", comment.commentId);
    }

    private static Object deleteScore(Store store, Req req) throws Fail {
        Store.User user = req.user();
        long commentId = req.needLong("commentId");
        for (Store.Comment comment : store.comments.film) {
            if (comment.commentId == commentId) {
                if (!comment.userId.equals(user.uid)) {
                    return biz(CODE_REFUSED, "只能删除自己的评论");
                }
                store.comments.film.remove(comment);
                user.seen.remove(comment.movieId);
                return ok();
            }
        }
        return biz(CODE_NOT_FOUND, "评论不存在");
    }

    /**
     * flag 1 likes, any other value takes the like back. The id is that of a comment or of a reply, in any
     * comment list.
     */
    static Object like(Store store, Req req, String idParam) throws Fail {
        Store.User user = req.user();
        long id = req.needLong(idParam);
        boolean raise = req.needInt("flag") == 1;
        for (List<Store.Comment> list : store.allComments()) {
            for (Store.Comment comment : list) {
                if (comment.commentId == id) {
                    if (raise ? comment.raisedBy.add(user.uid) : comment.raisedBy.remove(user.uid)) {
                        comment.raiseCount += raise ? 1 : -1;
                    }
                    return ok("likeNum", String.valueOf(comment.raiseCount), "likeNumShow", Fmt.count(comment.raiseCount));
                }
                for (Store.Reply reply : comment.replies) {
                    if (reply.replyId == id) {
                        if (raise ? reply.raisedBy.add(user.uid) : reply.raisedBy.remove(user.uid)) {
                            reply.raiseCount += raise ? 1 : -1;
                        }
                        return ok("likeNum", String.valueOf(reply.raiseCount), "likeNumShow", Fmt.count(reply.raiseCount));
                    }
                }
            }
        }
        return biz(CODE_NOT_FOUND, "评论不存在");
    }

    /**
     * A short comment and a page of its replies (in the shape of comments).
     */
    private static Object replies(Store store, Req req) throws Fail {
        long commentId = req.needLong("commentId");
        int pageIndex = req.intParam("pageIndex", 1);
        Store.User user = req.userOrNull();
        for (Store.Comment comment : store.comments.film) {
            if (comment.commentId != commentId) {
                continue;
            }
            Store.Film film = store.film(comment.movieId);
            List<Object> list = new ArrayList<>();
            for (Store.Reply reply : TicketServer.page(comment.replies, pageIndex, COMMENT_PAGE_SIZE)) {
                Store.User from = store.users.get(reply.userId);
                Map<String, Object> item = obj("commentId", reply.replyId, "commentDate", reply.time, "raiseCount", reply.raiseCount,
                        "hasRaise", user != null && reply.raisedBy.contains(user.uid), "raiseCountShow", Fmt.count(reply.raiseCount),
                        "commentUserName", from != null ? from.nickName : "", "commentHeadImg", from != null ? Store.img(from.avatarUrl) : "",
                        "commentContent", reply.content, "commentUserId", reply.userId, "commentScore", "",
                        "myCommnet", user != null && reply.userId.equals(user.uid), "secondReplyList", new ArrayList<>());
                list.add(item);
            }
            long mine = 0;
            for (Store.Reply reply : comment.replies) {
                if (user != null && reply.userId.equals(user.uid)) {
                    mine++;
                }
            }
            return ok("commentCount", (long) comment.replies.size(), "filmName", film != null ? film.movieName : "",
                    "filmId", comment.movieId, "hasMore", TicketServer.hasMore(comment.replies, pageIndex, COMMENT_PAGE_SIZE),
                    "headComment", commentItem(store, comment, user), "firstReplytList", list,
                    "commentCountSelf", mine, "commentCountShow", String.valueOf(comment.replies.size()));
        }
        return biz(CODE_NOT_FOUND, "评论不存在");
    }

    /* ---------------------------------- long reviews ---------------------------------- */

    /**
     * queryType 1: by likes, otherwise newest first.
     */
    private static Object longReviews(Store store, Req req) throws Fail {
        Store.Film film = film(store, req);
        int pageIndex = req.intParam("pageIndex", 1);
        boolean hot = req.intParam("queryType", 1) == 1;
        Store.User user = req.userOrNull();
        List<Store.Comment> all = commentsOf(store.comments.longReviews, film.movieId, hot);
        List<Object> list = new ArrayList<>();
        for (Store.Comment review : TicketServer.page(all, pageIndex, COMMENT_PAGE_SIZE)) {
            list.add(longReviewItem(store, review, user));
        }
        return ok("hasMore", TicketServer.hasMore(all, pageIndex, COMMENT_PAGE_SIZE), "titleText", "影评",
                "totalCount", String.valueOf(all.size()), "createText", "写影评", "movieName", film.movieName, "commentList", list);
    }

    static Map<String, Object> longReviewItem(Store store, Store.Comment review, Store.User user) {
        Store.User author = store.users.get(review.userId);
        Map<String, Object> item = obj("commentId", review.commentId, "commentDate", review.time,
                "commentUserName", author != null ? author.nickName : "", "commentContent", review.content,
                "commentTitle", review.title, "commentThumbnail", review.content.replaceAll("<[^>]*>", ""), "hasTrailer", 0,
                "commentUserId", review.userId, "commentScoreShow", Fmt.rating(review.score), "needRemark", false,
                "commentCountSelf", (long) review.replies.size(), "commentCount", (long) review.replies.size(),
                "commentCountShow", String.valueOf(review.replies.size()));
        item.put("raiseCount", review.raiseCount);
        item.put("raiseCountShow", Fmt.count(review.raiseCount));
        item.put("hasRaise", user != null && review.raisedBy.contains(user.uid));
        item.put("commentHeadImg", author != null ? Store.img(author.avatarUrl) : "");
        item.put("myComment", user != null && review.userId.equals(user.uid));
        return item;
    }

    static Store.Comment longReview(Store store, long commentId) {
        for (Store.Comment review : store.comments.longReviews) {
            if (review.commentId == commentId) {
                return review;
            }
        }
        return null;
    }

    private static Object longReviewDetail(Store store, Req req) throws Fail {
        Store.Comment review = longReview(store, req.needLong("longMovieCommentId"));
        if (review == null) {
            return biz(CODE_NOT_FOUND, "影评不存在或已删除");
        }
        Store.Film film = store.film(review.movieId);
        Map<String, Object> item = longReviewItem(store, review, req.userOrNull());
        long comments = HomeRoutes.thread(store, review.commentId, 3).size();
        item.put("commentCount", comments);
        item.put("commentCountShow", String.valueOf(comments));
        // open to comments, as article details are
        item.put("needRemark", true);
        List<Long> movies = new ArrayList<>();
        movies.add(review.movieId);
        return ok("longComment", item, "relationInfo", obj("movieIdList", movies, "relationText", "《" + film.movieName + "》"));
    }

    /**
     * A page of the comments on a long review.
     */
    private static Object longReviewComments(Store store, Req req) throws Fail {
        long commentId = req.needLong("CommentId");
        if (longReview(store, commentId) == null) {
            return biz(CODE_NOT_FOUND, "影评不存在或已删除");
        }
        int pageIndex = req.intParam("pageIndex", 1);
        List<Store.Comment> all = HomeRoutes.thread(store, commentId, 3);
        List<Object> list = new ArrayList<>();
        for (Store.Comment comment : TicketServer.page(all, pageIndex, COMMENT_PAGE_SIZE)) {
            list.add(commentItem(store, comment, req.userOrNull()));
        }
        return ok("hasMore", TicketServer.hasMore(all, pageIndex, COMMENT_PAGE_SIZE), "commentList", list);
    }

    private static Object deleteLongReview(Store store, Req req) throws Fail {
        Store.User user = req.user();
        long commentId = req.needLong("commentId");
        for (Store.Comment review : store.comments.longReviews) {
            if (review.commentId == commentId) {
                if (!review.userId.equals(user.uid)) {
                    throw new Fail(CODE_REFUSED, "只能删除自己的影评");
                }
                store.comments.longReviews.remove(review);
                req.msg = "删除成功";
                return ok();
            }
        }
        throw new Fail(CODE_NOT_FOUND, "影评不存在");
    }
}
