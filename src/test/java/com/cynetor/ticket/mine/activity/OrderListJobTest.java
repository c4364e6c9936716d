/*
 * Drives the app against its own TicketServer to check the My orders list reached from the Mine
 * tab. Each test logs in and confirms two seats of cinema 1001 but never opens the confirm screen,
 * so the new order stays unpaid. The first test checks the list row, its pay button and cancelling
 * from the detail screen. The second checks that the list comes back empty after the cancel, once
 * the list screen is resumed. Both use the Buyer steps and Screens helpers, idling after each
 * action that waits on the server.
 */
package com.cynetor.ticket.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.ticket.Buyer;
import com.cynetor.ticket.ticket.order.OrderConfirmActivity;
import com.cynetor.ticket.ticket.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, from the Mine tab: an unpaid order with its countdown, amount and pay button; its detail cancels it. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {

    /**
     * Every test starts its own server and gives its address to the app through the ticket.server
     * system property before any screen starts.
     */
    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    @Test
    public void anUnpaidOrderIsListedWithItsPayButton() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        // an order left unpaid on its confirm screen
        Activity seat = Buyer.seatMap(main, 1001);
        Buyer.confirmSeats(seat, 5, 7, 6, 7);
        // Taking the confirm intent off the seat map's queue proves the order was created; the
        // confirm screen itself is never started.
        assertEquals(OrderConfirmActivity.class.getName(), shadowOf(seat).getNextStartedActivity().getComponent().getClassName());

        Screens.laidOut(main);
        main.findViewById(R.id.frag_my_tab_movie_ticket).performClick();
        Activity orders = Screens.current(main);
        Screens.laidOut(orders);
        assertEquals(OrderListActivity.class, orders.getClass());
        RecyclerView list = orders.findViewById(R.id.act_order_list_recycler);
        // Exactly one row: the order just created.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        String texts = Screens.texts(row);
        // The row title counts the two seats, and the payment countdown reads 14 minutes. Its
        // amount, 130, is two seats at 65 yuan each.
        assertTrue(texts, texts.startsWith("胡同里的夏天（2张）\n") && texts.contains("光影国际影城(三里屯店)\n支付剩余\n14\n分\n"));
        assertTrue(texts, texts.endsWith("去支付\n130\n"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.frag_my_tickets_pay_tv).getVisibility());

        row.findViewById(R.id.frag_my_tickets_pay_tv).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), pay.getComponent().getClassName());
        // The extra's default is true, so only an extra explicitly set to false passes.
        assertEquals(false, pay.getBooleanExtra("fromSeatSelect", true));
        // its detail offers paying or cancelling; cancelling frees it and goes back to the list
        row.performClick();
        Activity detail = Screens.current(orders);
        Screens.laidOut(detail);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        String shown = Screens.texts(detail.findViewById(R.id.order_d_order_pay_bg));
        // The countdown may read 14 or 15 minutes, depending on how much time has passed since the
        // order was made.
        assertTrue(shown, shown.matches("请在1[45]分\\d+秒内完成支付\n立即支付\n"));
        // The e-ticket button stays hidden while the order is unpaid.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_detail_check_gov_code).getVisibility());
        TextView cancel = detail.findViewById(R.id.order_d_cancel_order_or_contact_service);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // The short pause lets the confirmation dialog show before its OK is clicked. The longer
        // one after lets the cancel request answer and the detail finish.
        Screens.idle(300);
        Buyer.clickInDialog(R.id.dlg_ok_tv);
        Screens.idle(1500);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        Activity after = Screens.current(detail);
        Screens.laidOut(after);
        assertEquals(OrderListActivity.class, after.getClass());
        // Returning to the list reloads it, so the cancelled order is gone.
        assertEquals(0, ((RecyclerView) after.findViewById(R.id.act_order_list_recycler)).getAdapter().getItemCount());
    }

    /**
     * Checks the RecyclerView held from before the detail opened, so only a reload of that same
     * adapter can empty it.
     */
    @Test
    public void anOrderCancelledFromItsDetailLeavesTheListShownAgain() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        Activity seat = Buyer.seatMap(main, 1001);
        Buyer.confirmSeats(seat, 5, 7, 6, 7);
        // Only the confirm intent is consumed, so the confirm screen never opens and the order
        // stays unpaid.
        shadowOf(seat).getNextStartedActivity();
        Screens.laidOut(main);
        main.findViewById(R.id.frag_my_tab_movie_ticket).performClick();
        Activity orders = Screens.current(main);
        Screens.laidOut(orders);
        RecyclerView list = orders.findViewById(R.id.act_order_list_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // cancelled on its detail; back on the list, its first page is reloaded, now empty
        list.getChildAt(0).performClick();
        Activity detail = Screens.current(orders);
        Screens.laidOut(detail);
        detail.findViewById(R.id.order_d_cancel_order_or_contact_service).performClick();
        Screens.idle(300);
        Buyer.clickInDialog(R.id.dlg_ok_tv);
        Screens.idle(1500);
        // Pausing and then resuming the list stands for the user coming back to it from the
        // detail; the resume is what reloads it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(orders);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
        Screens.idle(1500);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
