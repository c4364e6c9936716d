/*
 * Lists the member's coupons with pull-to-refresh and sends each coupon to a ticket-buying screen.
 * loadCoupons fetches through LoginApi. A successful non-empty result replaces the shared coupons
 * list in place and refreshes the adapter. Error, empty or failed responses keep the coupons
 * already shown, and show the empty view or error page only while the list is empty. Loading runs
 * on first data setup, pull-to-refresh, network reload and each AddCouponEvent. Tapping a coupon
 * that has a use rule opens CouponListUseDialog, whose use action returns the position to
 * onUseImmediately.
 */
package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.event.entity.AddCouponEvent;
import com.cynetor.ticket.mine.adapter.CouponListAdapter;
import com.cynetor.ticket.mine.bean.CouponMemberListBean;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.mine.view.CouponListUseDialog;
import com.cynetor.ticket.mine.view.ModifyTxtColorEmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponListActivity extends BaseActivity implements CouponListUseDialog.UseListener, OnRefreshListener{
    private LoadService loadService;

    private Unbinder unbinder;

    @BindView(R.id.act_coupon_list_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.act_coupon_list_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private boolean loaded;

    private LoginApi loginRequester;
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll, never reassigned.
     */
    private List<CouponMemberListBean.CouponListBean> coupons = new ArrayList<>();
    private CouponListAdapter adapter;
    private CouponListUseDialog useRuleDialog;

    public static void startCouponList(Context context, String refer){
        Intent intent = new Intent(context, CouponListActivity.class);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TCAgent.onPageStart(this, "movieCouponList");
    }

    @Override
    protected void onPause() {
        super.onPause();

        TCAgent.onPageEnd(this, "movieCouponList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_coupon_layout;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);

        StatusBarHelper.setStatusBarLightMode(this);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);

        adapter = new CouponListAdapter(coupons);
        useRuleDialog = new CouponListUseDialog();
        useRuleDialog.setUseListener(this);

        adapter.setListener(new CouponListAdapter.CouponActionListener() {
            @Override
            public void onBuyTicketForMovie(String movieId) {
                JumpHelper.startMovieShowtimeActivity(CouponListActivity.this, movieId,"","",0,buildDefaultStatistic().toString());
            }

            @Override
            public void onBuyTicketForMovieAtCinema(String movieId, String cinemaId) {
                JumpHelper.startCinemaShowtimeActivity(CouponListActivity.this,cinemaId,movieId, 0L,"",0);
            }

            @Override
            public void onBuyTicketAtCinema(String cinemaId) {
                JumpHelper.startCinemaShowtimeActivity(CouponListActivity.this,cinemaId,"", 0L,"",0);
            }

            @Override
            public void onBuyTicket() {
                MainActivity.startWithTab(CouponListActivity.this, MainActivity.TAB_TYPE_FILM);
            }

            @Override
            public void onItemClick(int position, int couponStatus) {
                // Position indexes coupons directly; a coupon whose use rule is null opens no
                // dialog.
                if (coupons.get(position).useRule != null) {
                    // The position travels through the dialog and comes back in onUseImmediately.
                    useRuleDialog.showWithRule(coupons.get(position).useRule, position, couponStatus, getSupportFragmentManager());
                }
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(adapter);

        // Registers the load service on the refresh layout once the recycler is set up.
        initLoadService();

        pageTag = "movieCouponList";
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getString(R.string.mine_new_my_coupon));

        loadCoupons();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @OnClick({R.id.tv_add_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_coupon:
                JumpHelper.startAddCouponActivity(CouponListActivity.this,buildDefaultStatistic().toString());
                break;
        }
    }

    private void loadCoupons() {
        // Paired with showSuccess inside onLoadFinished in both callbacks.
        showLoading();
        if (loginRequester == null) {
            loginRequester = new LoginApi();
        }
        loginRequester.couponMemberList(new NetworkManager.NetworkListener<CouponMemberListBean>() {
            @Override
            public void onSuccess(CouponMemberListBean resultObject, String showMsg) {
                onLoadFinished();
                // Clearing to the success view first lets an empty list switch back to the empty
                // view below, and a later good load replace it.
                loadService.showSuccess();
                // A null body or a non-zero code is treated like an empty list: existing coupons
                // stay, and only an empty screen shows the empty view.
                if (resultObject == null || resultObject.bizCode != 0) {
                    if(coupons.size() == 0) {
                        loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                    }
                } else if (resultObject.couponInfoList == null || resultObject.couponInfoList.size() <= 0) {
                    if(coupons.size() == 0) {
                        loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                    }
                } else {
                    // Example: 3 coupons shown, 5 returned, and the list now holds the 5 new ones.
                    coupons.clear();
                    coupons.addAll(resultObject.couponInfoList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                onLoadFinished();
                // The error page appears only if nothing is loaded; the toast shows either way.
                if(coupons.size() == 0) {
                    showError();
                }
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner (when the layout is bound) and ends the loading state for
     * every outcome.
     */
    private void onLoadFinished() {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        showSuccess();
    }

    private void initLoadService() {
        // One empty-state callback with icon, text and text colour, and the success view as
        // default.
        LoadSir loadSir = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_empty_coupon_list,
                        getString(R.string.mine_empty_coupon),
                        R.color.color_999999)).setDefaultCallback(SuccessCallback.class).build();

        // The reload listener is empty; retry goes through onNetReload instead.
        loadService = loadSir.register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        loadCoupons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginRequester != null) {
            loginRequester.cancel();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新
        loadCoupons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCouponEvent(AddCouponEvent event) {
        loadCoupons();
    }

    @Override
    public void onUseImmediately(int clickPosition) {
        // A cinema id picks cinema showtimes, with the movie only if its id parses above 0.
        // Otherwise a positive movie id picks movie showtimes, and anything else opens the film
        // tab. Example: cinema "12", movie "0" gives cinema 12 showtimes with no movie. Movie ids
        // must be numeric strings, since parseInt is applied to them.
        CouponMemberListBean.CouponListBean couponListBean = coupons.get(clickPosition);
        if (!TextUtils.isEmpty(couponListBean.couponCinemaId)) {
            if (!TextUtils.isEmpty(couponListBean.couponMoiveId) && Integer.parseInt(couponListBean.couponMoiveId) > 0) {
                JumpHelper.startCinemaShowtimeActivity(this,couponListBean.couponCinemaId,couponListBean.couponMoiveId,0L,"",0);
            } else {
                JumpHelper.startCinemaShowtimeActivity(this,couponListBean.couponCinemaId,"",0L,"",0);
            }
        } else {
            if (!TextUtils.isEmpty(couponListBean.couponMoiveId) && Integer.parseInt(couponListBean.couponMoiveId) > 0) {
                JumpHelper.startMovieShowtimeActivity(this, couponListBean.couponMoiveId,"","",0,buildDefaultStatistic().toString());
            } else {
                MainActivity.startWithTab(CouponListActivity.this, MainActivity.TAB_TYPE_FILM);
            }
        }
    }
}
