// Stand-in for the app's back end, start chain: splash ad, app config, cities and city by location, upgrade check
// and its download, statistics uploads, push switch / binding / messages, and the H5 pages (help, agreement, film
// info, the real-name viewer picker).
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Raw;
import com.cynetor.server.TicketServer.Req;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class AppRoutes {

    /**
     * A position farther than this from every city's centre is in no city the app serves.
     */
    private static final double CITY_RADIUS_KM = 150;
    private static final int MESSAGE_PAGE_SIZE = 10;
    private static final int APK_SIZE = 256 * 1024;

    private AppRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/commend/launchFullScreenCountDownAd.api", req -> splashAds(store, req));
        server.on("/prompt/config/app_config.api", req -> {
            JsonObject config = store.config.getAsJsonObject("appConfig").deepCopy();
            config.addProperty("bizCode", 0);
            config.addProperty("bizMsg", "");
            return config;
        });
        server.on("/homepage/city.api", req -> cityList(store));
        server.on("/homepage/city_point.api", req -> cityByPoint(store, req));
        server.on("/prompt/check/check_new_version.api", req -> upgrade(store, req));
        server.on(URI.create(store.config.getAsJsonObject("latestVersion").get("downloadUrl").getAsString()).getPath(),
                req -> new Raw(200, "application/vnd.android.package-archive", apk(store)));
        // the app's statistics uploads: accepted, nothing recorded
        server.on("/m", req -> ok());
        server.on("/push/getSwitch.api", req -> pushSwitch(store, req));
        server.on("/push/setSwitch.api", req -> setPushSwitch(req));
        server.on("/push/bindUser.api", req -> bindUser(req));
        server.on("/push/hasUnReadMessage.api", req -> {
            Store.User user = req.userOrNull();
            return ok("notify", user != null && unread(store, user) > 0 ? 1 : 0);
        });
        server.on("/push/notifyList.api", req -> notifyList(store, req));
        server.on("/help/*", req -> page(store, req));
        server.on("/user/realnameauth/*", req -> page(store, req));
        server.on("/movie/info", req -> filmInfoPage(store, req));
    }

    /**
     * Ads of the slot (areaSymbol) for the city that run now.
     */
    private static Object splashAds(Store store, Req req) throws Fail {
        int cityId = req.needInt("cityId");
        String area = req.param("areaSymbol");
        List<Object> list = new ArrayList<>();
        long now = Store.now();
        if ("fullScreenAds".equals(area)) {
            for (Store.Ad ad : store.splashAds) {
                long start = Store.dayStart(ad.startDays);
                long end = Store.dayStart(ad.endDays + 1) - 1;
                if (now < start || now > end || (!ad.cityIds.isEmpty() && !ad.cityIds.contains(cityId))) {
                    continue;
                }
                List<Object> images = new ArrayList<>();
                for (String image : ad.images) {
                    images.add(obj("imageType", ad.imageType, "imgUrl", Store.img(image)));
                }
                list.add(obj("title", ad.title, "adTag", ad.adTag, "appLink", ad.appLink, "countDown", ad.countDown,
                        "startTime", start, "endTime", end, "imagePropertiesList", images));
            }
        }
        return obj("adList", list);
    }

    private static Object cityList(Store store) {
        List<Store.City> cities = new ArrayList<>(store.cities);
        Collections.sort(cities, (a, b) -> a.pinyinFull.compareTo(b.pinyinFull));
        List<Object> list = new ArrayList<>();
        for (Store.City city : cities) {
            list.add(obj("id", city.id, "name", city.name, "pinyinShort", city.pinyinShort, "pinyinFull", city.pinyinFull));
        }
        return obj("city", list);
    }

    private static Object cityByPoint(Store store, Req req) throws Fail {
        double lon = req.needDouble("lon");
        double lat = req.needDouble("lat");
        Store.City nearest = null;
        double best = Double.MAX_VALUE;
        for (Store.City city : store.cities) {
            double distance = Fmt.distanceKm(lat, lon, city.lat, city.lon);
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        if (nearest == null || best > CITY_RADIUS_KM) {
            throw new Fail(CODE_NOT_FOUND, "当前位置不在服务城市内");
        }
        return obj("cityId", nearest.id, "cityName", nearest.name);
    }

    private static Object upgrade(Store store, Req req) throws Fail {
        int versionCode = req.needInt("versionCode");
        JsonObject latest = store.config.getAsJsonObject("latestVersion");
        int latestCode = latest.get("versionCode").getAsInt();
        boolean newer = versionCode < latestCode;
        boolean force = versionCode < latest.get("forceBelow").getAsInt();
        return ok("hasNewVersion", newer ? 1 : 0,
                "hasForceUpgrade", force ? 1 : 0,
                "upgradeTitle", newer ? latest.get("upgradeTitle").getAsString() : "",
                "upgradeMsg", newer ? latest.get("upgradeMsg").getAsString() : "",
                "downloadUrl", newer ? latest.get("downloadUrl").getAsString() : "",
                "checkCode", newer ? md5(apk(store)) : "",
                "applinkData", "");
    }

    /**
     * The latest version's package at its download address: bytes made from its version code (not a real APK).
     */
    static byte[] apk(Store store) {
        byte[] bytes = new byte[APK_SIZE];
        new Random(store.config.getAsJsonObject("latestVersion").get("versionCode").getAsInt()).nextBytes(bytes);
        return bytes;
    }

    /**
     * The MD5 of the bytes in lower-case hex, as the app checks a download.
     */
    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Switch (1 on, 2 off) and unread flag; without a login the defaults (on, nothing unread).
     */
    private static Object pushSwitch(Store store, Req req) {
        Store.User user = req.userOrNull();
        if (user == null) {
            return ok("notify", 1, "hasUnReadMsg", 0);
        }
        return ok("notify", user.notify, "hasUnReadMsg", unread(store, user) > 0 ? 1 : 0);
    }

    private static Object setPushSwitch(Req req) throws Fail {
        Store.User user = req.user();
        int notify = req.needInt("notify");
        if (notify != 1 && notify != 2) {
            throw new Fail(CODE_BAD_PARAM, "notify 只能是 1 或 2");
        }
        user.notify = notify;
        return ok();
    }

    private static Object bindUser(Req req) throws Fail {
        String registrationId = req.need("registrationId");
        Store.User user = req.userOrNull();
        if (user != null) {
            user.registrationId = registrationId;
        }
        return ok();
    }

    private static List<Store.Message> messagesOf(Store store, Store.User user) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message message : store.messages) {
            if (message.uid.equals("*") || message.uid.equals(user.uid)) {
                list.add(message);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static int unread(Store store, Store.User user) {
        int count = 0;
        for (Store.Message message : messagesOf(store, user)) {
            if (!user.readMessages.contains(message.messageId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * A page of the user's messages; the listed ones count as read.
     */
    private static Object notifyList(Store store, Req req) throws Fail {
        Store.User user = req.user();
        int pageIndex = req.intParam("pageIndex", 1);
        List<Store.Message> all = messagesOf(store, user);
        List<Object> list = new ArrayList<>();
        for (Store.Message message : TicketServer.page(all, pageIndex, MESSAGE_PAGE_SIZE)) {
            user.readMessages.add(message.messageId);
            list.add(obj("messageId", message.messageId, "notifyType", message.notifyType,
                    "notifyTypeShow", message.notifyTypeShow, "publishTime", message.time,
                    "messageContent", message.messageContent, "applinkData", message.applinkData));
        }
        return ok("hasMore", TicketServer.hasMore(all, pageIndex, MESSAGE_PAGE_SIZE), "notifyList", list);
    }

    /* ---------------------------------- H5 pages ---------------------------------- */

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Object page(Store store, Req req) throws Fail {
        JsonObject pages = store.config.getAsJsonObject("pages");
        String path = req.path.endsWith("/") && req.path.length() > 1 ? req.path.substring(0, req.path.length() - 1) : req.path;
        if (path.startsWith("/user/realnameauth")) {
            return viewerPicker(req, path);
        }
        if (!pages.has(path)) {
            return new Raw(404, "text/plain; charset=utf-8", ("no page " + path).getBytes(StandardCharsets.UTF_8));
        }
        String title = pages.get(path).getAsString();
        return html(title, "<p>" + title + "</p>");
    }

    /**
     * The viewer picker of a real-name order (the path ends with its number of seats): the logged-in user's
     * viewers; the picked ones' ids, "id,id", go back to the app through its bridge "app".
     */
    private static Raw viewerPicker(Req req, String path) throws Fail {
        Store.User user = req.userOrNull();
        if (user == null) {
            return html("选择观影人", "<p>请先登录</p>");
        }
        int count;
        try {
            count = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw new Fail(CODE_BAD_PARAM, "座位数错误: " + path);
        }
        StringBuilder body = new StringBuilder("<p>请选择" + count + "位观影人</p>");
        for (Store.Viewer viewer : user.viewers == null ? Collections.<Store.Viewer>emptyList() : user.viewers) {
            body.append("<p><label><input type=\"checkbox\" value=\"").append(viewer.viewerId).append("\">")
                    .append(viewer.name).append(" ").append(viewer.idNumber).append("</label></p>");
        }
        body.append("<button onclick=\"pick()\">确定</button><script>function pick() {"
                + " var ids = []; var boxes = document.querySelectorAll('input:checked');"
                + " for (var i = 0; i < boxes.length; i++) { ids.push(boxes[i].value); }"
                + " if (ids.length != ").append(count).append(") { alert('请选择").append(count).append("位观影人'); return; }"
                + " app.closeWithResult(JSON.stringify({data: ids.join(',')})); }</script>");
        return html("选择观影人", body.toString());
    }

    /**
     * The film's information page: dataType 1 the base information, otherwise the plot.
     */
    private static Object filmInfoPage(Store store, Req req) throws Fail {
        Store.Film film = store.film(req.needLong("movieId"));
        if (film == null) {
            throw new Fail(CODE_NOT_FOUND, "影片不存在");
        }
        int dataType = req.intParam("dataType", 1);
        if (dataType == 1) {
            StringBuilder body = new StringBuilder();
            body.append("<p>").append(film.movieNameEn).append("</p>");
            body.append("<p>类型：").append(Fmt.join(film.genres, " / ")).append("</p>");
            body.append("<p>地区：").append(film.country).append("</p>");
            body.append("<p>片长：").append(film.duration).append("分钟</p>");
            body.append("<p>上映：").append(Fmt.date(Store.releaseDay(film))).append("</p>");
            return html(film.movieName, body.toString());
        }
        return html(film.movieName, "<p>" + film.plotSummary + "</p>");
    }
}
