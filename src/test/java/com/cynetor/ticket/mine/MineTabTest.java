/*
 * Checks the Mine tab of the main screen under Robolectric, with a test server for each test and
 * the user session cleared first. The logged-out test reads the tab's text and taps the login
 * entry with real touch events at its centre, then inspects the intent that the tap started. The
 * logged-in test goes through the login screen using the code printed for the phone, then reads
 * the name, counters and markers back from the tab. The text helper returns no text for invisible
 * views, so a counter is read only when it shows.
 */
package com.cynetor.ticket.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cynetor.common.AppConstants;
import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the login entry when logged out, the user's name and counts after logging in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // logged out (the sandbox keeps the app's singletons between tests)
        UserSession.clearUser();
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void loggedOutTheTabOffersLoginAndShowsTheVersion() throws Exception {
        Activity main = Screens.mineTab(Screens.startMain());
        View tab = main.findViewById(R.id.activity_main_content_fl);
        String texts = Screens.texts(tab);
        assertTrue(texts, texts.contains("登录/注册"));
        assertTrue(texts, texts.contains("当前版本 " + AppConstants.VERSION_NAME));
        // With no user, the ticket counter is hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.frag_my_ticket_num_tv).getVisibility());

        // laid out where a finger can reach it, and a tap there opens the login screen
        View login = main.findViewById(R.id.frag_my_tab_login);
        // A zero width would mean the entry was never laid out, and the touch below would land on
        // nothing.
        assertTrue("login width " + login.getWidth(), login.getWidth() > 0);
        int[] at = new int[2];
        login.getLocationInWindow(at);
        // This is the centre in window coordinates: a view at (40, 300) sized 200 x 60 is touched
        // at (140, 330).
        float x = at[0] + login.getWidth() / 2f, y = at[1] + login.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, and the up comes 50 ms later. Together they form one
        // tap that the views' own touch handling turns into a click.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // lets the click run and ButterKnife's click debouncing re-enable clicks (its flag is static)
        Screens.idle(100);
        // getNextStartedActivity gives back the intent the tap started without running the login
        // screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggingInShowsTheNameAndCounts() throws Exception {
        Activity main = Screens.mineTab(Screens.startMain());
        main.findViewById(R.id.frag_my_tab_login).performClick();
        Activity login = Screens.current(main);
        assertEquals(LoginActivity.class, login.getClass());

        String phone = "13800000001";
        ((EditText) login.findViewById(R.id.act_login_layout_phone_num_et)).setText(phone);
        assertEquals("获取验证码", ((android.widget.TextView) login.findViewById(R.id.act_login_layout_get_valid_tv)).getText().toString());
        // The code is taken from what is printed for this phone while the send button is tapped,
        // so the test needs no fixed code.
        String code = Screens.codePrintedFor(phone, () -> login.findViewById(R.id.act_login_layout_get_valid_tv).performClick());
        ((EditText) login.findViewById(R.id.act_login_layout_verification_code_et)).setText(code);
        login.findViewById(R.id.act_login_img_agree).performClick();
        login.findViewById(R.id.act_login_layout_login_tv).performClick();
        // Two seconds of idle time let the login request finish and the login screen close.
        Screens.idle(2000);
        assertTrue(login.isFinishing());

        Screens.laidOut(main);
        String texts = Screens.texts(main.findViewById(R.id.activity_main_content_fl));
        // The tab now shows the user's nickname and no longer shows the login entry.
        assertTrue(texts, texts.contains("爱看电影的猫"));
        assertFalse(texts, texts.contains("登录/注册"));
        // user 10001 of users.json wants 2 films, has seen 3
        assertEquals("2", text(main, R.id.frag_my_tab_want_see_film_count));
        assertEquals("3", text(main, R.id.frag_my_tab_want_sea_film_count));
        // Checks only that the coupon marker is visible with some text, not any particular count.
        assertFalse(text(main, R.id.frag_my_tab_coupon_red_point).isEmpty());
        // the user's push switch is on
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_red_hot).getVisibility());
    }

    /**
     * Returns "" for a view that is not VISIBLE, so a hidden counter never matches through
     * leftover text.
     */
    private static String text(Activity a, int id) {
        android.widget.TextView v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }
}
