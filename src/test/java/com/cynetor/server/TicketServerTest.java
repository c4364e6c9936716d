/*
 * Starts the in-process server once for the class and drives it over real HTTP with form posts,
 * checking the JSON rules the app depends on: article paging, the screening filter, seat locking
 * and code login. A Client keeps its own login cookie, and login reads the one-time code from what
 * the server prints to System.out. The server and its data are shared by every test, so state one
 * test changes, such as a locked seat, is undone before it ends.
 */
package com.cynetor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rules of the server stand-in that the app's jobs rest on, over real HTTP to the in-process server.
 */
public class TicketServerTest {

    private static String base;

    @BeforeClass
    public static void startServer() throws IOException {
        // The returned base URL is prefixed to every request path.
        base = TicketServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        TicketServer.stop();
    }

    /**
     * A client with its own login cookie.
     */
    static class Client {
        /**
         * Only the name=value part of the login cookie, null until a login sets it; sent on every
         * later post.
         */
        String cookie;

        JsonObject post(String path, String... params) throws IOException {
            StringBuilder form = new StringBuilder();
            // Params are read as name/value pairs and a trailing unpaired name is dropped; values
            // are URL-encoded, names are not, so ("a","1","b","x y") gives a=1&b=x+y.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any non-200 status fails here; errors the app handles arrive instead in the JSON
            // code field.
            assertEquals(200, connection.getResponseCode());
            Map<String, List<String>> headers = connection.getHeaderFields();
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String value : header.getValue()) {
                        // Only the login cookie is kept, cut at the first ';' to drop its
                        // attributes such as the path.
                        if (value.startsWith("_mi_=")) {
                            cookie = value.substring(0, value.indexOf(';'));
                        }
                    }
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // The body is decoded as UTF-8 and must be a JSON object, or getAsJsonObject
                // throws.
                return new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }

        /**
         * Asks for a one-time code, reads it from the server's console and logs in with it.
         */
        void login(String phone) throws IOException {
            String[] issued = requestCode(phone);
            JsonObject answer = post("/user/login.api", "phone", phone, "requestId", issued[0], "vcode", issued[1]);
            assertEquals(0, answer.getAsJsonObject("data").get("bizCode").getAsInt());
        }

