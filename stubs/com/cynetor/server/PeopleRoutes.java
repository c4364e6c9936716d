// Stand-in for the app's back end, film people and companies: a person's detail (with the people they worked
// with), their films now showing, coming and past, and a company's detail with its films and people, and its
// films by kind of work (production, distribution), a page at a time.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class PeopleRoutes {

    private PeopleRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/actor/detail.api", req -> actorDetail(store, req));
        server.on("/actor/related_works.api", req -> relatedWorks(store, req));
        server.on("/company/detail.api", req -> companyDetail(store, req));
        server.on("/actor/works_list.api", req -> works(store, req));
        server.on("/actor/image_list.api", req -> photos(store, req));
        server.on("/company/works_type_list.api", req -> companyWorkTypes(store, req));
        server.on("/company/works_list.api", req -> companyWorks(store, req));
    }

    static final int WORKS_PAGE_SIZE = 10;

    /**
     * All the person's films, a page at a time, in the order of the film list.
     */
    private static Object works(Store store, Req req) throws Fail {
        Store.Person person = person(store, req);
        int pageIndex = req.intParam("pageIndex", 1);
        List<Store.Film> all = new ArrayList<>();
        for (Store.Film film : store.films) {
            if (part(film, person.personId) != null) {
                all.add(film);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Film film : TicketServer.page(all, pageIndex, WORKS_PAGE_SIZE)) {
            list.add(obj("movieId", film.movieId, "coverUrl", Store.poster(film), "movieName", film.movieName,
                    "cyneTorRating", Fmt.rating(FilmRoutes.rating(store, film)), "releaseDesc", FilmRoutes.releaseShow(film),
                    "characterName", part(film, person.personId)));
        }
        return ok("hasMore", TicketServer.hasMore(all, pageIndex, WORKS_PAGE_SIZE), "worksList", list);
    }

    /**
     * The person's pictures by kind: their portrait, the stills and the posters of their films (empty kinds left out).
     */
    private static Object photos(Store store, Req req) throws Fail {
        Store.Person person = person(store, req);
        List<String> portraits = new ArrayList<>();
        portraits.add(Store.img(person.image));
        List<String> stills = new ArrayList<>();
        List<String> posters = new ArrayList<>();
        for (Store.Film film : store.films) {
            if (part(film, person.personId) == null) {
                continue;
            }
            for (String photo : film.photos) {
                stills.add(Store.img(photo));
            }
            posters.add(Store.poster(film));
        }
        List<Object> types = new ArrayList<>();
        types.add(obj("name", "写真", "photos", portraits));
        if (!stills.isEmpty()) {
            types.add(obj("name", "剧照", "photos", stills));
        }
        if (!posters.isEmpty()) {
            types.add(obj("name", "海报", "photos", posters));
        }
        return ok("typeList", types);
    }

    /**
     * The person's part in the film ("导演" or the role), or null when not in it.
     */
    static String part(Store.Film film, int personId) {
        if (film.directors.contains(personId)) {
            return "导演";
        }
        for (Store.Role role : film.actors) {
            if (role.personId == personId) {
                return role.personate;
            }
        }
        return null;
    }

    static Store.Person person(Store store, Req req) throws Fail {
        Store.Person person = store.person(req.needInt("actorId"));
        if (person == null) {
            throw new Fail(CODE_NOT_FOUND, "影人不存在");
        }
        return person;
    }

    private static Object actorDetail(Store store, Req req) throws Fail {
        Store.Person person = store.person(req.needInt("actorId"));
        if (person == null) {
            return biz(CODE_NOT_FOUND, "影人不存在");
        }
        List<String> pictures = new ArrayList<>();
        pictures.add(Store.img(person.image));
        Map<Integer, String> partners = new LinkedHashMap<>();
        for (Store.Film film : store.films) {
            if (part(film, person.personId) == null) {
                continue;
            }
            for (String photo : film.photos) {
                pictures.add(Store.img(photo));
            }
            List<Integer> others = new ArrayList<>(film.directors);
            for (Store.Role role : film.actors) {
                others.add(role.personId);
            }
            for (int other : others) {
                if (other != person.personId && !partners.containsKey(other)) {
                    partners.put(other, "合作《" + film.movieName + "》");
                }
            }
        }
        List<Object> relate = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : partners.entrySet()) {
            Store.Person other = store.person(entry.getKey());
            relate.add(obj("actorId", (long) other.personId, "coverUrl", Store.img(other.image), "actorName", other.name,
                    "relateDesc", entry.getValue()));
        }
        return ok("actorInfo", obj("actorId", (long) person.personId, "headUrl", Store.img(person.image), "actorName", person.name,
                        "actorNameEN", person.nameEn, "identity", person.profession, "area", person.birthplace,
                        "birthday", person.birthday, "introduction", person.biography),
                "pictureInfo", obj("pictureInfoTitle", "图片", "pictureCountShow", pictures.size() + "张", "pictureList", pictures),
                "relateActorInfo", obj("relateActorTitle", "合作影人", "relateActorList", relate));
    }

    /**
     * The person's films now showing (with the lowest price in the city), coming, their box office and all
     * their works.
     */
    private static Object relatedWorks(Store store, Req req) throws Fail {
        Store.Person person = person(store, req);
        int cityId = req.param("cityId") != null ? req.needInt("cityId") : 0;
        List<Object> hot = new ArrayList<>();
        List<Object> coming = new ArrayList<>();
        List<Object> works = new ArrayList<>();
        long boxOffice = 0;
        for (Store.Film film : store.films) {
            String part = part(film, person.personId);
            if (part == null) {
                continue;
            }
            works.add(obj("movieId", film.movieId, "coverUrl", Store.poster(film), "movieName", film.movieName, "characterName", part));
            if (film.boxOffice != null) {
                boxOffice += film.boxOffice.total;
            }
            if (film.release > 0) {
                coming.add(obj("movieId", film.movieId, "movieName", film.movieName, "coverUrl", Store.poster(film),
                        "releaseDesc", FilmRoutes.releaseShow(film)));
                continue;
            }
            int minPrice = 0;
            for (Store.Showtime showtime : store.onSale(null, film.movieId, null)) {
                if (showtime.cinema.cityId == cityId && (minPrice == 0 || showtime.price < minPrice)) {
                    minPrice = showtime.price;
                }
            }
            hot.add(obj("movieId", film.movieId, "coverUrl", Store.poster(film), "movieName", film.movieName,
                    "wantedCountShow", Fmt.count(store.wantCount(film)) + "人想看",
                    "cyneTorRating", Fmt.rating(FilmRoutes.rating(store, film)), "typeList", Fmt.join(film.genres, "/"),
                    "characterName", part, "salesPrice", minPrice > 0 ? String.valueOf(minPrice) : ""));
        }
        return ok("hotMovieInfo", obj("hotMovieList", hot), "comingMovieInfo", obj("comingMovieList", coming),
                "boxOfficeInfo", obj("boxOfficeTitle", "累计票房", "boxOfficeDesc", "参与影片总票房",
                        "boxOfficeData", String.format(Locale.US, "%.2f亿", boxOffice / 1e8)),
                "movieWorksInfo", obj("worksInfoTitle", "作品", "worksCountShow", works.size() + "部", "worksList", works));
    }

    static Store.Company company(Store store, Req req) throws Fail {
        Store.Company company = store.company(req.needInt("companyId"));
        if (company == null) {
            throw new Fail(CODE_NOT_FOUND, "公司不存在");
        }
        return company;
    }

    /**
     * The kinds of company groups of all films ("出品公司", "发行公司", ...); a kind's typeId is its place + 1.
     */
    static List<String> workTypes(Store store) {
        List<String> types = new ArrayList<>();
        for (Store.Film film : store.films) {
            for (Store.CompanyGroup group : film.companies) {
                if (!types.contains(group.type)) {
                    types.add(group.type);
                }
            }
        }
        return types;
    }

    /**
     * The company's films of the kind, in the order of the film list.
     */
    static List<Store.Film> companyFilms(Store store, Store.Company company, String type) {
        List<Store.Film> films = new ArrayList<>();
        for (Store.Film film : store.films) {
            for (Store.CompanyGroup group : film.companies) {
                if (group.type.equals(type) && group.ids.contains(company.companyId)) {
                    films.add(film);
                }
            }
        }
        return films;
    }

    /**
     * The kinds of work the company has films in, one tab each.
     */
    private static Object companyWorkTypes(Store store, Req req) throws Fail {
        Store.Company company = company(store, req);
        List<String> types = workTypes(store);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            if (!companyFilms(store, company, types.get(i)).isEmpty()) {
                list.add(obj("typeId", i + 1, "typeTitle", types.get(i)));
            }
        }
        return ok("typeList", list);
    }

    /**
     * A page of the company's films of one kind (typeId from the type list).
     */
    private static Object companyWorks(Store store, Req req) throws Fail {
        Store.Company company = company(store, req);
        int typeId = req.needInt("typeId");
        List<String> types = workTypes(store);
        if (typeId < 1 || typeId > types.size()) {
            throw new Fail(CODE_BAD_PARAM, "作品类型错误");
        }
        int pageIndex = req.intParam("pageIndex", 1);
        List<Store.Film> all = companyFilms(store, company, types.get(typeId - 1));
        List<Object> list = new ArrayList<>();
        for (Store.Film film : TicketServer.page(all, pageIndex, WORKS_PAGE_SIZE)) {
            list.add(obj("movieId", film.movieId, "coverUrl", Store.poster(film), "movieName", film.movieName,
                    "cyneTorRating", Fmt.rating(FilmRoutes.rating(store, film)), "releaseDesc", FilmRoutes.releaseShow(film),
                    "directorShow", FilmRoutes.directorShow(store, film), "actorShow", FilmRoutes.actorShow(store, film)));
        }
        return ok("hasMore", TicketServer.hasMore(all, pageIndex, WORKS_PAGE_SIZE), "worksList", list);
    }

    private static Object companyDetail(Store store, Req req) throws Fail {
        Store.Company company = store.company(req.needInt("companyId"));
        if (company == null) {
            return biz(CODE_NOT_FOUND, "公司不存在");
        }
        List<Object> works = new ArrayList<>();
        Map<Integer, String> members = new LinkedHashMap<>();
        List<String> roles = new ArrayList<>();
        for (Store.Film film : store.films) {
            for (Store.CompanyGroup group : film.companies) {
                if (!group.ids.contains(company.companyId)) {
                    continue;
                }
                works.add(obj("movieId", String.valueOf(film.movieId), "coverUrl", Store.poster(film), "movieName", film.movieName));
                if (!roles.contains(group.type)) {
                    roles.add(group.type);
                }
                for (int id : film.directors) {
                    members.putIfAbsent(id, "导演");
                }
            }
        }
        List<Object> memberList = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : members.entrySet()) {
            Store.Person person = store.person(entry.getKey());
            memberList.add(obj("coverUrl", Store.img(person.image), "memberName", person.name, "memberPosition", entry.getValue()));
        }
        List<Object> nature = new ArrayList<>();
        nature.add(obj("key", "地址", "value", company.address));
        nature.add(obj("key", "业务", "value", String.join("、", roles)));
        return ok("companyBaseInfo", obj("companyId", (long) company.companyId, "companyName", company.companyName, "companySummary", company.intro),
                "companyNatureInfo", obj("companyNatureTitle", "公司信息", "companyNatureList", nature),
                "movieWorksInfo", obj("worksInfoTitle", "出品作品", "worksCountShow", works.size() + "部", "worksList", works),
                "memberInfo", obj("memberInfoTitle", "合作导演", "memberList", memberList));
    }
}
