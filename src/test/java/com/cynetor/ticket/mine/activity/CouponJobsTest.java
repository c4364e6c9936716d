/*
 * Logs in through Buyer and opens the coupon list from the Mine tab to check its rows. It then
 * adds a coupon by code on the add screen and checks that the list reloads with it. The same
 * RecyclerView is read before and after the add screen closes, so its adapter count shows the
 * reload.
 */
package com.cynetor.ticket.mine.activity;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.ticket.Buyer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons from the Mine tab, and adding one by its code. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void couponsAreListedAndAnAddedCodeJoinsThem() throws Exception {
        Activity main = Screens.startMain();
        // Buyer.logIn leaves the main screen on a logged-in Mine tab, where the coupon entry is
        // tapped.
        Buyer.logIn(main);
        Screens.laidOut(main);
        main.findViewById(R.id.frag_my_tab_coupon_root).performClick();
        Activity coupons = Screens.current(main);
        Screens.laidOut(coupons);
        assertEquals(CouponListActivity.class, coupons.getClass());
        RecyclerView list = coupons.findViewById(R.id.act_coupon_list_recycler);
        // the user's four coupons, usable ones first, the expired one last
        assertEquals(4, list.getAdapter().getItemCount());
        String first = Screens.texts(list.getChildAt(0));
        // The first row starts with the coupon's name, has its terms on the next line, and holds
        // the buy-ticket action.
        assertTrue(first, first.startsWith("10元观影代金券\n单笔订单满30元可用；每笔订单限用1张；不可与其他优惠同享\n"));
        assertTrue(first, first.contains("购票\n"));

        coupons.findViewById(R.id.tv_add_coupon).performClick();
        Activity add = Screens.current(coupons);
        assertEquals(AddCouponActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.act_add_coupon_et)).setText("gift2024b");
        add.findViewById(R.id.act_add_coupon_confirm_tv).performClick();
        Screens.idle(1500);
        // An accepted code shows a success toast and closes the add screen.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // the list reloads with the new film voucher first
        Screens.laidOut(coupons);
        // Four coupons plus the added one make five, with the new voucher sorted first.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(list.getChildAt(0)).startsWith("电影兑换券\n"));
    }
}
