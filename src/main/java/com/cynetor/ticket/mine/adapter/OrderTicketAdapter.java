/*
 * Binds ticket orders into list rows. A pending-payment order (status 10) runs a CountDownTimer
 * that shows the minutes and seconds left before payEndtime and offers a pay button. Other
 * statuses show a stamp image instead. The timer lives in the row view's tag, and a non-null tag
 * means a running timer: binding cancels the old one before starting another, detaching cancels
 * and clears it, and attaching restarts it when the tag is empty and the order is still pending.
 * The pay click, row click and timer end are reported to an OrderActionListener.
 */
package com.cynetor.ticket.mine.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MTimeUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.mine.bean.OrderListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderTicketAdapter extends BaseQuickAdapter {

    private OrderActionListener listener;
    /**
     * Milliseconds per second and per minute, used to split the countdown into its two display
     * fields.
     */
    private static final long SECOND_MS = 1000, MINUTE_MS = 60 * SECOND_MS;

    public OrderTicketAdapter(@Nullable List data) {
        super(R.layout.act_my_ticket_item, data);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Base detach handling runs inside releaseCountdown, so it is not called a second time
        // here.
        BaseViewHolder helper = (BaseViewHolder)holder;
        releaseCountdown(helper);
    }

    /**
     * Runs the base detach handling, then cancels the row's countdown and clears the tag. A cleared
     * tag is what lets onViewAttachedToWindow start the countdown again for this view.
     */
    public void releaseCountdown(@NonNull BaseViewHolder helper) {
        super.onViewDetachedFromWindow(helper);
        if (helper.itemView.getTag() != null) {
            ((CountDownTimer) helper.itemView.getTag()).cancel();
        }
        helper.itemView.setTag(null);
    }

    /**
     * A row taken back from the RecyclerView's cache is attached again without a new bind, so the
     * countdown that releaseCountdown cancelled is started again here.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Layout positions count header rows, so the header count is subtracted to index the data
        // list.
        Object item = getItem(holder.getLayoutPosition() - getHeaderLayoutCount());
        // A full bindItem is used to restart the timer, which also refreshes every other view in
        // the row.
        if (holder.itemView.getTag() == null && item != null && ((OrderListBean.OrderInfBean) item).orderStatus == 10) {
            bindItem(holder, (OrderListBean.OrderInfBean) item);
        }
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        OrderListBean.OrderInfBean bean = (OrderListBean.OrderInfBean)item;

        bindItem(helper, bean);
    }

    protected void bindItem(BaseViewHolder helper, OrderListBean.OrderInfBean bean) {
        if (!TextUtils.isEmpty(bean.moviePoster)) {
            ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3).view(helper.getView(R.id.frag_my_tickets_img_iv))
                    .roundedCorners(4, 0, RoundedCornersTransformation.CornerType.ALL)
                    .placeholder(R.drawable.img_default_error)
                    .error(R.drawable.img_default)
                    .load(bean.moviePoster).showload();
        }

        // The string resource is formatted with the movie name first and the ticket quantity
        // second; the row is blank when the name is empty.
        helper.setText(R.id.frag_my_tickets_name_tv, TextUtils.isEmpty(bean.movieName) ? "" : String.format(mContext.getString(R.string.mine_order_list_film_ticket_count), bean.movieName, bean.quantity));
        helper.setText(R.id.frag_my_tickets_play_time_tv, TextUtils.isEmpty(bean.showTime) ? "" : bean.showTime);
        helper.setText(R.id.frag_my_tickets_address_tv, TextUtils.isEmpty(bean.cinemaName) ? "" : bean.cinemaName);

        if(bean.orderStatus == 10) {
            final TextView minuteView = helper.getView(R.id.frag_my_tickets_minute_tv);
            final TextView secondsView = helper.getView(R.id.frag_my_tickets_seconds_tv);

            // The remaining time is payEndtime minus the value from getLastDiffServerTime, treated
            // as milliseconds because CountDownTimer takes milliseconds.
            long spaceTime = bean.payEndtime - MTimeUtils.getLastDiffServerTime();
            Object tag = helper.itemView.getTag();
            // A timer left on this view by an earlier bind is cancelled, and a new one starts when
            // time remains; otherwise the countdown reads 0 and 0.
            if (tag != null) {
                ((CountDownTimer) tag).cancel();
            }
            // The timer recomputes the difference instead of reusing spaceTime, and ticks every
            // 1000 ms.
            if(spaceTime > 0) {
                CountDownTimer countDownTimer = new CountDownTimer(bean.payEndtime - MTimeUtils.getLastDiffServerTime(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: 125000 ms left gives 2 minutes, because 125000 / 60000 is 2,
                        // and 5 seconds, because 125000 % 60000 is 5000, which divided by 1000 is
                        // 5.
                        int minutes = (int)(millisUntilFinished / MINUTE_MS);
                        int second = (int)((millisUntilFinished % MINUTE_MS) / SECOND_MS);
                        minuteView.setText(String.valueOf(minutes));
                        secondsView.setText(String.valueOf(second));
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the tag on finish lets a later bind or attach start a new timer
                        // for this view.
                        cancel();
                        helper.itemView.setTag(null);
                        if (listener != null) {
                            listener.onCountdownFinished();
                        }
                    }
                }.start();
                // The tag keeps the timer so that a rebind or detach can cancel it.
                helper.itemView.setTag(countDownTimer);
                helper.setVisible(R.id.frag_my_tickets_pay_lla, true);
            } else {
                // With no time left, the countdown block is hidden and both fields read 0.
                helper.setVisible(R.id.frag_my_tickets_pay_lla, false);
                minuteView.setText("0");
                secondsView.setText("0");
            }

            helper.setVisible(R.id.frag_my_tickets_pay_tv, true);

            helper.setVisible(R.id.frag_my_tickets_state_iv, false);

            if (!TextUtils.isEmpty(bean.unpaidAmount)) {
                helper.setText(R.id.frag_my_tickets_price_tv, bean.unpaidAmount);
                helper.setVisible(R.id.frag_my_tickets_price_tv, true);
            }

            // The listener is read at click time, so a listener set after binding still receives
            // the order id.
            helper.getView(R.id.frag_my_tickets_pay_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayClick(bean.orderId);
                    }
                }
            });
        } else {
            // Orders that are not pending hide the price, pay button and countdown, and show a
            // stamp chosen by status.
            helper.setVisible(R.id.frag_my_tickets_price_tv, false);

            helper.setVisible(R.id.frag_my_tickets_pay_tv, false);
            helper.setVisible(R.id.frag_my_tickets_pay_lla, false); // 非待支付的情况，隐藏倒计时

            // Statuses 70/80, 90, 50/60, 20 and 30 each pick a stamp drawable; any other status
            // hides the stamp.
            if (bean.orderStatus == 70 || bean.orderStatus == 80) {
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_refunding);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (bean.orderStatus == 90) {
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_refunded);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (bean.orderStatus == 50 || bean.orderStatus == 60) {
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_showed);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (bean.orderStatus == 20) {
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_issue_ticketing);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else if (bean.orderStatus == 30) {
                helper.setImageResource(R.id.frag_my_tickets_state_iv, R.drawable.icon_order_d_order_issue_ticket_fail);
                helper.setVisible(R.id.frag_my_tickets_state_iv, true);
            } else {
                helper.setVisible(R.id.frag_my_tickets_state_iv, false);
            }
        }

        // A tap anywhere on the row reports the order id as a detail request.
        helper.itemView.setOnClickListener(view -> onOrderClick(bean, view));
    }

    private void onOrderClick(OrderListBean.OrderInfBean bean, View view) {
        if(listener != null) {
            listener.onDetailClick(bean.orderId);
        }
    }

    public interface OrderActionListener {
        void onPayClick(long orderId);
        void onDetailClick(long orderId);
        void onCountdownFinished();
    }
}
