// Stand-in for the app's back end, search: films, cinemas of the city and film people whose names (or English
// names, actors, addresses) contain the key words, mixed or one kind at a time, page by page.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class SearchRoutes {

    static final int PAGE_SIZE = 10;
    static final int MIXED_COUNT = 3;

    private SearchRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/movie/mixing/search_list.api", req -> mixed(store, req));
        server.on("/movie/search_list.api", req -> films(store, req, req.intParam("pageIndex", 1), PAGE_SIZE));
        server.on("/merchantstore/search_list.api", req -> cinemas(store, req, req.intParam("pageIndex", 1), PAGE_SIZE));
        server.on("/movie/person/search_list.api", req -> people(store, req, req.intParam("pageIndex", 1), PAGE_SIZE));
    }

    static String keyWords(Req req) throws Fail {
        String words = req.param("keyWords");
        if (words == null) {
            throw new Fail(CODE_BAD_PARAM, "请输入搜索关键词");
        }
        return words;
    }

    static boolean contains(String text, String words) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(words.toLowerCase(Locale.ROOT));
    }

    /**
     * The key words as the app highlights them, when the text contains them.
     */
    static List<String> highlight(String text, String words) {
        List<String> list = new ArrayList<>();
        if (contains(text, words)) {
            list.add(words);
        }
        return list;
    }

    private static Object mixed(Store store, Req req) throws Fail {
        Map<String, Object> films = films(store, req, 1, MIXED_COUNT);
        // all the matching cinemas: the app sorts them by distance, shows the first maxDisTotalCount and hands
        // the whole list to its "all cinemas" screen
        Map<String, Object> cinemas = cinemas(store, req, 1, Integer.MAX_VALUE);
        cinemas.put("maxDisTotalCount", MIXED_COUNT);
        Map<String, Object> people = people(store, req, 1, MIXED_COUNT);
        films.put("order", 1);
        cinemas.put("order", 2);
        people.put("order", 3);
        return ok("applinkData", "", "movie", films, "cinema", cinemas, "actor", people);
    }

    private static Map<String, Object> films(Store store, Req req, int pageIndex, int pageSize) throws Fail {
        String words = keyWords(req);
        int cityId = req.param("cityId") != null ? req.needInt("cityId") : 0;
        List<Store.Film> found = new ArrayList<>();
        for (Store.Film film : store.films) {
            String actors = FilmRoutes.actorShow(store, film);
            if (contains(film.movieName, words) || contains(film.movieNameEn, words) || contains(actors, words)) {
                found.add(film);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Film film : TicketServer.page(found, pageIndex, pageSize)) {
            String actors = FilmRoutes.actorShow(store, film).replace("主演：", "");
            String release = FilmRoutes.releaseShow(film);
            list.add(obj("movieId", (int) film.movieId, "movieName", film.movieName, "movieNameEn", film.movieNameEn,
                    "ticketType", FilmRoutes.ticketType(store, cityId, film), "coverUrl", Store.poster(film),
                    "rating", Fmt.rating(FilmRoutes.rating(store, film)), "releaseDesc", release,
                    "hasVideo", film.videos.isEmpty() ? 0 : 1, "actors", actors,
                    "wantSeeCount", Fmt.count(store.wantCount(film)),
                    "highlightField", obj("movieName", highlight(film.movieName, words), "movieNameEn", highlight(film.movieNameEn, words),
                            "actors", highlight(actors, words), "releaseDesc", new ArrayList<>())));
        }
        return ok("hasMore", TicketServer.hasMore(found, pageIndex, pageSize), "title", "影片", "totalShow", found.size() + "部",
                "movieList", list);
    }

    private static Map<String, Object> cinemas(Store store, Req req, int pageIndex, int pageSize) throws Fail {
        String words = keyWords(req);
        Store.City city = FilmRoutes.city(store, req);
        List<Store.Cinema> found = new ArrayList<>();
        for (Store.Cinema cinema : store.cinemasIn(city.id)) {
            if (contains(cinema.cinemaName, words) || contains(cinema.address, words)) {
                found.add(cinema);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Cinema cinema : TicketServer.page(found, pageIndex, pageSize)) {
            int minPrice = 0;
            for (Store.Showtime showtime : store.onSale(cinema.storeId, null, null)) {
                if (minPrice == 0 || showtime.price < minPrice) {
                    minPrice = showtime.price;
                }
            }
            list.add(obj("cinemaId", cinema.storeId, "cinameName", cinema.cinemaName, "address", cinema.address,
                    "baiduLatitude", cinema.lat, "baiduLongitude", cinema.lon, "featureFacNames", cinema.features,
                    "hasFavourite", 0, "limitPrice", minPrice > 0 ? String.valueOf(minPrice) : "",
                    "distance", CinemaRoutes.distance(req, cinema),
                    "highlightField", obj("cinameName", highlight(cinema.cinemaName, words), "address", highlight(cinema.address, words))));
        }
        return ok("hasMore", TicketServer.hasMore(found, pageIndex, pageSize), "title", "影院", "totalShow", found.size() + "家",
                "maxDisTotalCount", found.size(), "merchantStoreList", list);
    }

    private static Map<String, Object> people(Store store, Req req, int pageIndex, int pageSize) throws Fail {
        String words = keyWords(req);
        List<Store.Person> found = new ArrayList<>();
        for (Store.Person person : store.persons) {
            if (contains(person.name, words) || contains(person.nameEn, words)) {
                found.add(person);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Person person : TicketServer.page(found, pageIndex, pageSize)) {
            String work = "";
            for (Store.Film film : store.films) {
                boolean in = film.directors.contains(person.personId);
                for (Store.Role role : film.actors) {
                    in |= role.personId == person.personId;
                }
                if (in) {
                    work = "代表作：" + film.movieName;
                    break;
                }
            }
            list.add(obj("actorId", person.personId, "name", person.name, "nameEn", person.nameEn, "headUrl", Store.img(person.image),
                    "representativeWork", work,
                    "highlightField", obj("name", highlight(person.name, words), "nameEn", highlight(person.nameEn, words),
                            "representativeWork", highlight(work, words))));
        }
        return ok("hasMore", TicketServer.hasMore(found, pageIndex, pageSize), "title", "影人", "totalShow", found.size() + "位",
                "moviePersonList", list);
    }
}
