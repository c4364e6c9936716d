/*
 * Exercises a session's seat map, opened through Buyer.seatMap the way the session list opens it.
 * The tests tap seats by map coordinates, read the chosen seats and totals, and confirm them into
 * an order. They also check how the map handles a pending unpaid order, a real-name session's
 * viewer picker and a failed map refresh. Time-driven behaviour, such as the periodic refresh, is
 * reached by idling long enough with Screens.idle. The server runs per test; the refresh test
 * changes the ticket.server property for a while to cut the network.
 */
package com.cynetor.ticket.ticket.seat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.ticket.Buyer;
import com.cynetor.ticket.ticket.order.OrderConfirmActivity;
import com.cynetor.ticket.ticket.seat.widget.SeatManager;
import com.cynetor.ticket.ticket.seat.widget.SeatSelectView;
import com.cynetor.ticket.webview.WebViewActivity;
import com.jssdk.JSInterfaceNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing seats of a session: the seat map, the chosen seats with their prices, locking them in an order; an unpaid order of the session; the viewers of a real-name session. */
@RunWith(RobolectricTestRunner.class)
public class SelectSeatJobTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void tappedSeatsArePricedAndLockedInAnOrder() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        // tomorrow's first session of 光影国际影城(三里屯店): 胡同里的夏天 in the IMAX hall at 10:00, 65 yuan
        Activity seat = Buyer.seatMap(main, 1001);
        assertEquals("光影国际影城(三里屯店)", text(seat, R.id.seat_s_title_tv));
        assertEquals("影厅：1号IMAX厅", text(seat, R.id.seat_s_cinema_hall_name_tv));
        assertEquals("胡同里的夏天", text(seat, R.id.seat_s_film_name_tv));
        assertEquals("请先选座", text(seat, R.id.seat_s_confirm_tv));
        // the auto-seat buttons 1人..4人
        assertTrue(Screens.texts(seat.findViewById(R.id.seat_s_seat_info_fl)).startsWith("1人\n2人\n3人\n4人\n"));

        SeatSelectView map = seat.findViewById(R.id.seat_s_view);
        // Columns 5 and 6 of row index 7. Rows count from 0, so both sit in row 8, as seats 5 and
        // 6.
        Buyer.tapSeat(map, 5, 7);
        Buyer.tapSeat(map, 6, 7);
        Screens.idle(1000);
        assertEquals("8排5座\n¥65\n8排6座\n¥65\n", Screens.texts(seat.findViewById(R.id.seat_s_seat_info_fl)));
        // Two seats at 65 yuan: 130.
        assertEquals("¥130 确认选座", text(seat, R.id.seat_s_confirm_tv));

        seat.findViewById(R.id.seat_s_confirm_tv).performClick();
        Screens.idle(3000);
        Activity confirm = Screens.current(seat);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        assertEquals("1号IMAX厅 8排5座 8排6座", text(confirm, R.id.order_c_seat_info_tv));
    }

    @Test
    public void untappingTheOnlySeatClearsItsPrice() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        Activity seat = Buyer.seatMap(main, 1001);
        SeatSelectView map = seat.findViewById(R.id.seat_s_view);
        Buyer.tapSeat(map, 5, 7);
        Screens.idle(1000);
        assertEquals("¥65 确认选座", text(seat, R.id.seat_s_confirm_tv));
        // A second tap on the same seat unchooses it; the idle inside tapSeat is enough for the
        // button to update.
        Buyer.tapSeat(map, 5, 7);
        assertEquals("请先选座", text(seat, R.id.seat_s_confirm_tv));
        assertTrue(Screens.texts(seat.findViewById(R.id.seat_s_seat_info_fl)).startsWith("1人\n2人\n3人\n4人\n"));
    }

    @Test
    public void anUnpaidOrderOfTheSessionIsOfferedForCancelling() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        Activity seat = Buyer.seatMap(main, 1001);
        Buyer.confirmSeats(seat, 5, 7);
        assertEquals(OrderConfirmActivity.class.getName(), shadowOf(seat).getNextStartedActivity().getComponent().getClassName());

        // the order is left unpaid; the session's seat map opens on it
        Activity again = Buyer.seatMap(main, 1001);
        SeatSelectView map = again.findViewById(R.id.seat_s_view);
        // The seat of the unpaid order shows as sold on the user's own map.
        assertEquals(SeatManager.STATUS_SOLD, map.getSeatManager().getSeat(5, 7).getStatus());
        // The dialog offering to cancel the pending order appears as the map opens; its cancel
        // button is clicked.
        Buyer.clickInDialog(R.id.dlg_cancel_order_tv);
        Screens.idle(500);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // the seat is free again at the next refresh (every 2 to 8 s)
        Screens.idle(6000);
        assertEquals(SeatManager.STATUS_AVAILABLE, map.getSeatManager().getSeat(5, 7).getStatus());
    }

    @Test
    public void aRealNameSessionIsOrderedForTheViewersPickedOnThePickerPage() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        // 中关村影院 sells its sessions to named viewers only
        Activity seat = Buyer.seatMap(main, 1004);
        SeatSelectView map = seat.findViewById(R.id.seat_s_view);
        // Two seats make the picker ask for two viewers, and its address ends with that count.
        Buyer.tapSeat(map, 4, 4);
        Buyer.tapSeat(map, 5, 4);

        // closing the picker leaves the user on the seat map, the seats still chosen
        Activity picker = viewerPicker(seat);
        picker.findViewById(R.id.common_base_web_view_close).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric passes no activity result back by itself, so the picker's result code and
        // intent are handed to the seat map by hand.
        shadowOf(seat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.idle(1000);
        // With no viewers returned, the seat map starts nothing and keeps its seats chosen.
        assertNull(shadowOf(seat).getNextStartedActivity());
        assertTrue(text(seat, R.id.seat_s_confirm_tv).endsWith("确认选座"));

        // the page lists the user's viewers; picking two hands their ids back as its script does
        picker = viewerPicker(seat);
        ShadowWebView web = shadowOf(webView(picker.getWindow().getDecorView()));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.endsWith("/user/realnameauth/2"));
        // The page is fetched directly, carrying the app's cookie for it so the server serves the
        // logged-in user's viewers.
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        String page;
        try (InputStream in = connection.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("请选择2位观影人") && page.contains("王秀兰")
                && page.contains("app.closeWithResult(JSON.stringify({data: ids.join(',')}))"));
        // The ids come from the page's option values and are joined with a comma, the form its
        // script passes to closeWithResult.
        String ids = viewerId(page, "林晓雨") + "," + viewerId(page, "林建国");
        ((JSInterfaceNative) web.getJavascriptInterface("app")).closeWithResult("{\"data\": \"" + ids + "\"}");
        Screens.idle(300);
        assertTrue(picker.isFinishing());
        shadowOf(seat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Time for the order with the picked viewers to be created and the confirm screen started.
        Screens.idle(3000);
        Activity confirm = Screens.current(seat);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        String shown = Screens.texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("观影人：林晓雨、林建国"));
    }

    @Test
    public void theSeatMapIsShownAgainWhenARefreshFailedOnce() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        Activity seat = Buyer.seatMap(main, 1001);
        // the network is down for a refresh of the map (every 2 to 8 s), then back
        String server = System.getProperty("ticket.server");
        // Nothing is expected to answer on port 1, so the map's requests fail while this address
        // is set.
        System.setProperty("ticket.server", "http://127.0.0.1:1");
        Screens.idle(5000);
        System.setProperty("ticket.server", server);
        // More than the longest refresh interval passes after the address is restored, so at least
        // one refresh succeeds.
        Screens.idle(9000);
        assertTrue(seat.findViewById(R.id.seat_s_view).isShown());
    }

    /** Confirms the chosen seats; the real-name dialog's button opens the viewer picker, which is returned. */
    private static Activity viewerPicker(Activity seat) throws Exception {
        seat.findViewById(R.id.seat_s_confirm_tv).performClick();
        Screens.idle(1500);
        // The dialog opened last is the real-name notice.
        View dialog = Screens.dialogs().get(Screens.dialogs().size() - 1);
        assertEquals("实名购票\n选择观影人\n", Screens.texts(dialog));
        dialog.findViewById(R.id.dlg_i_know_tv).performClick();
        Activity picker = Screens.current(seat);
        assertEquals(WebViewActivity.class, picker.getClass());
        assertEquals("选择观影人", text(picker, R.id.common_base_web_view_title));
        return picker;
    }

    private static String viewerId(String page, String name) {
        // Matches an option whose value is an id and whose label is the name; the name goes into
        // the pattern as it stands.
        Matcher m = Pattern.compile("value=\"(\\d+)\">" + name).matcher(page);
        // Fails with the whole page as the message when the name is not listed.
        assertTrue(page, m.find());
        return m.group(1);
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
