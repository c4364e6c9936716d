package com.cynetor.ticket.ticket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.ticket.seat.widget.SeatSelectView;
import com.dravenix.base.utils.MScreenUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** Test steps of a ticket buyer: log in through the app, open a session's seat map, tap seats. */
public final class Buyer {
    public static final String PHONE = "13800000001";

    private Buyer() {
    }

    /** Logs in from the Mine tab through LoginActivity with the code the server prints; leaves the Mine tab shown. */
    public static void logIn(Activity main) throws Exception {
        UserSession.clearUser();
        Screens.mineTab(main);
        main.findViewById(R.id.frag_my_tab_login).performClick();
        logInOn(Screens.current(main), PHONE);
        Screens.idle(100);
    }

    /** On the login screen: the phone, the code the server prints for it, the agreement ticked, log in. */
    public static void logInOn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.act_login_layout_phone_num_et)).setText(phone);
        String code = Screens.codePrintedFor(phone, () -> login.findViewById(R.id.act_login_layout_get_valid_tv).performClick());
        ((EditText) login.findViewById(R.id.act_login_layout_verification_code_et)).setText(code);
        login.findViewById(R.id.act_login_img_agree).performClick();
        login.findViewById(R.id.act_login_layout_login_tv).performClick();
        Screens.idle(2000);
        assertTrue(UserSession.isLoggedIn());
    }

    /**
     * Opens the seat map of the cinema's earliest session tomorrow (on sale whatever the hour today: the
     * same session on any day) as the session list starts it (JumpHelper.startSeatSelectActivity with the
     * id from /showtime/by_cinema.api).
     */
    public static Activity seatMap(Activity main, int cinemaId) throws Exception {
        return seatMap(main, cinemaId, Integer.MAX_VALUE);
    }

    /** The same for the cinema's earliest session tomorrow that costs at most maxPrice yuan. */
    public static Activity seatMap(Activity main, int cinemaId, int maxPrice) throws Exception {
        String answer;
        try (InputStream in = new URL(TicketServer.baseUrl() + "/showtime/by_cinema.api?cinemaId=" + cinemaId).openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Matcher m = Pattern.compile("\"showtimeId\":(\\d+),[^{}]*?\"realtime\":\"(\\d+)\"[^{}]*?\"salesPrice\":(\\d+)").matcher(answer);
        String earliest = null;
        long start = Long.MAX_VALUE;
        while (m.find()) {
            long t = Long.parseLong(m.group(2));
            if (t >= tomorrow && t < start && Integer.parseInt(m.group(3)) <= maxPrice) {
                earliest = m.group(1);
                start = t;
            }
        }
        assertTrue(answer, earliest != null);
        JumpHelper.startSeatSelectActivity(main, earliest, "");
        Activity seat = Screens.current(main);
        Screens.idle(1500);
        Screens.laidOut(seat);
        // the hall notice
        for (View d : Screens.dialogs()) {
            View know = d.findViewById(R.id.dlg_i_know_tv);
            if (know != null) {
                know.performClick();
            }
        }
        Screens.idle(300);
        return seat;
    }

    /** Taps the seat in column x, row y of the map as a finger does. */
    public static void tapSeat(SeatSelectView v, int x, int y) {
        // the first draw fits the map to the view's width
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
        float cell = MScreenUtils.dp2px(28);
        float width = MScreenUtils.dp2px(28) + v.getSeatManager().getColumnCount() * cell;
        float scale = Math.min(1f, v.getWidth() / width);
        float cx = (v.getWidth() - width * scale) / 2f + (MScreenUtils.dp2px(28) + x * cell + MScreenUtils.dp2px(12)) * scale;
        float cy = (MScreenUtils.dp2px(36) + y * cell + MScreenUtils.dp2px(12)) * scale;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cx, cy, 0));
        Screens.idle(500);
    }

    /** Taps the seats (column, row pairs) on the seat map and confirms them; the order's confirm screen starts. */
    public static void confirmSeats(Activity seat, int... columnsAndRows) {
        SeatSelectView map = seat.findViewById(R.id.seat_s_view);
        for (int i = 0; i < columnsAndRows.length; i += 2) {
            tapSeat(map, columnsAndRows[i], columnsAndRows[i + 1]);
        }
        seat.findViewById(R.id.seat_s_confirm_tv).performClick();
        Screens.idle(3000);
    }

    /** Clicks the view with this id in the dialog showing it. */
    public static void clickInDialog(int id) {
        for (View d : Screens.dialogs()) {
            View v = d.findViewById(id);
            if (v != null) {
                v.performClick();
                Screens.idle(300);
                return;
            }
        }
        throw new AssertionError("no dialog shows the view");
    }
}
