/*
 * Runs the order payment screen: it reads the trade number, order id, amount and pay deadline from
 * the launching Intent, shows the amount and a minute/second countdown to that deadline, and loads
 * the payment methods and banner ads through TicketApi. The user picks a method in
 * PayMethodAdapter and confirms. requestPay then asks the server for a payment form, launchPayment
 * hands that form to a Payment chosen by payTypeId, and the PayCallback methods receive the
 * outcome. The paying flag is shared across these steps: requestPay sets it, every failure, cancel
 * or error path clears it, and while it is set the back key does nothing. When the countdown
 * expires, a dialog closes the screen; on success the ticket screen opens and this one finishes.
 */
package com.cynetor.ticket.ticket.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.PayCallback;
import com.dravenix.base.payment.Payment;
import com.dravenix.base.payment.PaymentManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.BannerAdBean;
import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.widget.BannerLayout;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.ticket.api.TicketApi;
import com.cynetor.ticket.ticket.event.EventPoster;
import com.cynetor.ticket.ticket.pay.bean.PayMethodBean;
import com.cynetor.ticket.ticket.pay.bean.PayMethodListBean;
import com.cynetor.ticket.ticket.pay.bean.ToPayResultBean;
import com.cynetor.ticket.ticket.widget.ListDividerDecoration;
import com.cynetor.ticket.ticket.widget.TipsDialog;
import com.tendcloud.tenddata.TCAgent;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderPayActivity extends BaseActivity implements PayCallback,
                                                              BannerLayout.OnPagerClickListener {

    private static final long ONE_SECOND_MS = 1000;
    private static final long ONE_MINUTE_MS = 60000;
    private Unbinder unbinder;

    private static final String FROM_SEAT_SELECT_KEY = "from_seat_select";
    @BindView(R.id.order_pay_ad_vp)
    BannerLayout mBannerView;
    @BindView(R.id.order_pay_remain_time_min_ten_tv)
    TextView orderPayRemainTimeMinTenTv;

    @BindView(R.id.order_pay_remain_time_min_ge_tv)
    TextView orderPayRemainTimeMinGeTv;

    @BindView(R.id.order_pay_remain_time_sec_ten_tv)
    TextView orderPayRemainTimeSecTenTv;

    @BindView(R.id.order_pay_remain_time_sec_ge_tv)
    TextView orderPayRemainTimeSecGeTv;

    @BindView(R.id.order_pay_confirm_pay_tv)
    TextView orderPayConfirmPayTv;

    @BindView(R.id.order_pay_method_rv)
    RecyclerView mPayMethodRv;

    /**
     * Created only after the method list loads; requestPay reads the current selection from it.
     */
    private PayMethodAdapter payMethodAdapter;
    private long orderId;
    /**
     * One API object serves both the method-list request and the pay request, so onDestroy can
     * cancel both through a single call.
     */
    private TicketApi payOrderApi = new TicketApi();
    private String tradeNo;
    /**
     * Ticks once a second until the pay deadline; onDestroy cancels it so onFinish cannot open the
     * timeout dialog after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the moment a pay request is sent until a failure, cancel or error resets it;
     * onBackPressed ignores the back key while it is true.
     */
    private boolean paying = false;
    /**
     * Copied from the selected method in requestPay so that launchPayment can pick the Payment
     * when the server reply arrives later.
     */
    private long payTypeId;
    /**
     * The current payment handler: replaced on each launch, given activity results, and destroyed
     * in onDestroy.
     */
    private Payment payment;
    /**
     * Passed on to the ticket screen after a successful payment; it defaults to true when the
     * extra is absent.
     */
    private boolean fromSeatSelect;
    /**
     * The list handed to mBannerView; showBanners clears and refills it.
     */
    private List<BannerAdInfo> bannerItems = new ArrayList<>();

    @Override
    protected void initViews() {
        setTitleShow(false);
        StatusBarHelper.setStatusBarLightMode(this);
        // Binding must come first because every later step here uses a bound view field.
        unbinder = ButterKnife.bind(this);
        tradeNo = getIntent().getStringExtra("tradeNo");
        // orderId falls back to 0 when the extra is missing.
        orderId = getIntent().getLongExtra("orderId", 0);
        mPayMethodRv.setLayoutManager(new LinearLayoutManager(this));
        int endColor = getResources().getColor(R.color.white);
        int dividerColor = getResources().getColor(R.color.color_e5e5e5);
        int insetDp = MScreenUtils.dp2px(15);
        mPayMethodRv.addItemDecoration(new ListDividerDecoration(dividerColor, endColor, 1, insetDp, 0));

        String amount = getIntent().getStringExtra("amount");
        SpannableStringBuilder spannableStringBuilder = buildAmountText(amount);
        orderPayConfirmPayTv.setText(spannableStringBuilder);

        // A missing deadline gives 0, which makes the countdown finish at once and show the
        // timeout dialog.
        long payEndtime = getIntent().getLongExtra("payEndtime", 0);
        fromSeatSelect = getIntent().getBooleanExtra(FROM_SEAT_SELECT_KEY, true);
        startCountDown(payEndtime);
        TCAgent.onEvent(this,"确认支付_初始化页面_Android");

    }

    /**
     * millisInFuture is the deadline minus MTimeUtils.getLastServerTime(). For example, a deadline
     * 900000 ms ahead starts the display at 15:00. A deadline already passed gives zero or less,
     * and CountDownTimer then calls onFinish right away.
     */
    private void startCountDown(long payEndtime) {
        final long millisInFuture = payEndtime - MTimeUtils.getLastServerTime();
        countDownTimer = new CountDownTimer(millisInFuture, ONE_SECOND_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateRemainTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // onTick is not called for the final fraction of a second, so the display is
                // forced to 00:00 before the timeout dialog opens.
                updateRemainTime(0);
                showPayTimeout();
            }
        };

        countDownTimer.start();
    }

    /**
     * Splits the remaining time into four single digits, one per view. For example, 125000 ms
     * gives minutes 2 and seconds 5, shown as 0 2 0 5. Times of 100 minutes or more put two digits
     * in the minute-tens view.
     */
    private void updateRemainTime(long millisUntilFinished) {
        int minutes = (int) (millisUntilFinished / ONE_MINUTE_MS);
        int seconds = (int) ((millisUntilFinished % ONE_MINUTE_MS) / ONE_SECOND_MS);
        orderPayRemainTimeMinTenTv.setText(String.valueOf(minutes / 10));
        orderPayRemainTimeMinGeTv.setText(String.valueOf(minutes % 10));
        orderPayRemainTimeSecTenTv.setText(String.valueOf(seconds / 10));
        orderPayRemainTimeSecGeTv.setText(String.valueOf(seconds % 10));
    }

    private void showPayTimeout() {
        TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.setKnowListener(new TipsDialog.KnowClickListener() {
            @Override
            public void onKnowClick() {
                // Acknowledging the timeout closes this screen and posts the back-entry event, so
                // the user cannot stay on an expired order.
                finish();
                EventPoster.postBackEntry();
            }
        });
        tipsDialog.showTips(getString(R.string.order_pay_pay_timeout), getSupportFragmentManager());
    }

    /**
     * Enlarges the characters from index 5 up to, but not including, the last two to 25sp. The
     * formatted string must be at least seven characters long, or setSpan gets a range whose end
     * is before its start.
     */
    private SpannableStringBuilder buildAmountText(String amount) {
        String content = getString(R.string.order_pay_confirm_pay_yuan, amount);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        int start = 5;
        int end = content.length() - 2;
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(25)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pay_activity;
    }

    @Override
    protected void initDatas() {
        showLoading();
        loadPayMethods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and page-end analytics calls are paired across resume and pause, so time
        // is counted only while the screen is visible.
        TCAgent.onPageStart(this, "toPayPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "toPayPage");
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    /**
     * Clicks arrive through the listeners in OrderPayActivity_ViewBinding. The back button goes
     * through onBackPressed, so it is blocked while a payment is in progress, just like the
     * hardware key.
     */
    @OnClick({R.id.order_pay_confirm_pay_tv, R.id.order_pay_title_back})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.order_pay_confirm_pay_tv:
                TCAgent.onEvent(this, "确认支付_确认支付按钮_Android");
                requestPay();
                break;

            case R.id.order_pay_title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Sets paying before the call so that back presses are ignored until the reply arrives. The
     * method list must already be loaded, since payMethodAdapter is read here.
     */
    private void requestPay() {
        TCAgent.onEvent(this, "确认支付_立即支付接口开始_Android");
        showLoading();
        paying = true;
        PayMethodBean payMethod = payMethodAdapter.getSelectedPayMethod();
        payTypeId = payMethod.payTypeId;
        payOrderApi.toPay(tradeNo, payMethod.payTypeId, new NetworkManager.NetworkListener<ToPayResultBean>() {
            @Override
            public void onSuccess(ToPayResultBean result, String showMsg) {
                onPayResult(result);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                showSuccess();
                paying = false;
                MToastUtils.showShortToast(errorMsg);
            }
        });
    }

    /**
     * Checks the reply in order: missing body, then a non-zero bizCode, then an empty formXML.
     * Each of these resets paying and shows a toast. Only a non-empty form reaches launchPayment,
     * after which paying stays true until a PayCallback method reports the result.
     */
    private void onPayResult(ToPayResultBean bean) {
        //接口调用失败
        if (bean == null) {
            TCAgent.onEvent(this, "确认支付_立即支付接口失败_Android");
            paying = false;
            showSuccess();
            MToastUtils.showShortToast("失败");
            return;
        }

        //接口调用失败，toast提示
        if (bean.bizCode != 0) {
            TCAgent.onEvent(this, "确认支付_立即支付接口失败_Android");
            paying = false;
            showSuccess();
            MToastUtils.showShortToast(bean.bizMsg);
            return;
        }

        TCAgent.onEvent(this, "确认支付_立即支付接口成功_Android");
        //接口调用成功
        if (TextUtils.isEmpty(bean.formXML)) {
            paying = false;
            showSuccess();
            MToastUtils.showShortToast("支付超时，请重试");
            return;
        }

        //调用对应的支付方法
        launchPayment(bean.formXML);
        showSuccess();
    }

    /**
     * Destroys any previous Payment first so that only one handler is alive at a time. Each of the
     * three accepted payTypeId values maps to one PaymentManager slot. Any other value leaves
     * payment null, which clears paying and returns without showing a message.
     */
    private void launchPayment(String formXML) {
        Logger.log(getClass().getSimpleName(), formXML);
        if (payment != null) {
            payment.destroy();
            payment = null;
        }
        if (payTypeId == 1012) {
            payment = PaymentManager.get(0);
        } else if (payTypeId == 1014) {
            payment = PaymentManager.get(1);
        } else if (payTypeId == 1060) {
            payment = PaymentManager.get(2);
        }
        if (payment == null) {
            paying = false;
            return;
        }
        Logger.log(getClass().getSimpleName(), formXML);
        payment.pay(this, formXML, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(getClass().getSimpleName(), requestCode, resultCode, data);
        if (payment != null) {
            payment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending API calls, the payment handler and the timer before unbinding, so that
        // the timer's onFinish cannot run against a closed screen.
        super.onDestroy();
        payOrderApi.cancel();
        if (payment != null) {
            payment.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // While a pay request or external payment is active, back presses are swallowed so the
        // user cannot leave mid-payment.
        if (paying) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A failed request shows the error state, from which onNetReload retries through initDatas.
     */
    private void loadPayMethods() {
        NetworkManager.NetworkListener<PayMethodListBean> listener = new NetworkManager.NetworkListener<PayMethodListBean>() {
            @Override
            public void onSuccess(PayMethodListBean result, String showMsg) {
                onPayMethodsLoaded(result);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                showError();
            }
        };
        payOrderApi.getPayMethodList(listener);
    }

    /**
     * A null reply, an empty list or unbound views count as a load error. The list is filtered in
     * place with an explicit Iterator, because removing inside a for-each loop would throw
     * ConcurrentModificationException. Only the three payTypeId values that launchPayment can
     * handle remain.
     */
    private void onPayMethodsLoaded(PayMethodListBean bean) {
        if (bean == null || CollectionUtils.isEmpty(bean.payMethodList) || mPayMethodRv == null) {
            showError();
            return;
        }
        showSuccess();
        showBanners(bean.advertisementList);
        List<PayMethodBean> payMethods = bean.payMethodList;
        for (Iterator<PayMethodBean> iterator = payMethods.iterator(); iterator.hasNext(); ) {
            PayMethodBean payMethod = iterator.next();
            if (payMethod.payTypeId != 1012 && payMethod.payTypeId != 1014 && payMethod.payTypeId != 1060) {
                iterator.remove();
            }
        }
        payMethodAdapter = new PayMethodAdapter(this, payMethods);
        mPayMethodRv.setAdapter(payMethodAdapter);
    }

    private void showBanners(List<BannerAdBean> bannerAdBeans) {
        if (bannerAdBeans == null || bannerAdBeans.isEmpty()) {
            return;
        }
        // The banner stays hidden when there are no ads; it is shown only here.
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
        //banner高度为屏幕宽度的150/750
        int bannerHeight = MScreenUtils.getScreenWidth() * 150 / 750;
        ViewGroup.LayoutParams layoutParams = mBannerView.getLayoutParams();
        layoutParams.height = bannerHeight;
        mBannerView.setLayoutParams(layoutParams);
        mBannerView.setOnPagerClickListener(this);
        // Clearing before adding keeps a reload from duplicating banners.
        bannerItems.clear();
        bannerItems.addAll(bannerAdBeans);
        mBannerView.setDatas(bannerItems);
    }

    @Override
    public void onPagerClick(BannerAdInfo bannerInfo) {
        // The banner's applink string is handed to SchemeHandler, which decides where the tap
        // leads.
        SchemeHandler.handleUriString(this, bannerInfo.getApplinkData());
    }

    /**
     * Launch entry that writes the extras read by initViews. FLAG_ACTIVITY_NEW_TASK is added for
     * non-Activity contexts because Android refuses to start an activity from them without it.
     */
    public static void start(Context context, long orderId, String tradeNo, String amount, long payEndtime, boolean fromSeatSelect) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("tradeNo", tradeNo);
        intent.putExtra("amount", amount);
        intent.putExtra("payEndtime", payEndtime);
        intent.putExtra("orderId", orderId);
        intent.putExtra(FROM_SEAT_SELECT_KEY, fromSeatSelect);
        context.startActivity(intent);
    }

    @Override
    public void onPaySuccess() {
        // Posts the success event, opens the lock-ticket screen for this order and finishes.
        // paying is left set because the screen is closing anyway.
        EventPoster.postPaySuccess();
        showSuccess();
        JumpHelper.startLockTicketActivity(this, orderId, fromSeatSelect);
        finish();
    }

    @Override
    public void onPayCancel() {
        // Clearing paying lets the user pick another method or leave the screen.
        paying = false;
        showSuccess();
    }

    @Override
    public void onPayError(int errorCode, String message) {
        // Clears paying and shows the message from the payment handler, so the user can retry.
        paying = false;
        showSuccess();
        MToastUtils.showShortToast(message);
    }
}