        /**
         * @return the request id and the code printed for it
         */
        String[] requestCode(String phone) throws IOException {
            // Capturing works only because the server runs in this JVM; System.out is put back in
            // finally so later output is not swallowed even when the post fails.
            PrintStream console = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            JsonObject answer;
            try {
                answer = post("/user/login_verify_code.api", "phone", phone, "aLiDeviceToken", "test");
            } finally {
                System.setOut(console);
            }
            String requestId = answer.getAsJsonObject("data").get("requestID").getAsString();
            // The phone and the request id must both appear in the printed line, so a code issued
            // for another request is not picked up; \b stops a longer id that starts with this one
            // from matching.
            Matcher matcher = Pattern.compile("login code for " + phone + ": (\\d{6}) \\(requestId " + requestId + "\\b")
                    .matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
            assertTrue("the server prints the code it issued", matcher.find());
            return new String[]{requestId, matcher.group(1)};
        }
    }

    /**
     * Asserts the top-level code is 0, with the whole answer as the failure message, and returns
     * its data object; business results sit in data's bizCode.
     */
    private static JsonObject data(JsonObject answer) {
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    @Test
    public void articlePagesFollowEachOtherWithoutRepeats() throws IOException {
        Client client = new Client();
        Set<String> seen = new HashSet<>();
        int pageIndex = 1;
        boolean hasMore = true;
        int total = 0;
        while (hasMore) {
            JsonObject page = data(client.post("/article/list.api", "listType", "1", "pageIndex", String.valueOf(pageIndex), "lastArticleId", "0"));
            JsonArray articles = page.getAsJsonArray("commonArticleList");
            assertTrue(articles.size() <= HomeRoutes.ARTICLE_PAGE_SIZE);
            if (pageIndex > 1) {
                assertEquals("pinned articles only on the first page", 0, page.getAsJsonArray("topArticleList").size());
            }
            for (JsonElement article : articles) {
                assertTrue("no article twice", seen.add(article.getAsJsonObject().get("articleId").getAsString()));
            }
            total += articles.size();
            hasMore = page.get("hasMore").getAsBoolean();
            if (hasMore) {
                assertEquals(HomeRoutes.ARTICLE_PAGE_SIZE, articles.size());
            }
            pageIndex++;
        }
        // pageIndex ends one past the last page, so more than 3 means at least three pages were
        // read.
        assertTrue("several pages", pageIndex > 3);
        // One page past the end, sent without the other params, must come back empty rather than
        // as an error.
        JsonObject after = data(client.post("/article/list.api", "pageIndex", String.valueOf(pageIndex)));
        assertEquals(0, after.getAsJsonArray("commonArticleList").size());
        assertTrue(total > HomeRoutes.ARTICLE_PAGE_SIZE * 2);
    }

    /**
     * Collects cinema ids from every district into a set, so a cinema listed twice counts once.
     */
    private static Set<Integer> cinemaIdsOfDistricts(JsonObject screening) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement district : screening.getAsJsonArray("districts")) {
            for (JsonElement id : district.getAsJsonObject().getAsJsonArray("cinemaIds")) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    @Test
    public void screeningFilterByFilmKeepsOnlyCinemasShowingIt() throws IOException {
        Client client = new Client();
        // The unfiltered list for a location is the reference; the filtered one must be a
        // non-empty subset missing cinema 1002, which does not show film 107.
        Set<Integer> all = cinemaIdsOfDistricts(data(client.post("/cinema/screening.api", "locationId", "290")));
        // 星河影城(望京店) does not show film 107
        Set<Integer> showing = cinemaIdsOfDistricts(data(client.post("/cinema/screening.api", "locationId", "290", "movieId", "107")));
        assertTrue(all.contains(1002));
        assertFalse(showing.contains(1002));
        assertTrue(all.containsAll(showing));
        assertFalse(showing.isEmpty());
        // a film not yet released has no cinema today
        String today = String.valueOf(java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        assertTrue(cinemaIdsOfDistricts(data(client.post("/cinema/screening.api", "locationId", "290", "movieId", "108", "date", today))).isEmpty());
        // an unknown city is an error
        assertEquals(TicketServer.CODE_NOT_FOUND, client.post("/cinema/screening.api", "locationId", "1").get("code").getAsInt());
    }

    @Test
    public void lockingRefusesASeatAnotherOrderHolds() throws IOException {
        Client first = new Client();
        first.login("13800000002");
        Client second = new Client();
        second.login("13800000003");

        // Takes the first film's first date and first showtime at cinema 1003, with showDate 0.
        JsonObject showtimes = data(first.post("/showtime/by_cinema.api", "cinemaId", "1003", "showDate", "0"));
        JsonObject film = showtimes.getAsJsonArray("showtimeFilmInf").get(0).getAsJsonObject();
        JsonObject day = film.getAsJsonArray("showtimeFilmDateInf").get(0).getAsJsonObject();
        String showtimeId = day.getAsJsonArray("showtimeList").get(0).getAsJsonObject().get("showtimeId").getAsString();

        JsonObject free = null;
        for (JsonElement seat : data(first.post("/order_cynetor/real_time_seat_v2.api", "dId", showtimeId)).getAsJsonArray("seats")) {
            JsonObject candidate = seat.getAsJsonObject();
            // Status 0 and type 0 mark the free seat to lock here; the loop stops at the first
            // one.
            if (candidate.get("status").getAsInt() == 0 && candidate.get("type").getAsInt() == 0) {
                free = candidate;
                break;
            }
        }
        assertNotNull(free);
        // The seat param is areaId and seatId joined by a comma.
        String seatParam = free.get("areaId").getAsString() + "," + free.get("seatId").getAsLong();

        JsonObject locked = data(first.post("/order/create_order.api", "dId", showtimeId, "seatId", seatParam));
        assertEquals(0, locked.get("bizCode").getAsInt());
        long orderId = locked.get("orderId").getAsLong();
        assertEquals(Orders.PROCESS_LOCKED, data(first.post("/order/order_status.api", "orderId", String.valueOf(orderId))).get("orderStatus").getAsInt());

        JsonObject refused = data(second.post("/order/create_order.api", "dId", showtimeId, "seatId", seatParam));
        // A refused lock still has top-level code 0; the refusal is in bizCode.
        assertEquals(Orders.BIZ_SEAT_TAKEN, refused.get("bizCode").getAsInt());

        for (JsonElement seat : data(second.post("/order_cynetor/real_time_seat_v2.api", "dId", showtimeId)).getAsJsonArray("seats")) {
            if (seat.getAsJsonObject().get("seatId").getAsLong() == free.get("seatId").getAsLong()) {
                assertEquals("the seat shows as taken", 1, seat.getAsJsonObject().get("status").getAsInt());
            }
        }

        // cancelling frees the seat again
        assertEquals(0, data(first.post("/order/cancel.api", "orderId", String.valueOf(orderId))).get("bizCode").getAsInt());
        JsonObject second2 = data(second.post("/order/create_order.api", "dId", showtimeId, "seatId", seatParam));
        assertEquals(0, second2.get("bizCode").getAsInt());
        // Cancelling the second order frees the seat, since the shared server keeps its state for
        // the other tests.
        second.post("/order/cancel.api", "orderId", second2.get("orderId").getAsString());
    }

    @Test
    public void loginNeedsTheCodeIssuedForThePhone() throws IOException {
        Client client = new Client();
        assertEquals(TicketServer.CODE_LOGIN_EXPIRED, client.post("/user/info_count.api").get("code").getAsInt());

        String[] issued = client.requestCode("13912345678");
        // The wrong code is chosen to differ from the issued one, e.g. 111111 when 000000 was
        // issued.
        String wrong = issued[1].equals("000000") ? "111111" : "000000";
        JsonObject refused = data(client.post("/user/login.api", "phone", "13912345678", "requestId", issued[0], "vcode", wrong));
        assertEquals(UserRoutes.BIZ_WRONG_CODE, refused.get("bizCode").getAsInt());
        // Same request id and code with a different phone number is treated as expired, not as
        // wrong.
        JsonObject otherPhone = data(client.post("/user/login.api", "phone", "13912345679", "requestId", issued[0], "vcode", issued[1]));
        assertEquals(UserRoutes.BIZ_CODE_EXPIRED, otherPhone.get("bizCode").getAsInt());
        // Neither failed attempt set a login cookie; the wrong code also left the issued one
        // usable, as the next login shows.
        assertEquals(null, client.cookie);

        JsonObject user = data(client.post("/user/login.api", "phone", "13912345678", "requestId", issued[0], "vcode", issued[1]));
        assertEquals(0, user.get("bizCode").getAsInt());
        assertEquals("13912345678", user.get("mobile").getAsString());
        assertNotNull(client.cookie);
        assertTrue(data(client.post("/user/islogin.api")).get("isLogin").getAsBoolean());
        // A fresh account reports wannaCount as the string "0".
        assertEquals("0", data(client.post("/user/info_count.api")).get("wannaCount").getAsString());

        // the code is used up
        Client again = new Client();
        JsonObject reused = data(again.post("/user/login.api", "phone", "13912345678", "requestId", issued[0], "vcode", issued[1]));
        assertEquals(UserRoutes.BIZ_CODE_EXPIRED, reused.get("bizCode").getAsInt());

        // Signing out with the same cookie makes islogin report false.
        data(client.post("/user/signout.api"));
        assertFalse(data(client.post("/user/islogin.api")).get("isLogin").getAsBoolean());
    }
}
