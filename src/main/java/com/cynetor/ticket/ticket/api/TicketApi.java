/*
 * Wraps the seat, order and payment endpoints in typed request methods. appendHost keeps full http
 * or https URLs as they are and hands relative paths to the base class, so a path prefixed with a
 * full base URL reaches that host. Most calls are tagged with this object. The order-status poll,
 * the trade-number poll and the seat-price lookup use their own string tags so each can be
 * cancelled alone. Methods whose names start with sync return the parsed bean directly instead of
 * using a listener.
 */
package com.cynetor.ticket.ticket.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.cinema.bean.CinemaFeatureListBean;
import com.cynetor.ticket.ticket.order.bean.ActivityCouponListBean;
import com.cynetor.ticket.ticket.order.bean.ConfirmOrderBean;
import com.cynetor.ticket.ticket.order.bean.ConfirmPayResultBean;
import com.cynetor.ticket.ticket.order.bean.OrderAmountBean;
import com.cynetor.ticket.ticket.order.bean.OrderDetailBean;
import com.cynetor.ticket.ticket.order.bean.TradeNoResultBean;
import com.cynetor.ticket.ticket.pay.bean.PayMethodListBean;
import com.cynetor.ticket.ticket.pay.bean.ToPayResultBean;
import com.cynetor.ticket.ticket.seat.bean.AutoSeatBean;
import com.cynetor.ticket.ticket.seat.bean.CancelOrderResultBean;
import com.cynetor.ticket.ticket.seat.bean.CreateOrderResultBean;
import com.cynetor.ticket.ticket.seat.bean.OrderStatusBean;
import com.cynetor.ticket.ticket.seat.bean.SeatInfo;
import com.cynetor.ticket.ticket.seat.bean.SeatInfoJsonBean;
import com.cynetor.ticket.ticket.seat.bean.SeatSelectPriceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketApi extends BaseApi implements OrderApiPaths {

    @Override
    public String appendHost(String path) {
        // Absolute URLs are returned unchanged; relative paths are left to the base class.
        if (path.startsWith("http://") || path.startsWith("https://"))
            return path;
        return super.appendHost(path);
    }

    @Override
    protected String host() {
        return ticketApiBase;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public void getRealTimeSeat(String dId, NetworkManager.NetworkListener<SeatInfoJsonBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("dId", dId);
        get(this, REAL_TIME_SEAT_PATH, params, listener);
    }

    public void createOrder(String dId, List<SeatInfo> seat, String personIdList, NetworkManager.NetworkListener<CreateOrderResultBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("dId", dId);
        StringBuilder seatStr = new StringBuilder();
        for (SeatInfo seatInfo : seat) {
            // Seats are encoded as areaId,seatId pairs followed by a bar. Seats (1,5) and (1,6)
            // give 1,5|1,6| before trimming and 1,5|1,6 after; an empty list sends an empty
            // string.
            seatStr.append(seatInfo.getAreaId()).append(",").append(seatInfo.getSeatId()).append("|");
        }
        // Drops the bar added after the last pair.
        if (seatStr.length() > 2) {
            seatStr.deleteCharAt(seatStr.length() - 1);
        }
        params.put("seatId", seatStr.toString());
        params.put("personIdList", personIdList);
        post(this, CREATE_ORDER_PATH, params, listener);
    }

    public ConfirmOrderBean syncConfirmOrder(long orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");
        return syncPost(CONFIRM_ORDER_PATH, params, ConfirmOrderBean.class);
    }

    public void pollOrderStatus(long orderId, NetworkManager.NetworkListener<OrderStatusBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");
        // The tag is this object's string form plus a suffix, which cancelPollOrderStatus rebuilds
        // to cancel only this request.
        post((this + "pollOrderStatus"), ORDER_STATUS_PATH, params, listener);
    }

    public void cancelPollOrderStatus() {
        // Must build the same string as pollOrderStatus; if only one suffix changes, this no
        // longer matches the poll.
        cancel(this + "pollOrderStatus");
    }

    public void calculateSeatPrice(String dId, String seatId, NetworkManager.NetworkListener<SeatSelectPriceBean> listener) {
        Map<String, String> params = new HashMap<>();
        // The dId argument is sent under the showtimeId key, whereas getRealTimeSeat and
        // getAutoSeat send it as dId.
        params.put("showtimeId", dId);
        params.put("seatId", seatId);
        get((this + "selectSeatPrice"), SELECT_SEAT_PRICE_PATH, params, listener);
    }

    public void cancelSelectSeatPrice() {
        cancel(this + "selectSeatPrice");
    }

    public ActivityCouponListBean syncGetActivityList(long orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");
        // Blocking form of getActivityList with the same parameters, built on promoApiBase rather
        // than the ticket host.
        return syncPost(promoApiBase + ACTIVITY_LIST_PATH, params, ActivityCouponListBean.class);
    }

    public void getActivityList(long orderId, NetworkManager.NetworkListener<ActivityCouponListBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");
        post(this, promoApiBase + ACTIVITY_LIST_PATH, params, listener);
    }

    public void getPayMethodList(NetworkManager.NetworkListener<PayMethodListBean> listener) {
        get(this, PAY_METHOD_LIST_PATH, null, listener);
    }

    public void getAutoSeat(String dId, int count, NetworkManager.NetworkListener<AutoSeatBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("dId", dId);
        params.put("count", String.valueOf(count));
        get(this, AUTO_SEAT_PATH, params, listener);
    }

    public void cancelOrder(long orderId, NetworkManager.NetworkListener<CancelOrderResultBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("json", "true");
        post(this, CANCEL_ORDER_PATH, params, listener);
    }

    /**
     * 价格试算
     *
     * @param couponType 2：coupon 为活动id 3：coupon 为优惠券号
     */
    public void getOrderAmount(long orderId, int couponType, String coupon, NetworkManager.NetworkListener<OrderAmountBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        // activityType is always sent. Only type 2 adds activityId and only type 3 adds
        // couponNumber, so any other type sends no coupon value; for example, type 3 with coupon
        // C1 sends couponNumber=C1.
        params.put("activityType", String.valueOf(couponType));
        params.put("json", "true");
        if (couponType == 2) {
            params.put("activityId", coupon);
        } else if (couponType == 3) {
            params.put("couponNumber", coupon);
        }
        post(this, promoApiBase + ORDER_AMOUNT_PATH, params, listener);
    }

    public void toPay(String rq, long paymentMode, NetworkManager.NetworkListener<ToPayResultBean> listener) {
        Map<String, String> params = new HashMap<>();
        // paymentMode is sent as paymentType and the rq argument as tradeNo; pollTradeNo checks
        // that same trade number under its own tag.
        params.put("paymentType", String.valueOf(paymentMode));
        params.put("tradeNo", rq);
        post(this, TO_PAY_PATH, params, listener);
    }

    public void pollTradeNo(String rq, NetworkManager.NetworkListener<TradeNoResultBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("tradeNo", rq);
        post((this + "pollTradeNo"), TRADE_NO_STATUS_PATH, params, listener);
    }

    public void cancelPollTradeNo() {
        cancel(this + "pollTradeNo");
    }

    public void confirmPay(long orderId, String activityId, String couponNumber, String price, String mobilePhone, NetworkManager.NetworkListener<ConfirmPayResultBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        // A null or empty activity id or coupon number is left out, and the coupon is sent under
        // the ticketVoucher key. price and mobilePhone are always put.
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }
        if (!TextUtils.isEmpty(couponNumber)) {
            params.put("ticketVoucher", couponNumber);
        }
        params.put("price", price);
        params.put("mobilePhone", mobilePhone);
        post(this, CONFIRM_PAY_PATH, params, listener);
    }

    public void getOrderDetail(long orderId, NetworkManager.NetworkListener<OrderDetailBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        post(this, ORDER_DETAIL_PATH, params, listener);
    }

    public void getScreenList(NetworkManager.NetworkListener<CinemaFeatureListBean> listener) {
        get(this, "/showtime/screenx_list.api", null, listener);
    }
}
