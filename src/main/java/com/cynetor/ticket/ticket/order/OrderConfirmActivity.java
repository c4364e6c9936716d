/*
 * Runs the order confirmation screen for a film ticket order. It loads the order and its activity
 * and coupon list in parallel, fills the screen, runs a countdown to the payment deadline,
 * re-prices the order through the server when a promotion or coupon is picked, and submits
 * payment. Fields set by onDataLoaded or applyOrderAmount (promotionActivityId, couponNumber,
 * realAmount) are what submitPayment later sends. When confirmation returns a trade number instead
 * of a settled payment, a Handler loop polls that number until it reaches a final status or a
 * 15-second timeout, then opens the pay screen. EventBus subscribers close the screen once payment
 * ends and refresh coupons after one is added.
 */
package com.cynetor.ticket.ticket.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.event.entity.AddCouponEvent;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.cynetor.ticket.ticket.callback.LoadingConfigurableCallback;
import com.cynetor.ticket.ticket.event.BackEntryBean;
import com.cynetor.ticket.ticket.event.PaySuccessBean;
import com.cynetor.ticket.ticket.order.bean.ActivityCouponListBean;
import com.cynetor.ticket.ticket.order.bean.ConfirmOrderBean;
import com.cynetor.ticket.ticket.order.bean.ConfirmPayResultBean;
import com.cynetor.ticket.ticket.order.bean.OrderAmountBean;
import com.cynetor.ticket.ticket.order.bean.PromotionDetail;
import com.cynetor.ticket.ticket.order.bean.TradeNoResultBean;
import com.cynetor.ticket.ticket.order.coupon.ActivityCouponDialog;
import com.cynetor.ticket.ticket.order.widget.BuyTicketDetailLayout;
import com.cynetor.ticket.ticket.seat.bean.CancelOrderResultBean;
import com.cynetor.ticket.ticket.widget.TipsDialog;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseActivity implements BuyTicketDetailLayout.OnCloseListener {
    /**
     * Countdown tick interval and retry delay between trade-status queries.
     */
    private static final long SECOND_MILLIS = 1000L;
    private static final long MINUTE_MILLIS = 60000L;
    /**
     * Total time allowed for trade-number polling before MSG_POLL_TIMEOUT stops it.
     */
    private static final long POLL_DELAY_MILLIS = 15000L;
    private static final int MSG_QUERY_TRADE = 0;
    private static final int MSG_POLL_TIMEOUT = 1;
    /**
     * When a confirm-pay response carries this bizCode, the whole order is reloaded.
     */
    private static final int CODE_ORDER_EXPIRED = 10000003;
    private static final int CODE_SEAT_UNAVAILABLE = 13000001;

    @BindView(R.id.order_c_pay_countdown)
    TextView orderCPayCountdown;
    @BindView(R.id.order_c_seat_info_tv)
    TextView orderCSeatInfoTv;
    @BindView(R.id.order_c_movie_name_tv)
    TextView orderCMovieNameTv;
    @BindView(R.id.order_c_ticket_num_tv)
    TextView orderCTicketNumTv;
    @BindView(R.id.order_c_cinema_name_tv)
    TextView orderCCinemaNameTv;
    @BindView(R.id.order_c_movie_time_tv)
    TextView orderCMovieTimeTv;
    @BindView(R.id.order_c_ticket_amount_tv)
    TextView orderCTicketAmountTv;
    @BindView(R.id.order_c_should_pay_amount_tv)
    TextView orderCShouldPayAmountTv;
    @BindView(R.id.order_c_price_promotion_arrow_iv)
    ImageView orderCPricePromotionArrowIv;
    @BindView(R.id.order_c_price_promotion_tv)
    TextView orderCPricePromotionTv;
    @BindView(R.id.order_c_receive_ticket_code_phone_et)
    EditText orderCReceiveTicketCodePhoneEt;
    @BindView(R.id.order_c_confirm_pay_tv)
    TextView orderCConfirmPayTv;
    @BindView(R.id.order_c_buy_ticket_detail_l)
    BuyTicketDetailLayout orderCBuyTicketDetailL;

    @BindView(R.id.order_c_buy_ticket_knownledge_title_tv)
    TextView order_c_buy_ticket_knownledge_title_tv;

    @BindView(R.id.order_c_buy_ticket_knownledge_container)
    LinearLayout orderCBuyTicketKnownledgeContainer;

    @BindView(R.id.tv_ticket_service_fee)
    TextView orderCBuyTicketServiceFeeTv;
    @BindView(R.id.order_c_refund_tips)
    TextView mRefundTipsTv;

    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.layout_origin_ticket)
    LinearLayout layoutOriginTicket;
    @BindView(R.id.layout_origin_ticket_list)
    LinearLayout layoutOriginTicketList;
    @BindView(R.id.layout_promotion_ticket)
    LinearLayout layoutPromotionTicket;
    @BindView(R.id.layout_promotion_ticket_list)
    LinearLayout layoutPromotionTicketList;

    /**
     * Released in onDestroy after the handler and network calls are cancelled.
     */
    private Unbinder unbinder;
    private CountDownTimer countDownTimer;
    /**
     * Defaults to 0 when the launching intent carries no "orderId" extra.
     */
    private long orderId;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    /**
     * Holds the zipped order-and-coupon load so onDestroy can dispose it before results reach the
     * views.
     */
    private Disposable requestDisposable;
    /**
     * Holds the latest order and coupon list; refreshCoupons replaces it with an instance holding
     * only the coupon list.
     */
    private ConfirmData couponData;
    /**
     * Defaults to true, so back press asks to cancel the order unless the caller passes false.
     */
    private boolean fromSeatSelect;
    private TicketApi orderApi = new TicketApi();
    /**
     * Sent to the confirm-pay call; an empty string means no activity is applied and is also what
     * makes every activity unchecked in markSelectedCoupons.
     */
    private String promotionActivityId;
    private String couponNumber;
    /**
     * Amount sent with confirmation and passed to the pay screen; starts as the order's
     * ticketAmount and is overwritten by each re-pricing.
     */
    private String realAmount;
    private long payEndTime;
    /**
     * Set once the loaded list has no activities and no coupons; refreshCoupons then reloads the
     * whole order when a usable coupon is added.
     */
    private boolean noUsableCoupon = false;
    /**
     * Ensures the no-refund notice is shown only on the first pay tap of this screen instance.
     */
    private boolean refundTipShown = false;
    private String tradeNo;
    /**
     * Guards against late poll responses being acted on after the timeout has already ended
     * polling.
     */
    private boolean pollTimedOut = false;
    List<ActivityCouponListBean.CouponBean> couponList = new ArrayList<>();
    List<String> selectedCouponNumbers = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERY_TRADE:
                    queryTradeStatus();
                    break;
                case MSG_POLL_TIMEOUT:
                    // Set before clearing the queue so any response still in flight is ignored by
                    // handleTradeStatus and scheduleNextQuery.
                    pollTimedOut = true;
                    TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态超时_Android");
                    MToastUtils.showShortToast(R.string.order_c_request_timeout);
                    showSuccess();
                    // Drops the pending MSG_QUERY_TRADE so no further query is started.
                    removeCallbacksAndMessages(null);
                    orderApi.cancelPollTradeNo();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.order_c_activity;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarDarkMode(this);
        mBaseLoadService.getLoadLayout().setupCallback(new LoadingConfigurableCallback());
        setTitleShow(false);
        unbinder = ButterKnife.bind(this);
        // Read here and used by every order request on this screen.
        orderId = getIntent().getLongExtra("orderId", 0);
        fromSeatSelect = getIntent().getBooleanExtra("fromSeatSelect", true);
        orderCBuyTicketDetailL.setOnClose(this);
        TCAgent.onEvent(this, "确认订单_初始化页面_Android");
    }

    @Override
    protected void initDatas() {
        showLoading();
        loadOrderData();
    }

    @Override
    protected void onNetReload(View view) {
        // Retrying after a load error repeats the full loading sequence.
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the zipped load from delivering results to views that are about to be
        // unbound.
        if (requestDisposable != null)
            requestDisposable.dispose();

        // Removes both a queued trade query and the poll timeout.
        handler.removeCallbacksAndMessages(null);

        orderApi.cancel();
        orderApi.cancelPollTradeNo();

        // Unbound after network work is cancelled so callbacks do not touch views released here.
        unbinder.unbind();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    @OnClick(R.id.title_back_v)
    public void onBackPressed() {
        // From seat selection, back press does not finish directly; the screen closes only after
        // the order is cancelled successfully.
        if (fromSeatSelect) {
            CancelOrderDialog dialog = new CancelOrderDialog();
            dialog.setListener(() -> {
                cancelOrder();

            });
            dialog.showAllowingStateLoss(this.getSupportFragmentManager());
        } else
            super.onBackPressed();
    }

    // 显示带提示文字的loading状态
    private void showLoadingState(int loadingText) {
        // Shows the loading layer first, then sets its text, so the callback being updated is the
        // one on screen.
        mBaseLoadService.showCallback(LoadingConfigurableCallback.class);
        mBaseLoadService.getLoadLayout().setCallBack(LoadingConfigurableCallback.class, new LoadingConfigurableCallback.LoadingTextSetter(loadingText));
    }

    private void cancelOrder() {
        // 取消订单
        showLoadingState(R.string.seat_s_cancelling_order);
        // On success the seat screen is told to refresh and this screen closes; on failure the
        // loading layer is hidden and the user stays on the order.
        orderApi.cancelOrder(orderId, new NetworkManager.NetworkListener<CancelOrderResultBean>() {

            @Override
            public void onSuccess(final CancelOrderResultBean result, final String showMsg) {
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_手动取消订单_Android");
                showSuccess();
                MToastUtils.showShortToast(R.string.seat_s_cansel_order_success);
                EventPoster.getInstance().postRefreshSeats();
                OrderConfirmActivity.this.finish();
            }

            @Override
            public void onFailure(NetworkException<CancelOrderResultBean> e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(R.string.seat_s_cansel_order_fail);
            }

        });
    }

    @OnClick({R.id.order_c_confirm_pay_tv,
            R.id.order_c_should_pay_amount_tv,
            R.id.order_c_buy_ticket_detail_close,
            R.id.order_c_receive_ticket_code_phone_et,
            R.id.order_c_price_promotion_bg})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.order_c_receive_ticket_code_phone_et:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_编辑手机号按钮_Android");
                break;

            case R.id.order_c_price_promotion_bg:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_点击活动与优惠券入口_Android");
                // Both branches open the same coupon dialog, whether or not usable items exist.
                if (noUsableCoupon) {
                    showCouponDialog();
                } else {
                    showCouponDialog();
                }
                break;

            case R.id.order_c_confirm_pay_tv:
                // 确认支付
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付按钮_Android");
                confirmPay();
                break;
            case R.id.order_c_should_pay_amount_tv:
                // 显示详情弹层
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_应付金额按钮_Android");
                toggleTicketDetail();
                break;

            case R.id.order_c_buy_ticket_detail_close:
                orderCBuyTicketDetailL.close();
                break;
            default:
                break;
        }
    }

    private void confirmPay() {
        // After the notice has been shown once, later taps submit right away, even if the first
        // dialog was dismissed without its confirm action.
        if (refundTipShown) {
            submitPayment();
            return;
        }
        TipsDialog dialog = new TipsDialog();
        // On the first tap, payment is submitted only from the dialog's confirm action.
        dialog.setKnowListener(() -> submitPayment());
        dialog.showTips(getString(R.string.order_c_not_support_refund), getSupportFragmentManager());
        refundTipShown = true;
    }

    // 提交支付
    private void submitPayment() {
        // 校验手机号
        String phone = orderCReceiveTicketCodePhoneEt.getText().toString().trim();
        // The number is accepted only if it has at least 11 characters and starts with '1'; for
        // example a 10-character value fails, and so does an 11-character value starting with '2'.
        if (phone.length() >= 11 && phone.charAt(0) == '1') {
            // loading
            showLoadingState(R.string.order_c_loading);
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口开始_Android");

            // Sends the current activity id and coupon number, which may be empty strings when
            // nothing is applied, together with realAmount and the typed phone.
            orderApi.confirmPay(orderId, promotionActivityId, couponNumber, realAmount, phone, new NetworkManager.NetworkListener<ConfirmPayResultBean>() {
                @Override
                public void onSuccess(ConfirmPayResultBean result, String showMsg) {
                    handlePayResult(result);
                }

                @Override
                public void onFailure(NetworkException<ConfirmPayResultBean> e, String showMsg) {
                    MToastUtils.showShortToast(showMsg);
                    showSuccess();
                }
            });
        } else {
            MToastUtils.showShortToast(R.string.order_c_phone_error);
        }
    }

    /**
     * Handles four outcomes in order: no result, a business error, an already settled payment, and
     * a trade number that still needs polling.
     */
    private void handlePayResult(ConfirmPayResultBean result) {
        if (result == null) {
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口失败_Android");
            MToastUtils.showShortToast("失败");
            showSuccess();
            return;
        }

        // Any non-zero bizCode is a failure; the loading layer is hidden and the server message is
        // shown.
        if (result.bizCode != 0) {
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口失败_Android");
            showSuccess();
            MToastUtils.showShortToast(result.bizMsg);
            // 订单过期时重新获取订单信息
            if (result.bizCode == CODE_ORDER_EXPIRED) {
                initDatas();
            }
            return;
        }

        TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口成功_Android");
        // A settled payment skips polling and goes straight to the lock-ticket screen.
        if (result.payoff) {
            // 支付完成，直接跳转
            JumpHelper.startLockTicketActivity(this, orderId, fromSeatSelect);
            finish();
            return;
        }

        // Stored for queryTradeStatus and later passed to the pay screen.
        tradeNo = result.tradeNo;
        // 开始轮询流水号状态
        startPollingTradeNo();
    }

    /**
     * Arms the 15-second timeout before the first query, so the whole polling run shares one
     * deadline.
     */
    private void startPollingTradeNo() {
        TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态开始_Android");
        // 开始轮询
        pollTimedOut = false;
        handler.sendEmptyMessageDelayed(MSG_POLL_TIMEOUT, POLL_DELAY_MILLIS);
        queryTradeStatus();
    }

    private void queryTradeStatus() {
        // A failed request is treated like a pending status and retried after one second.
        orderApi.pollTradeNo(tradeNo, new NetworkManager.NetworkListener<TradeNoResultBean>() {

            @Override
            public void onSuccess(TradeNoResultBean result, String showMsg) {
                handleTradeStatus(result);
            }

            @Override
            public void onFailure(NetworkException<TradeNoResultBean> e, String showMsg) {
                scheduleNextQuery();
            }
        });
    }

    /**
     * Status 1 opens the pay screen, status 2 shows the server message, and status 0 queries again
     * after one second. Any other value schedules nothing, so the pending timeout ends the run.
     */
    private void handleTradeStatus(TradeNoResultBean result) {
        if (pollTimedOut) {
            return;
        }
        if (result == null) {
            scheduleNextQuery();
            return;
        }
        switch (result.status) {
            case 1:
                // 流水号状态成功跳转 到支付页  状态：1. 成功:跳转至支付页
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态成功_Android");
                showSuccess();
                // Also removes the pending timeout, so it cannot fire after the pay screen has
                // opened.
                handler.removeCallbacksAndMessages(null);
                jumpToPay();
                break;
            case 2:
                // 状态：2.失败，停止轮询并提示服务器返回的msg
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态失败_Android");
                showSuccess();
                // Clears the timeout; pollTimedOut stays false, so a later pay tap can start a new
                // run.
                handler.removeCallbacksAndMessages(null);
                MToastUtils.showShortToast(result.bizMsg);
                break;
            case 0:
                // 状态：0，1秒后重试
                scheduleNextQuery();
                break;
        }
    }

    private void jumpToPay() {
        // Passes the amount and payment deadline along with the trade number to the pay screen.
        JumpHelper.startOrderPayActivity(this, orderId, tradeNo, realAmount, payEndTime, fromSeatSelect);
    }

    /**
     * Each round waits one second after the previous answer, so a run sends at most about 15
     * queries before the 15-second timeout.
     */
    private void scheduleNextQuery() {
        if (pollTimedOut) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_QUERY_TRADE, SECOND_MILLIS);
    }

    private void showCouponDialog() {
        // The dialog is reused across opens; refreshCoupons sets it to null to force a new one.
        if (couponDialog == null) {
            couponDialog = new ActivityCouponDialog();
        }
        couponDialog.setOrderActivity(this);
        // Choosing an item in the dialog does not apply it locally; it asks the server to re-price
        // with the chosen activity or coupon.
        couponDialog.setListener((activityId, couponNumber) -> requestPriceWithCoupon(activityId, couponNumber));

        // Uses the coupon list whose checked flags markSelectedCoupons last set.
        couponDialog.show(couponData.couponListBean, getSupportFragmentManager());
    }

    private void requestPriceWithCoupon(int activityId, String couponNumber) {
        // loading
        showLoadingState(R.string.order_c_computing_price);
        // On success applyOrderAmount takes over, including hiding the loading layer.
        orderApi.getOrderAmount(orderId, activityId, couponNumber, new NetworkManager.NetworkListener<OrderAmountBean>() {
            @Override
            public void onSuccess(OrderAmountBean result, String showMsg) {
                applyOrderAmount(result);
            }

            @Override
            public void onFailure(NetworkException<OrderAmountBean> e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(R.string.order_c_computing_price_fail);
            }
        });
    }

    // 刷新最终金额相关信息
    private void applyOrderAmount(OrderAmountBean result) {
        showSuccess();
        realAmount = result.realAmount;
        showPromotionDetail(result.payDetail);
        int activityType = result.activityType;
        promotionActivityId = "";
        couponNumber = "";
        if (activityType == 2) {
            promotionActivityId = String.valueOf(result.activityId);
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.order_c_promotion_txt_color));
            orderCPricePromotionTv.setText(result.deductionAmount);
        } else if (activityType == 3) {
            // used coupon
            couponNumber = result.couponNumber;
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.order_c_promotion_txt_color));
            orderCPricePromotionTv.setText(result.deductionAmount);
        } else {
            // unused coupon
            orderCPricePromotionTv.setText(R.string.order_c_not_use_coupon_activity);
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.gray_999999));
        }
        // Both amount labels are rebuilt from the server-computed realAmount.
        orderCTicketAmountTv.setText(buildRealAmountText(result.realAmount));
        orderCShouldPayAmountTv.setText(buildPayAmountText(result.realAmount));
        // 活动列表用于根据是否当前订单的活动设置选中状态
        markSelectedCoupons();
    }

    /**
     * Enlarges every character of the formatted text except the last one.
     */
    private SpannableStringBuilder buildRealAmountText(String realAmount) {
        String wholeTxt = getString(R.string.order_c_real_amount, realAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeTxt);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(MScreenUtils.sp2px(18));
        builder.setSpan(span1, 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void markSelectedCoupons() {
        // Returns early when no coupon list is held; otherwise each entry's checked flag is set
        // from promotionActivityId and couponNumber.
        ActivityCouponListBean listBean = couponData.couponListBean;
        if (listBean == null)
            return;
        List<ActivityCouponListBean.ActivityBean> activityBeans = listBean.activityList;
        List<ActivityCouponListBean.CouponBean> couponBeans = listBean.couponList;
        if (activityBeans != null) {
            for (ActivityCouponListBean.ActivityBean bean : activityBeans) {
                // An activity is checked only if its id as text equals promotionActivityId, so an
                // empty id leaves every activity unchecked.
                bean.checked = String.valueOf(bean.activityId).equals(promotionActivityId);
            }
        }
        if (couponBeans != null) {
            for (ActivityCouponListBean.CouponBean bean : couponBeans) {
                // With a null couponNumber, equals returns false and every coupon is unchecked.
                bean.checked = bean.couponNumber.equals(couponNumber);
            }
        }
    }

    private void toggleTicketDetail() {
        // The amount label's selected state follows whether the detail panel is open; onClose
        // resets it when the panel closes by itself.
        if (orderCBuyTicketDetailL.isOpen()) {
            orderCBuyTicketDetailL.close();
            orderCShouldPayAmountTv.setSelected(false);

        } else {
            orderCBuyTicketDetailL.open();
            orderCShouldPayAmountTv.setSelected(true);
        }
    }

    /**
     * Any earlier timer is cancelled first, so a reload does not leave two timers writing to the
     * same label.
     */
    private void startCountdown(long leftMillis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Android's CountDownTimer calls onFinish at once when leftMillis is zero or negative, so
        // a deadline that has already passed goes straight to the timeout dialog.
        countDownTimer = new CountDownTimer(leftMillis, SECOND_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // minute : seconds
                int minutes = (int) (millisUntilFinished / MINUTE_MILLIS);
                // Example: 125500 ms left gives 125500 / 60000 = 2 minutes and 125500 % 60000 /
                // 1000 = 5 seconds.
                int seconds = (int) (millisUntilFinished % MINUTE_MILLIS / SECOND_MILLIS);
                String countdownTxt = getString(R.string.order_c_pay_remain_time, minutes, seconds);
                orderCPayCountdown.setText(countdownTxt);
            }

            @Override
            public void onFinish() {
                // 倒计时结束
                String countdownTxt = getString(R.string.order_c_pay_remain_time, 0, 0);
                orderCPayCountdown.setText(countdownTxt);
                // Once the countdown ends, the dialog's confirm action closes the screen.
                showPayTimeoutDialog();
            }
        };
        countDownTimer.start();
    }

    private void showPayTimeoutDialog() {
        TipsDialog dialog = new TipsDialog();
        dialog.setKnowListener(this::finish);
        dialog.showTips(getString(R.string.order_c_pay_timeout), getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessBean bean) {
        // 支付完成
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTimeout(BackEntryBean bean) {
        finish();
    }

    @Override
    public void onClose() {
        orderCShouldPayAmountTv.setSelected(false);
    }

    private void loadOrderData() {
        TCAgent.onEvent(this, "确认订单_获取订单信息接口开始_Android");
        // Both requests are built with subscribeOn io, so they run at the same time; zip waits for
        // both, pairs them through combineOrderData, and delivers the pair or the first error on
        // the main thread.
        requestDisposable = Observable.zip(fetchConfirmOrder(), fetchCouponList(), (bean, couponListBean) -> {
            return combineOrderData(bean, couponListBean);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((ConfirmData confirmOrderBean) -> {
            onDataLoaded(confirmOrderBean);
        }, e -> {
            // Either request throwing ends in the error page, whose reload path runs initDatas
            // again.
            onLoadError(e);
        });
    }

    /**
     * Stores both results as-is; the sentinel code values are checked later, not here.
     */
    private static ConfirmData combineOrderData(ConfirmOrderBean bean, ActivityCouponListBean couponListBean) throws Exception {
        ConfirmData confirmData = new ConfirmData();
        confirmData.couponListBean = couponListBean;
        confirmData.orderBean = bean;
        return confirmData;
    }

    private void onLoadError(Throwable e) throws Exception {
        showError();
    }

    private void onDataLoaded(ConfirmData confirmData) {
        // Loading is hidden before the sentinel check so that showError replaces it.
        showSuccess();
        this.couponData = confirmData;
        ConfirmOrderBean dataBean = this.couponData.orderBean;
        // Integer.MAX_VALUE is the marker loadConfirmOrder sets when the order request returned
        // null.
        if (dataBean.code == Integer.MAX_VALUE) {
            showError();
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_获取订单信息接口失败_Android");
            return;
        }
        TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_获取订单信息接口成功_Android");

        // A missing or non-positive activity id becomes an empty string, matching the "no
        // activity" value used by applyOrderAmount.
        if (dataBean.activityId <= 0) {
            promotionActivityId = "";
        } else {
            promotionActivityId = String.valueOf(dataBean.activityId);
        }
        couponNumber = dataBean.couponNumber;
        // Called before the views are filled so the coupon dialog already reflects the server's
        // preselected activity or coupon.
        markSelectedCoupons();
        payEndTime = dataBean.payEndtime;
        // 服务器支付结束时间 - 服务器当前时间 得到时间差
        startCountdown(dataBean.payEndtime - MTimeUtils.getLastServerTime());
        mRefundTipsTv.setText("  ");
        orderCMovieNameTv.setText(dataBean.filmName);
        orderCTicketNumTv.setText(getString(R.string.order_c_ticket_num, dataBean.seatCount));
        orderCMovieTimeTv.setText(getString(R.string.ticket_film_info, dataBean.realTime, "", dataBean.endTime, dataBean.language, dataBean.version));
        orderCCinemaNameTv.setText(dataBean.cinemaName);
        orderCSeatInfoTv.setText(getString(R.string.order_c_hall_and_seat, dataBean.hallName, dataBean.seats));
        realAmount = dataBean.ticketAmount;
        String phone = UserSession.getMobile();
        orderCReceiveTicketCodePhoneEt.setText(phone);
        // Puts the cursor after the prefilled number.
        orderCReceiveTicketCodePhoneEt.setSelection(phone.length());
        orderCShouldPayAmountTv.setText(buildPayAmountText(dataBean.ticketAmount));
        orderCTicketAmountTv.setText(buildRealAmountText(dataBean.ticketAmount));

        PromotionDetail payDetail = dataBean.payDetail;
        showPromotionDetail(payDetail);
        orderCBuyTicketServiceFeeTv.setText(getString(R.string.order_c_buy_ticket_detail_service_cost, dataBean.fee));
        order_c_buy_ticket_knownledge_title_tv.setText(dataBean.ticketingTitle);
        showTicketingInfo(dataBean.ticketingInformation);
        // The promotion tips are shown only when the coupon list exists and has at least one
        // activity or coupon; otherwise the arrow is hidden and the entry is marked unusable.
        if (couponData.couponListBean != null && (!CollectionUtils.isEmpty(couponData.couponListBean.activityList) || !CollectionUtils.isEmpty(couponData.couponListBean.couponList)) ) {
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.cinema_color_ff5040));
            orderCPricePromotionTv.setText(dataBean.promotionsTips);
        } else {
            orderCPricePromotionArrowIv.setVisibility(View.GONE);
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.gray_999999));
            orderCPricePromotionTv.setText(R.string.order_c_unavalide);
            noUsableCoupon = true;
        }
    }

    /**
     * Each of the three sections is hidden when its text is empty. The two price texts are split
     * on commas, one row per piece, and only the promotion rows can get the discount icon.
     */
    private void showPromotionDetail(PromotionDetail payDetail) {
        // 优惠券
        if (TextUtils.isEmpty(payDetail.couponDetail)) {
            layoutCoupon.setVisibility(View.GONE);
        } else {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(payDetail.couponDetail);
        }

        // 原价票
        String originalPriceDetail = payDetail.originalPriceDetail;
        if (TextUtils.isEmpty(originalPriceDetail)) {
            layoutOriginTicket.setVisibility(View.GONE);
        } else {
            layoutOriginTicket.setVisibility(View.VISIBLE);
            String[] priceDetails = originalPriceDetail.split(",");
            // Original-price rows never get the discount icon because false is passed.
            fillPriceDetails(layoutOriginTicketList, priceDetails, false);
        }

        // 优惠价票
        String promotionDetail = payDetail.promotionDetail;
        if (TextUtils.isEmpty(promotionDetail)) {
            layoutPromotionTicket.setVisibility(View.GONE);
        } else {
            layoutPromotionTicket.setVisibility(View.VISIBLE);
            String[] priceDetails = promotionDetail.split(",");
            fillPriceDetails(layoutPromotionTicketList, priceDetails, payDetail.hasPromotion);
        }
    }

    private void showTicketingInfo(List<String> info) {
        // The same hanging-indent span is applied to every item: the first line is not indented
        // and wrapped lines are indented by 10sp in pixels.
        LayoutInflater layoutInflater = getLayoutInflater();
        int margin = MScreenUtils.sp2px(10);
        LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(0, margin);
        // 每次添加条目时需要清除上次添加的条目
        orderCBuyTicketKnownledgeContainer.removeAllViews();
        // The title view is added back after clearing, so it stays the first child and repeated
        // loads do not duplicate items.
        orderCBuyTicketKnownledgeContainer.addView(order_c_buy_ticket_knownledge_title_tv);
        for (int i = 0; i < info.size(); i++) {
            TextView item = (TextView) layoutInflater.inflate(R.layout.order_c_buy_ticket_knownledge_item_layout, orderCBuyTicketKnownledgeContainer, false);
            String txt = info.get(i);
            SpannableStringBuilder builder = new SpannableStringBuilder(txt);
            builder.setSpan(standard, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setText(builder);
            orderCBuyTicketKnownledgeContainer.addView(item);
        }
    }

    /**
     * The first three characters keep the default style; the enlarged span stops before the last
     * character while the colour span runs to the end. This needs the formatted text to be at
     * least four characters long.
     */
    private SpannableStringBuilder buildPayAmountText(String ticketAmount) {
        String wholeTxt = getString(R.string.order_c_should_pay, ticketAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeTxt);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(MScreenUtils.sp2px(18));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.color_FF5040));
        builder.setSpan(span1, 3, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private Observable<ConfirmOrderBean> fetchConfirmOrder() {
        // Runs the blocking order request on an io thread each time the Observable is subscribed.
        return Observable.fromCallable((Callable<ConfirmOrderBean>) () -> loadConfirmOrder()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private ConfirmOrderBean loadConfirmOrder() throws Exception {
        // A null result is replaced by a bean whose code is Integer.MAX_VALUE, so onDataLoaded
        // shows the error page instead of zip failing on a null value.
        ConfirmOrderBean orderBean = orderApi.syncConfirmOrder(orderId);
        if (orderBean == null) {
            orderBean = new ConfirmOrderBean();
            orderBean.code = Integer.MAX_VALUE;
        }
        return orderBean;
    }

    private Observable<ActivityCouponListBean> fetchCouponList() {
        return Observable.fromCallable((Callable<ActivityCouponListBean>) () -> {
            return loadCouponList();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    private ActivityCouponListBean loadCouponList() throws Exception {
        // A null result becomes an empty bean marked with Integer.MAX_VALUE, so the zip still
        // completes and onDataLoaded treats the list as having no activities or coupons.
        ActivityCouponListBean listBean = orderApi.syncGetActivityList(orderId);
        // 请求异常显示默认文字
        if (listBean == null) {
            listBean = new ActivityCouponListBean();
            listBean.code = Integer.MAX_VALUE;
            couponList = listBean.couponList;
        }
        return listBean;
    }

    /**
     * Created lazily by showCouponDialog and reset to null by refreshCoupons to force a new
     * dialog.
     */
    ActivityCouponDialog couponDialog;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "confirmOrderPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "confirmOrderPage");
    }

    public static void start(Context context, long orderId, boolean fromSeatSelect) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromSeatSelect", fromSeatSelect);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCouponEvent(AddCouponEvent event) {
        refreshCoupons(event);
    }

    private void refreshCoupons(AddCouponEvent couponEvent) {
        // Fetches the coupon list again after a coupon is added and checks whether the new coupon
        // number appears in it.
        orderApi.getActivityList(orderId, new NetworkManager.NetworkListener<ActivityCouponListBean>() {
            @Override
            public void onSuccess(ActivityCouponListBean result, String showMsg) {
                couponList = result.couponList;
                ConfirmData confirmData = new ConfirmData();
                confirmData.couponListBean = result;
                // The replacement holds only the coupon list; orderBean stays null.
                couponData = confirmData;
                if (CollectionUtils.isNotEmpty(couponList)) {
                    for (ActivityCouponListBean.CouponBean couponBean : couponList) {
                        // Numbers are appended to a list that persists across events, so it keeps
                        // numbers from earlier refreshes too.
                        selectedCouponNumbers.add(couponBean.couponNumber);
                    }
                    if (selectedCouponNumbers.contains(couponEvent.couponNo)) {
                        // The open dialog is closed and rebuilt so it shows the refreshed list.
                        couponDialog.dismiss();
                        couponDialog = null;
                        showCouponDialog();
                        // If the screen loaded with nothing usable, the full order is reloaded so
                        // the promotion entry and its arrow are shown again.
                        if (noUsableCoupon) {
                            loadOrderData();
                        }
                    } else {
                        MToastUtils.showShortToast("新添加的优惠券不能用于当前订单");
                    }
                } else {
                    MToastUtils.showShortToast("新添加的优惠券不能用于当前订单");
                }
            }

            @Override
            public void onFailure(NetworkException<ActivityCouponListBean> e, String showMsg) {
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    private void fillPriceDetails(LinearLayout target, String[] priceDetails, boolean hasPromotion) {
        // Clears old rows first; a null or empty array leaves the container empty.
        target.removeAllViews();
        if (priceDetails == null || priceDetails.length <= 0)
            return;
        for (int i = 0; i < priceDetails.length; i++) {
            TextView item = new TextView(this);
            item.setText(priceDetails[i]);
            item.setTextColor(getResources().getColor(R.color.color_333333));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (hasPromotion) {
                // The icon is given explicit bounds because setCompoundDrawables draws nothing for
                // a drawable whose bounds are unset.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_seat_s_price_off);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                item.setCompoundDrawables(drawable, null, null, null);
            }
            target.addView(item);
        }
    }

    /**
     * Pairs the order result and the coupon list result produced by the zipped load.
     */
    private static class ConfirmData {
        private ConfirmOrderBean orderBean;
        private ActivityCouponListBean couponListBean;
    }
}
