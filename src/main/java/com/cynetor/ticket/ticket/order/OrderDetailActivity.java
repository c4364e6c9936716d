/*
 * Shows one ticket order fetched by id: the detail request fills the movie, cinema, ticket-code,
 * order and notice views, and the order status decides which ticket and action views are shown. A
 * single main-looper Handler drives two timers that share its queue: message 1 is a one-second pay
 * countdown, and message 2 polls the order status every five seconds for a bounded number of
 * retries. Unpaid orders run both, while orders still ticketing only poll. A countdown expiry, a
 * poll expiry, a status-100 poll result or a successful cancel each send the user to the order
 * list and finish the page, and those paths clear the handler's queue before finishing. Clicks
 * open related screens, place calls after a confirm dialog, save or share a captured ticket image,
 * or cancel an unpaid order.
 */
package com.cynetor.ticket.ticket.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.Util;
import com.cynetor.ticket.common.widget.DoubleBtnDialog;
import com.cynetor.ticket.mine.helper.PermissionRequester;
import com.cynetor.ticket.share.ShareContentDialog;
import com.cynetor.ticket.share.bean.ShareBean;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.cynetor.ticket.ticket.order.bean.OrderDetailBean;
import com.cynetor.ticket.ticket.seat.bean.CancelOrderResultBean;
import com.cynetor.ticket.ticket.seat.bean.OrderStatusBean;
import com.cynetor.ticket.ticket.util.CaptureTicketHelper;
import com.cynetor.ticket.ticket.util.QrCodeHelper;
import com.cynetor.ticket.ticket.widget.GovCodeDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra keys written by start() and read back in initDatas(); the two sides must use
     * the same constants.
     */
    private static final String orderIdKey = "order_id";
    private static final String fromPayKey = "from_pay";
    private static final String fromSeatSelectKey = "from_seat_select";
    /**
     * What-code for status-poll messages on the handler; the countdown uses the literal 1, so the
     * two values must stay distinct.
     */
    private static final int pollStatusWhat = 2;
    @BindView(R.id.order_d_call_consumer_hotline_tv)
    TextView orderDBottomCinemaHotLine;

    @BindView(R.id.order_d_bottom_cinema_location_tv)
    TextView orderDBottomCinemaLocationTv;

    @BindView(R.id.order_d_bottom_cinema_name_tv)
    TextView orderDBottomCinemaNameTv;

    @BindView(R.id.order_d_bottom_info_real_pay_amount_tv)
    TextView orderDBottomInfoRealPayAmountTv;

    @BindView(R.id.order_d_bottom_order_buy_time_tv)
    TextView orderDBottomOrderBuyTimeTv;

    @BindView(R.id.order_d_bottom_order_number_tv)
    TextView orderDBottomOrderNumberTv;

    @BindView(R.id.order_d_bottom_order_phone_number_tv)
    TextView orderDBottomOrderPhoneNumberTv;

    @BindView(R.id.order_d_watch_movie_need_know)
    TextView orderDBottomWatchKnown;

    @BindView(R.id.order_d_cancel_order_or_contact_service)
    TextView orderDCancelOrderOrContactService;

    @BindView(R.id.order_d_hall_name_tv)
    TextView orderDCinemaHallNameTv;

    @BindView(R.id.order_d_cinema_name_tv)
    TextView orderDCinemaNameTv;

    @BindView(R.id.order_d_has_egg_tv)
    TextView orderDHasEggTv;

    @BindView(R.id.order_d_movie_name_tv)
    TextView orderDMovieNameTv;

    @BindView(R.id.order_d_movie_poster_iv)
    ImageView orderDMoviePosterIv;

    @BindView(R.id.order_d_order_status_iv)
    ImageView orderDOrderStatusIv;

    @BindView(R.id.order_d_pay_now)
    TextView orderDPayNow;

    @BindView(R.id.order_d_pay_time_tip_tv)
    TextView orderDPayTimeTipTv;

    @BindView(R.id.order_d_ticket_code_1_tv)
    TextView orderDTicketCode1Tv;

    @BindView(R.id.order_d_ticket_code_2_tv)
    TextView orderDTicketCode2Tv;

    @BindView(R.id.order_d_ticket_code_save_local)
    TextView orderDTicketCodeSaveLocal;

    @BindView(R.id.order_d_ticket_code_share)
    TextView orderDTicketCodeShare;

    @BindView(R.id.order_d_ticket_qrcode_iv)
    ImageView orderDTicketQrcodeIv;

    @BindView(R.id.order_d_watch_movie_knownledge_container)
    LinearLayout orderDWatchMovieKnownledgeContainer;

    @BindView(R.id.order_d_watch_movie_time_tv)
    TextView orderDWatchMovieTimeTv;

    @BindView(R.id.order_d_whole_ticket_code_controller)
    Group orderDWholeTicketCodeController;

    @BindView(R.id.order_d_whole_ticket_code_save_controller)
    Group orderDWholeTicketCodeSaveController;

    @BindView(R.id.order_d_bottom_cinema_phone_iv)
    ImageView orderBottomCallIv;

    @BindView(R.id.order_d_order_pay_bg)
    View orderPayBg;

    @BindView(R.id.tv_order_detail_check_gov_code)
    TextView tvGovCode;

    private Unbinder unbinder;
    private TicketApi orderApi;
    /**
     * Read once from the launch intent; it is 0 when the extra is missing.
     */
    private long orderId;
    /**
     * True when opened after payment; updateTitle then reports the ticketing outcome instead of
     * the plain detail title.
     */
    private boolean fromPay;
    /**
     * Decides back navigation in onBackPressed; a missing extra reads as true, which sends back
     * presses to the home screen.
     */
    private boolean fromSeatSelect;
    /**
     * Latest detail from loadOrderDetail; null until the first successful load, and replaced, not
     * merged, on each reload.
     */
    private OrderDetailBean orderDetail;
    /**
     * Created lazily on the first share or save with the orderDetail current at that moment, then
     * reused for later captures.
     */
    private CaptureTicketHelper captureHelper;
    private HallSeatTextFormatter hallNameHelper;
    /**
     * Mirrors the greyed-out state last set by setTicketDisabled; it is handed to GovCodeDialog
     * together with the bean.
     */
    private boolean ticketDisabled;
    /**
     * Layout modes for the bottom pay bar, consumed only by updateActionButtons.
     */
    private final int stateIdle = 0;
    private final int stateUnpaid = 1;
    private final int stateWaiting = 2;
    private final int stateFailed = 3;
    private final int stateDefault = stateUnpaid;
    /**
     * Counts scheduled re-polls; pollOrderStatus stops rescheduling once it exceeds 8, and it is
     * only ever incremented, never reset in this class.
     */
    int retryCount = 0;

    /**
     * Packs the order id and both navigation flags into the intent that initDatas reads back.
     */
    public static void start(Context context, long orderId, boolean fromPay, boolean fromSeatSelect) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.orderIdKey, orderId);
        intent.putExtra(OrderDetailActivity.fromPayKey, fromPay);
        intent.putExtra(OrderDetailActivity.fromSeatSelectKey, fromSeatSelect);
        context.startActivity(intent);
    }

    @Override
    public void onLeftClick(View view) {
        // Routes the title-bar back button through onBackPressed so it follows the same
        // seat-selection rule as the system back key.
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    protected void initViews() {
        // Fully transparent status bar colour, with light-mode status bar icons set right after.
        StatusBarHelper.translucent(this, 0x00000000);
        StatusBarHelper.setStatusBarLightMode(this);

        orderApi = new TicketApi();
        // Binds the @BindView fields and click handlers; every fill and click method depends on
        // this having run first.
        unbinder = ButterKnife.bind(this);

        // Same page name as the TCAgent start and end calls in onResume and onPause.
        pageTag = "movieOrderDetail";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.order_detail));

        orderId = getIntent().getLongExtra(orderIdKey, 0);
        fromPay = getIntent().getBooleanExtra(fromPayKey, false);
        fromSeatSelect = getIntent().getBooleanExtra(fromSeatSelectKey, true);

        // Starts the async detail request; permissionRequest is assigned right after, before any
        // click handler can run and use it.
        loadOrderDetail();
        permissionRequest = new PermissionRequester();
    }


    /**
     * Shows the loading state, then on a non-null result stores it, fills every view and shows
     * content. A null result and a network failure both end in the error state, whose reload path
     * (onNetReload) calls back into this method.
     */
    private void loadOrderDetail() {
        showLoading();
        orderApi.getOrderDetail(orderId, new NetworkManager.NetworkListener<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean result, String showMsg) {
                handleDetail(result, showMsg);
            }

            public void handleDetail(OrderDetailBean result, String showMsg) {
                if (result != null) {
                    orderDetail = result;
                    fillViews();
                    showSuccess();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                showError();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "movieOrderDetail");
    }


    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieOrderDetail");
    }


    @Override
    protected void onNetReload(View v) {
        loadOrderDetail();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the orderId read in initDatas; the new intent's extras are not read here,
        // so it refreshes the same order.
        loadOrderDetail();
    }


    /**
     * Each call reads the orderDetail just stored by loadOrderDetail. They all run again on every
     * reload, so each must overwrite whatever the previous load set on the same views.
     */
    private void fillViews() {
        applyOrderStatus();
        fillMovieInfo();
        fillCinemaInfo();
        fillOrderInfo();
        fillWatchNotice();
    }


    /**
     * Resets title, ticket styling and bottom bar to a neutral baseline first, because a reload
     * reuses views that an earlier status may have changed; the switch then applies the
     * status-specific layout. Codes not listed keep the baseline plus whatever ticket-code group
     * visibility was set before.
     */
    private void applyOrderStatus() {
        final int status = orderDetail.orderStatus;

        updateTitle(status);
        setTicketDisabled(false);
        updateActionButtons(stateIdle);

        switch (status) {
            case 10:// 待支付
                orderDWholeTicketCodeController.setVisibility(View.GONE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.GONE);
                updateActionButtons(stateUnpaid);
                // Posts the first countdown tick and the first poll immediately; both then
                // reschedule themselves through the handler.
                startPayCountdown();
                handler.sendEmptyMessage(pollStatusWhat);
                break;
            case 20: // 出票中
                orderDWholeTicketCodeController.setVisibility(View.GONE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                updateActionButtons(stateWaiting);
                orderDOrderStatusIv.setVisibility(View.GONE);
                orderDCancelOrderOrContactService.setText(R.string.order_detail_click_refresh);
                orderDPayTimeTipTv.setText(R.string.order_detail_ticket_making);
                orderDPayNow.setVisibility(View.GONE);
                // Orders still being ticketed are polled only. They get no countdown ticks and no
                // pay deadline check.
                handler.sendEmptyMessage(pollStatusWhat);
                break;
            case 30: // 出票失败
                orderDWholeTicketCodeController.setVisibility(View.GONE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                // No timer is started here, so the failure tip stays until the page is reloaded.
                updateActionButtons(stateFailed);
                orderDOrderStatusIv.setVisibility(View.GONE);
                orderDCancelOrderOrContactService.setText(R.string.order_detail_contact_service);
                orderDPayTimeTipTv.setText(R.string.order_detail_ticket_make_failure_tip);
                orderDPayNow.setVisibility(View.GONE);
                break;
            case 40:// 出票成功
                // Ticket codes and the save/share controls are shown; the bottom bar stays hidden
                // from the idle baseline.
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDWholeTicketCodeSaveController.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setVisibility(View.GONE);
                break;
            case 50:
            case 60:// 已放映
                // Ticket codes stay visible but greyed out, with a stamp image; saving and sharing
                // are hidden.
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setImageResource(R.drawable.icon_order_d_showed);
                setTicketDisabled(true);
                break;
            case 70:
            case 80:// 退款中
                // Same treatment as 50/60 but with the refunding stamp; status 90 below differs
                // only in its stamp image.
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setImageResource(R.drawable.icon_order_d_order_refunding);
                setTicketDisabled(true);
                break;
            case 90: // 已退款
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setImageResource(R.drawable.icon_order_d_order_refunded);
                setTicketDisabled(true);
                break;
        }
    }

    /**
     * Only pages reached from payment report an outcome: status 40 gives the success title, and
     * every other status, including unpaid or still ticketing, gives the failure title.
     */
    private void updateTitle(int status) {
        if (!fromPay) {
            setTitle(getString(R.string.order_detail));
        } else {
            switch (status) {
                case 40:// 出票成功
                    setTitle(getString(R.string.order_detail_title_ticket_success));
                    break;
                default:
                    setTitle(getString(R.string.order_detail_title_ticket_failure));
                    break;
            }
        }
    }

    /**
     * Sets the four bottom-bar views together from one of the state constants. Unpaid shows all
     * four, waiting and failed hide only the pay button, idle hides all four, and any other value
     * changes nothing.
     */
    private void updateActionButtons(int orderDBottomCinemaStatus) {
        switch (orderDBottomCinemaStatus) {
            case stateIdle:
                orderPayBg.setVisibility(View.GONE);
                orderDPayTimeTipTv.setVisibility(View.GONE);
                orderDCancelOrderOrContactService.setVisibility(View.GONE);
                orderDPayNow.setVisibility(View.GONE);
                break;

            case stateUnpaid:
                orderPayBg.setVisibility(View.VISIBLE);
                orderDPayTimeTipTv.setVisibility(View.VISIBLE);
                orderDCancelOrderOrContactService.setVisibility(View.VISIBLE);
                orderDPayNow.setVisibility(View.VISIBLE);
                break;

            case stateFailed:
            case stateWaiting:
                orderPayBg.setVisibility(View.VISIBLE);
                orderDPayTimeTipTv.setVisibility(View.VISIBLE);
                orderDCancelOrderOrContactService.setVisibility(View.VISIBLE);
                orderDPayNow.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Greys the ticket: both code labels switch to the light-grey text and background pair and the
     * QR image drops to 40% opacity; false restores the pink pair and full opacity.
     */
    private void setTicketDisabled(boolean ticketDisabled) {
        this.ticketDisabled = ticketDisabled;

        final float alpha = ticketDisabled ? 0.4f : 1f;
        final @ColorInt int textColor = getResources().getColor(ticketDisabled ? R.color.color_BBBBBB : R.color.color_E84F89);
        final @ColorInt int bgColor = getResources().getColor(ticketDisabled ? R.color.color_F7F7F7 : R.color.color_FEF5F8);

        orderDTicketCode1Tv.setBackgroundColor(bgColor);
        orderDTicketCode2Tv.setBackgroundColor(bgColor);
        orderDTicketCode1Tv.setTextColor(textColor);
        orderDTicketCode2Tv.setTextColor(textColor);
        orderDTicketQrcodeIv.setAlpha(alpha);
    }

    /**
     * Remaining time is payEndtime minus the value MTimeUtils reports, taken as milliseconds.
     * Example: a difference of 125500 gives 125 s, shown as minute 2 and second 5 in the tip
     * format. At or below zero it returns false without touching the text, which the handler
     * treats as expiry.
     */
    private boolean updatePayCountdown() {
        final String tips = getString(R.string.order_detail_quick_to_pay_tips);
        long diff = orderDetail.payEndtime - MTimeUtils.getLastDiffServerTime();
        if (diff <= 0) {
            return false;
        }
        long latestTime = diff / 1000;
        int minute = (int) (latestTime / 60);
        int second = (int) (latestTime % 60);
        orderDPayTimeTipTv.setText(String.format(tips, minute, second));

        return true;
    }


    private void fillMovieInfo() {
        // Falls back to the application context when Util reports this activity as unsuitable for
        // Glide.
        ImageHelper.with_ClipType(Util.isValidContextForGlide(this) ? this : getApplicationContext(), ImageProxyUrl.SizeType.RATIO_2_3)
                .view(orderDMoviePosterIv)
                .load(orderDetail.filmImage)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();

        orderDMovieNameTv.setText(orderDetail.filmName);

        // language and version are joined into the bean itself; the empty-string default keeps the
        // += below from producing the literal text null.
        if (TextUtils.isEmpty(orderDetail.language)) {
            orderDetail.language = "";
        }

        if (!TextUtils.isEmpty(orderDetail.version)) {
            orderDetail.language += orderDetail.version;
        }
        // Parentheses appear only when there is something to put in them. Example: times 19:30 and
        // 21:30 with language English and version 3D give 19:30~21:30(English3D); with neither
        // set, the third %s is empty and the text is 19:30~21:30.
        String observeMsgFormat = !TextUtils.isEmpty(orderDetail.language) ? "%s~%s(%s)" : "%s~%s%s";
        orderDWatchMovieTimeTv.setText(String.format(observeMsgFormat, orderDetail.realTime, orderDetail.endTime, orderDetail.language));

        orderDCinemaNameTv.setText(orderDetail.cinemaName);
        // A new formatter is built on each load, bound to the hall label and the current bean.
        hallNameHelper = new HallSeatTextFormatter(orderDCinemaHallNameTv, orderDetail);
        hallNameHelper.refresh();
        orderDHasEggTv.setVisibility(TextUtils.isEmpty(orderDetail.eggTips) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(orderDetail.eggTips)) {
            orderDHasEggTv.setText(orderDetail.eggTips);
        }

        // Only the first two codes get a label, each as name: value; any further entries are
        // ignored.
        List<OrderDetailBean.NeoElectronicCodeBean> neoElectronicCodes = orderDetail.neoElectronicCode;
        if (neoElectronicCodes != null && neoElectronicCodes.size() > 0) {
            for (int i = 0; i < neoElectronicCodes.size(); i++) {
                OrderDetailBean.NeoElectronicCodeBean neoElectronicCodeBean = neoElectronicCodes.get(i);
                if (i == 0) {
                    orderDTicketCode1Tv.setVisibility(View.VISIBLE);
                    orderDTicketCode1Tv.setText(String.format("%s: %s", neoElectronicCodeBean.name, neoElectronicCodeBean.value));
                } else if (i == 1) {
                    orderDTicketCode2Tv.setVisibility(View.VISIBLE);
                    orderDTicketCode2Tv.setText(String.format("%s: %s", neoElectronicCodeBean.name, neoElectronicCodeBean.value));
                }
            }
        }

        if (!TextUtils.isEmpty(orderDetail.qrCode)) {
            orderDTicketQrcodeIv.setVisibility(View.VISIBLE);
            // Builds a 180 dp square bitmap; if generation returns null, the view stays visible
            // with whatever it showed before.
            final int edge = MScreenUtils.dp2px(180);
            Bitmap qrBmp = QrCodeHelper.createQrCode(orderDetail.qrCode, edge, edge);
            if (qrBmp != null) {
                orderDTicketQrcodeIv.setImageBitmap(qrBmp);
            }
            // The gov-code link needs both a QR code and a non-empty govQrCodeList; without a QR
            // code its visibility is left unchanged.
            if (null == orderDetail.govQrCodeList || orderDetail.govQrCodeList.isEmpty()) {
                tvGovCode.setVisibility(View.GONE);
            } else {
                tvGovCode.setVisibility(View.VISIBLE);
            }
        } else {
            orderDTicketQrcodeIv.setVisibility(View.GONE);
        }
    }


    private void fillCinemaInfo() {
        orderDBottomCinemaNameTv.setText(orderDetail.cinemaName);
        orderDBottomCinemaLocationTv.setText(orderDetail.cinemaAddress);
        // The call icon is hidden when there is no number; callCinema also ignores an empty one.
        orderBottomCallIv.setVisibility(TextUtils.isEmpty(orderDetail.cinemaPhone) ? View.GONE : View.VISIBLE);
    }


    private void fillOrderInfo() {
        orderDBottomInfoRealPayAmountTv.setText(orderDetail.payAmount);
        orderDBottomOrderNumberTv.setText(String.format(getString(R.string.order_detail_order_no), orderDetail.orderId));
        orderDBottomOrderBuyTimeTv.setText(String.format(getString(R.string.order_detail_create_time), orderDetail.createTime));
        orderDBottomOrderPhoneNumberTv.setText(String.format(getString(R.string.order_detail_phone_number), orderDetail.mobile));
    }


    private void fillWatchNotice() {
        orderDBottomWatchKnown.setText(orderDetail.watchIngTitle);

        // Cleared first so reloads do not stack a second copy of the notice lines; with no
        // information the container stays empty.
        orderDWatchMovieKnownledgeContainer.removeAllViews();

        List<String> info = orderDetail.watchIngInformation;
        if (info == null || info.size() < 1) {
            return;
        }

        // One TextView per line: grey, 13sp, full width, with 6dp above each.
        for (String content : info) {
            TextView watchKnownTv = new TextView(this);
            @ColorInt int textColor = getResources().getColor(R.color.color_999999);
            watchKnownTv.setTextColor(textColor);
            watchKnownTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.f);
            watchKnownTv.setText(content);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int topMargin = MScreenUtils.dp2px(6);
            lp.topMargin = topMargin;

            orderDWatchMovieKnownledgeContainer.addView(watchKnownTv, lp);
        }
    }


    @OnClick({R.id.order_d_bottom_cinema_location_tv, R.id.order_d_bottom_cinema_name_tv, R.id.order_d_bottom_cinema_phone_iv
            , R.id.order_d_movie_poster_iv, R.id.order_d_call_consumer_hotline_tv, R.id.order_d_cancel_order_or_contact_service
            , R.id.order_d_ticket_code_share, R.id.order_d_ticket_code_save_local, R.id.order_d_pay_now,
            R.id.tv_order_detail_check_gov_code
    })
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.order_d_bottom_cinema_location_tv:
            case R.id.order_d_bottom_cinema_name_tv:
                // Passes the store id and the film id as text; the trailing arguments are fixed
                // zero and empty values.
                JumpHelper.startCinemaShowtimeActivity(this, orderDetail.storeId, String.valueOf(orderDetail.filmId), 0, "", 0);
                break;

            case R.id.order_d_bottom_cinema_phone_iv:// 联系影院
                callCinema();
                break;

            case R.id.order_d_call_consumer_hotline_tv:// 联系客服
                callHotline();
                break;

            // One button with three meanings by status: failure calls the hotline, unpaid asks to
            // cancel, and ticketing reloads the detail; other statuses do nothing.
            case R.id.order_d_cancel_order_or_contact_service:// 取消订单或联系客服
                if (orderDetail == null) {
                    return;
                }
                if (orderDetail.orderStatus == 30) {// 拨打客服
                    callHotline();

                } else if (orderDetail.orderStatus == 10) {// 取消订单
                    showCancelDialog();

                } else if (orderDetail.orderStatus == 20) {// 出票中点击刷新
                    loadOrderDetail();
                }
                break;

            case R.id.order_d_movie_poster_iv:
                JumpHelper.startFilmDetailActivity(this, String.valueOf(orderDetail.filmId), buildDefaultStatistic().toString());
                break;

            case R.id.order_d_pay_now:
                JumpHelper.startOrderConfirmActivity(this, orderId, false);
                break;

            case R.id.order_d_ticket_code_save_local:
                saveTicketImage();
                break;

            case R.id.order_d_ticket_code_share:
                // Share and save use one capture helper. Share passes false and save passes true
                // as the last captureTicket argument, and the share dialog opens only once the
                // image path comes back.
                if (captureHelper == null) {
                    captureHelper = new CaptureTicketHelper((ViewGroup) mRootView, orderDetail);
                }
                captureHelper.captureTicket(new CaptureTicketHelper.SaveCallback() {
                    @Override
                    public void onSaved(String path) {
                        ShareContentDialog shareDialog = new ShareContentDialog();
                        shareDialog.setDisplayMode(1);
                        shareDialog.setChannelMask(9);
                        ShareBean shareBean = new ShareBean();
                        shareBean.image = path;
                        shareDialog.setShareBean(shareBean);
                        shareDialog.show(getSupportFragmentManager());
                    }
                }, false);
                break;
            case R.id.tv_order_detail_check_gov_code:
                // Passes the current greyed-out flag along with the bean and the root view.
                new GovCodeDialog().showGovCode(mRootView, orderDetail, ticketDisabled, getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in initDatas and reconfigured on every save attempt.
     */
    PermissionRequester permissionRequest;

    /**
     * Sets the rationale texts and callbacks on the shared requester, then asks for storage read
     * and write with request code 1. Only a grant leads to saveTicketLocally; a denial, permanent
     * or not, shows the same failure toast.
     */
    private void saveTicketImage() {
        permissionRequest.title = "请开启存储权限";
        permissionRequest.message = "乐影需要使用手机的存储空间来保存图片，请授权乐影存储权限";
        permissionRequest.content = "我们需要存储权限来为您提供服务。设置路径：设置->应用->乐影->权限";
        permissionRequest.callback = new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                saveTicketLocally();
            }

            @Override
            public void onDenied() {
                MToastUtils.showShortToast("保存失败, " + getResources().getString(R.string.permission_cant_grant));
            }

            @Override
            public void onDeniedPermanently() {
                MToastUtils.showShortToast("保存失败, " + getResources().getString(R.string.permission_cant_grant));
            }
        };
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        permissionRequest.request(this, 1, permissions);
    }

    /**
     * Capturing and writing the image happen in CaptureTicketHelper; the success toast appears
     * only from its callback.
     */
    private void saveTicketLocally() {
        if (captureHelper == null) {
            captureHelper = new CaptureTicketHelper((ViewGroup) mRootView, orderDetail);
        }
        captureHelper.captureTicket(new CaptureTicketHelper.SaveCallback() {
            @Override
            public void onSaved(String path) {
                MToastUtils.showShortToast("保存成功");
            }
        }, true);
    }

    /**
     * Confirming clears every pending handler message before the cancel request, so neither a
     * countdown tick nor a poll can redirect or finish the page while the request is in flight.
     */
    private void showCancelDialog() {
        CancelOrderDialog dialog = new CancelOrderDialog();
        dialog.setListener(new CancelOrderDialog.CancelOrderListener() {
            @Override
            public void onCancelOrderClick() {
                handler.removeCallbacksAndMessages(null);
                stopPayCountdown();
                cancelOrder();
            }
        });
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    /**
     * Success requires a non-null result with bizCode 0, and then it opens the order list and
     * finishes. Any other result or a network failure only shows the failure toast.
     */
    private void cancelOrder() {
        orderApi.cancelOrder(orderId, new NetworkManager.NetworkListener<CancelOrderResultBean>() {
            @Override
            public void onSuccess(CancelOrderResultBean result, String showMsg) {
                handleCancelResult(result, showMsg);
            }


            public void handleCancelResult(CancelOrderResultBean result, String showMsg) {
                if (result != null && result.bizCode == 0) {
                    MToastUtils.showShortToast(R.string.order_detail_cancel_order_success_toast);
                    JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultStatistic().toString());
                    finish();
                } else {
                    MToastUtils.showShortToast(R.string.order_detail_cancel_order_failure_toast);
                }
            }


            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                MToastUtils.showShortToast(R.string.order_detail_cancel_order_failure_toast);
            }
        });
    }


    private void startPayCountdown() {
        // Posts the first tick at once so the tip shows the remaining time without a one-second
        // blank.
        handler.sendEmptyMessage(1);
    }


    private void restartPayCountdown() {
        // Removing the pending tick before scheduling the next keeps at most one countdown message
        // queued, so ticks never double up.
        stopPayCountdown();
        handler.sendEmptyMessageDelayed(1, 1000);
    }


    private void stopPayCountdown() {
        handler.removeMessages(1);
    }


    /**
     * Bound to the main looper, so ticks and polls run on the UI thread and can touch views
     * directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On a tick, refresh the tip and schedule the next second; on expiry, open the
                // order list, clear both timers and finish.
                case 1:
                    if (updatePayCountdown()) {
                        restartPayCountdown();
                    } else {
                        stopPayCountdown();
                        JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultStatistic().toString());
                        handler.removeCallbacksAndMessages(null);
                        finish();
                    }
                    break;
                // For unpaid orders, polling also checks the pay deadline first. Once the deadline
                // has passed, a poll ends the page the same way a countdown tick does.
                case pollStatusWhat:// 轮询状态
                    if (orderDetail.orderStatus != 10 || updatePayCountdown()) {
                        pollOrderStatus();
                    } else {
                        stopPayCountdown();
                        JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultStatistic().toString());
                        handler.removeCallbacksAndMessages(null);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 拨打电话：客服、影院
     */
    private void callHotline() {
        // The hotline number comes from a string resource and goes through the same confirm dialog
        // as the cinema number.
        showCallConfirm(getString(R.string.order_detail_service_hot_line));
    }


    private void callCinema() {
        showCallConfirm(orderDetail.cinemaPhone);
    }


    /**
     * Empty or null numbers are ignored silently; otherwise the dialog shows the number and only
     * its confirm button dials.
     */
    private void showCallConfirm(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        new DoubleBtnDialog().setMessage((CharSequence) phone)
                .setCancelRes(R.string.order_detail_cancel_text, null)
                .setConfirmRes(R.string.order_detail_ok_text, () -> callPhone(phone))
                .showAllowingStateLoss(getSupportFragmentManager());
    }


    private void callPhone(String phone) {
        // Requests both call permissions, then attempts the call whatever the result flags say.
        // Without CALL_PHONE, ACTION_CALL throws a SecurityException, which the catch turns into a
        // toast.
        dc.android.libs.PermissionRequester.with(OrderDetailActivity.this)
                .permissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .callback(new dc.android.libs.permission.PermissionCallback() {
                    @Override
                    protected void onResult(boolean allowed, boolean denied, boolean rejected) {
                        try {
                            Uri uri = Uri.parse("tel:" + phone);
                            Intent intent = new Intent();
                            intent.setData(uri);
                            intent.setAction(Intent.ACTION_CALL);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MToastUtils.showShortToast("拨打电话授权失败");
                        }
                    }
                }).request();
    }


    /**
     * Only status 100 acts: it opens the order list and finishes. Any other result, or a failure,
     * schedules another poll while retryCount is at most 8. Starting from 0, that allows nine
     * re-polls five seconds apart after the first request, ten requests in all, and then polling
     * stops silently. The polled status is not written back into orderDetail or the views.
     */
    private void pollOrderStatus() {
        orderApi.pollOrderStatus(orderId, new NetworkManager.NetworkListener<OrderStatusBean>() {
            @Override
            public void onSuccess(OrderStatusBean result, String showMsg) {
                handleStatus(result, showMsg);
            }

            public void handleStatus(OrderStatusBean result, String showMsg) {
                if (result != null && result.orderStatus == 100) {
                    JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultStatistic().toString());
                    handler.removeCallbacksAndMessages(null);
                    finish();
                } else if (retryCount > 8) {
                    return;
                } else {
                    retryPoll();
                }
            }


            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                if (retryCount > 8) {
                    return;
                } else {
                    retryPoll();
                }
            }
        });
    }


    private void retryPoll() {
        // The count is raised before scheduling, so it counts scheduled re-polls; removing any
        // pending poll first keeps only one queued.
        ++retryCount;
        stopPoll();
        handler.sendEmptyMessageDelayed(pollStatusWhat, 5000);
    }


    private void stopPoll() {
        handler.removeMessages(pollStatusWhat);
    }


    @Override
    public void onBackPressed() {
        // From seat selection, back only opens home; this activity does not finish itself here and
        // its handler messages are kept. Otherwise pending ticks and polls are dropped before the
        // normal back handling.
        if (fromSeatSelect) {
            JumpHelper.startHome(this);
        } else {
            handler.removeCallbacksAndMessages(null);
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        // Message kinds 1 and 2 are the only ones posted. Removing both, and dropping a status
        // request still on the way, stops the main-looper handler from calling into this activity
        // after destruction.
        super.onDestroy();
        stopPayCountdown();
        stopPoll();
        orderApi.cancelPollOrderStatus();
    }
}
