/*
 * Waits for an order to be locked by polling its status through TicketApi on a main-thread
 * Handler. initDatas reads the order id and source flag from the intent and posts the first poll
 * at once. Each reply or failure schedules the next poll a second later. Polling ends when status
 * 100 arrives or the time limit passes; the order detail screen then opens and this activity
 * finishes. start() is the entry that puts both extras in the intent.
 */
package com.cynetor.ticket.ticket.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.cynetor.ticket.ticket.seat.bean.OrderStatusBean;

public class LockTicketActivity extends BaseActivity {
    private static final String ORDER_ID_KEY = "order_id";
    private static final String FROM_SEAT_SELECT_KEY = "from_seat_select";
    private static final int MSG_POLL = 1;
    private long orderId;
    private TicketApi orderLocker;
    private long pollStartTime;
    private boolean fromSeatSelect;

    public static void start(Context context, long orderId, boolean fromSeatSelect) {
        Intent intent = new Intent(context, LockTicketActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(FROM_SEAT_SELECT_KEY, fromSeatSelect);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.lock_ticket_ing));
        orderLocker = new TicketApi();
        orderId = getIntent().getLongExtra(ORDER_ID_KEY, 0);
        // Missing extras give order id 0 and treat the caller as coming from seat selection.
        fromSeatSelect = getIntent().getBooleanExtra(FROM_SEAT_SELECT_KEY, true);
        pollStartTime = System.currentTimeMillis();
        handler.sendEmptyMessage(MSG_POLL);
    }

    private void scheduleNextPoll() {
        // Removing first keeps at most one poll message queued.
        cancelPoll();
        // Sent from the reply callbacks, so the real interval is request time plus one second.
        handler.sendEmptyMessageDelayed(MSG_POLL, 1000);
    }

    private void cancelPoll() {
        handler.removeMessages(MSG_POLL);
    }

    private void queryOrderStatus() {
        orderLocker.pollOrderStatus(orderId, new NetworkManager.NetworkListener<OrderStatusBean>() {
            @Override
            public void onSuccess(OrderStatusBean result, String showMsg) {
                handleStatus(result, showMsg);
            }

            public void handleStatus(OrderStatusBean result, String showMsg) {
                // Any status other than 100 keeps polling, as a failure does.
                if (result.orderStatus == 100) {
                    openDetailAndFinish();
                } else {
                    scheduleNextPoll();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                scheduleNextPoll();
            }
        });
    }

    private void openDetailAndFinish() {
        // Clears any queued tick before handing over to the order detail screen.
        cancelPoll();
        JumpHelper.startOrderDetailActivity(this, orderId, true, fromSeatSelect);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lock_ticket_activity;
    }

    @Override
    public void onBackPressed() {
        // From seat selection, back goes to the home screen instead of the previous screen.
        if (fromSeatSelect) {
            JumpHelper.startHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    // Polls the order status once per second; after 30 seconds opens the order detail anyway
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_POLL) {
                // Checked only when a tick runs; e.g. with 500 ms replies, ticks fall near 0, 1.5
                // and 3 s, so the jump happens at the first tick at or past 30 s.
                if (System.currentTimeMillis() - pollStartTime >= 30000) {
                    openDetailAndFinish();
                    return;
                }
                queryOrderStatus();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued polls and drops a status request still on the way, so none run after the
        // activity is destroyed.
        cancelPoll();
        orderLocker.cancelPollOrderStatus();
    }
}
