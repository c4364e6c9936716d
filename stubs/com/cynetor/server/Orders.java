// Stand-in for the app's back end, tickets: real-time seat maps, seat prices, best-seat picks, orders that lock
// seats (refusing taken ones; at real-name cinemas naming the user's viewers), order states, confirm/cancel,
// activities and coupons on an order, order list and detail, the user's coupons and binding a coupon code. Payment
// is a billing service: its stand-in (to_pay) answers that the order stays unpaid; only an order whose amount is
// fully covered is issued without paying.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.CODE_REFUSED;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class Orders {

    /**
     * Order states (as the order list and detail read them). CANCELLED orders are kept but not listed.
     */
    static final int CANCELLED = 0;
    static final int UNPAID = 10;
    static final int ISSUED = 40;
    static final int SHOWN = 50;

    /**
     * Process states answered by order_status (as the seat, lock and detail screens poll them).
     */
    static final int PROCESS_FAILED = 30;
    static final int PROCESS_LOCKED = 40;
    static final int PROCESS_ISSUED = 100;

    /**
     * bizCodes the app checks.
     */
    static final int BIZ_NOT_ON_SALE = 1008001;
    static final int BIZ_NO_SHOWTIME = 1008002;
    static final int BIZ_SOLD_OUT = 1008003;
    static final int BIZ_SEAT_TIP = 1000025;
    static final int BIZ_UNPAID_ORDER = 1007004;
    static final int BIZ_SEAT_TAKEN = 1007001;
    static final int BIZ_ORDER_EXPIRED = 10000003;
    static final int BIZ_AMOUNT_CHANGED = 1007010;
    static final int BIZ_COUPON = 1010001;
    static final int BIZ_REAL_NAME = 1001040;

    static final int MAX_SEATS = 4;
    static final long PAY_TIME = 15 * Store.MINUTE;
    static final int ORDER_PAGE_SIZE = 10;

    private Orders() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/order_cynetor/real_time_seat_v2.api", req -> seatMap(store, req));
        server.on("/order_cynetor/calculate_ticket_price.api", req -> seatPrice(store, req));
        server.on("/order/auto_seat_v2.api", req -> autoSeats(store, req));
        server.on("/order/create_order.api", req -> createOrder(store, req));
        server.on("/order/order_status.api", req -> orderStatus(store, req));
        server.on("/order/cancel.api", req -> cancel(store, req));
        server.on("/order/confirm_order.api", req -> confirmOrder(store, req));
        server.on("/mkt/activity_list.api", req -> activityList(store, req));
        server.on("/mkt/order_amount.api", req -> orderAmount(store, req));
        server.on("/order/confirm_pay.api", req -> confirmPay(store, req));
        server.on("/order/trade_no_status.api", req -> tradeStatus(store, req));
        server.on("/ticket/pay_method_list.api", req -> payMethods());
        server.on("/order/to_pay.api", req -> toPay(store, req));
        server.on("/order/detail.api", req -> detail(store, req));
        server.on("/order/query_by_userid.api", req -> orderList(store, req));
        server.on("/coupon/member/list.api", req -> couponList(store, req));
        server.on("/coupon/bind.api", req -> bindCoupon(store, req));
    }

    /* ---------------------------------- helpers ---------------------------------- */

    /**
     * Whether the order holds its seats: locked and unpaid within the pay time, or issued.
     */
    static boolean holdsSeats(Store.Order order) {
        refresh(order);
        return order.status == UNPAID || order.status == ISSUED || order.status == SHOWN;
    }

    /**
     * An unpaid order whose pay time has passed is cancelled; an issued one whose show has ended counts as
     * shown.
     */
    static void refresh(Store.Order order) {
        long now = Store.now();
        if (order.status == UNPAID && now > order.payDeadline) {
            order.status = CANCELLED;
        } else if (order.status == ISSUED && now > order.showtime.end) {
            order.status = SHOWN;
        }
    }

    static Store.Showtime showtime(Store store, Req req, String name) throws Fail {
        return store.showtime(req.needLong(name));
    }

    /**
     * The user's order; another user's order or an unknown id is not found.
     */
    static Store.Order order(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Order order = store.orders.get(req.needLong("orderId"));
        if (order == null || !order.uid.equals(user.uid)) {
            throw new Fail(CODE_NOT_FOUND, "订单不存在");
        }
        refresh(order);
        return order;
    }

    /**
     * Seats of "areaId,seatId|areaId,seatId".
     */
    static List<Store.Seat> parseSeats(Store store, Store.Hall hall, String text) throws Fail {
        List<Store.Seat> seats = new ArrayList<>();
        for (String item : text.split("\\|")) {
            String[] parts = item.split(",");
            if (parts.length != 2) {
                throw new Fail(CODE_BAD_PARAM, "座位格式错误: " + item);
            }
            Store.Seat seat;
            try {
                seat = store.seat(hall, Long.parseLong(parts[1].trim()));
            } catch (NumberFormatException e) {
                throw new Fail(CODE_BAD_PARAM, "座位格式错误: " + item);
            }
            if (seat == null || !seat.areaId.equals(parts[0].trim())) {
                throw new Fail(CODE_NOT_FOUND, "座位不存在: " + item);
            }
            if (!seats.contains(seat)) {
                seats.add(seat);
            }
        }
        return seats;
    }

    static String seatNames(List<Store.Seat> seats) {
        List<String> names = new ArrayList<>();
        for (Store.Seat seat : seats) {
            names.add(seat.name);
        }
        return String.join(" ", names);
    }

    static long couponEnd(Store store, Store.Coupon coupon) {
        return coupon.issued + store.couponKinds.get(coupon.kind).validDays * Store.DAY;
    }

    /**
     * Not used by a live order and not expired.
     */
    static boolean usable(Store store, Store.Coupon coupon) {
        if (coupon == null || couponEnd(store, coupon) < Store.now()) {
            return false;
        }
        if (coupon.usedBy != 0) {
            Store.Order order = store.orders.get(coupon.usedBy);
            if (order != null) {
                refresh(order);
                if (order.status != CANCELLED) {
                    return false;
                }
            }
            coupon.usedBy = 0;
        }
        return true;
    }

    /**
     * Fen a coupon takes off the order, or -1 when it does not apply.
     */
    static int couponDeduction(Store store, Store.Coupon coupon, Store.Order order) {
        Store.CouponKind kind = store.couponKinds.get(coupon.kind);
        if (order.amount < kind.minAmount * 100) {
            return -1;
        }
        if (kind.couponType == 2) {
            return Math.min(kind.amount, order.showtime.price) * 100;
        }
        return Math.min(kind.amount * 100, order.amount);
    }

    static long activityId(Store.Cinema cinema, int index) {
        return cinema.storeId * 10L + index;
    }

    /**
     * The cinema activity of the id, or null.
     */
    static Store.Activity activity(Store.Order order, long activityId) {
        Store.Cinema cinema = order.showtime.cinema;
        for (int i = 0; i < cinema.activities.size(); i++) {
            if (activityId(cinema, i) == activityId) {
                return cinema.activities.get(i);
            }
        }
        return null;
    }

    static Map<String, Object> payDetail(Store.Order order, int deduction, String what) {
        return obj("hasPromotion", deduction > 0, "originalPriceDetail", "¥" + Fmt.yuan(order.amount),
                "promotionDetail", deduction > 0 && what.equals("activity") ? "-¥" + Fmt.yuan(deduction) : "",
                "couponDetail", deduction > 0 && what.equals("coupon") ? "-¥" + Fmt.yuan(deduction) : "");
    }

    /* ---------------------------------- seats ---------------------------------- */

    /**
     * The hall's seats with their state (status 0 free, 1 sold or locked, 2 not for sale; type 0 single,
     * 1/2 the halves of a couple seat). Not on sale: 1008001 (ended) / 1008002 (unknown); all taken: 1008003.
     */
    private static Object seatMap(Store store, Req req) throws Fail {
        Store.Showtime showtime = showtime(store, req, "dId");
        if (showtime == null) {
            return biz(BIZ_NO_SHOWTIME, "场次不存在");
        }
        Store.User user = req.userOrNull();
        Set<Long> taken = store.takenSeats(showtime);
        List<Store.Seat> seats = store.seats(showtime.hall);
        Store.Layout layout = store.layouts.get(showtime.hall.layout);
        List<Object> list = new ArrayList<>();
        int free = 0;
        for (Store.Seat seat : seats) {
            int status = seat.broken ? 2 : taken.contains(seat.seatId) ? 1 : 0;
            if (status == 0) {
                free++;
            }
            list.add(obj("areaId", seat.areaId, "seatId", seat.seatId, "seatName", seat.name, "x", seat.x, "y", seat.y,
                    "status", status, "type", seat.type));
        }
        long myOrder = 0;
        if (user != null) {
            for (Store.Order order : store.orders.values()) {
                if (order.uid.equals(user.uid) && order.showtime == showtime && holdsSeats(order) && order.status == UNPAID) {
                    myOrder = order.orderId;
                }
            }
        }
        Store.Film film = showtime.film;
        List<Object> areas = new ArrayList<>();
        areas.add(obj("areaId", "1", "areaPrice", String.valueOf(showtime.price)));
        // the price of the i-th selected seat (the app matches them by position); no ticket here is a coupon ticket
        List<Object> salePrices = new ArrayList<>();
        for (int i = 0; i < MAX_SEATS; i++) {
            salePrices.add(obj("saleAmount", (double) showtime.price, "useCoupon", false));
        }
        Map<String, Object> answer = ok("movieName", film.movieName, "cinemaName", showtime.cinema.cinemaName,
                "hallName", showtime.hall.hallName, "dateMessage", Fmt.dayName(showtime.dayStart) + " " + Fmt.time(showtime.start),
                "language", CinemaRoutes.language(film), "versionDesc", film.editionName,
                "screenTip", showtime.hall.hallName + "银幕", "popupMessage", "", "hallSpecialDes", showtime.hall.hallType,
                "maxSelectCount", MAX_SEATS, "maxContinueCount", MAX_SEATS, "hasMultiAreaSelectSeat", 0,
                "seatRowCount", layout.seats.size(), "seatColumnCount", layout.seats.get(0).length());
        answer.put("seats", list);
        answer.put("rows", layout.rows);
        answer.put("areaPriceList", areas);
        answer.put("salePriceList", salePrices);
        answer.put("orderId", myOrder);
        if (Store.expireTime(showtime) <= Store.now()) {
            answer.put("bizCode", BIZ_NOT_ON_SALE);
            answer.put("bizMsg", "该场次已停止售票");
        } else if (free == 0) {
            answer.put("bizCode", BIZ_SOLD_OUT);
            answer.put("bizMsg", "该场次已售罄");
        }
        return answer;
    }

    private static Object seatPrice(Store store, Req req) throws Fail {
        Store.Showtime showtime = showtime(store, req, "showtimeId");
        if (showtime == null) {
            return biz(BIZ_NO_SHOWTIME, "场次不存在");
        }
        List<Store.Seat> seats = parseSeats(store, showtime.hall, req.need("seatId"));
        List<Object> list = new ArrayList<>();
        for (Store.Seat seat : seats) {
            list.add(obj("hasDiscount", 0, "seatId", (int) seat.seatId, "seatName", seat.name, "seatPriceShow", "¥" + showtime.price));
        }
        return ok("totalPriceShow", "¥" + showtime.price * seats.size(), "priceInfoList", list);
    }

    /**
     * The best count free seats side by side in one row: rows nearest two thirds back first, then nearest
     * the middle of the row. Couple seats are left out.
     */
    private static Object autoSeats(Store store, Req req) throws Fail {
        Store.Showtime showtime = showtime(store, req, "dId");
        if (showtime == null) {
            return biz(BIZ_NO_SHOWTIME, "场次不存在");
        }
        int count = req.needInt("count");
        if (count < 1 || count > MAX_SEATS) {
            throw new Fail(CODE_BAD_PARAM, "一次最多推荐" + MAX_SEATS + "个座位");
        }
        Set<Long> taken = store.takenSeats(showtime);
        Map<Integer, List<Store.Seat>> rows = new HashMap<>();
        for (Store.Seat seat : store.seats(showtime.hall)) {
            rows.computeIfAbsent(seat.y, key -> new ArrayList<>()).add(seat);
        }
        Store.Layout layout = store.layouts.get(showtime.hall.layout);
        double bestRow = layout.seats.size() * 2 / 3.0;
        double middle = (layout.seats.get(0).length() - 1) / 2.0;
        List<Integer> rowOrder = new ArrayList<>(rows.keySet());
        Collections.sort(rowOrder, (a, b) -> Double.compare(Math.abs(a - bestRow), Math.abs(b - bestRow)));
        for (int y : rowOrder) {
            List<Store.Seat> row = rows.get(y);
            List<Store.Seat> best = null;
            double bestDistance = Double.MAX_VALUE;
            for (int start = 0; start + count <= row.size(); start++) {
                List<Store.Seat> run = row.subList(start, start + count);
                boolean ok = true;
                for (int i = 0; i < run.size(); i++) {
                    Store.Seat seat = run.get(i);
                    if (seat.broken || seat.type != 0 || taken.contains(seat.seatId) || (i > 0 && seat.x != run.get(i - 1).x + 1)) {
                        ok = false;
                        break;
                    }
                }
                if (!ok) {
                    continue;
                }
                double distance = Math.abs((run.get(0).x + run.get(run.size() - 1).x) / 2.0 - middle);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = run;
                }
            }
            if (best != null) {
                List<Long> ids = new ArrayList<>();
                for (Store.Seat seat : best) {
                    ids.add(seat.seatId);
                }
                return obj("seatId", ids);
            }
        }
        return biz(BIZ_SOLD_OUT, "没有" + count + "个相连的空座位了");
    }

    /* ---------------------------------- orders ---------------------------------- */

    /**
     * Locks the seats in a new unpaid order. Refused: an unpaid order of the user (1007004, with its id),
     * a show no longer on sale, too many seats or half a couple seat (1000025), a taken or broken seat
     * (1007001); at a real-name cinema, until personIdList names one of the user's viewers for each seat (1001040).
     */
    private static Object createOrder(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Showtime showtime = showtime(store, req, "dId");
        if (showtime == null) {
            return biz(BIZ_NO_SHOWTIME, "场次不存在");
        }
        for (Store.Order order : store.orders.values()) {
            if (order.uid.equals(user.uid) && holdsSeats(order) && order.status == UNPAID) {
                Map<String, Object> answer = biz(BIZ_UNPAID_ORDER, "您有一笔未支付的订单");
                answer.put("orderId", order.orderId);
                return answer;
            }
        }
        if (Store.expireTime(showtime) <= Store.now()) {
            return biz(BIZ_NOT_ON_SALE, "该场次已停止售票");
        }
        List<Store.Seat> seats = parseSeats(store, showtime.hall, req.need("seatId"));
        if (seats.size() > MAX_SEATS) {
            return biz(BIZ_SEAT_TIP, "每单最多购买" + MAX_SEATS + "张票");
        }
        for (Store.Seat seat : seats) {
            if (seat.type != 0) {
                Store.Seat other = null;
                for (Store.Seat candidate : store.seats(showtime.hall)) {
                    if (candidate.y == seat.y && candidate.x == seat.x + (seat.type == 1 ? 1 : -1)) {
                        other = candidate;
                    }
                }
                if (other != null && !seats.contains(other)) {
                    return biz(BIZ_SEAT_TIP, "情侣座需两个座位一起购买");
                }
            }
        }
        Set<Long> taken = store.takenSeats(showtime);
        for (Store.Seat seat : seats) {
            if (seat.broken || taken.contains(seat.seatId)) {
                return biz(BIZ_SEAT_TAKEN, seat.name + "已被占用，请重新选座");
            }
        }
        List<Store.Viewer> viewers = showtime.cinema.realName ? viewers(user, req.param("personIdList"), seats.size()) : null;
        if (showtime.cinema.realName && viewers == null) {
            Map<String, Object> answer = biz(BIZ_REAL_NAME, "实名制场次，请选择观影人");
            answer.put("realNameAuthTipInfo", obj("tipTitle", "实名购票", "tipMsg",
                    "本影院实行实名制观影，请为每个座位选择一位观影人（共" + seats.size() + "位）", "tipButtonMsg", "选择观影人"));
            return answer;
        }
        Store.Order order = new Store.Order();
        order.orderId = store.newId();
        order.uid = user.uid;
        order.showtime = showtime;
        order.seats = seats;
        order.status = UNPAID;
        order.created = Store.now();
        order.payDeadline = order.created + PAY_TIME;
        order.amount = showtime.price * 100 * seats.size();
        order.payAmount = order.amount;
        order.mobile = user.mobile;
        order.viewers = viewers;
        store.orders.put(order.orderId, order);
        req.msg = "锁座成功";
        return ok("orderId", order.orderId);
    }

    /**
     * The user's viewers of "id,id", one a seat; null when they are not so given.
     */
    static List<Store.Viewer> viewers(Store.User user, String ids, int count) {
        if (ids == null || user.viewers == null) {
            return null;
        }
        List<Store.Viewer> viewers = new ArrayList<>();
        for (String id : ids.split(",")) {
            Store.Viewer found = null;
            for (Store.Viewer viewer : user.viewers) {
                if (String.valueOf(viewer.viewerId).equals(id.trim())) {
                    found = viewer;
                }
            }
            if (found == null || viewers.contains(found)) {
                return null;
            }
            viewers.add(found);
        }
        return viewers.size() == count ? viewers : null;
    }

    /**
     * 40 seats locked (to pay), 100 tickets issued, 30 failed (cancelled or expired).
     */
    private static Object orderStatus(Store store, Req req) throws Fail {
        Store.Order order = order(store, req);
        int process;
        String msg = "";
        switch (order.status) {
            case UNPAID:
                process = PROCESS_LOCKED;
                break;
            case ISSUED:
            case SHOWN:
                process = PROCESS_ISSUED;
                break;
            default:
                process = PROCESS_FAILED;
                msg = "订单已取消或已超时";
                break;
        }
        return obj("bizCode", 0, "bizMsg", msg, "orderId", order.orderId, "orderStatus", process,
                "subTicketOrderStatus", obj("orderStatus", order.status, "refundOrderStatus", 0, "refundStatus", 0, "subOrderId", order.orderId));
    }

    /**
     * Cancels an unpaid order: its seats and coupon are free again.
     */
    private static Object cancel(Store store, Req req) throws Fail {
        Store.Order order = order(store, req);
        if (order.status == CANCELLED) {
            return biz(BIZ_ORDER_EXPIRED, "订单已取消");
        }
        if (order.status != UNPAID) {
            return biz(CODE_BAD_PARAM, "已出票的订单不能取消");
        }
        order.status = CANCELLED;
        req.msg = "订单已取消";
        return ok();
    }

    private static Object confirmOrder(Store store, Req req) throws Fail {
        Store.Order order = order(store, req);
        if (order.status == CANCELLED) {
            return biz(BIZ_ORDER_EXPIRED, "订单已过期，请重新选座");
        }
        Store.Showtime showtime = order.showtime;
        Store.Film film = showtime.film;
        List<String> information = new ArrayList<>();
        information.add("请在" + Fmt.time(order.payDeadline) + "前完成支付，超时座位将被释放");
        information.add("请提前15分钟到达影院取票");
        information.add("1.3米以下儿童需在成人陪同下观影");
        if (order.viewers != null) {
            List<String> names = new ArrayList<>();
            for (Store.Viewer viewer : order.viewers) {
                names.add(viewer.name);
            }
            information.add(0, "实名制场次，观影人：" + String.join("、", names) + "，请携带本人证件入场");
        }
        return ok("fee", "0", "filmName", film.movieName, "version", film.editionName, "cinemaName", showtime.cinema.cinemaName,
                "hallName", showtime.hall.hallName, "seats", seatNames(order.seats),
                "realTime", Fmt.dayName(showtime.dayStart) + " " + Fmt.time(showtime.start), "endTime", Fmt.time(showtime.end),
                "language", CinemaRoutes.language(film), "storeId", String.valueOf(showtime.cinema.storeId),
                "seatCount", order.seats.size(), "payEndtime", order.payDeadline, "ticketingInformation", information,
                "ticketingTitle", "购票须知", "refundTips", "本场次不支持退票和改签", "promotionsTips",
                showtime.cinema.activities.isEmpty() ? "" : showtime.cinema.activities.get(0).slogan,
                "activityId", 0L, "couponNumber", "", "filmId", film.movieId, "extFilmId", film.movieId,
                "ticketAmount", Fmt.yuan(order.amount), "payDetail", payDetail(order, 0, ""));
    }

    /**
     * The cinema's activities and the user's coupons that apply to the order.
     */
    private static Object activityList(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Order order = order(store, req);
        List<Object> coupons = new ArrayList<>();
        for (String number : user.coupons) {
            Store.Coupon coupon = store.coupons.get(number);
            if (!usable(store, coupon)) {
                continue;
            }
            int deduction = couponDeduction(store, coupon, order);
            if (deduction < 0) {
                continue;
            }
            Store.CouponKind kind = store.couponKinds.get(coupon.kind);
            coupons.add(obj("couponName", kind.couponName, "couponDesc", Fmt.join(kind.rules, "；"),
                    "realValue", "-¥" + Fmt.yuan(deduction), "inDate", "有效期至" + Fmt.date(couponEnd(store, coupon)),
                    "couponNumber", coupon.couponNumber, "checked", coupon.couponNumber.equals(order.couponNumber)));
        }
        List<Object> activities = new ArrayList<>();
        Store.Cinema cinema = order.showtime.cinema;
        for (int i = 0; i < cinema.activities.size(); i++) {
            Store.Activity activity = cinema.activities.get(i);
            activities.add(obj("activityId", activityId(cinema, i), "activityName", activity.slogan, "activityDesc", activity.activityDetail,
                    "realValue", "-¥" + Math.min(activity.discount, order.amount / 100), "checked", order.activity == i + 1));
        }
        return ok("couponList", coupons, "activityList", activities);
    }

    /**
     * Fen taken off the order by the choice (activityType 2 an activity, 3 a coupon, else nothing).
     */
    private static int deduction(Store store, Store.User user, Store.Order order, int type, String activityId, String couponNumber) throws Fail {
        if (type == 2) {
            Store.Activity activity;
            try {
                activity = activityId == null ? null : activity(order, Long.parseLong(activityId));
            } catch (NumberFormatException e) {
                activity = null;
            }
            if (activity == null) {
                throw new Fail(CODE_NOT_FOUND, "活动不存在");
            }
            return Math.min(activity.discount * 100, order.amount);
        }
        if (type == 3) {
            Store.Coupon coupon = couponNumber == null ? null : store.coupons.get(couponNumber);
            if (coupon == null || !user.uid.equals(coupon.owner)) {
                throw new Fail(CODE_NOT_FOUND, "优惠券不存在");
            }
            if (!usable(store, coupon) && coupon.usedBy != order.orderId) {
                throw new Fail(BIZ_COUPON, "优惠券已使用或已过期");
            }
            int deduction = couponDeduction(store, coupon, order);
            if (deduction < 0) {
                throw new Fail(BIZ_COUPON, "订单金额未达到优惠券使用条件");
            }
            return deduction;
        }
        return 0;
    }

    private static Object orderAmount(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Order order = order(store, req);
        int type = req.intParam("activityType", 1);
        String activityId = req.param("activityId");
        String couponNumber = req.param("couponNumber");
        int deduction = deduction(store, user, order, type, activityId, couponNumber);
        return ok("deductionAmount", deduction > 0 ? "-¥" + Fmt.yuan(deduction) : "", "activityType", type,
                "activityId", type == 2 ? Long.parseLong(activityId) : 0L, "couponNumber", type == 3 ? couponNumber : "",
                "realAmount", Fmt.yuan(order.amount - deduction),
                "payDetail", payDetail(order, deduction, type == 2 ? "activity" : "coupon"));
    }

    /**
     * Applies the chosen activity or coupon and checks the price the user saw. An order fully covered is
     * issued at once (payoff); otherwise a trade number is opened for the payment service.
     */
    private static Object confirmPay(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Order order = order(store, req);
        if (order.status != UNPAID) {
            return biz(BIZ_ORDER_EXPIRED, order.status == CANCELLED ? "订单已过期，请重新选座" : "订单已支付");
        }
        String activityId = req.param("activityId");
        String voucher = req.param("ticketVoucher");
        int type = voucher != null ? 3 : activityId != null ? 2 : 1;
        int deduction = deduction(store, user, order, type, activityId, voucher);
        int payAmount = order.amount - deduction;
        String price = req.param("price");
        if (price != null) {
            try {
                if (Math.abs(Double.parseDouble(price) * 100 - payAmount) > 0.5) {
                    return biz(BIZ_AMOUNT_CHANGED, "订单金额已变化，请重新确认");
                }
            } catch (NumberFormatException e) {
                throw new Fail(CODE_BAD_PARAM, "金额格式错误: " + price);
            }
        }
        String mobile = req.param("mobilePhone");
        if (mobile != null) {
            if (!UserRoutes.validPhone(mobile)) {
                return biz(CODE_BAD_PARAM, "请输入正确的取票手机号");
            }
            order.mobile = mobile;
        }
        if (order.couponNumber != null) {
            store.coupons.get(order.couponNumber).usedBy = 0;
        }
        order.couponNumber = type == 3 ? voucher : null;
        order.activity = 0;
        if (type == 2) {
            Store.Cinema cinema = order.showtime.cinema;
            for (int i = 0; i < cinema.activities.size(); i++) {
                if (String.valueOf(activityId(cinema, i)).equals(activityId)) {
                    order.activity = i + 1;
                }
            }
        }
        if (order.couponNumber != null) {
            store.coupons.get(order.couponNumber).usedBy = order.orderId;
        }
        order.payAmount = payAmount;
        if (payAmount == 0) {
            issue(user, order);
            return ok("payoff", true, "tradeNo", "");
        }
        return ok("payoff", false, "tradeNo", tradeNo(order));
    }

    static String tradeNo(Store.Order order) {
        return "T" + order.orderId;
    }

    static void issue(Store.User user, Store.Order order) {
        order.status = ISSUED;
        order.ticketCode = String.format(Locale.US, "%08d", Math.floorMod(order.orderId * 7919L + order.created, 100_000_000L));
        if (!user.visitedCinemas.contains(order.showtime.cinema.storeId)) {
            user.visitedCinemas.add(order.showtime.cinema.storeId);
        }
    }

    private static Store.Order orderOfTrade(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String tradeNo = req.need("tradeNo");
        for (Store.Order order : store.orders.values()) {
            if (order.uid.equals(user.uid) && tradeNo(order).equals(tradeNo)) {
                refresh(order);
                return order;
            }
        }
        throw new Fail(CODE_NOT_FOUND, "交易不存在");
    }

    /**
     * 1 the trade is open (go to pay), 2 the order can no longer be paid.
     */
    private static Object tradeStatus(Store store, Req req) throws Fail {
        Store.Order order = orderOfTrade(store, req);
        if (order.status == UNPAID) {
            return ok("status", 1);
        }
        Map<String, Object> answer = ok("status", 2);
        answer.put("bizMsg", order.status == CANCELLED ? "订单已过期" : "订单已支付");
        return answer;
    }

    private static Object payMethods() {
        List<Object> methods = new ArrayList<>();
        methods.add(obj("payTypeId", 1014L, "name", "微信支付", "tag", ""));
        methods.add(obj("payTypeId", 1012L, "name", "支付宝", "tag", ""));
        return obj("payMethodList", methods, "advertisementList", new ArrayList<>());
    }

    /**
     * The billing service: not available here, it refuses (a failed answer, as a payment service's refusal comes);
     * the order stays unpaid.
     */
    private static Object toPay(Store store, Req req) throws Fail {
        Store.Order order = orderOfTrade(store, req);
        req.needLong("paymentType");
        if (order.status != UNPAID) {
            return biz(BIZ_ORDER_EXPIRED, "订单已过期");
        }
        throw new Fail(CODE_REFUSED, "支付服务暂不可用，订单仍为待支付");
    }

    private static Object detail(Store store, Req req) throws Fail {
        Store.Order order = order(store, req);
        if (order.status == CANCELLED) {
            return biz(BIZ_ORDER_EXPIRED, "订单已取消");
        }
        Store.Showtime showtime = order.showtime;
        Store.Film film = showtime.film;
        Store.Cinema cinema = showtime.cinema;
        List<String> seats = new ArrayList<>();
        for (Store.Seat seat : order.seats) {
            seats.add(seat.name);
        }
        List<String> information = new ArrayList<>();
        information.add("请提前15分钟到达影院，凭取票码在自助机取票");
        information.add("影院内请勿吸烟、勿大声喧哗");
        List<Object> codes = new ArrayList<>();
        if (order.ticketCode != null) {
            codes.add(obj("name", "取票码", "value", order.ticketCode));
        }
        Map<String, Object> answer = ok("orderId", String.valueOf(order.orderId), "orderStatus", order.status,
                "payAmount", Fmt.yuan(order.payAmount), "seats", seats, "payEndtime", order.payDeadline,
                "qrCode", order.ticketCode != null ? order.ticketCode : "", "mobile", order.mobile,
                "createTime", Fmt.dateTime(order.created), "filmId", film.movieId, "filmImage", Store.poster(film),
                "filmName", film.movieName, "storeId", String.valueOf(cinema.storeId), "cinemaName", cinema.cinemaName,
                "cinemaAddress", cinema.address, "baiduLatitude", cinema.lat, "baiduLongitude", cinema.lon,
                "tengxunLatitude", cinema.lat, "tengxunLongitude", cinema.lon, "cinemaPhone", cinema.phone,
                "hallName", showtime.hall.hallName, "realTime", Fmt.dateTime(showtime.start), "endTime", Fmt.time(showtime.end),
                "version", film.editionName, "language", CinemaRoutes.language(film));
        answer.put("watchIngInformation", information);
        answer.put("watchIngTitle", "观影须知");
        answer.put("eggTips", film.eggTips);
        answer.put("neoElectronicCode", codes);
        // an issued order: one check code per ticket (the pick-up code and the seat's id)
        List<Object> govCodes = new ArrayList<>();
        if (order.ticketCode != null) {
            for (Store.Seat seat : order.seats) {
                govCodes.add(obj("qrCode", order.ticketCode + String.format(Locale.US, "%04d", seat.seatId),
                        "show", showtime.hall.hallName + " " + seat.name));
            }
        }
        answer.put("govQrCodeList", govCodes);
        answer.put("govQrCodeNotify", govCodes.isEmpty() ? "" : "入场时请出示电子票，一票一码");
        return answer;
    }

    /**
     * The user's orders, newest first (cancelled ones left out).
     */
    private static Object orderList(Store store, Req req) throws Fail {
        Store.User user = req.user();
        int pageIndex = req.intParam("pageIndex", 1);
        List<Store.Order> all = new ArrayList<>();
        for (Store.Order order : store.orders.values()) {
            refresh(order);
            if (order.uid.equals(user.uid) && order.status != CANCELLED) {
                all.add(order);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.created, a.created));
        List<Object> list = new ArrayList<>();
        for (Store.Order order : TicketServer.page(all, pageIndex, ORDER_PAGE_SIZE)) {
            Store.Showtime showtime = order.showtime;
            list.add(obj("orderId", order.orderId, "movieName", showtime.film.movieName, "cinemaName", showtime.cinema.cinemaName,
                    "showTime", Fmt.dateTime(showtime.start), "quantity", String.valueOf(order.seats.size()),
                    "moviePoster", Store.poster(showtime.film), "orderStatus", order.status, "payEndtime", order.payDeadline,
                    "unpaidAmount", order.status == UNPAID ? Fmt.yuan(order.payAmount) : ""));
        }
        return ok("hasMore", TicketServer.hasMore(all, pageIndex, ORDER_PAGE_SIZE), "orderInf", list);
    }

    /* ---------------------------------- coupons ---------------------------------- */

    /**
     * couponStatus: 1 usable, 5 usable and ending within 3 days, 3 expired, 4 used.
     */
    static Map<String, Object> couponItem(Store store, Store.Coupon coupon) {
        Store.CouponKind kind = store.couponKinds.get(coupon.kind);
        long end = couponEnd(store, coupon);
        long now = Store.now();
        int status;
        if (usable(store, coupon)) {
            status = end - now < 3 * Store.DAY ? 5 : 1;
        } else {
            status = end < now ? 3 : 4;
        }
        List<String> titles = new ArrayList<>();
        if (kind.couponType == 1) {
            titles.add(String.valueOf(kind.amount));
            titles.add("元");
        } else {
            titles.add("兑换券");
        }
        List<Object> rules = new ArrayList<>();
        for (int i = 0; i < kind.rules.size(); i++) {
            rules.add(obj("ruleName", "规则" + (i + 1), "ruleContent", kind.rules.get(i)));
        }
        List<Object> reminds = new ArrayList<>();
        reminds.add(obj("ruleName", "有效期", "ruleContent", Fmt.date(coupon.issued) + " 至 " + Fmt.date(end)));
        return obj("couponName", kind.couponName, "couponNo", coupon.couponNumber, "couponStatus", status,
                "useType", kind.couponType, "couponMoiveId", "", "couponCinemaId", "", "endTime", (int) (end / 1000),
                "couponDesc", Fmt.join(kind.rules, "；"),
                "useRule", obj("couponName", kind.couponName, "validDate", Fmt.date(end), "remindList", reminds, "ruleList", rules),
                "couponTime", "有效期至" + Fmt.date(end), "expiredReminder", status == 5 ? "即将过期" : "",
                "payCompensationReminder", "", "titleList", titles);
    }

    private static Object couponList(Store store, Req req) throws Fail {
        Store.User user = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String number : user.coupons) {
            list.add(couponItem(store, store.coupons.get(number)));
        }
        // usable ones first
        list.sort((a, b) -> Boolean.compare(!isUsable(a), !isUsable(b)));
        return ok("couponInfoList", list);
    }

    private static boolean isUsable(Map<String, Object> item) {
        int status = (Integer) item.get("couponStatus");
        return status == 1 || status == 5;
    }

    /**
     * Binds a coupon code that nobody owns yet to the user; answers the user's coupons.
     */
    private static Object bindCoupon(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String number = req.need("couponNumber").toUpperCase(Locale.US);
        Store.Coupon coupon = store.coupons.get(number);
        if (coupon == null) {
            return biz(BIZ_COUPON, "券码不存在");
        }
        if (coupon.owner != null) {
            return biz(BIZ_COUPON, user.uid.equals(coupon.owner) ? "您已绑定过该券" : "该券已被绑定");
        }
        coupon.owner = user.uid;
        user.coupons.add(0, number);
        req.msg = "绑定成功";
        return couponList(store, req);
    }
}
