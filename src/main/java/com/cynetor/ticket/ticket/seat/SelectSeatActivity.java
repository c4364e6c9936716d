/*
 * Drives a cinema seat-selection screen: it loads a showing's seat map by deal id and keeps it
 * fresh with a refresh loop whose delay grows. The user picks seats by tapping or with auto-seat
 * buttons, and the pick is turned into an order. One Handler carries three delayed messages (a
 * seat-map refresh, an order-status poll and an order-status timeout), and most flows start or
 * cancel them. Seat data goes from TicketApi into SeatSelectView, whose selected-seat list is
 * mirrored in a bottom strip that swaps among three pre-inflated layouts: recommend counts, area
 * prices and selected seats. Ordering runs createOrder, then polls status each second until the
 * order is paid, fails or fifteen seconds pass; dialogs opened along the way are tracked so
 * reloads, back presses and destruction can close them.
 */
package com.cynetor.ticket.ticket.seat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.ApiUrls;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.DoubleClickUtil;
import com.cynetor.ticket.common.utils.FileUtils;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.event.entity.RefreshSeatsEvent;
import com.cynetor.ticket.share.ShareDialog;
import com.cynetor.ticket.share.bean.ShareBean;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.cynetor.ticket.ticket.callback.LoadingConfigurableCallback;
import com.cynetor.ticket.ticket.event.PaySuccessBean;
import com.cynetor.ticket.ticket.seat.bean.AutoSeatBean;
import com.cynetor.ticket.ticket.seat.bean.CancelOrderResultBean;
import com.cynetor.ticket.ticket.seat.bean.CreateOrderResultBean;
import com.cynetor.ticket.ticket.seat.bean.OrderStatusBean;
import com.cynetor.ticket.ticket.seat.bean.SalePriceBean;
import com.cynetor.ticket.ticket.seat.bean.SeatAreaPriceBean;
import com.cynetor.ticket.ticket.seat.bean.SeatInfo;
import com.cynetor.ticket.ticket.seat.bean.SeatInfoJsonBean;
import com.cynetor.ticket.ticket.seat.bean.SeatSelectPriceBean;
import com.cynetor.ticket.ticket.seat.widget.SeatManager;
import com.cynetor.ticket.ticket.seat.widget.SeatSelectListener;
import com.cynetor.ticket.ticket.seat.widget.SeatSelectView;
import com.cynetor.ticket.ticket.seat.widget.SeatThumView;
import com.cynetor.ticket.ticket.util.PriceFormatUtil;
import com.cynetor.ticket.ticket.widget.TipsDialog;
import com.cynetor.ticket.ticket.widget.UserValidDialog;
import com.tendcloud.tenddata.TCAgent;

