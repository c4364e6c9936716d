// Stand-in for the app's back end, users: login by phone with a one-time code (the code is printed to
// System.out, as the SMS would carry it; repeated requests for one phone ask for an image code first, see
// ThirdLoginRoutes), the login cookie, login check, sign-out, profile changes (the phone by
// codes to the current and the new phone, printed the same way), the counts of
// the Mine tab, and want-to-see / have-seen marks.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.CODE_REFUSED;
import static com.cynetor.server.TicketServer.LOGIN_COOKIE;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class UserRoutes {

    static final long CODE_LIFETIME = 5 * Store.MINUTE;
    static final int SESSION_DAYS = 30;
    /**
     * bizCodes of the login answers.
     */
    static final int BIZ_BAD_PHONE = 1001001;
    static final int BIZ_WRONG_CODE = 1001002;
    static final int BIZ_CODE_EXPIRED = 1001003;

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/user/islogin.api", req -> isLogin(req));
        server.on("/user/login_verify_code.api", req -> sendCode(store, req));
        server.on("/user/login.api", req -> login(store, req));
        server.on("/user/signout.api", req -> signout(store, req));
        server.on("/user/info_count.api", req -> counts(store, req));
        server.on("/user/want_see.api", req -> filmsMarked(store, req, true));
        server.on("/user/have_seen.api", req -> filmsMarked(store, req, false));
        server.on("/user/wanna.api", req -> wanna(store, req));
        server.on("/user/nickname_edit.api", req -> editNickname(req));
        server.on("/user/update_sex.api", req -> updateSex(req));
        server.on("/user/modify_birthday.api", req -> modifyBirthday(req));
        server.on("/user/chk_current_phone_req.api", req -> sendCurrentPhoneCode(store, req));
        server.on("/user/chk_current_phone.api", req -> checkCurrentPhone(store, req));
        server.on("/user/change_phone_req.api", req -> sendNewPhoneCode(store, req));
        server.on("/user/change_phone.api", req -> changePhone(store, req));
        server.on("/user/cinema_status.api", req -> {
            Store.User user = req.userOrNull();
            return obj("hasCollect", user != null && user.collectedCinemas().contains(req.needInt("cinemaId")));
        });
        server.on("/user/collection.api", req -> collect(store, req));
        server.on("/user/collect_by_user.api", req -> collected(store, req));
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static Map<String, Object> userInfo(Store.User user) {
        return obj("uid", user.uid, "nickName", user.nickName, "mobile", user.mobile, "sex", user.sex,
                "avatarUrl", Store.img(user.avatarUrl), "avaThuUrl", Store.img(user.avatarUrl), "birthDay", user.birthDay,
                "isBind", true);
    }

    private static Object isLogin(Req req) {
        Store.User user = req.userOrNull();
        if (user == null) {
            return ok("isLogin", false, "openId", "", "userId", "");
        }
        Map<String, Object> info = userInfo(user);
        info.remove("uid");
        info.put("vipLeavel", "");
        return ok("isLogin", true, "openId", "", "userId", user.uid, "userInfo", info);
    }

    /**
     * Issues a one-time code for the phone and prints it; the answer carries the request id the login must
     * send with the code.
     */
    private static Object sendCode(Store store, Req req) {
        String phone = req.param("phone");
        if (!validPhone(phone)) {
            return biz(BIZ_BAD_PHONE, "请输入正确的11位手机号");
        }
        Object imageCode = ThirdLoginRoutes.imageCodeAsked(store, phone);
        if (imageCode != null) {
            return imageCode;
        }
        String requestId = issueCode(store, null, phone, "login");
        req.msg = "验证码已发送";
        return ok("requestID", requestId);
    }

    /**
     * Checks the code of the request id against the phone; a good code is used up, logs the user in (a new
     * phone makes a new user) and sets the login cookie.
     */
    private static Object login(Store store, Req req) {
        String phone = req.param("phone");
        String requestId = req.param("requestId");
        String vcode = req.param("vcode");
        if (!validPhone(phone)) {
            return biz(BIZ_BAD_PHONE, "请输入正确的11位手机号");
        }
        Store.Code code = requestId == null ? null : store.codes.get(requestId);
        if (code == null || !code.phone.equals(phone) || code.expires < Store.now()) {
            return biz(BIZ_CODE_EXPIRED, "验证码已失效，请重新获取");
        }
        if (vcode == null || !vcode.equals(code.code)) {
            return biz(BIZ_WRONG_CODE, "验证码错误");
        }
        store.codes.remove(requestId);
        Map<String, Object> answer = ok();
        answer.putAll(userInfo(logIn(store, req, userOf(store, phone))));
        return answer;
    }

    /**
     * The user of the phone; a new phone makes a new user.
     */
    static Store.User userOf(Store store, String phone) {
        Store.User user = store.userByMobile(phone);
        if (user == null) {
            user = new Store.User();
            user.uid = String.valueOf(store.newId());
            user.mobile = phone;
            user.nickName = "用户" + phone.substring(7);
            user.birthDay = "";
            user.avatarUrl = "/img/avatar/default.png";
            user.wanna = new ArrayList<>();
            user.seen = new ArrayList<>();
            user.coupons = new ArrayList<>();
            user.notify = 1;
            user.visitedCinemas = new ArrayList<>();
            store.users.put(user.uid, user);
        }
        return user;
    }

    /**
     * Logs the user in: a new session and its login cookie.
     */
    static Store.User logIn(Store store, Req req, Store.User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, user.uid);
        req.setCookies.add(LOGIN_COOKIE + "=" + token + "; Path=/; Max-Age=" + SESSION_DAYS * 24 * 3600);
        req.msg = "登录成功";
        return user;
    }

    private static Object signout(Store store, Req req) {
        String token = req.loginToken();
        if (token != null) {
            store.sessions.remove(token);
        }
        req.setCookies.add(LOGIN_COOKIE + "=; Path=/; Max-Age=0");
        return ok("result", true);
    }

    /**
     * Tickets still to watch (unpaid or issued orders whose show has not ended), usable coupons, films seen
     * and wanted.
     */
    private static Object counts(Store store, Req req) throws Fail {
        Store.User user = req.user();
        long now = Store.now();
        int tickets = 0;
        for (Store.Order order : store.orders.values()) {
            if (order.uid.equals(user.uid) && (order.status == Orders.UNPAID || order.status == Orders.ISSUED) && order.showtime.end > now) {
                tickets++;
            }
        }
        int coupons = 0;
        for (String number : user.coupons) {
            if (Orders.usable(store, store.coupons.get(number))) {
                coupons++;
            }
        }
        return ok("ticketCount", String.valueOf(tickets), "couponCount", String.valueOf(coupons),
                "hasSeenCount", String.valueOf(user.seen.size()), "wannaCount", String.valueOf(user.wanna.size()));
    }

    /**
     * A page of the films the user wants to see (or has seen), most recently marked first.
     */
    private static Object filmsMarked(Store store, Req req, boolean wanted) throws Fail {
        Store.User user = req.user();
        int pageIndex = req.intParam("pageIndex", 1);
        int pageSize = req.intParam("pageSize", 10);
        List<Long> ids = wanted ? user.wanna : user.seen;
        List<Object> list = new ArrayList<>();
        for (long id : TicketServer.page(ids, pageIndex, pageSize)) {
            Store.Film film = store.film(id);
            Store.Comment mine = FilmRoutes.myComment(store, user, id);
            double rating = FilmRoutes.rating(store, film);
            list.add(obj("movieId", film.movieId, "movieName", film.movieName, "coverUrl", Store.poster(film),
                    "rating", Fmt.rating(rating), "score", mine != null ? Fmt.rating(mine.score) : "",
                    "scoreNum", mine != null ? (int) Math.round(mine.score) : 0,
                    "releaseInfo", FilmRoutes.releaseShow(film),
                    "staff", (FilmRoutes.directorShow(store, film) + " " + FilmRoutes.actorShow(store, film)).trim(),
                    "wantSeeCount", Fmt.count(store.wantCount(film)) + "人想看"));
        }
        return ok("countDesc", (wanted ? "想看" : "看过") + ids.size() + "部", "movie", list);
    }

    /**
     * flag 1 marks the film as wanted, 2 takes the mark back.
     */
    private static Object wanna(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Film film = store.film(req.needLong("movieId"));
        if (film == null) {
            return biz(CODE_NOT_FOUND, "影片不存在");
        }
        int flag = req.needInt("flag");
        if (flag == 1) {
            if (!user.wanna.contains(film.movieId)) {
                user.wanna.add(0, film.movieId);
            }
        } else if (flag == 2) {
            user.wanna.remove(film.movieId);
        } else {
            throw new Fail(CODE_BAD_PARAM, "flag 只能是 1 或 2");
        }
        long wants = store.wantCount(film);
        return ok("result", true, "likeNum", String.valueOf(wants), "likeNumShow", Fmt.count(wants));
    }

    /**
     * operType 1 adds the cinema to the user's favourites, 2 removes it.
     */
    private static Object collect(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Cinema cinema = store.cinema(req.needInt("storeId"));
        if (cinema == null) {
            throw new Fail(CODE_NOT_FOUND, "影院不存在");
        }
        int operType = req.needInt("operType");
        if (operType == 1) {
            if (!user.collectedCinemas().contains(cinema.storeId)) {
                user.collectedCinemas().add(0, cinema.storeId);
            }
        } else if (operType == 2) {
            user.collectedCinemas().remove(Integer.valueOf(cinema.storeId));
        } else {
            throw new Fail(CODE_BAD_PARAM, "operType 只能是 1 或 2");
        }
        return obj("result", true);
    }

    /**
     * A page of the user's favourite cinemas in the city.
     */
    private static Object collected(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.City city = FilmRoutes.city(store, req);
        List<Store.Cinema> all = new ArrayList<>();
        for (int storeId : user.collectedCinemas()) {
            Store.Cinema cinema = store.cinema(storeId);
            if (cinema.cityId == city.id) {
                all.add(cinema);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Cinema cinema : TicketServer.page(all, req.intParam("pageIndex", 1), req.intParam("pageSize", 10))) {
            list.add(CinemaRoutes.cinemaItem(store, req, cinema, store.onSale(cinema.storeId, null, null)));
        }
        return ok("cinemaInfoList", list);
    }

    private static Object editNickname(Req req) throws Fail {
        Store.User user = req.user();
        String nickname = req.param("nickname");
        if (nickname == null || nickname.length() > 16) {
            return biz(CODE_BAD_PARAM, "昵称应为1到16个字");
        }
        user.nickName = nickname;
        return ok();
    }

    /**
     * sex 1 male, 2 female.
     */
    private static Object updateSex(Req req) throws Fail {
        Store.User user = req.user();
        int sex = req.needInt("sex");
        if (sex != 1 && sex != 2) {
            return biz(CODE_BAD_PARAM, "性别只能是1或2");
        }
        user.sex = sex;
        return ok();
    }

    /**
     * Changing the phone, step one: a one-time code to the user's current phone, printed like the login code.
     */
    private static Object sendCurrentPhoneCode(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String phone = req.param("phone");
        if (phone == null || !phone.equals(user.mobile)) {
            return biz(BIZ_BAD_PHONE, "手机号与当前账号不符");
        }
        Object imageCode = ThirdLoginRoutes.imageCodeAsked(store, phone);
        if (imageCode != null) {
            return imageCode;
        }
        return ok("result", true, "requestId", issueCode(store, user.uid, phone, "current phone"));
    }

    /**
     * Checks the code sent to the current phone; a good code is used up and gives the token that lets the
     * user ask for a code to a new phone.
     */
    private static Object checkCurrentPhone(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String phone = req.param("phone");
        if (phone == null || !phone.equals(user.mobile)) {
            return biz(BIZ_BAD_PHONE, "手机号与当前账号不符");
        }
        Object wrong = useChangeCode(store, user, phone, req.param("requestId"), req.param("chkcode"));
        if (wrong != null) {
            return wrong;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.changeTokens.put(token, user.uid);
        return ok("result", true, "changeToken", token);
    }

    /**
     * Changing the phone, step two: with the token of step one, a one-time code to the new phone.
     */
    private static Object sendNewPhoneCode(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String token = req.param("changeToken");
        if (token == null || !user.uid.equals(store.changeTokens.get(token))) {
            return biz(CODE_REFUSED, "请先验证当前手机号");
        }
        Object wrong = checkNewPhone(store, user, req.param("oldMobile"), req.param("newMobile"));
        if (wrong == null) {
            wrong = ThirdLoginRoutes.imageCodeAsked(store, req.param("newMobile"));
        }
        if (wrong != null) {
            return wrong;
        }
        return ok("result", true, "requestId", issueCode(store, user.uid, req.param("newMobile"), "new phone"));
    }

    /**
     * Checks the code sent to the new phone and binds the new phone to the user.
     */
    private static Object changePhone(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String newMobile = req.param("newMobile");
        Object wrong = checkNewPhone(store, user, req.param("oldMobile"), newMobile);
        if (wrong == null) {
            wrong = useChangeCode(store, user, newMobile, req.param("requestId"), req.param("chkcode"));
        }
        if (wrong != null) {
            return wrong;
        }
        user.mobile = newMobile;
        store.changeTokens.values().removeIf(user.uid::equals);
        return ok("changeResult", true, "result", true);
    }

    private static Object checkNewPhone(Store store, Store.User user, String oldMobile, String newMobile) {
        if (oldMobile == null || !oldMobile.equals(user.mobile)) {
            return biz(BIZ_BAD_PHONE, "手机号与当前账号不符");
        }
        if (!validPhone(newMobile)) {
            return biz(BIZ_BAD_PHONE, "请输入正确的11位手机号");
        }
        if (newMobile.equals(oldMobile)) {
            return biz(BIZ_BAD_PHONE, "新手机号与当前手机号相同");
        }
        if (store.userByMobile(newMobile) != null) {
            return biz(CODE_REFUSED, "该手机号已绑定其他账号");
        }
        return null;
    }

    /**
     * Issues a one-time code to the phone and prints it; owner is the user of a phone change, the third-party account
     * of a bind code, null for a login code. Returns its request id.
     */
    static String issueCode(Store store, String owner, String phone, String what) {
        Store.Code code = new Store.Code();
        code.phone = phone;
        code.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        code.expires = Store.now() + CODE_LIFETIME;
        code.uid = owner;
        String requestId = UUID.randomUUID().toString().replace("-", "");
        store.codes.put(requestId, code);
        System.out.println("[ticket server] " + what + " code for " + phone + ": " + code.code + " (requestId " + requestId + ", valid 5 minutes)");
        return requestId;
    }

    /**
     * Uses up the user's change code of the request id when it was sent to the phone and matches; otherwise the
     * failure to answer.
     */
    private static Object useChangeCode(Store store, Store.User user, String phone, String requestId, String chkcode) {
        Store.Code code = requestId == null ? null : store.codes.get(requestId);
        if (code == null || !user.uid.equals(code.uid) || !code.phone.equals(phone) || code.expires < Store.now()) {
            return biz(BIZ_CODE_EXPIRED, "验证码已失效，请重新获取");
        }
        if (chkcode == null || !chkcode.equals(code.code)) {
            return biz(BIZ_WRONG_CODE, "验证码错误");
        }
        store.codes.remove(requestId);
        return null;
    }

    private static Object modifyBirthday(Req req) throws Fail {
        Store.User user = req.user();
        String birthday = req.need("birthday");
        try {
            if (LocalDate.parse(birthday).isAfter(LocalDate.now(Store.zone()))) {
                return biz(CODE_BAD_PARAM, "生日不能晚于今天");
            }
        } catch (DateTimeParseException e) {
            return biz(CODE_BAD_PARAM, "生日格式应为 yyyy-MM-dd");
        }
        user.birthDay = birthday;
        return ok("modifyBirthday", true);
    }
}
