/*
 * Checks what the payment screen does when a payment does not go through. payScreen logs in,
 * orders one seat of cinema 1001 without a coupon and passes the no-refund notice, leaving the pay
 * screen current. One test pays and gets the billing service's refusal. The other has the order
 * cancelled through TicketApi first and gets an expired-order toast. In both, the screen must stay
 * open and usable.
 */
package com.cynetor.ticket.ticket.pay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cynetor.server.TicketServer;
import com.cynetor.ticket.R;
import com.cynetor.ticket.Screens;
import com.cynetor.ticket.ticket.Buyer;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.cynetor.ticket.ticket.seat.bean.CancelOrderResultBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order: the payment methods; the billing service answers that the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayJobTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty("ticket.server", TicketServer.start(0));
    }

    @After
    public void tearDown() {
        TicketServer.stop();
    }

    /** Logs in, orders one seat of 光影国际影城(三里屯店) and goes on from its confirm screen to paying. */
    private static Activity payScreen() throws Exception {
        Activity main = Screens.startMain();
        Buyer.logIn(main);
        Activity seat = Buyer.seatMap(main, 1001);
        Buyer.confirmSeats(seat, 5, 7);
        Activity confirm = Screens.current(seat);
        confirm.findViewById(R.id.order_c_confirm_pay_tv).performClick();
        Screens.idle(300);
        Buyer.clickInDialog(R.id.dlg_i_know_tv);
        // Long enough for the order to be locked and the pay screen started before Screens.current
        // reads it.
        Screens.idle(3000);
        Activity pay = Screens.current(confirm);
        Screens.laidOut(pay);
        return pay;
    }

    @Test
    public void payingLeavesTheOrderUnpaid() throws Exception {
        Activity pay = payScreen();
        assertEquals(OrderPayActivity.class, pay.getClass());
        assertEquals("微信支付\n支付宝\n", Screens.texts(pay.findViewById(R.id.order_pay_method_rv)));
        // One seat at 65 yuan, with nothing taken off.
        assertEquals("确认支付 65 元", ((TextView) pay.findViewById(R.id.order_pay_confirm_pay_tv)).getText().toString());

        pay.findViewById(R.id.order_pay_confirm_pay_tv).performClick();
        Screens.idle(1500);
        assertEquals("支付服务暂不可用，订单仍为待支付", ShadowToast.getTextOfLatestToast());
        // no ticket is locked: the screen stays, the user can pay again or leave
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The screen does not finish, and its payment methods and confirm button stay on show for
        // another try.
        assertFalse(pay.isFinishing());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.order_pay_method_rv).getVisibility());
        assertTrue(((View) pay.findViewById(R.id.order_pay_confirm_pay_tv).getParent()).isShown());
    }

    @Test
    public void payingAnOrderCancelledMeanwhileLeavesTheScreenUsable() throws Exception {
        Activity pay = payScreen();
        // the order is cancelled elsewhere while this screen is open
        new TicketApi().cancelOrder(pay.getIntent().getLongExtra("orderId", 0), new NetworkManager.NetworkListener<CancelOrderResultBean>() {
            @Override
            public void onSuccess(CancelOrderResultBean result, String showMsg) {
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
            }
        });
        // Lets the cancel request finish before paying is tried.
        Screens.idle(1000);

        pay.findViewById(R.id.order_pay_confirm_pay_tv).performClick();
        Screens.idle(1500);
        assertEquals("订单已过期", ShadowToast.getTextOfLatestToast());
        // The confirm button's container still shows, so the user is not left on a dead screen.
        assertTrue(((View) pay.findViewById(R.id.order_pay_confirm_pay_tv).getParent()).isShown());
    }
}
