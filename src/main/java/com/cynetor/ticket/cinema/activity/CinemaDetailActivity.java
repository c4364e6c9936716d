/*
 * Shows one cinema's details as a list of three rows and keeps the user's favourite flag for it.
 * The cinema and city ids arrive as intent extras. initViews registers one binder per row type,
 * and initDatas starts the detail request and the favourite-status request side by side. A
 * successful detail response fills a CinemaInfoBean for the top row, passes the response itself to
 * the service row and wraps the traffic and discount text for the bottom row. Favourite changes go
 * through changeCollectState, and finish reports back to the caller any difference from the state
 * first loaded, while taps on the phone row lead through dial to a call intent.
 */
package com.cynetor.ticket.cinema.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.CinemaConstants;
import com.cynetor.ticket.cinema.detail.adapter.CinemaDetailBottomInfoBinder;
import com.cynetor.ticket.cinema.detail.adapter.CinemaDetailCenterServiceBinder;
import com.cynetor.ticket.cinema.detail.adapter.CinemaDetailTopInfoBinder;
import com.cynetor.ticket.cinema.bean.CinemaCollectBean;
import com.cynetor.ticket.cinema.bean.CinemaDetailBottomInfo;
import com.cynetor.ticket.cinema.bean.CinemaStatusBean;
import com.cynetor.ticket.cinema.widget.ObserableRecylerView;
import com.cynetor.ticket.cinema.widget.PhoneBottomDialog;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.widget.DoubleBtnDialog;
import com.cynetor.ticket.domain.CinemaDetailBean;
import com.cynetor.ticket.film.bean.CinemaInfoBean;
import com.cynetor.ticket.manager.CinemaManager;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description：影院详情
 */
public class CinemaDetailActivity extends BaseActivity implements CinemaDetailTopInfoBinder.PhoneCallListener {
    @BindView(R.id.rv_cinema_detail)
    ObserableRecylerView mRvDetail;
    @BindView(R.id.act_cinema_showtime_cinema_back_iv)
    ImageView mIvBack;
    @BindView(R.id.act_cinema_showtime_star_iv)
    ImageView mStarIv;
    @BindView(R.id.act_cinema_showtime_title)
    TextView mTvTitle;
    private Unbinder unbinder;
    private String cinemaId;
    private CinemaManager repository;
    private LoginApi collectRepository;
    private CinemaInfoBean cinemaInfo;
    /**
     * Running sum of vertical scroll deltas; a value above zero means the list sits below its top,
     * and that drives the title's visibility.
     */
    private int scrollOffset;
    private String cityId;
    private MultiTypeAdapter adapter;
    /**
     * Last detail response that came back non-null; dial reads its phone numbers from here.
     */
    private CinemaDetailBean detail;
    /**
     * Login state as last seen by this screen; onResume compares it with the session to notice a
     * login that happened on another screen.
     */
    private boolean loggedIn;
    /**
     * Set when a fresh login is detected, so the next status response also completes a collect
     * action and not just shows the state.
     */
    private boolean collectPending;
    /**
     * Favourite state shown now, one of the STATE_ constants.
     */
    private int collectState = STATE_NOT_COLLECTED;
    /**
     * Favourite state as first loaded from the server; finish sends a result only when
     * collectState differs from it.
     */
    private int initialCollectState = STATE_NOT_COLLECTED;
    private PhoneBottomDialog phoneDialog;
    /**
     * Backing list for the adapter, filled in the order top info, service info, bottom info.
     */
    private Items items = new Items();

    public static final int REQUEST_CODE_DETAIL = 1;
    /**
     * Result codes set in finish when the favourite state changed on this screen.
     */
    public static final int RESULT_COLLECTED = 98;
    public static final int RESULT_UNCOLLECTED = 99;
    private static final int STATE_NOT_COLLECTED = 0;
    private static final int STATE_COLLECTED = 1;

