/*
 * Opens the message list from the Mine tab against a local TicketServer, for a logged-in user and
 * for a logged-out one. setUp starts the server, stores the value it returns in the ticket.server
 * property and clears UserSession, so each test begins logged out. loggedInMineTab and open are
 * shared helpers of AccountScreensTest.
 */
package com.cynetor.ticket.view.activity;

import android.app.Activity;
import android.view.View;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.cynetor.ticket.mine.activity.AccountScreensTest.loggedInMineTab;
import static com.cynetor.ticket.mine.activity.AccountScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message list opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
        // This keeps a user signed in by an earlier test from carrying over into the logged-out
        // test.
        UserSession.clearUser();
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void theUsersMessagesAreListedNewestFirst() throws Exception {
        MainActivity main = loggedInMineTab("13800000001");
        Activity list = open(main, R.id.layout_msg);
        assertEquals(MessageListActivity.class, list.getClass());
        // The main screen's v_red_hot view is INVISIBLE once the list has been opened.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_red_hot).getVisibility());
        String texts = Screens.texts(list.findViewById(R.id.frag_msg_recycler));
        // messages.json: m1 to all 2 hours ago, m3 to user 10001 5 hours ago, m2 to all 30 hours ago
        assertTrue(texts, texts.startsWith("系统通知\n《火星农场》预售已开启，快来抢先选座吧！\n2小时前\n"
                + "优惠券\n您有一张10元观影代金券即将到期。\n5小时前\n"
                + "系统通知\n影院列表现在可以按地铁站筛选了。\n1天前\n"));
    }

    @Test
    public void openedLoggedOutTheServersLoginExpiredOpensTheLoginScreen() throws Exception {
        MainActivity main = Screens.mineTab(Screens.startMain());
        Activity list = open(main, R.id.layout_msg);
        // Opened with nobody logged in, the server answers that the login has expired, so the app
        // moves on to LoginActivity and toasts that message.
        assertEquals(LoginActivity.class, Screens.current(list).getClass());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
