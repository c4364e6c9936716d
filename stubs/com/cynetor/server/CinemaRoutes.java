// Stand-in for the app's back end, cinemas: cinemas of a city, the filters over them (districts, business areas,
// subway lines and stations, screen features), a cinema's showtimes by film and date, the cinemas showing a film
// by date, and cinema detail.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class CinemaRoutes {

    private CinemaRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/cinema/by_locationid.api", req -> cinemaList(store, req));
        server.on("/cinema/screening.api", req -> screening(store, req));
        server.on("/showtime/screenx_list.api", req -> features(store));
        server.on("/showtime/by_cinema.api", req -> showtimesOfCinema(store, req));
        server.on("/cinema/by_filmid.api", req -> cinemasOfFilm(store, req));
        server.on("/cinema/cinema_detail.api", req -> cinemaDetail(store, req));
    }

    /* ---------------------------------- helpers ---------------------------------- */

    static Store.City city(Store store, Req req) throws Fail {
        Store.City city = store.city(req.needInt("locationId"));
        if (city == null) {
            throw new Fail(CODE_NOT_FOUND, "城市不存在");
        }
        return city;
    }

    static String language(Store.Film film) {
        switch (film.country) {
            case "美国":
                return "英语";
            case "日本":
                return "日语";
            case "韩国":
                return "韩语";
            default:
                return "国语";
        }
    }

    static boolean visited(Store.User user, Store.Cinema cinema) {
        return user != null && user.visitedCinemas.contains(cinema.storeId);
    }

    /**
     * Whether the cinema is one of the user's favourites (the schedule's star).
     */
    static boolean collected(Store.User user, Store.Cinema cinema) {
        return user != null && user.collectedCinemas().contains(cinema.storeId);
    }

    /**
     * Distance in km from the position of the request (lat/lon), or -1 without one.
     */
    static double distance(Req req, Store.Cinema cinema) throws Fail {
        if (req.param("lat") == null || req.param("lon") == null) {
            return -1;
        }
        double km = Fmt.distanceKm(req.needDouble("lat"), req.needDouble("lon"), cinema.lat, cinema.lon);
        return Math.round(km * 100) / 100.0;
    }

    static List<Object> activities(Store.Cinema cinema) {
        List<Object> list = new ArrayList<>();
        for (Store.Activity activity : cinema.activities) {
            list.add(obj("slogan", activity.slogan, "activityDetail", activity.activityDetail));
        }
        return list;
    }

    /**
     * The cinema as the list rows show it; showtimes (on sale) give the lowest price and the next times.
     */
    static Map<String, Object> cinemaItem(Store store, Req req, Store.Cinema cinema, List<Store.Showtime> showtimes) throws Fail {
        int minPrice = 0;
        List<String> times = new ArrayList<>();
        for (Store.Showtime showtime : showtimes) {
            if (minPrice == 0 || showtime.price < minPrice) {
                minPrice = showtime.price;
            }
            if (times.size() < 3 && showtime.day == showtimes.get(0).day) {
                times.add(Fmt.time(showtime.start));
            }
        }
        Map<String, Object> item = obj("storeId", cinema.storeId, "cinemaName", cinema.cinemaName, "address", cinema.address,
                "featureFacNames", cinema.features, "haveBeen", visited(req.userOrNull(), cinema) ? 1 : 0,
                "distance", distance(req, cinema), "baiduLongitude", cinema.lon, "baiduLatitude", cinema.lat,
                "marketingActivityList", activities(cinema), "minPrice", minPrice * 100, "preferentialFlag", !cinema.activities.isEmpty());
        item.put("sessionInfo", times.isEmpty() ? "今日场次已满" : "近期场次 " + String.join(" | ", times));
        item.put("showtimeRealTimes", String.join(",", times));
        item.put("isValid", !showtimes.isEmpty());
        item.put("showDate", showtimes.isEmpty() ? "" : String.valueOf(dayNumber(showtimes.get(0).dayStart)));
        return item;
    }

    /**
     * The day as the app's schedules name it: the number yyyyMMdd.
     */
    static long dayNumber(long dayStart) {
        return Long.parseLong(Fmt.local(dayStart).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
    }

    static Map<String, Object> positions(Store.Cinema cinema) {
        return obj("lat", cinema.lat, "lon", cinema.lon, "type", 2);
    }

    /* ---------------------------------- lists and filters ---------------------------------- */

    private static Object cinemaList(Store store, Req req) throws Fail {
        Store.City city = city(store, req);
        List<Object> list = new ArrayList<>();
        for (Store.Cinema cinema : store.cinemasIn(city.id)) {
            list.add(cinemaItem(store, req, cinema, store.onSale(cinema.storeId, null, null)));
        }
        return ok("cinemaInfoList", list);
    }

    /**
     * The cinemas (ids) of each district, business area, subway line and station of the city; with movieId
     * (and date) only those that show the film (on that day).
     */
    private static Object screening(Store store, Req req) throws Fail {
        Store.City city = city(store, req);
        Long movieId = null;
        if (req.param("movieId") != null) {
            Store.Film film = store.film(req.needLong("movieId"));
            if (film == null) {
                return biz(CODE_NOT_FOUND, "影片不存在");
            }
            movieId = film.movieId;
        }
        Integer day = req.param("date") != null ? dayOf(req, "date") : null;
        List<Store.Cinema> cinemas = new ArrayList<>();
        for (Store.Cinema cinema : store.cinemasIn(city.id)) {
            if (movieId == null && day == null || !store.onSale(cinema.storeId, movieId, day).isEmpty()) {
                cinemas.add(cinema);
            }
        }
        List<Object> districts = new ArrayList<>();
        for (Store.District district : city.districts) {
            List<Integer> districtIds = new ArrayList<>();
            List<Object> areas = new ArrayList<>();
            for (Store.Area area : district.businessAreas) {
                List<Integer> areaIds = new ArrayList<>();
                for (Store.Cinema cinema : cinemas) {
                    if (cinema.businessId == area.businessId) {
                        areaIds.add(cinema.storeId);
                    }
                }
                areas.add(obj("businessId", area.businessId, "name", area.name, "cinemaCount", areaIds.size(), "cinemaIds", areaIds));
            }
            for (Store.Cinema cinema : cinemas) {
                if (cinema.districtId == district.districtId) {
                    districtIds.add(cinema.storeId);
                }
            }
            districts.add(obj("districtId", district.districtId, "name", district.name, "cinemaCount", districtIds.size(),
                    "cinemaIds", districtIds, "businessAreas", areas));
        }
        List<Object> subways = new ArrayList<>();
        for (Store.Subway subway : city.subways) {
            Set<Integer> lineIds = new TreeSet<>();
            List<Object> stations = new ArrayList<>();
            for (Store.Station station : subway.stations) {
                List<Integer> stationIds = new ArrayList<>();
                for (Store.Cinema cinema : cinemas) {
                    if (cinema.stationIds.contains(station.stId)) {
                        stationIds.add(cinema.storeId);
                    }
                }
                lineIds.addAll(stationIds);
                stations.add(obj("stId", station.stId, "stName", station.stName, "cinemaCount", stationIds.size(), "cinemaIds", stationIds));
            }
            subways.add(obj("subwayId", subway.subwayId, "name", subway.name, "cinemaCount", lineIds.size(),
                    "cinemaIds", new ArrayList<>(lineIds), "stations", stations));
        }
        return ok("districts", districts, "subways", subways);
    }

    /**
     * The day (from today) of a date parameter given as milliseconds or yyyy-MM-dd.
     */
    static int dayOf(Req req, String name) throws Fail {
        String value = req.need(name);
        long millis;
        if (value.matches("\\d{4}-\\d{2}-\\d{2}")) {
            millis = java.time.LocalDate.parse(value).atStartOfDay(Store.zone()).toInstant().toEpochMilli();
        } else if (value.matches("\\d{8}")) {
            // the app's form, yyyyMMdd (see dayNumber)
            millis = java.time.LocalDate.parse(value, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(Store.zone()).toInstant().toEpochMilli();
        } else {
            millis = req.needLong(name);
        }
        return (int) Math.floorDiv(millis - Store.todayStart(), Store.DAY);
    }

    /**
     * Every screen feature of the cinemas.
     */
    private static Object features(Store store) {
        Set<String> features = new TreeSet<>();
        for (Store.Cinema cinema : store.cinemas) {
            features.addAll(cinema.features);
        }
        return obj("screenxs", new ArrayList<>(features));
    }

    /* ---------------------------------- showtimes ---------------------------------- */

    static Map<String, Object> showtimeItem(Store store, Store.Showtime showtime) {
        Store.Film film = showtime.film;
        boolean full = store.takenSeats(showtime).size() >= sellable(store, showtime.hall);
        Map<String, Object> item = obj("showtimeId", showtime.showtimeId, "hallId", showtime.hall.hallId,
                "hallName", showtime.hall.hallName, "hallType", showtime.hall.hallType, "hallTypeId", showtime.hall.layout,
                "languageVersion", language(film) + " " + film.editionName, "realtime", String.valueOf(showtime.start),
                "endTime", showtime.end, "expireTime", Store.expireTime(showtime),
                "salesPrice", showtime.price, "cinemaPrice", String.valueOf(showtime.price + 10), "specialPrice", 0,
                "showtimePriceShow", String.valueOf(showtime.price), "showtimePriceUnit", "元",
                "screenFeature", film.screenFeature, "screenXId", "", "screenXName", "", "showHallType", !"普通厅".equals(showtime.hall.hallType),
                "preferentialFlag", !showtime.cinema.activities.isEmpty(), "through", false,
                "status", full ? 2 : 1);
        item.put("isNextDay", false);
        return item;
    }

    static int sellable(Store store, Store.Hall hall) {
        int count = 0;
        for (Store.Seat seat : store.seats(hall)) {
            if (!seat.broken) {
                count++;
            }
        }
        return count;
    }

    static Map<String, Object> cinemaInfo(Store store, Req req, Store.Cinema cinema) {
        Map<String, Object> info = obj("storeId", cinema.storeId, "cinameName", cinema.cinemaName, "address", cinema.address,
                "feature", cinema.features, "phoneStr", cinema.phone, "haveBeen", collected(req.userOrNull(), cinema) ? 1 : 0,
                "licenseUrl", "https://m.ticketing.example/help/licence?cinemaId=" + cinema.storeId);
        List<Object> positions = new ArrayList<>();
        positions.add(positions(cinema));
        info.put("positions", positions);
        info.put("cinemaNotice", cinema.notice);
        info.put("discountInfo", cinema.activities.isEmpty() ? "" : cinema.activities.get(0).slogan);
        return info;
    }

    /**
     * The cinema's films (box-office order) with their showtimes on sale, by day.
     */
    private static Object showtimesOfCinema(Store store, Req req) throws Fail {
        Store.Cinema cinema = store.cinema(req.needInt("cinemaId"));
        if (cinema == null) {
            throw new Fail(CODE_NOT_FOUND, "影院不存在");
        }
        List<Store.Showtime> showtimes = store.onSale(cinema.storeId, null, null);
        Map<Long, Map<Long, List<Object>>> byFilm = new LinkedHashMap<>();
        for (Store.Film film : store.films) {
            byFilm.put(film.movieId, new LinkedHashMap<>());
        }
        for (Store.Showtime showtime : showtimes) {
            byFilm.get(showtime.film.movieId).computeIfAbsent(showtime.dayStart, key -> new ArrayList<>()).add(showtimeItem(store, showtime));
        }
        List<Object> films = new ArrayList<>();
        List<Store.Film> order = new ArrayList<>(store.hotFilms());
        order.addAll(store.comingFilms());
        for (Store.Film film : order) {
            Map<Long, List<Object>> days = byFilm.get(film.movieId);
            if (days.isEmpty()) {
                continue;
            }
            List<Object> dates = new ArrayList<>();
            for (Map.Entry<Long, List<Object>> entry : days.entrySet()) {
                dates.add(obj("date", dayNumber(entry.getKey()), "showtimeList", entry.getValue(),
                        "marketingActivityList", activities(cinema), "preferentialFlag", !cinema.activities.isEmpty()));
            }
            String actors = FilmRoutes.actorShow(store, film).replace("主演：", "");
            films.add(obj("border", false, "coverUrl", Store.poster(film), "extFilmId", (int) film.movieId, "filmId", (int) film.movieId,
                    "filmInfo", film.duration + "分钟 | " + Fmt.join(film.genres, " ") + (actors.isEmpty() ? "" : " | " + actors),
                    "filmName", film.movieName, "preferentialFlag", !cinema.activities.isEmpty(),
                    "rating", Fmt.rating(FilmRoutes.rating(store, film)), "showtimeFilmDateInf", dates));
        }
        return obj("showtimeFilmInf", films, "cinemaInfo", cinemaInfo(store, req, cinema),
                "recommend", obj("title", cinema.activities.isEmpty() ? "" : cinema.activities.get(0).slogan));
    }

    /**
     * For each day with shows of the film in the city, the cinemas that show it and their showtimes.
     */
    private static Object cinemasOfFilm(Store store, Req req) throws Fail {
        Store.City city = city(store, req);
        Store.Film film = store.film(req.needLong("filmId"));
        if (film == null) {
            return biz(CODE_NOT_FOUND, "影片不存在");
        }
        List<Object> dates = new ArrayList<>();
        for (int day = 0; day < Store.SHOW_DAYS; day++) {
            List<Object> cinemas = new ArrayList<>();
            for (Store.Cinema cinema : store.cinemasIn(city.id)) {
                List<Store.Showtime> showtimes = store.onSale(cinema.storeId, film.movieId, day);
                if (showtimes.isEmpty()) {
                    continue;
                }
                Map<String, Object> item = cinemaItem(store, req, cinema, showtimes);
                List<Object> list = new ArrayList<>();
                for (Store.Showtime showtime : showtimes) {
                    list.add(obj("showtimeId", showtime.showtimeId, "hallId", showtime.hall.hallId, "hallName", showtime.hall.hallName,
                            "realTime", showtime.start, "expireTime", Store.expireTime(showtime), "salesPrice", showtime.price,
                            "showtimePriceShow", String.valueOf(showtime.price), "showtimePriceUnit", "元",
                            "wandaActivityCode", "", "wandaActivityPrice", 0, "version", film.editionName,
                            "language", language(film), "versionLanguage", language(film) + " " + film.editionName,
                            "showType", showtime.hall.hallType, "duration", film.duration + "分钟",
                            "storeId", cinema.storeId, "showDate", Fmt.time(showtime.start)));
                }
                item.put("showTimeList", list);
                cinemas.add(item);
            }
            if (!cinemas.isEmpty()) {
                dates.add(obj("showDate", dayNumber(Store.dayStart(day)), "screenFeature", film.screenFeature, "cinemaInfList", cinemas));
            }
        }
        return ok("movieName", film.movieName, "dateOnShowTimeList", dates);
    }

    private static Object cinemaDetail(Store store, Req req) throws Fail {
        String id = req.need("cinemaId");
        Store.Cinema cinema;
        try {
            cinema = store.cinema(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            throw new Fail(CODE_BAD_PARAM, "影院 id 错误: " + id);
        }
        if (cinema == null) {
            return biz(CODE_NOT_FOUND, "影院不存在");
        }
        List<Object> positions = new ArrayList<>();
        positions.add(positions(cinema));
        List<String> phones = new ArrayList<>();
        phones.add(cinema.phone);
        List<Object> features = new ArrayList<>();
        for (Store.Service service : cinema.services) {
            features.add(obj("name", service.name, "desc", service.desc));
        }
        return ok("cinemaId", cinema.storeId, "cinameName", cinema.cinemaName, "address", cinema.address, "positions", positions,
                "serviceNumber", phones, "licenseUrl", "https://m.ticketing.example/help/licence?cinemaId=" + cinema.storeId,
                "trafficInfo", cinema.trafficInfo, "discountInfo", cinema.activities.isEmpty() ? "" : cinema.activities.get(0).activityDetail,
                "feature", features);
    }
}
