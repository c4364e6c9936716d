/*
 * Covers the issuing side of an order. The first test orders one cheap seat of cinema 1002 and
 * lets a voucher cover it fully. With nothing left to pay, it follows the lock screen until that
 * screen opens the issued order's detail, then checks the ticket code, the seat, the e-ticket
 * dialog and saving to the album. The second test destroys the lock screen right after its first
 * status request goes out, and checks that no detail starts even after the time limit. The server
 * runs per test, as in the other job tests.
 */
package com.cynetor.ticket.ticket.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.information.ArticleDetailTest;
import com.cynetor.ticket.ticket.Buyer;
import com.cynetor.ticket.ticket.pay.LockTicketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order a coupon pays in full: the ticket is issued while the lock screen waits, then its detail
 * shows the ticket, which the user saves to the album.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void aFullyCoveredOrderIsIssuedAndShowsItsTicket() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        // one seat of 星河影城(望京店) at no more than 40 yuan, which the user's film voucher covers
        Activity seat = Buyer.seatMap(main, 1002, 40);
        Buyer.confirmSeats(seat, 5, 4);
        Activity confirm = Screens.current(seat);
        confirm.findViewById(R.id.order_c_price_promotion_bg).performClick();
        Screens.idle(500);
        for (View d : Screens.dialogs()) {
            RecyclerView choices = d.findViewById(R.id.dlg_order_c_coupon_rv);
            // The null check in the loop condition skips dialogs that lack the coupon list.
            for (int i = 0; choices != null && i < choices.getChildCount(); i++) {
                if (Screens.texts(choices.getChildAt(i)).startsWith("电影兑换券")) {
                    choices.getChildAt(i).performClick();
                }
            }
        }
        Buyer.clickInDialog(R.id.dlg_order_c_coupon_title_ok);
        Screens.idle(1500);
        assertEquals("应付 ¥0", text(confirm, R.id.order_c_should_pay_amount_tv));
        confirm.findViewById(R.id.order_c_confirm_pay_tv).performClick();
        Screens.idle(300);
        Buyer.clickInDialog(R.id.dlg_i_know_tv);
        Screens.idle(1500);

        // nothing to pay: the lock screen waits for the ticket
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(LockTicketActivity.class.getName(), next.getComponent().getClassName());
        // The lock screen is built from the intent by hand; setup takes it through create, start
        // and resume so it begins waiting.
        Activity lock = Robolectric.buildActivity(LockTicketActivity.class, next).setup().get();
        assertTrue(Screens.texts(lock.getWindow().getDecorView()).contains("正在为您锁定座位，请稍候…"));
        // Gives the lock screen's status check time to find the ticket issued and start the
        // detail.
        Screens.idle(2000);
        Activity detail = Screens.current(lock);
        Screens.idle(1500);
        Screens.laidOut(detail);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        assertTrue(lock.isFinishing());
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("出票成功\n小熊的森林\n"));
        assertTrue(shown, text(detail, R.id.order_d_ticket_code_1_tv).matches("取票码: \\d{8}"));
        // The seat tapped at column 5, row index 4 reads as row 5, seat 5, because row indexes
        // start at 0.
        assertEquals("2号厅 5排5座", text(detail, R.id.order_d_hall_name_tv));
        assertEquals("手机号：" + Buyer.PHONE, text(detail, R.id.order_d_bottom_order_phone_number_tv));
        // A fully covered order shows 0 paid.
        assertTrue(shown, shown.contains("实付金额：¥\n0\n"));
        // an issued order has nothing to pay or cancel
        assertEquals(View.GONE, detail.findViewById(R.id.order_d_order_pay_bg).getVisibility());

        // its e-ticket: one check code for its one ticket
        View govCode = detail.findViewById(R.id.tv_order_detail_check_gov_code);
        assertEquals(View.VISIBLE, govCode.getVisibility());
        assertEquals("查看电子票", ((TextView) govCode).getText().toString());
        govCode.performClick();
        Screens.idle(500);
        View dialog = ArticleDetailTest.dialogWith(R.id.rv_gov_code_list);
        assertEquals("1/1", ((TextView) dialog.findViewById(R.id.tv_gov_code_number_ticket)).getText().toString());
        assertEquals("2号厅 5排5座", ((TextView) dialog.findViewById(R.id.tv_gov_code_seat_address)).getText().toString());
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv_gov_code_list)).getAdapter().getItemCount());

        // 保存到相册, the user allowing storage: the ticket's picture goes to the album
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.order_d_ticket_code_save_local).performClick();
        Screens.idle(2000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLockScreenLeftBeforeItsAnswerOpensNoDetail() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        Activity seat = Buyer.seatMap(main, 1001);
        Buyer.confirmSeats(seat, 5, 7);
        // The new order's id, read from the confirm intent without opening that screen; it would
        // be 0 if the extra were missing.
        long orderId = shadowOf(seat).getNextStartedActivity().getLongExtra("orderId", 0);
        // the user leaves the lock screen while its first status request is on the way
        LockTicketActivity.start(main, orderId, false);
        ActivityController<LockTicketActivity> lock = Robolectric.buildActivity(LockTicketActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Runs the work already posted, which sends the first status request before the screen is
        // taken down.
        ShadowLooper.idleMainLooper();
        lock.pause().stop().destroy();
        // past the lock screen's 30 s limit
        Screens.idle(32000);
        // The destroyed lock screen started neither a detail nor any other screen.
        assertNull(shadowOf(lock.get()).getNextStartedActivity());
    }

    /**
     * Same lookup as in the confirm test: a missing id, or a view that is not a TextView, makes it
     * throw.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