import dc.android.common.AppConstants;
import dc.android.common.Logger;
import com.cynetor.ticket.common.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSeatActivity extends BaseActivity {

    /**
     * Business code from order creation meaning the user already has an unpaid order; that order's
     * id is then offered for payment or cancellation.
     */
    private static final int BIZ_CODE_UNPAID_ORDER = 1007004;


    /**
     * Per-order seat limit used only until the first seat response replaces it with the server's
     * max select count.
     */
    private static final int DEFAULT_MAX_SELECT = 4;

    /**
     * Handler message codes: a status poll sent POLL_INTERVAL_MS after each response, a timeout
     * sent ORDER_TIMEOUT_MS after polling starts, and a seat-map refresh queued by scheduleRetry.
     */
    private static final int MSG_POLL_ORDER = 0;
    private static final int MSG_ORDER_TIMEOUT = 1;
    private static final int MSG_RETRY_LOAD = 2;
    private static final long POLL_INTERVAL_MS = 1000;
    private static final long ORDER_TIMEOUT_MS = 15000;

    /**
     * Business codes from order creation that open a plain tip dialog and a real-name viewer
     * dialog, respectively.
     */
    final int BIZ_CODE_SEAT_TIP = 1000025;
    final int BIZ_CODE_REAL_NAME = 1001040;

    private Unbinder unbinder;
    @BindView(R.id.seat_s_root)
    View mRoot;
    @BindView(R.id.seat_s_title_tv)
    TextView seatSCinemaNameTv;
    @BindView(R.id.seat_s_cinema_hall_name_tv)
    TextView seatSCinemaHallNameTv;
    @BindView(R.id.seat_s_seat_info_fl)
    FrameLayout seatSSeatInfoFl;
    @BindView(R.id.seat_s_view)
    SeatSelectView mSeatSelectView;
    @BindView(R.id.tv_screen_tips)
    TextView seatScreentips;
    @BindView(R.id.seat_s_film_name_tv)
    TextView seatSFilmNameTv;
    @BindView(R.id.seat_s_film_info_tv)
    TextView seatSFilmInfoTv;
    @BindView(R.id.seat_s_confirm_tv)
    TextView seatSConfirmTv;
    @BindView(R.id.seat_s_thumview)
    SeatThumView mSeatThumView;
    @BindView(R.id.seat_s_sample_couple)
    View mSeatSampleLover;
    @BindView(R.id.select_seat_container)
    View mSeatSContainer;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.view_devide_line)
    View mDevider;

    /**
     * One API helper serves every request here, so onDestroy can cancel pending calls and status
     * polls through it.
     */
    private TicketApi seatApi = new TicketApi();
    private String dealId;//放映信息id

    /**
     * Checked in confirmSelection: selecting more seats than this blocks ordering with a toast.
     */
    private int maxSelectCount = DEFAULT_MAX_SELECT;//每笔订单最多允许选择的电影票数量
    /**
     * Number of salePriceList entries with useCoupon set; when the selection is smaller than this,
     * a promotion dialog comes before order creation.
     */
    private int promotionTicketCount = 0;//每订单使用优惠票的数量
    /**
     * Per-position sale prices: entry i prices the i-th selected seat, both in the strip items and
     * in the local confirm total.
     */
    private List<SalePriceBean> salePriceList;

    private int recommendCount;//推荐座位数

    private String hallSpecialDes;
    private String screenTip;
    private String popupMessage;
    /**
     * Lets the hall notice chain run at most once per activity, whether it is reached after the
     * first load or after an unpaid order is cancelled.
     */
    private boolean canShowNotice = true;
    private boolean seatMapShown;//首次加载已显示座位图
    /**
     * Order that the unpaid-order dialog cancels; set from the seat response or from the
     * unpaid-order business code.
     */
    private long unpayOrderId;
    private UnpayOrderDialog unpayOrderDialog;
    /**
     * Order used by status polling and by the jump to order confirmation.
     */
    private long orderId;
    /**
     * Set when the timeout fires; late poll responses and reschedules check it and stop, so no
     * dialog or jump follows a timeout.
     */
    private boolean orderPollTimedOut = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ORDER_TIMEOUT:
                    orderPollTimedOut = true;
                    TCAgent.onEvent(SelectSeatActivity.this, "选座页_轮询订单状态超时_Android");
                    // This also drops a queued seat refresh, so the map stops updating until the
                    // failure dialog's reload starts a new load.
                    removeCallbacksAndMessages(null);
                    seatApi.cancelPollOrderStatus();
                    showLockSeatFailDialog(null);
                    break;
                case MSG_POLL_ORDER:
                    queryOrderStatus();
                    break;
                case MSG_RETRY_LOAD:
                    refreshSeatInfo();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Dialogs opened here are collected so dismissDialogs can close them together; entries leave
     * the list only there.
     */
    private List<BaseDialogFragment> dialogs = new ArrayList<>(1);


    /**
     * 是否显示多区域选座
     */
    private int hasMultiAreaSelect;

    /**
     * 区域信息
     */
    private List<SeatAreaPriceBean> areaPriceList;

    /**
     * The caller passes the showing's deal id, which initViews reads back under the same "dId"
     * key.
     */
    public static void start(Context context, String dealId) {
        Intent intent = new Intent(context, SelectSeatActivity.class);

        // Starting an activity from a context that is not an activity requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("dId", dealId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        SystemClock.uptimeMillis();
        setTitleShow(false);
        StatusBarHelper.setStatusBarLightMode(this);

        unbinder = ButterKnife.bind(this);

        mBaseLoadService.getLoadLayout().setupCallback(new LoadingConfigurableCallback());

        dealId = getIntent().getStringExtra("dId");
        // Nothing is selected yet, so this leaves the confirm button disabled and showing the
        // prompt text.
        updateConfirmButton();

        // The three bottom-strip layouts are inflated once without attaching; later methods swap
        // them in and out of seatSSeatInfoFl instead of inflating them again.
        recommendLayout = getLayoutInflater().inflate(R.layout.seat_s_recmd_seat_layout, seatSSeatInfoFl, false);
        recommendContainer = recommendLayout.findViewById(R.id.seat_s_nums_seat_container);
        multiAreaLayout = getLayoutInflater().inflate(R.layout.seat_s_selected_seat_layout, seatSSeatInfoFl, false);
        multiAreaContainer = multiAreaLayout.findViewById(R.id.seat_s_selected_seat_container);
        selectedSeatLayout = getLayoutInflater().inflate(R.layout.seat_s_selected_seat_layout, seatSSeatInfoFl, false);
        selectedSeatContainer = selectedSeatLayout.findViewById(R.id.seat_s_selected_seat_container);

        mSeatSelectView.setContext(this);

        mSeatSelectView.setThumView(mSeatThumView);

        mSeatSelectView.setSeatInterface(new SeatSelectListener() {

            @Override
            public void onSingleSeatLeft() {
                MToastUtils.showShortToast("留下了单个空座，已帮您自动关联");
            }

            @Override
            public void onScaleChanged(float scale) {
            }

            @Override
            public void onLockChanged(boolean lock) {
            }

            @Override
            public void onSeatClick(SeatInfo seatInfo, int selectTotal) {
                TCAgent.onEvent(SelectSeatActivity.this, "选座页_点击座位图标_Android");
                // 多区域选座，点击选座响应
                if (hasMultiAreaSelect == 2) {
                    refreshSelectedSeats();
                    seatApi.cancelPollOrderStatus();
                } else {
                    onSeatSelectionChanged();
                }

            }

        });

        TCAgent.onEvent(this, "选座页_初始化页面_Android");
    }


    @Override
    protected void initDatas() {
        loadSeatData();
    }

    @Override
    protected void onNetReload(View v) {
        loadSeatData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "selectSeatPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "selectSeatPage");
    }

    @Override
    public void onBackPressed() {
        // Clearing messages first keeps the refresh, poll and timeout from firing while the
        // activity closes.
        handler.removeCallbacksAndMessages(null);
        dismissDialogs();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Tears down every async source: dialogs, all pending handler messages, open seat
        // requests, status polling and the seat view's resources.
        super.onDestroy();
        dismissDialogs();
        handler.removeCallbacksAndMessages(null);
        seatApi.cancel();
        seatApi.cancelPollOrderStatus();
        mSeatSelectView.release();
    }

    /**
     * Full load: closes open dialogs, covers the page with the loading view and fetches seats.
     * Used for the first load, network reload and after the lock-failure dialog.
     */
    private void loadSeatData() {
        dismissDialogs();
        showLoading();
        requestSeatInfo();
    }

    /**
     * Counts refresh schedulings; nothing in this class lowers it, so the refresh delay climbs to
     * its cap and stays there.
     */
    int retryCount = 0;

    private void requestSeatInfo() {
        // A good response fills the whole page through applySeatInfo, then the refresh loop starts
        // unless the hall is not on sale or sold out. A failure shows the error page and still
        // schedules a refresh, which then goes through refreshSeatInfo.
        seatApi.getRealTimeSeat(dealId, new NetworkManager.NetworkListener<SeatInfoJsonBean>() {

            @Override
            public void onSuccess(SeatInfoJsonBean result, String showMessage) {
                if (result == null) {
                    showError();
                    return;
                }
                applySeatInfo(result);

                switch (result.getBizCode()) {
                    case 1008001:
                    case 1008002:
                    case 1008003://售罄
                        return;
                    default:
                        break;
                }

                scheduleRetry();
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                showError();
                scheduleRetry();
            }
        });
    }

    /**
     * The delay is 2 s per scheduling, capped at 8 s: the first call waits 2 s, the second 4 s,
     * the third 6 s, the fourth and later 8 s. Removing the pending message first keeps only one
     * refresh queued.
     */
    private void scheduleRetry() {
        cancelRetry();
        retryCount++;
        int delay = retryCount * 2;
        delay = delay > 8 ? 8 : delay;
        handler.sendEmptyMessageDelayed(MSG_RETRY_LOAD, delay * 1000);
    }

    private void cancelRetry() {
        handler.removeMessages(MSG_RETRY_LOAD);
    }

    /**
     * Periodic refresh from MSG_RETRY_LOAD. Unlike applySeatInfo, it leaves titles, tips, sale
     * prices and notices alone and updates only seat data, seat bitmaps and the bottom strip, then
     * reschedules itself. The not-on-sale and sold-out codes end the loop after the strip is
     * cleared.
     */
    private void refreshSeatInfo() {
        seatApi.getRealTimeSeat(dealId, new NetworkManager.NetworkListener<SeatInfoJsonBean>() {

            @Override
            public void onSuccess(SeatInfoJsonBean result, String showMessage) {
                if (result == null) {
                    showError();
                    return;
                }
                // A failed refresh put the error page over the map, so a good one shows the map
                // again; before a first load has filled the page, the error page stays.
                if (seatMapShown && mBaseLoadService.getCurrentCallback() == ErrorCallback.class) {
                    showSuccess();
                }
                hasMultiAreaSelect = result.getHasMultiAreaSelectSeat();
                // The area list is deduplicated in place before the seat view gets its bitmaps, so
                // the same list, now without repeats, feeds the area price strip.
                mSeatSelectView.setSeatBitmap(removeDuplicateAreas(result.getAreaPriceList()));

                if (hasMultiAreaSelect == 1) {
                    areaPriceList = result.getAreaPriceList();
                    showAreaPrices(areaPriceList);
                } else {
                    // Recomputed on each refresh from the latest limits; for example, a max
                    // continue count of 6 and a max select count of 4 give four buttons.
                    recommendCount = Math.min(result.getMaxContinueCount(), result.getMaxSelectCount());
                    showRecommendSeats(recommendCount);
                }

                // The couple-seat sample is only ever hidden, never shown again.
                if (!mSeatSelectView.getSeatManager().hasCoupleSeat()) {
                    mSeatSampleLover.setVisibility(View.GONE);
                }

                refreshSelectedSeats();

                switch (result.getBizCode()) {
                    case 1008001:
                    case 1008002:
                        showSeatNotSell();
                        recommendContainer.removeAllViews();
                        selectedSeatContainer.removeAllViews();
                        seatSSeatInfoFl.removeAllViews();
                        cancelRetry();
                        return;
                    case 1008003://售罄
                        showSeatSoldOut();
                        // A sold-out hall still passes its seats to the view, through the no-toast
                        // variant, before the strip is cleared and the loop stops.
                        mSeatSelectView.setLoopDataNoToast(
                                result.getSeats(),
                                result.getRows(),
                                result.getMaxSelectCount(),
                                result.getSeatRowCount(),
                                result.getSeatColumnCount(),
                                hasMultiAreaSelect);
                        recommendContainer.removeAllViews();
                        selectedSeatContainer.removeAllViews();
                        seatSSeatInfoFl.removeAllViews();
                        cancelRetry();
                        return;
                    default:
                        break;
                }

                mSeatSelectView.setLoopData(
                        result.getSeats(),
                        result.getRows(),
                        result.getMaxSelectCount(),
                        result.getSeatRowCount(),
                        result.getSeatColumnCount(),
                        hasMultiAreaSelect);

                refreshSelectedSeats();

                // Each successful refresh queues the next one, which keeps the loop going.
                scheduleRetry();
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                showError();
                scheduleRetry();
            }
        });
    }

    /**
     * 显示区域价格
     *
     * @param areaPriceList
     */
    private void showAreaPrices(List<SeatAreaPriceBean> areaPriceList) {
        // Runs only while priceInfoShown is false and the list is non-empty; once a selection has
        // been priced the flag is set, so refreshes do not replace the breakdown with the area
        // list.
        if (priceInfoShown || CollectionUtils.isEmpty(areaPriceList)) {
            return;
        }
        seatSSeatInfoFl.removeAllViews();
        seatSSeatInfoFl.addView(multiAreaLayout);
        multiAreaContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();

        for (int i = 0; i < areaPriceList.size(); i++) {
            SeatAreaPriceBean item = areaPriceList.get(i);
            View itemView = inflater.inflate(R.layout.item_multi_area_seat_info, multiAreaContainer, false);
            // 图标
            ImageView seatIv = itemView.findViewById(R.id.iv_seat);
            TextView seatPrice = itemView.findViewById(R.id.tv_seat_price);
            // A result of -1 means the seat view has no icon for that area, and the item keeps the
            // layout's own image.
            int seatDrawable = mSeatSelectView.getSeatNorBitmap(item.getAreaId());
            if (-1 != seatDrawable) {
                seatIv.setImageDrawable(getResources().getDrawable(seatDrawable));
            }
            seatPrice.setText(item.getAreaPrice());
            multiAreaContainer.addView(itemView);
        }
    }

    private boolean priceInfoShown;

    /**
     * Handles a changed selection whenever hasMultiAreaSelect is not 2. A non-empty selection is
     * priced by the server, and the response's breakdown and total replace the strip and the
     * confirm text.
     */
    private void onSeatSelectionChanged() {
        final List<SeatInfo> selected = mSeatSelectView.getSelectedSeatList();

        // An empty selection resets the breakdown flag so the area list or the auto-seat buttons
        // can be shown again.
        if (selected.isEmpty()) {
            priceInfoShown = false;
            showAreaPrices(areaPriceList);
            refreshSelectedSeats();
            updateConfirmButton();
            return;
        }

        // Seats are sent in joinSeatIds form, for example "A,101|B,202".
        seatApi.calculateSeatPrice(dealId, joinSeatIds(selected),
                new NetworkManager.NetworkListener<SeatSelectPriceBean>() {
                    @Override
                    public void onSuccess(SeatSelectPriceBean result, String showMessage) {
                        if (result == null) {
                            return;
                        }
                        List<SeatSelectPriceBean.PriceInfoListBean> priceInfoList = result.getPriceInfoList();
                        //有选座时显示选座价格信息
                        if (!selected.isEmpty()) {
                            priceInfoShown = true;
                            addPriceInfoViews(priceInfoList);
                            seatSConfirmTv.setEnabled(true);
                            seatSConfirmTv.setText(getString(R.string.seat_s_select_seat_confirm_partition, result.getTotalPriceShow()));
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMessage) {
                        // A failed pricing call deselects the last seat of the list that was sent,
                        // so a seat the server did not price is not left selected.
                        mSeatSelectView.getSeatManager().deselectSeat(selected.get(selected.size() - 1));
                    }
                });
    }

    //推荐数量布局
    private View recommendLayout;
    //数量省图标 容器
    private LinearLayout recommendContainer;
    //区域信息布局
    private View multiAreaLayout;
    //区域布局 容器
    private LinearLayout multiAreaContainer;
    //已选座位布局
    private View selectedSeatLayout;
    //已选座位 容器
    private LinearLayout selectedSeatContainer;


    /**
     * 显示推荐选座
     */
    private void showRecommendSeats(int count) {
        // Clears all three containers and the frame, then attaches the recommend layout with
        // buttons labelled 1 to count. Each button's tag holds its seat count for onAutoSeatClick,
        // and a count of zero leaves the layout empty.
        recommendContainer.removeAllViews();
        selectedSeatContainer.removeAllViews();
        multiAreaContainer.removeAllViews();
        seatSSeatInfoFl.removeAllViews();
        seatSSeatInfoFl.addView(recommendLayout);

        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.seat_s_recmd_num_seat_layout, recommendContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            // Only buttons after the first get the 5 dp left gap.
            if (i > 0) {
                layoutParams.leftMargin = MScreenUtils.dp2px(5);
            }
            tv.setText(getString(R.string.seat_s_num_seat, i + 1));
            tv.setTag(i + 1);
            // 自动选座点击事件
            tv.setOnClickListener(onRecommendClick);
            recommendContainer.addView(tv, layoutParams);
        }
    }

    private View.OnClickListener onRecommendClick = view -> onAutoSeatClick(view);

    /**
     * First full apply of a seat response: resets the breakdown flag, clears the strip, reads
     * texts, counts coupon prices, feeds the seat view and builds the strip. The page is shown
     * before any business dialog, so those dialogs open over the map.
     */
    private void applySeatInfo(SeatInfoJsonBean result) {
        priceInfoShown = false;

        hasMultiAreaSelect = result.getHasMultiAreaSelectSeat();
        mSeatSelectView.setSeatBitmap(removeDuplicateAreas(result.getAreaPriceList()));

        recommendContainer.removeAllViews();
        selectedSeatContainer.removeAllViews();
        multiAreaContainer.removeAllViews();
        seatSSeatInfoFl.removeAllViews();

        popupMessage = result.getPopupMessage();
        hallSpecialDes = result.getHallSpecialDes();

        salePriceList = result.getSalePriceList();
        promotionTicketCount = 0;
        // Example: three sale prices with useCoupon true, false and true give promotionTicketCount
        // 2.
        if (!CollectionUtils.isEmpty(salePriceList)) {
            for (SalePriceBean price : salePriceList) {
                if (price.isUseCoupon()) {
                    promotionTicketCount++;
                }
            }
        }

        seatSFilmNameTv.setText(result.getMovieName());//影片名称
        seatSCinemaNameTv.setText(result.getCinemaName());//影院名称
        seatSCinemaHallNameTv.setText(getString(R.string.seat_s_cinema_hall_name, result.getHallName()));//影厅名称

        // An empty tip hides the tip text, its icon and the divider; screenTip is only updated
        // when a tip is present.
        if (TextUtils.isEmpty(result.getScreenTip())) {
            seatScreentips.setVisibility(View.GONE);
            mIvTips.setVisibility(View.GONE);
            mDevider.setVisibility(View.GONE);
        } else {
            screenTip = result.getScreenTip();
            seatScreentips.setVisibility(View.VISIBLE);
            mIvTips.setVisibility(View.VISIBLE);
            mDevider.setVisibility(View.VISIBLE);
            seatScreentips.setText(result.getScreenTip());
        }

        // Produces the date, then language and version joined inside full-width brackets.
        seatSFilmInfoTv.setText(result.getDateMessage() + "（" + result.getLanguage() + result.getVersionDesc() + "）");//影片语言和机芯

        maxSelectCount = result.getMaxSelectCount();
        //可选光标数量
        recommendCount = Math.min(result.getMaxContinueCount(), result.getMaxSelectCount());
        int selectCount = recommendCount;

        // An empty seat list skips setData, so the view keeps whatever it held.
        if (CollectionUtils.isNotEmpty(result.getSeats())) {
            mSeatSelectView.setData(
                    result.getSeats(),
                    result.getRows(),
                    result.getMaxSelectCount(),
                    result.getSeatRowCount(),
                    result.getSeatColumnCount(), hasMultiAreaSelect);
        }

        if (!mSeatSelectView.getSeatManager().hasCoupleSeat()) {
            mSeatSampleLover.setVisibility(View.GONE);
        }

        if (hasMultiAreaSelect == 1) {
            areaPriceList = result.getAreaPriceList();
            showAreaPrices(areaPriceList);
        } else {
            showRecommendSeats(selectCount);
        }

        showSuccess();
        // Marks the first load as done, which lets refreshSeatInfo take a later error page back
        // down.
        seatMapShown = true;
        updateConfirmButton();

        // Not-on-sale shows its dialog but still goes on to the unpaid-order check. Sold out
        // returns here, so neither the unpaid-order dialog nor the hall notice appears.
        switch (result.getBizCode()) {
            case 1008001:
            case 1008002:
                showSeatNotSell();
                break;
            case 1008003://售罄
                showSeatSoldOut();
                return;
            default:
                break;
        }

        // A positive order id in the seat response means an unpaid order exists. Its dialog takes
        // the place of the hall notice, which then appears only after a successful cancel.
        if (result.getOrderId() > 0) {
            orderId = result.getOrderId();
            unpayOrderId = result.getOrderId();
            showUnpayOrderDialog();
            return;
        }
        showHallNoticeDialog();

    }

    /**
     * 更新已选坐标
     */
    private void refreshSelectedSeats() {
        // Area mode 1 keeps its area price list in the strip, so this rebuild is skipped.
        if (hasMultiAreaSelect == 1) {
            return;
        }
        List<SeatInfo> selectedSeats = mSeatSelectView.getSelectedSeatList();

        // Everything is cleared first. An empty selection rebuilds the recommend buttons;
        // otherwise one item is added per selected seat, in selection order.
        recommendContainer.removeAllViews();
        selectedSeatContainer.removeAllViews();
        multiAreaContainer.removeAllViews();
        seatSSeatInfoFl.removeAllViews();

        if (selectedSeats.size() < 1) {
            // 显示推荐选座
            showRecommendSeats(recommendCount);
        } else {
            seatSSeatInfoFl.addView(selectedSeatLayout);
            // 显示已选座位
            int i = 0;
            for (SeatInfo seat : selectedSeats) {
                //添加已选布局
                addSelectedSeatView(seat, i);
                i++;
            }
        }

        updateConfirmButton();
    }

    /**
     * 添加已选座布局
     *
     * @param seatInfo
     */
    private void addSelectedSeatView(SeatInfo seatInfo, int position) {
        // The position picks the price from salePriceList. For example, the second selected seat
        // shows entry 1, and a position past the list's end gets a default bean.
        View itemView = getLayoutInflater().inflate(R.layout.seat_s_selected_seat_item_layout, selectedSeatContainer, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        // The first item sits flush; later items get a 5 dp left gap.
        if (selectedSeatContainer.getChildCount() > 0) {
            layoutParams.leftMargin = MScreenUtils.dp2px(5);
        }

        itemView.setTag(seatInfo);

        TextView tv = itemView.findViewById(R.id.seat_s_seat_numtv);
        tv.setText(seatInfo.getSeatName());

        TextView moneyTv = itemView.findViewById(R.id.seat_s_seat_price_tv);
        SalePriceBean price = getSalePrice(position);
        moneyTv.setText(getString(R.string.seat_s_num_price,
                PriceFormatUtil.formatPrice(price.getSaleAmount())));

        // Coupon-priced positions get the price-off icon to the left of the price.
        if (price.isUseCoupon()) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_seat_s_price_off);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            moneyTv.setCompoundDrawables(drawable, null, null, null);
        }
        itemView.setOnClickListener(onSelectedSeatClick);
        selectedSeatContainer.addView(itemView, layoutParams);
    }

    /**
     * 添加已选座布局
     *
     * @param priceInfoList
     */
    private void addPriceInfoViews(List<SeatSelectPriceBean.PriceInfoListBean> priceInfoList) {
        // Builds the server breakdown: one item per priced seat, tagged with its price entry so a
        // tap can find the seat by id. A null or empty list only attaches the selected layout,
        // without rebuilding items.
        if ((priceInfoList == null || priceInfoList.isEmpty())) {
            seatSSeatInfoFl.removeAllViews();
            seatSSeatInfoFl.addView(selectedSeatLayout);
            return;
        }

        seatSSeatInfoFl.removeAllViews();
        seatSSeatInfoFl.addView(selectedSeatLayout);
        selectedSeatContainer.removeAllViews();
        for (int i = 0; i < priceInfoList.size(); i++) {
            SeatSelectPriceBean.PriceInfoListBean priceInfo = priceInfoList.get(i);
            View itemView = getLayoutInflater().inflate(R.layout.seat_s_selected_seat_item_layout, selectedSeatContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if (selectedSeatContainer.getChildCount() > 0) {
                layoutParams.leftMargin = MScreenUtils.dp2px(5);
            }
            itemView.setTag(priceInfo);

            TextView tv = itemView.findViewById(R.id.seat_s_seat_numtv);
            tv.setText(priceInfo.getSeatName());
            TextView moneyTv = itemView.findViewById(R.id.seat_s_seat_price_tv);
            moneyTv.setText(priceInfo.getSeatPriceShow());

            // Only a hasDiscount value of 2 shows the price-off icon.
            if (2 == priceInfo.getHasDiscount()) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_seat_s_price_off);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                moneyTv.setCompoundDrawables(drawable, null, null, null);
            }
            itemView.setOnClickListener(onSelectedPriceClick);
            selectedSeatContainer.addView(itemView, layoutParams);
        }

    }

    /**
     * 点击自动选座回调，选择对应的座位
     *
     * @param v
     */
    private void onAutoSeatClick(View v) {
        TCAgent.onEvent(this, "选座页_自动选座按钮_Android");

        // The double-tap guard keeps a quick second tap from sending another auto-seat request.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // The tag is the 1-based seat count stored by showRecommendSeats.
        requestAutoSeat((int) v.getTag());
    }

    /**
     * 更新金额和按钮状态.
     */
    private void updateConfirmButton() {
        // Local total: sums the per-position sale prices, not the server breakdown. For example,
        // two seats with sale amounts 35 and 30 give 65 in the confirm text; a later pricing
        // response overwrites it with the server total.
        int selected = mSeatSelectView.getSelectedSeatList().size();

        if (selected <= 0) {
            seatSConfirmTv.setEnabled(false);
            seatSConfirmTv.setText(R.string.seat_s_select_seat_first);
            return;
        }

        double amount = 0;

        for (int i = 0; i < selected; i++) {
            amount += getSalePrice(i).getSaleAmount();
        }

        String amountText = PriceFormatUtil.formatPrice(amount);
        seatSConfirmTv.setEnabled(true);
        seatSConfirmTv.setText(getString(R.string.seat_s_select_seat_confirm, amountText));
    }

    /**
     * Never returns null: an empty list or an index past its end yields a fresh SalePriceBean, so
     * callers read it directly.
     */
    private SalePriceBean getSalePrice(int index) {
        if (CollectionUtils.isEmpty(salePriceList)) {
            return new SalePriceBean();
        }

        if (index >= salePriceList.size()) {
            return new SalePriceBean();
        }

        return salePriceList.get(index);
    }

    /**
     * 移除已选
     */
    private View.OnClickListener onSelectedSeatClick = view -> removeSelectedSeatView(view);

    @OnClick({R.id.seat_s_title_back, R.id.seat_s_title_share, R.id.seat_s_confirm_tv, R.id.tv_screen_tips})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.seat_s_title_back:
                // The title back button goes through onBackPressed, so the handler and dialogs are
                // cleared the same way as a system back.
                onBackPressed();
                break;
            case R.id.seat_s_title_share:
                captureAndShare();
                break;
            case R.id.seat_s_confirm_tv:
                confirmSelection();
                break;
            case R.id.tv_screen_tips:
                //跳转电影票须知页
                JumpHelper.startActivitiesInstructions(this, screenTip, buildDefaultStatistic().toString());
                break;
        }
    }

    /**
     * 移除已选文字
     */
    private View.OnClickListener onSelectedPriceClick = view -> removeSeatPriceView(view);


    /**
     * Removes the item view at once, then toggles the seat on the map by its coordinates and
     * rebuilds the strip and confirm button from the new selection.
     */
    private void removeSelectedSeatView(View v) {
        selectedSeatContainer.removeView(v);

        SeatInfo seat = (SeatInfo) v.getTag();

        mSeatSelectView.getSeatManager().toggleSeat(seat.getX(), seat.getY());
        refreshSelectedSeats();
    }

    /**
     * Matches the price entry's seat id against the selection, toggles only the first match and
     * reprices; with no match, only the item view is removed.
     */
    private void removeSeatPriceView(View v) {
        selectedSeatContainer.removeView(v);

        SeatSelectPriceBean.PriceInfoListBean priceInfo = (SeatSelectPriceBean.PriceInfoListBean) v.getTag();
        List<SeatInfo> selectedSeats = mSeatSelectView.getSelectedSeatList();

        for (int i = 0; i < selectedSeats.size(); i++) {
            SeatInfo seatInfo = selectedSeats.get(i);
            if (seatInfo.getSeatId() == priceInfo.getSeatId()) {
                mSeatSelectView.getSeatManager().toggleSeat(seatInfo.getX(), seatInfo.getY());
                onSeatSelectionChanged();
                break;
            }
        }
    }

    /**
     * 点击确认选座按钮
     */
    private void confirmSelection() {
        int selected = mSeatSelectView.getSelectedSeatList().size();

        // A disabled button and an empty selection both stop here with the same prompt.
        if (!seatSConfirmTv.isEnabled() || selected < 1) {
            MToastUtils.showShortToast(R.string.seat_s_select_seat_first);
            return;
        }

        if (selected > maxSelectCount) {
            MToastUtils.showShortToast("最多可选" + maxSelectCount + "个座位");
            return;
        }

        // checkSelectRule returns 1 when the selection passes; any other value is turned into a
        // message by the seat manager.
        int rule = mSeatSelectView.getSeatManager().checkSelectRule();

        if (rule != 1) {
            MToastUtils.showShortToast(mSeatSelectView.getSeatManager().getRuleMessage(rule));
            return;
        }

        TCAgent.onEvent(this, "选座页_确认选座按钮_Android");
        //确认订单 停止刷新
        cancelRetry();

        // Example: with two coupon prices and one seat selected, the promotion dialog comes first
        // and its acknowledgement creates the order; two or more seats, or no coupon prices, go
        // straight to ordering.
        if (promotionTicketCount > 0 && selected < promotionTicketCount) {
            showPromotionDialog();
        } else {
            createOrder();
        }
    }

    /**
     * Viewer ids sent with the order; non-empty only during the createOrder call that follows a
     * viewer pick in onActivityResult.
     */
    String viewerIds = "";


    /**
     * Locks the selected seats. Business code 0 starts status polling; other codes restore the
     * page and open a dialog chosen by code; a network failure opens the lock-failure dialog with
     * the server's message.
     */
    private void createOrder() {
        TCAgent.onEvent(this, "选座页_创建订单接口开始_Android");

        showLoadingText(R.string.seat_s_locking_seat);

        seatApi.createOrder(dealId, mSeatSelectView.getSelectedSeatList(), viewerIds, new NetworkManager.NetworkListener<CreateOrderResultBean>() {

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                Logger.log(this.getClass().getName(), e, showMessage);
                showSuccess();
                showLockSeatFailDialog(showMessage);
                TCAgent.onEvent(SelectSeatActivity.this, "选座页_创建订单接口失败_Android");
            }

            @Override
            public void onSuccess(CreateOrderResultBean result, String showMessage) {
                // Stored before bizCode is checked, so the unpaid-order case can reuse it as
                // unpayOrderId.
                orderId = result.orderId;
                if (result.bizCode != 0) {
                    TCAgent.onEvent(SelectSeatActivity.this, "选座页_创建订单接口失败_Android");
                    showSuccess();

                    switch ((int) result.bizCode) {
                        case BIZ_CODE_SEAT_TIP:
                            showTipsDialog(result.bizMsg);
                            break;
                        case BIZ_CODE_REAL_NAME:
                            showUserValidDialog(result.realNameAuthTipInfo);
                            break;
                        case BIZ_CODE_UNPAID_ORDER:
                            unpayOrderId = orderId;
                            showUnpayOrderDialog();
                            break;
                        default:
                            showLockSeatFailDialog(result.bizMsg);
                            break;
                    }
                } else {
                    TCAgent.onEvent(SelectSeatActivity.this, "选座页_创建订单接口成功_Android");
                    startOrderPolling();
                }
            }
        });
    }

    /**
     * The timeout is armed before the first query, so its 15 s window covers the whole poll.
     */
    private void startOrderPolling() {
        TCAgent.onEvent(SelectSeatActivity.this, "选座页_开始轮询订单状态_Android");
        orderPollTimedOut = false;
        handler.sendEmptyMessageDelayed(MSG_ORDER_TIMEOUT, ORDER_TIMEOUT_MS);
        queryOrderStatus();
    }

    private void queryOrderStatus() {
        // Each failed query waits POLL_INTERVAL_MS and tries again, until the timeout flag is set.
        seatApi.pollOrderStatus(orderId, new NetworkManager.NetworkListener<OrderStatusBean>() {

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                scheduleStatusQuery();
            }

            @Override
            public void onSuccess(OrderStatusBean result, String showMessage) {
                handleOrderStatus(result);
            }
        });
    }

    /**
     * Status 10 polls again after 1 s, 20 and 30 show the lock failure with the server message,
     * and 40 opens order confirmation. Any other status stops polling while the timeout stays
     * armed, so the failure dialog appears when it fires.
     */
    private void handleOrderStatus(OrderStatusBean result) {
        // A response that arrives after the timeout is dropped, so its dialog or jump does not
        // stack on the timeout's dialog.
        if (orderPollTimedOut) {
            return;
        }
        if (result == null) {
            scheduleStatusQuery();
            return;
        }
        switch (result.orderStatus) {
            case 10:
                scheduleStatusQuery();
                break;
            case 20:
            case 30:
                showSuccess();
                showLockSeatFailDialog(result.bizMsg);
                TCAgent.onEvent(SelectSeatActivity.this, "选座页_轮询订单状态失败_Android");
                break;
            case 40:
                showSuccess();
                onOrderPaid();
                TCAgent.onEvent(SelectSeatActivity.this, "选座页_轮询订单状态成功_Android");
                break;
            default:
                break;
        }
    }

    private void scheduleStatusQuery() {
        if (orderPollTimedOut) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_POLL_ORDER, POLL_INTERVAL_MS);
    }

    private void onOrderPaid() {
        // Disarming the timeout first keeps it from showing a failure after the jump.
        handler.removeMessages(MSG_ORDER_TIMEOUT);
        jumpToOrderConfirm();
    }

    /**
     * 锁座失败
     *
     * @param msg
     */
    private void showLockSeatFailDialog(String msg) {
        // Disarms the timeout so it cannot open a second failure dialog. A null or empty message
        // falls back to the generic lock-failure text, and acknowledging reloads the whole seat
        // map.
        handler.removeMessages(MSG_ORDER_TIMEOUT);
        if (StringUtil.isEmpty(msg)) {
            msg = getString(R.string.seat_s_lock_seat_fail);
        }

        TipsDialog dialog = new TipsDialog();
        dialog.setKnowListener(() -> loadSeatData());

        dialog.showTips(msg, getString(R.string.seat_s_reselect_seat),
                getSupportFragmentManager());
        dialogs.add(dialog);
    }

    private void dismissDialogs() {
        // The unpaid-order dialog is dismissed but kept, so cancelOrder can show it again; tracked
        // dialogs leave the list before being dismissed, and null entries are skipped.
        if (unpayOrderDialog != null) {
            unpayOrderDialog.dismissAllowingStateLoss();
        }
        Iterator<BaseDialogFragment> iterator = dialogs.iterator();

        while (iterator.hasNext()) {
            BaseDialogFragment df = iterator.next();
            iterator.remove();

            if (df != null) {
                df.dismissAllowingStateLoss();
            }
        }
    }

    private void showPromotionDialog() {
        TipsDialog dialog = new TipsDialog();
        // Acknowledging this dialog is the only way from the promotion check on to ordering.
        dialog.setKnowListener(() -> createOrder());
        dialog.showTips(getString(R.string.seat_s_promotion_ticket_count, promotionTicketCount),
                getSupportFragmentManager());
        dialogs.add(dialog);
    }

    private void showTipsDialog(String msg) {
        TipsDialog dialog = new TipsDialog();
        dialog.showTips(msg, getSupportFragmentManager());
        dialogs.add(dialog);
    }

    private void showUserValidDialog(CreateOrderResultBean.UserValidBean bean) {
        // A null bean opens no dialog. Acknowledging opens the viewer picker, whose result comes
        // back through onActivityResult into createOrder.
        if (bean == null) {
            return;
        }

        UserValidDialog dialog = new UserValidDialog();
        dialog.setKnowListener(() -> SelectSeatActivity.this.openViewerPicker());
        dialog.showUserValid(bean.getTipTitle(), bean.getTipMsg(), bean.getTipButtonMsg(),
                getSupportFragmentManager());
        dialogs.add(dialog);
    }

    private void showLoadingText(int resId) {
        // Shows the loading layer with the given text; each response path takes it down again with
        // showSuccess.
        mBaseLoadService.showCallback(LoadingConfigurableCallback.class);
        mBaseLoadService.getLoadLayout().setCallBack(LoadingConfigurableCallback.class,
                new LoadingConfigurableCallback.LoadingTextSetter(resId));
    }

    /**
     * 弹窗：影厅售罄 dialog
     */
    private void showSeatSoldOut() {
        TipsDialog dialog = new TipsDialog();
        dialog.showTips(getString(R.string.seat_s_cinema_hall_sell_out), getSupportFragmentManager());
        // Acknowledging the sold-out notice closes the screen, as the not-on-sale notice below
        // does too.
        dialog.setKnowListener(this::finish);
        dialogs.add(dialog);
    }

    /**
     * 弹窗：影厅未售卖 dialog
     */
    private void showSeatNotSell() {
        TipsDialog dialog = new TipsDialog();
        dialog.setKnowListener(this::finish);
        dialog.showTips(getString(R.string.seat_s_cinema_hall_not_sell), getSupportFragmentManager());
        dialogs.add(dialog);
    }

    /**
     * 未支付 dialog
     */
    private void showUnpayOrderDialog() {
        // Replaces any earlier instance. A true choice opens order confirmation for orderId, and a
        // false one cancels unpayOrderId.
        unpayOrderDialog = new UnpayOrderDialog();
        unpayOrderDialog.setListener(unpayOrder -> onUnpayOrderChoice(unpayOrder));
        unpayOrderDialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    private void onUnpayOrderChoice(boolean goPay) {
        if (goPay) {
            jumpToOrderConfirm();
        } else {
            cancelOrder();
        }
    }

    private void cancelOrder() {
        // Bizcode 0 toasts success and starts the hall notice chain; any other outcome reopens the
        // same unpaid-order dialog, so the user has to choose again.
        showLoadingText(R.string.seat_s_cancelling_order);

        seatApi.cancelOrder(unpayOrderId, new NetworkManager.NetworkListener<CancelOrderResultBean>() {
            @Override
            public void onSuccess(CancelOrderResultBean result, String showMessage) {
                showSuccess();
                if (result.bizCode == 0) {
                    MToastUtils.showShortToast(R.string.seat_s_cansel_order_success);
                    showHallNoticeDialog();
                } else {
                    MToastUtils.showShortToast(R.string.seat_s_cansel_order_fail);
                    unpayOrderDialog.showAllowingStateLoss(getSupportFragmentManager());
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                showSuccess();
                MToastUtils.showShortToast(R.string.seat_s_cansel_order_fail);
                unpayOrderDialog.showAllowingStateLoss(getSupportFragmentManager());
            }
        });
    }

    /**
     * 非当日弹窗
     */
    private void showHallNoticeDialog() {
        // Runs once per activity. With no popup message it goes straight to the special
        // description; otherwise the popup's acknowledgement leads there.
        if (!canShowNotice) {
            return;
        }
        canShowNotice = false;

        if (TextUtils.isEmpty(popupMessage)) {
            showSpecialDesDialog();
            return;
        }

        TipsDialog dialog = new TipsDialog();
        dialog.setKnowListener(() -> showSpecialDesDialog());

        String showMessage = getString(R.string.seat_s_not_today_hall, popupMessage);
        SpannableStringBuilder sp = new SpannableStringBuilder(showMessage);
        // The colour span covers popupMessage from index 5, so the resource text before the
        // placeholder must be five characters long; for example, a 4-character message is coloured
        // from 5 up to 9, end exclusive.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFB811)),
                5, popupMessage.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.showTips(sp, getSupportFragmentManager());
        dialogs.add(dialog);
    }

    private void showSpecialDesDialog() {
        if (TextUtils.isEmpty(hallSpecialDes)) {
            return;
        }
        TipsDialog dialog = new TipsDialog();
        dialog.showTips(hallSpecialDes, getSupportFragmentManager());
        dialogs.add(dialog);
    }

    //确认订单
    private void jumpToOrderConfirm() {
        // Uses orderId, which the unpaid-order paths set equal to unpayOrderId.
        JumpHelper.startOrderConfirmActivity(this, orderId, true);
    }

    //购买成功支付后 回到当前页 finish掉当前页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessBean bean) {
        // Closes this screen when a payment-success event is delivered on the main thread.
        finish();
    }

    private void requestAutoSeat(int count) {
        // Failure toasts and restores the page; success selects the returned seats without a
        // pricing call.
        showLoadingText(R.string.seat_s_computing);

        seatApi.getAutoSeat(dealId, count, new NetworkManager.NetworkListener<AutoSeatBean>() {

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                MToastUtils.showShortToast(R.string.seat_s_auto_seat_fail);
                showSuccess();
            }

            @Override
            public void onSuccess(AutoSeatBean result, String showMessage) {
                applyAutoSeat(result);
            }
        });
    }

    /**
     * Selects each returned seat id on the map, then rebuilds the strip and confirm button from
     * the view's selection.
     */
    private void applyAutoSeat(AutoSeatBean result) {
        seatSSeatInfoFl.removeView(recommendLayout);
        seatSSeatInfoFl.addView(selectedSeatLayout);

        showSuccess();

        List<Long> seatList = result.seatId;
        SeatManager seatManager = mSeatSelectView.getSeatManager();
        for (int i = 0; i < seatList.size(); i++) {
            seatManager.selectSeatById(seatList.get(i));
        }
        refreshSelectedSeats();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshSeatsEvent event) {
        //刷新选座
        if (hasMultiAreaSelect == 1) {
            seatApi.cancelSelectSeatPrice();
        }
        // After 350 ms, a full requestSeatInfo reapplies the page through applySeatInfo, resetting
        // the breakdown flag, and queues a new refresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestSeatInfo();
            }
        }, 350);
    }

    private void captureAndShare() {
        // The bitmap matches the root view. The root is drawn on white, then the seat view's
        // content is drawn again through capture, shifted down by the container's top and clipped
        // to the seat view's size.
        Bitmap bitmap = Bitmap.createBitmap(mRoot.getWidth(), mRoot.getHeight(),
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        mRoot.draw(canvas);

        canvas.save();
        canvas.translate(0, mSeatSContainer.getTop());
        canvas.clipRect(0, 0, mSeatSelectView.getWidth(), mSeatSelectView.getHeight());
        mSeatSelectView.capture(canvas);
        canvas.restore();

        String fileName = "select_seat_capture.png";

        // The same file name is reused, so each share overwrites the previous capture; the bitmap
        // is recycled once the PNG is written, and the share dialog gets only the file path.
        File file = new File(getExternalFilesDir(null), fileName);

        if (file.exists()) {
            file.delete();
        }

        FileUtils.saveBitmapFormatPNG(bitmap, 90, file.getPath());

        bitmap.recycle();

        ShareDialog dialog = new ShareDialog();

        ShareBean shareBean = new ShareBean();
        shareBean.image = file.getPath();

        dialog.setShareBean(shareBean);
        dialog.setDisplayMode(1);
        dialog.setChannelMask(9);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Encodes "areaId,seatId" pairs joined by "|": areas A and B with ids 101 and 202 give
     * "A,101|B,202". A null or empty list gives null.
     */
    private String joinSeatIds(List<SeatInfo> selectedSeats) {
        if (null != selectedSeats && !selectedSeats.isEmpty()) {
            StringBuffer seatIds = new StringBuffer();
            int size = selectedSeats.size();
            for (int i = 0; i < size; i++) {
                StringBuffer seatId = new StringBuffer();
                SeatInfo seatInfo = selectedSeats.get(i);
                String areaId = seatInfo.getAreaId();
                long id = seatInfo.getSeatId();
                seatIds.append(seatId.append(areaId).append(",").append(id));
                if (i < size - 1) {
                    seatIds.append("|");
                }
            }
            return seatIds.toString();
        }
        return null;
    }

    /**
     * 去重复区域
     */
    public List<SeatAreaPriceBean> removeDuplicateAreas(List<SeatAreaPriceBean> areaPriceList) {
        // Edits the caller's list in place and keeps the first entry for each area id. Trace
        // [A,B,A,C,B]: i=0 removes the A at index 2, giving [A,B,C,B]; i=1 removes the last B,
        // giving [A,B,C].
        if (CollectionUtils.isNotEmpty(areaPriceList)) {
            for (int i = 0; i < areaPriceList.size() - 1; i++) {
                for (int j = areaPriceList.size() - 1; j > i; j--) {
                    if (areaPriceList.get(j).getAreaId().equals(areaPriceList.get(i).getAreaId())) {
                        areaPriceList.remove(j);
                    }
                }
            }
        }
        return areaPriceList;
    }

    /**
     * Request code that links the viewer picker's result back to onActivityResult.
     */
    static final int REQUEST_VIEWER_PICK = 1;

    private void openViewerPicker() {
        Logger.log(this.getClass().getSimpleName());
        // The picker URL is built from realnameAuthPath and the number of selected seats.
        JumpHelper.startWebViewActivity(this,
                true,
                REQUEST_VIEWER_PICK,
                StringUtil.sub(ApiUrls.realnameAuthPath, mSeatSelectView.getSelectedSeatList().size()),
                "",
                null,
                true,
                true,
                true,
                false,
                false,
                false,
                false, null, "选择观影人");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(this.getClass().getSimpleName(), requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_VIEWER_PICK:
                // A result other than OK leaves the order unplaced, and nothing is retried.
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                viewerIds = data.getStringExtra(AppConstants.VAR1_KEY);
                Logger.log(this.getClass().getSimpleName(), viewerIds);
                // createOrder reads viewerIds when it builds the request, so clearing it right
                // after keeps later orders from sending these ids again.
                createOrder();
                viewerIds = "";
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.seat_s_activity;
    }
}
