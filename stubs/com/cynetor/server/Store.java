// Stand-in for the app's back end (its database): the data of the server stand-in, read from the JSON files
// in data/ beside it (stubs/com/cynetor/server/data, on the class path), the showtimes and seat maps made from it relative
// to today, and the state the server keeps while it runs (sessions, one-time and image codes, third-party accounts,
// marks, comments, orders, uploaded files).
package com.cynetor.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Store {

    /**
     * Images in the data are paths on the server; they go out as URLs on an app host, which the app's network
     * layer sends to this server.
     */
    static final String IMG_HOST = "https://img.ticketing.example";
    /**
     * Days of showtimes, today included.
     */
    static final int SHOW_DAYS = 4;
    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    /* ---------------------------------- data model ---------------------------------- */

    static class City {
        int id;
        String name;
        String pinyinShort;
        String pinyinFull;
        double lon;
        double lat;
        List<District> districts;
        List<Subway> subways;
    }

    static class District {
        int districtId;
        String name;
        List<Area> businessAreas;
    }

    static class Area {
        int businessId;
        String name;
    }

    static class Subway {
        int subwayId;
        String name;
        List<Station> stations;
    }

    static class Station {
        int stId;
        String stName;
    }

    static class Layout {
        List<String> rows;
        List<String> seats;
    }

    static class Hall {
        int hallId;
        String hallName;
        String hallType;
        String layout;
        int surcharge;
    }

    static class Service {
        String name;
        String desc;
    }

    static class Activity {
        String slogan;
        String activityDetail;
        /**
         * Yuan off an order.
         */
        int discount;
    }

    static class Cinema {
        int storeId;
        int cityId;
        String cinemaName;
        String address;
        String phone;
        double lon;
        double lat;
        int districtId;
        int businessId;
        List<Integer> stationIds;
        List<String> features;
        int basePrice;
        /**
         * The films the cinema shows; null: every film on release.
         */
        List<Long> films;
        String trafficInfo;
        String notice;
        List<Service> services;
        List<Activity> activities;
        List<Hall> halls;
        /**
         * Real-name sessions: an order names one of the user's viewers for each seat.
         */
        boolean realName;
    }

    static class Role {
        int personId;
        String personate;
    }

    static class CompanyGroup {
        String type;
        List<Integer> ids;
    }

    static class BoxOffice {
        long total;
        long yesterday;
        int rank;
    }

    static class Film {
        long movieId;
        String movieName;
        String movieNameEn;
        /**
         * Release date in days from today (negative: released).
         */
        int release;
        int duration;
        List<String> genres;
        String country;
        String editionName;
        String screenFeature;
        String plotSummary;
        String shortComment;
        double rating;
        double doubanRating;
        long wantSeeCount;
        String eggTips;
        boolean presale;
        List<Integer> directors;
        List<Role> actors;
        List<CompanyGroup> companies;
        List<String> photos;
        List<Long> videos;
        BoxOffice boxOffice;
        /**
         * Releases in other countries or regions (may be absent).
         */
        List<Release> otherReleases;
    }

    static class Release {
        String location;
        /**
         * Release date in days from today, as Film.release.
         */
        int release;
    }

    static class Person {
        int personId;
        String name;
        String nameEn;
        String image;
        String profession;
        String birthday;
        String birthplace;
        String biography;
    }

    static class Company {
        int companyId;
        String companyName;
        String address;
        String logo;
        String intro;
    }

    static class Video {
        long videoId;
        long movieId;
        String title;
        int type;
        String typeName;
        String imageUrl;
        int duration;
        long playCount;
        /**
         * Users who like the video.
         */
        transient Set<String> raisedBy = new HashSet<>();
    }

    static class People {
        List<Person> persons;
        List<Company> companies;
        List<Video> videos;
    }

    static class Image {
        String imgUrl;
        boolean hasVideo;
    }

    static class Article {
        long articleId;
        String title;
        String author;
        String channelName;
        int hoursAgo;
        int contentType;
        int styleType;
        boolean top;
        long seenCount;
        List<Long> movieIds;
        /**
         * The people the article is about (may be absent).
         */
        List<Integer> personIds;
        List<Image> images;
        String content;
        transient long publishTime;
        /**
         * Users who like the article.
         */
        transient Set<String> raisedBy = new HashSet<>();
    }

    static class Reply {
        long replyId;
        String userId;
        String toUserId;
        String content;
        long minutesAgo;
        long raiseCount;
        transient long time;
        transient Set<String> raisedBy = new HashSet<>();
    }

    /**
     * A short comment on a film (score + content), a long review (with title), or a comment on an article.
     */
    static class Comment {
        long commentId;
        long movieId;
        long articleId;
        String userId;
        double score;
        String title;
        String content;
        String thumbnail;
        long minutesAgo;
        long raiseCount;
        List<Reply> replies;
        transient long time;
        transient Set<String> raisedBy = new HashSet<>();
    }

    static class Comments {
        List<Comment> film;
        List<Comment> longReviews;
        List<Comment> article;
    }

    static class User {
        String uid;
        String mobile;
        String nickName;
        int sex;
        String birthDay;
        String avatarUrl;
        List<Long> wanna;
        List<Long> seen;
        List<String> coupons;
        int notify;
        List<Integer> visitedCinemas;
        List<Integer> collected;
        /**
         * The people the user buys real-name tickets for (may be absent).
         */
        List<Viewer> viewers;
        transient Set<String> readMessages = new HashSet<>();
        transient String registrationId;

        /**
         * The user's favourite cinemas.
         */
        List<Integer> collectedCinemas() {
            if (collected == null) {
                collected = new ArrayList<>();
            }
            return collected;
        }
    }

    static class Viewer {
        long viewerId;
        String name;
        String idNumber;
    }

    static class CouponKind {
        String kind;
        String couponName;
        int couponType;
        int amount;
        int minAmount;
        int validDays;
        List<String> rules;
    }

    static class Coupon {
        String couponNumber;
        String kind;
        int issuedDaysAgo;
        transient long issued;
        transient String owner;
        /**
         * Order the coupon is used by, 0 when free.
         */
        transient long usedBy;
    }

    static class Coupons {
        List<CouponKind> kinds;
        List<Coupon> coupons;
    }

    static class Ad {
        String adTag;
        String title;
        String appLink;
        int countDown;
        List<Integer> cityIds;
        int imageType;
        List<String> images;
        int startDays;
        int endDays;
    }

    static class Banner {
        String title;
        String img;
        String advTag;
        String applinkData;
        String bgColor;
        List<Integer> cityIds;
    }

    static class Message {
        String messageId;
        String uid;
        int notifyType;
        String notifyTypeShow;
        int hoursAgo;
        String messageContent;
        String applinkData;
        transient long time;
    }

    /* ---------------------------------- generated ---------------------------------- */

    static class Showtime {
        long showtimeId;
        Cinema cinema;
        Hall hall;
        Film film;
        long start;
        long end;
        /**
         * Price in yuan.
         */
        int price;
        /**
         * Days from today.
         */
        int day;
        long dayStart;
    }

    static class Seat {
        long seatId;
        String areaId;
        String name;
        /**
         * Column and row in the hall's grid.
         */
        int x;
        int y;
        /**
         * 0 single, 1 left half of a couple seat, 2 right half.
         */
        int type;
        /**
         * Broken seats are shown but never sold.
         */
        boolean broken;
    }

    static class Order {
        long orderId;
        String uid;
        Showtime showtime;
        List<Seat> seats;
        int status;
        long created;
        long payDeadline;
        /**
         * Ticket total in fen, before and after the coupon.
         */
        int amount;
        int payAmount;
        /**
         * The cinema activity (index + 1) or the coupon that pays part of the order, when chosen.
         */
        int activity;
        String couponNumber;
        String mobile;
        String ticketCode;
        /**
         * The viewers of a real-name order, one a seat.
         */
        List<Viewer> viewers;
    }

    static class Code {
        String phone;
        String code;
        long expires;
        /** The user a code for changing the phone was sent to (null for login codes), or the third-party account of a bind code. */
        String uid;
    }

    /* ---------------------------------- loaded data ---------------------------------- */

    private final Gson gson = new Gson();
    final long loadTime = now();

    final List<City> cities;
    final Map<String, Layout> layouts;
    final List<Cinema> cinemas;
    final List<Film> films;
    final List<Person> persons;
    final List<Company> companies;
    final List<Video> videos;
    final List<Article> articles;
    final Comments comments;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, CouponKind> couponKinds = new HashMap<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    final List<Ad> splashAds;
    /** Banners by slot (the areaSymbol the app asks for): every list of ads.json but the splash ads. */
    final Map<String, List<Banner>> banners = new HashMap<>();
    final List<Message> messages;
    final JsonObject config;

    /* ---------------------------------- state ---------------------------------- */

    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    /** Change-phone tokens (given once the current phone is checked) and the users they belong to. */
    final Map<String, String> changeTokens = new HashMap<>();
    /** Times of the one-time code requests by phone, image codes by request id, phones whose image code passed. */
    final Map<String, List<Long>> codeRequests = new HashMap<>();
    final Map<String, Code> imageCodes = new HashMap<>();
    final Set<String> imageCodePassed = new HashSet<>();
    /** Third-party accounts ("thirdType:openId") that signed in, and the users bound to them (null: none yet). */
    final Map<String, String> thirdAccounts = new HashMap<>();
    /** Upload tags given out and their users, signatures given out, and the uploaded files by path. */
    final Map<String, String> uploadTags = new HashMap<>();
    final Set<String> uploadSignatures = new HashSet<>();
    final Map<String, TicketServer.Raw> uploads = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextId = 100000;

    private long showtimeDay = Long.MIN_VALUE;
    private List<Showtime> showtimes = Collections.emptyList();
    private final Map<Long, Showtime> showtimeById = new HashMap<>();
    private final Map<String, List<Seat>> seatMaps = new HashMap<>();

    Store() {
        cities = read("cities.json", new TypeToken<List<City>>() { }.getType());
        JsonObject cinemaFile = read("cinemas.json", JsonObject.class);
        layouts = gson.fromJson(cinemaFile.get("layouts"), new TypeToken<Map<String, Layout>>() { }.getType());
        cinemas = gson.fromJson(cinemaFile.get("cinemas"), new TypeToken<List<Cinema>>() { }.getType());
        films = read("films.json", new TypeToken<List<Film>>() { }.getType());
        People people = read("people.json", People.class);
        persons = people.persons;
        companies = people.companies;
        videos = people.videos;
        articles = read("articles.json", new TypeToken<List<Article>>() { }.getType());
        for (Article article : articles) {
            article.publishTime = loadTime - article.hoursAgo * HOUR;
        }
        JsonObject commentFile = read("comments.json", JsonObject.class);
        comments = new Comments();
        Type commentList = new TypeToken<List<Comment>>() { }.getType();
        comments.film = gson.fromJson(commentFile.get("film"), commentList);
        comments.longReviews = gson.fromJson(commentFile.get("long"), commentList);
        comments.article = gson.fromJson(commentFile.get("article"), commentList);
        for (List<Comment> list : new List[]{comments.film, comments.longReviews, comments.article}) {
            for (Comment comment : list) {
                comment.time = loadTime - comment.minutesAgo * MINUTE;
                comment.raisedBy = new HashSet<>();
                if (comment.replies == null) {
                    comment.replies = new ArrayList<>();
                }
                for (Reply reply : comment.replies) {
                    reply.time = loadTime - reply.minutesAgo * MINUTE;
                    reply.raisedBy = new HashSet<>();
                }
            }
        }
        List<User> userList = read("users.json", new TypeToken<List<User>>() { }.getType());
        for (User user : userList) {
            user.readMessages = new HashSet<>();
            users.put(user.uid, user);
        }
        Coupons couponFile = read("coupons.json", Coupons.class);
        for (CouponKind kind : couponFile.kinds) {
            couponKinds.put(kind.kind, kind);
        }
        for (Coupon coupon : couponFile.coupons) {
            coupon.issued = loadTime - coupon.issuedDaysAgo * DAY;
            coupons.put(coupon.couponNumber, coupon);
        }
        for (User user : users.values()) {
            for (String number : user.coupons) {
                Coupon coupon = coupons.get(number);
                if (coupon != null) {
                    coupon.owner = user.uid;
                }
            }
        }
        JsonObject adFile = read("ads.json", JsonObject.class);
        splashAds = gson.fromJson(adFile.get("fullScreenAds"), new TypeToken<List<Ad>>() { }.getType());
        for (String slot : adFile.keySet()) {
            if (!"fullScreenAds".equals(slot)) {
                banners.put(slot, gson.fromJson(adFile.get(slot), new TypeToken<List<Banner>>() { }.getType()));
            }
        }
        messages = read("messages.json", new TypeToken<List<Message>>() { }.getType());
        for (Message message : messages) {
            message.time = loadTime - message.hoursAgo * HOUR;
        }
        config = read("config.json", JsonObject.class);
    }

    private <T> T read(String name, Type type) {
        try (InputStream in = Store.class.getResourceAsStream("/com/cynetor/server/data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file data/" + name);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data/" + name, e);
        }
    }

    synchronized long newId() {
        return ++nextId;
    }

    /* ---------------------------------- time ---------------------------------- */

    /**
     * The wall clock. Read through java.time, so that the server keeps the real time when it runs inside a
     * Robolectric sandbox (which rewrites System.currentTimeMillis calls of the classes it loads).
     */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static long todayStart() {
        return LocalDate.now(zone()).atStartOfDay(zone()).toInstant().toEpochMilli();
    }

    static long dayStart(int daysFromToday) {
        return LocalDate.now(zone()).plusDays(daysFromToday).atStartOfDay(zone()).toInstant().toEpochMilli();
    }

    /**
     * Release date of the film, as the start of that day.
     */
    static long releaseDay(Film film) {
        return dayStart(film.release);
    }

    /* ---------------------------------- look-ups ---------------------------------- */

    static String img(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("/") ? IMG_HOST + path : path;
    }

    static String poster(Film film) {
        return img("/img/poster/" + film.movieId + ".png");
    }

    City city(int id) {
        for (City city : cities) {
            if (city.id == id) {
                return city;
            }
        }
        return null;
    }

    Cinema cinema(int storeId) {
        for (Cinema cinema : cinemas) {
            if (cinema.storeId == storeId) {
                return cinema;
            }
        }
        return null;
    }

    List<Cinema> cinemasIn(int cityId) {
        List<Cinema> list = new ArrayList<>();
        for (Cinema cinema : cinemas) {
            if (cinema.cityId == cityId) {
                list.add(cinema);
            }
        }
        return list;
    }

    Film film(long movieId) {
        for (Film film : films) {
            if (film.movieId == movieId) {
                return film;
            }
        }
        return null;
    }

    Person person(int personId) {
        for (Person person : persons) {
            if (person.personId == personId) {
                return person;
            }
        }
        return null;
    }

    Company company(int companyId) {
        for (Company company : companies) {
            if (company.companyId == companyId) {
                return company;
            }
        }
        return null;
    }

    Video video(long videoId) {
        for (Video video : videos) {
            if (video.videoId == videoId) {
                return video;
            }
        }
        return null;
    }

    Article article(long articleId) {
        for (Article article : articles) {
            if (article.articleId == articleId) {
                return article;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    List<Comment>[] allComments() {
        return new List[]{comments.film, comments.longReviews, comments.article};
    }

    User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    User userBySession(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    /**
     * Films on release (release day today or earlier), in box-office order.
     */
    List<Film> hotFilms() {
        List<Film> list = new ArrayList<>();
        for (Film film : films) {
            if (film.release <= 0) {
                list.add(film);
            }
        }
        Collections.sort(list, (a, b) -> Integer.compare(rank(a), rank(b)));
        return list;
    }

    private static int rank(Film film) {
        return film.boxOffice != null ? film.boxOffice.rank : Integer.MAX_VALUE;
    }

    /**
     * Films not yet released, by release date.
     */
    List<Film> comingFilms() {
        List<Film> list = new ArrayList<>();
        for (Film film : films) {
            if (film.release > 0) {
                list.add(film);
            }
        }
        Collections.sort(list, (a, b) -> Integer.compare(a.release, b.release));
        return list;
    }

    /**
     * Want-to-see count: the film's base count plus the users who marked it.
     */
    long wantCount(Film film) {
        long count = film.wantSeeCount;
        for (User user : users.values()) {
            if (user.wanna.contains(film.movieId)) {
                count++;
            }
        }
        return count;
    }

    /* ---------------------------------- showtimes ---------------------------------- */

    /**
     * Showtimes of the next SHOW_DAYS days for every cinema, made again when the day changes. Each hall runs
     * shows from 10:00 until 22:30, cycling through the films on release that day (presale films from their
     * release day on).
     */
    synchronized List<Showtime> showtimes() {
        long epochDay = LocalDate.now(zone()).toEpochDay();
        if (epochDay == showtimeDay) {
            return showtimes;
        }
        List<Showtime> list = new ArrayList<>();
        showtimeById.clear();
        for (int day = 0; day < SHOW_DAYS; day++) {
            long dayStart = dayStart(day);
            List<Film> onShow = new ArrayList<>();
            for (Film film : films) {
                if (film.release <= day && (film.release <= 0 || film.presale)) {
                    onShow.add(film);
                }
            }
            if (onShow.isEmpty()) {
                continue;
            }
            for (int ci = 0; ci < cinemas.size(); ci++) {
                Cinema cinema = cinemas.get(ci);
                List<Film> programme = new ArrayList<>();
                for (Film film : onShow) {
                    if (cinema.films == null || cinema.films.contains(film.movieId)) {
                        programme.add(film);
                    }
                }
                if (programme.isEmpty()) {
                    continue;
                }
                for (int hi = 0; hi < cinema.halls.size(); hi++) {
                    Hall hall = cinema.halls.get(hi);
                    int minute = 10 * 60 + hi * 25 + (ci % 3) * 10;
                    int slot = 0;
                    while (minute <= 22 * 60 + 30) {
                        Film film = programme.get((hi + slot + day + ci) % programme.size());
                        Showtime showtime = new Showtime();
                        showtime.showtimeId = (epochDay + day) * 10_000_000L + hall.hallId * 100L + slot;
                        showtime.cinema = cinema;
                        showtime.hall = hall;
                        showtime.film = film;
                        showtime.day = day;
                        showtime.dayStart = dayStart;
                        showtime.start = dayStart + minute * MINUTE;
                        showtime.end = showtime.start + film.duration * MINUTE;
                        // Shows before noon are 5 yuan cheaper.
                        showtime.price = cinema.basePrice + hall.surcharge - (minute < 12 * 60 ? 5 : 0);
                        list.add(showtime);
                        showtimeById.put(showtime.showtimeId, showtime);
                        minute += film.duration + 20;
                        minute = (minute + 4) / 5 * 5;
                        slot++;
                    }
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.start, b.start));
        showtimes = list;
        showtimeDay = epochDay;
        return list;
    }

    Showtime showtime(long showtimeId) {
        showtimes();
        synchronized (this) {
            return showtimeById.get(showtimeId);
        }
    }

    /**
     * Showtimes still on sale (sales stop 15 minutes after the start), optionally restricted to a cinema, a
     * film and a day (null for any).
     */
    List<Showtime> onSale(Integer storeId, Long movieId, Integer day) {
        long now = Store.now();
        List<Showtime> list = new ArrayList<>();
        for (Showtime showtime : showtimes()) {
            if (storeId != null && showtime.cinema.storeId != storeId) {
                continue;
            }
            if (movieId != null && showtime.film.movieId != movieId) {
                continue;
            }
            if (day != null && showtime.day != day) {
                continue;
            }
            if (expireTime(showtime) <= now) {
                continue;
            }
            list.add(showtime);
        }
        return list;
    }

    static long expireTime(Showtime showtime) {
        return showtime.start + 15 * MINUTE;
    }

    /* ---------------------------------- seats ---------------------------------- */

    /**
     * The seats of a hall from its layout: 'O' a seat, 'X' a broken seat, 'L'/'R' the halves of a couple seat,
     * anything else a gap. Seats are numbered from 1 within their row; ids are row * 100 + number.
     */
    synchronized List<Seat> seats(Hall hall) {
        List<Seat> cached = seatMaps.get(hall.layout);
        if (cached != null) {
            return cached;
        }
        Layout layout = layouts.get(hall.layout);
        List<Seat> list = new ArrayList<>();
        int rowNumber = 0;
        for (int y = 0; y < layout.seats.size(); y++) {
            String line = layout.seats.get(y);
            String rowName = layout.rows.get(y);
            if (!rowName.isEmpty()) {
                rowNumber = Integer.parseInt(rowName);
            }
            int number = 0;
            for (int x = 0; x < line.length(); x++) {
                char c = line.charAt(x);
                if (c != 'O' && c != 'X' && c != 'L' && c != 'R') {
                    continue;
                }
                number++;
                Seat seat = new Seat();
                seat.seatId = rowNumber * 100L + number;
                seat.areaId = "1";
                seat.name = rowName + "排" + number + "座";
                seat.x = x;
                seat.y = y;
                seat.type = c == 'L' ? 1 : c == 'R' ? 2 : 0;
                seat.broken = c == 'X';
                list.add(seat);
            }
        }
        seatMaps.put(hall.layout, list);
        return list;
    }

    Seat seat(Hall hall, long seatId) {
        for (Seat seat : seats(hall)) {
            if (seat.seatId == seatId) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Seats sold before the server started (a fixed share per showtime, from its day from today, hall and
     * slot, so the same on any date) and seats held by orders that are locked or paid.
     */
    synchronized Set<Long> takenSeats(Showtime showtime) {
        Set<Long> taken = new HashSet<>();
        List<Seat> seats = seats(showtime.hall);
        Random random = new Random(showtime.day * 10_000_000L + showtime.showtimeId % 10_000_000L);
        int share = random.nextInt(40);
        for (Seat seat : seats) {
            if (!seat.broken && random.nextInt(100) < share) {
                taken.add(seat.seatId);
            }
        }
        for (Order order : orders.values()) {
            if (order.showtime == showtime && Orders.holdsSeats(order)) {
                for (Seat seat : order.seats) {
                    taken.add(seat.seatId);
                }
            }
        }
        return taken;
    }
}
