/*
 * Follows one order from two confirmed seats of cinema 1001 through to its payment screen. The
 * confirm screen's summary is checked first. Then a coupon is chosen in the coupon dialog, which
 * lowers the amount owed. Confirming, after the no-refund notice, opens the pay screen with that
 * lowered amount. Each step that calls the server is followed by Screens.idle so the answer
 * arrives before the assertions.
 */
package com.cynetor.ticket.ticket.order;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.ticket.Buyer;
import com.cynetor.ticket.ticket.pay.OrderPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirming an order: its summary, choosing a coupon, going on to pay the amount left. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmJobTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void aCouponLowersTheAmountToPay() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        Activity seat = Buyer.seatMap(main, 1001);
        Buyer.confirmSeats(seat, 5, 7, 6, 7);
        Activity confirm = Screens.current(seat);
        Screens.laidOut(confirm);

        assertEquals("胡同里的夏天", text(confirm, R.id.order_c_movie_name_tv));
        assertEquals("光影国际影城(三里屯店)", text(confirm, R.id.order_c_cinema_name_tv));
        assertEquals("2张", text(confirm, R.id.order_c_ticket_num_tv));
        // Two seats at 65 yuan each: 130.
        assertEquals("应付 ¥130", text(confirm, R.id.order_c_should_pay_amount_tv));
        assertEquals(Buyer.PHONE, text(confirm, R.id.order_c_receive_ticket_code_phone_et));
        // the cinema's activity is offered; the ticket notes are listed under their title
        assertEquals("新用户首单立减10元", text(confirm, R.id.order_c_price_promotion_tv));
        String notes = Screens.texts(confirm.findViewById(R.id.order_c_buy_ticket_knownledge_container));
        assertTrue(notes, notes.startsWith("购票须知\n") && notes.contains("请提前15分钟到达影院取票"));

        // the IMAX coupon of the user: 20 yuan off
        confirm.findViewById(R.id.order_c_price_promotion_bg).performClick();
        Screens.idle(500);
        // Searches every open dialog for the coupon list; if none shows it, choices stays null.
        RecyclerView choices = null;
        for (View d : Screens.dialogs()) {
            if (d.findViewById(R.id.dlg_order_c_coupon_rv) != null) {
                choices = d.findViewById(R.id.dlg_order_c_coupon_rv);
            }
        }
        String rows = Screens.texts(choices);
        assertTrue(rows, rows.startsWith("不使用优惠\n"));
        // Rows are matched by the start of their text, so the coupon's position does not matter;
        // only rows already laid out are children.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (Screens.texts(choices.getChildAt(i)).startsWith("20元IMAX代金券")) {
                choices.getChildAt(i).performClick();
            }
        }
        Buyer.clickInDialog(R.id.dlg_order_c_coupon_title_ok);
        Screens.idle(1500);
        assertEquals("-¥20", text(confirm, R.id.order_c_price_promotion_tv));
        // 130 less the 20-yuan coupon leaves 110, the amount the pay screen also shows.
        assertEquals("应付 ¥110", text(confirm, R.id.order_c_should_pay_amount_tv));

        // confirming shows the no-refund notice first, then the payment screen
        confirm.findViewById(R.id.order_c_confirm_pay_tv).performClick();
        Screens.idle(300);
        Buyer.clickInDialog(R.id.dlg_i_know_tv);
        Screens.idle(3000);
        Activity pay = Screens.current(confirm);
        assertEquals(OrderPayActivity.class, pay.getClass());
        assertEquals("确认支付 110 元", text(pay, R.id.order_pay_confirm_pay_tv));
    }

    /**
     * Casts the view found by id to TextView, so a missing id throws NullPointerException and a
     * view of another type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