    /**
     * From an Activity this uses startActivityForResult with REQUEST_CODE_DETAIL, so the caller
     * can receive RESULT_COLLECTED or RESULT_UNCOLLECTED; any other context starts the screen
     * plainly and no result comes back.
     */
    public static void start(Context context, String cinemaId, String cityId, String referPage) {
        Intent intent = new Intent(context, CinemaDetailActivity.class);
        intent.putExtra(CinemaConstants.KEY_CINEMA_ID, cinemaId);
        intent.putExtra(CinemaConstants.KEY_CITY_ID, cityId);
        CinemaDetailActivity.putReferIntent(context, referPage, intent);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this,0);
        StatusBarHelper.setStatusBarLightMode(this);
        // Views must be bound before the scroll listener and adapter below touch them.
        unbinder = ButterKnife.bind(this);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        setTitleShow(false);
        mRvDetail.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolling down 30 px gives 30, so the title shows; scrolling back up 30
                // px returns to 0, so it is hidden again.
                scrollOffset = scrollOffset + dy;
                if (scrollOffset > 0) {
                    mTvTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter picks each row's binder by the class of the element in items. The activity
        // goes to the top binder twice, once as host and once as its PhoneCallListener.
        adapter.register(CinemaInfoBean.class, new CinemaDetailTopInfoBinder(this, this));
        adapter.register(CinemaDetailBean.class, new CinemaDetailCenterServiceBinder(this));
        adapter.register(CinemaDetailBottomInfo.class, new CinemaDetailBottomInfoBinder(this));
        mRvDetail.setAdapter(adapter);
        adapter.setItems(items);
        cinemaId = getIntent().getStringExtra(CinemaConstants.KEY_CINEMA_ID);
        cityId = getIntent().getStringExtra(CinemaConstants.KEY_CITY_ID);
        repository = new CinemaManager();
        collectRepository = new LoginApi();
        // Snapshot taken once here; onResume and the star tap update it later.
        loggedIn = UserSession.isLoggedIn();
        pageTag = "cinemaDetail";
    }

    @Override
    protected void initDatas() {
        // Created before the request so the top row always has a bean to bind, even when the
        // response fills none of its fields.
        cinemaInfo = new CinemaInfoBean();
        loadDetail();
        loadCollectStatus();
    }

    private void loadDetail() {
        showLoading();
        repository.queryCinemaDetail(cinemaId, new NetworkManager.NetworkListener<CinemaDetailBean>() {
            @Override
            public void onSuccess(CinemaDetailBean detailBean, String msg) {
                if (detailBean != null) {
                    detail = detailBean;
                    // bizCode 0 shows the content, 1 shows the server message and closes the
                    // screen, and any other value shows the message with the error view.
                    if (detailBean.getBizCode() == 0) {
                        showSuccess();
                        mTvTitle.setText(detailBean.getCinameName());
                        // The top-row fields are copied only when the response has positions;
                        // otherwise the top row is bound with the empty bean.
                        if (!CollectionUtils.isEmpty(detailBean.getPositions())) {
                            cinemaInfo.setPositions(detailBean.getPositions());
                            cinemaInfo.setAddress(detailBean.getAddress());
                            cinemaInfo.setCinameName(detailBean.getCinameName());
                            cinemaInfo.setStoreId(detailBean.getCinemaId());
                            cinemaInfo.setPhoneStr(joinPhones(detailBean.getServiceNumber()));
                            cinemaInfo.setLicenseUrl(detailBean.getLicenseUrl());
                        }
                        CinemaDetailBottomInfo bottomInfo = new CinemaDetailBottomInfo();
                        bottomInfo.setTrafficInfo(detailBean.getTrafficInfo());
                        bottomInfo.setDiscountInfo(detailBean.getDiscountInfo());
                        // The order of these adds sets the order of the rows on screen.
                        items.add(cinemaInfo);
                        items.add(detailBean);
                        items.add(bottomInfo);
                        adapter.notifyDataSetChanged();
                    } else if (detailBean.getBizCode() == 1) {
                        MToastUtils.showShortToast(detailBean.getBizMsg());
                        finish();
                    } else {
                        MToastUtils.showShortToast(detailBean.getBizMsg());
                        showError();
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showError();
            }
        });

    }

    /**
     * Joins the numbers with semicolons, e.g. ["a", "b"] gives "a;b"; a null or empty list gives
     * "".
     */
    public String joinPhones(List<String> phones) {
        StringBuffer buffer = new StringBuffer();
        if (CollectionUtils.isNotEmpty(phones)) {
            for (int index = 0; index < phones.size(); index++) {
                String phone = phones.get(index);
                buffer.append(phone);
                // No separator after the last number.
                if (index != phones.size() - 1) {
                    buffer.append(";");
                }
            }
        }
        return buffer.toString();
    }

    /***
     * 获取是否收藏 状态
     */
    private void loadCollectStatus() {
        Log.d("CinemaDetailActivity","uesrId=" + UserSession.getUid());
        // Without a login no status is requested, and the star keeps its not-collected default.
        if (loggedIn) {
            collectRepository.queryCinemaStatus(cinemaId, new NetworkManager.NetworkListener<CinemaStatusBean>() {
                @Override
                public void onSuccess(CinemaStatusBean cinemaStatusBean, String msg) {
                    if (cinemaStatusBean == null) {
                        return;
                    }
                    // Already collected: current and initial are both set to collected, so finish
                    // sends no result. If collectPending is set, initial is put back to not
                    // collected, so finish still reports RESULT_COLLECTED even though no request
                    // was sent.
                    if (cinemaStatusBean.hasCollect) {
                        collectState = STATE_COLLECTED;
                        mStarIv.setImageResource(R.drawable.icon_already_collect);
                        initialCollectState = STATE_COLLECTED;
                        if (collectPending) {
                            collectPending = false;
                            initialCollectState = STATE_NOT_COLLECTED;
                            collectState = STATE_COLLECTED;
                        }
                    } else {
                        // Not collected: a pending action sends the collect request now, so a
                        // login from the star tap ends with the cinema collected.
                        collectState = STATE_NOT_COLLECTED;
                        initialCollectState = STATE_NOT_COLLECTED;
                        if (collectPending) {
                            collectPending = false;
                            changeCollectState(1);
                        }
                    }
                }
                @Override
                public void onFailure(NetworkException e, String msg) {
                    // Only a pending action reports the failure; a plain status failure is silent
                    // and leaves the star as it was.
                    if (collectPending) {
                        MToastUtils.showShortToast(getString(R.string.collect_fail));
                        collectPending = false;
                    }
                }
            });
        }
    }

    /***
     * 收藏或取消收藏影院
     *
     * @param dir 1 收藏，2 取消收藏
     */
    private void changeCollectState(final int dir) {
        // The server message is shown first in both callbacks, and then a toast that depends on
        // dir follows.
        collectRepository.collectCinema(Integer.valueOf(cinemaId), dir, cityId, new NetworkManager.NetworkListener<CinemaCollectBean>() {
            @Override
            public void onSuccess(CinemaCollectBean cinemaCollectBean, String msg) {
                MToastUtils.showShortToast(msg);
                // State and icon change only when the response is non-null and its result flag is
                // true; a refused request leaves the star as it was.
                if (cinemaCollectBean == null || !cinemaCollectBean.result) {
                    return;
                }
                if(dir == 1){
                    mStarIv.setImageResource(R.drawable.icon_already_collect);
                    collectState = STATE_COLLECTED;
                    MToastUtils.showShortToast(getString(R.string.collect_success));
                }else if(dir == 2){
                    mStarIv.setImageResource(R.drawable.icon_to_collect);
                    collectState = STATE_NOT_COLLECTED;
                    MToastUtils.showShortToast(getString(R.string.collect_cancel_success));
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                MToastUtils.showShortToast(msg);
                if (dir == 1) {
                    MToastUtils.showShortToast(getString(R.string.collect_fail));
                } else if (dir == 2) {
                    MToastUtils.showShortToast(getString(R.string.collect_cancel_fail));
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "cinemaDetail");
        // True only on the first resume after a login that happened while loggedIn was false, for
        // example after the star tap opened the login screen; status is then reloaded with
        // collectPending set.
        if (!loggedIn && UserSession.isLoggedIn()) {
            loggedIn = true;
            collectPending = true;
            loadCollectStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "cinemaDetail");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_cinema_detail_layout;
    }

    /**
     * Retrying from the error view repeats only the detail request; favourite status is not
     * reloaded.
     */
    @Override
    protected void onNetReload(View v) {
        showLoading();
        loadDetail();
    }

    @Override
    public void finish() {
        // Example: loaded as not collected (0) and the user collects (1), so the result is
        // RESULT_COLLECTED (98); collecting and then removing again leaves 0 equal to 0, and no
        // result is set.
        if (initialCollectState != collectState) {
            if (collectState == STATE_COLLECTED) {
                setResult(RESULT_COLLECTED);
            } else if (collectState == STATE_NOT_COLLECTED) {
                setResult(RESULT_UNCOLLECTED);
            }
        }
        super.finish();
    }

    @OnClick({R.id.act_cinema_showtime_cinema_back_iv, R.id.act_cinema_showtime_star_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_cinema_showtime_cinema_back_iv:
                finish();
                break;
            case R.id.act_cinema_showtime_star_iv:
                // Without an id no favourite request can be built.
                if (cinemaId == null) {
                    return;
                }
                if (UserSession.isLoggedIn()) {
                    if (collectState == CinemaDetailActivity.STATE_NOT_COLLECTED) {
                        changeCollectState(1);
                    } else if (collectState == CinemaDetailActivity.STATE_COLLECTED) {
                        changeCollectState(2);
                    }
                } else {
                    // Clearing loggedIn lets onResume treat a successful login as new and carry
                    // out the collect.
                    loggedIn = false;
                    JumpHelper.startLoginActivity(this,buildDefaultStatistic().toString());
                }
                break;
        }
    }

    @Override
    public void dial() {
        // More than one number opens the chooser, exactly one goes straight to the confirm dialog,
        // and an empty list does nothing.
        ArrayList<String> phones = detail.getServiceNumber();
        if(CollectionUtils.isNotEmpty(phones)){
            if(phones.size() > 1){
                showPhoneChooser(phones);
            }else{
                try{
                    confirmCall(phones.get(0));
                }catch (Exception e){
                    MToastUtils.showShortToast("拨打电话授权失败");
                }
            }
        }
    }

    /**
     * 显示多个电话选择列表
     */
    public void showPhoneChooser(ArrayList<String> phones){
        // The dialog and its listener are built once with the first list given, and later taps
        // reuse them.
        if(phoneDialog == null){
            phoneDialog = new PhoneBottomDialog();
            phoneDialog.setPhones(phones);
            phoneDialog.setListener(new PhoneBottomDialog.OnPhoneSelectListener() {
                @Override
                public void onPhoneSelected(String phoneNum) {
                    try{
                        confirmCall(phoneNum);
                    }catch (Exception e){
                        MToastUtils.showShortToast("拨打电话授权失败");
                    }
                }
            });
        }
        phoneDialog.show(getSupportFragmentManager());
    }


    /**
     * 第二次确认dialog提示打电话
     */
    private void confirmCall(String phone) {
        // Empty numbers are ignored. Confirming runs makeCall and cancelling only closes the
        // dialog; showAllowingStateLoss lets it appear even after the activity state is saved.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        new DoubleBtnDialog().setMessage(phone).setCancelRes(R.string.order_detail_cancel_text, null)
                .setConfirmRes(R.string.order_detail_ok_text, () -> makeCall(phone))
                .showAllowingStateLoss(getSupportFragmentManager());
    }

    /**
     * Asks for the call and phone-state permissions, then in the callback builds a tel: URI and
     * starts an ACTION_CALL intent; any exception thrown there becomes the failure toast.
     */
    private void makeCall(final String phone) {
        dc.android.libs.PermissionRequester.with(this)
                .permissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .callback(new dc.android.libs.permission.PermissionCallback() {
                    @Override
                    protected void onResult(boolean fromCache, boolean isAllGranted, boolean isAllDenied) {
                        try {
                            Uri uri = Uri.parse("tel:" + phone);
                            Intent intent = new Intent();
                            intent.setData(uri);
                            intent.setAction("android.intent.action.CALL");
                            startActivity(intent);
                        } catch (Exception e) {
                            MToastUtils.showShortToast("拨打电话授权失败");
                        }

                    }
                })
                .request();
    }
}
