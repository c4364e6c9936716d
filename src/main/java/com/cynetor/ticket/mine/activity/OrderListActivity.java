/*
 * Shows the user's movie-ticket orders as a paged list with pull-to-refresh and load-more. pageNum
 * is the next page to request: loadOrders sends it, replaces the list for page 1 or appends for
 * later pages, and advances pageNum only when the server reports more pages. A refresh, a finished
 * countdown, a new intent and every resume after the first reset pageNum to 1 and reload. An empty
 * first page shows the empty-state view, and a failure while no orders are shown shows the error
 * state. The adapter reports pay and detail taps, which open the order confirm or order detail
 * page.
 */
package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.mine.adapter.OrderTicketAdapter;
import com.cynetor.ticket.mine.bean.OrderListBean;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.mine.view.ModifyTxtColorEmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @filename:  com.cynetor.ticket.mine.activity.OrderListActivity.java
 * 订单列表
 */
public class OrderListActivity extends BaseActivity implements OrderTicketAdapter.OrderActionListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.act_order_list_recycler)
    RecyclerView mList;
    @BindView(R.id.act_order_list_smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * LoadSir service wrapped around the refresh layout; it switches between the empty view and
     * the list.
     */
    private LoadService loadService;
    private LoginApi orderApi;
    /**
     * 1-based number of the next page to fetch.
     */
    private int pageNum = 1;
    private OrderTicketAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    private List<OrderListBean.OrderInfBean> orders = new ArrayList<OrderListBean.OrderInfBean>();
    /**
     * The last hasMore flag from the server; onLoadMore requests nothing while it is false.
     */
    private boolean hasMore;
    /**
     * Lets onResume skip a reload on the first resume, when initDatas has already started one.
     */
    private boolean firstLoad = true;//是否是第一次加载

    Unbinder unbinder;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, OrderListActivity.class);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Example: a new intent arriving while page 3 is next resets pageNum to 1, so the response
        // replaces the list.
        pageNum = 1;
        loadOrders();
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        initList();
        pageTag = "movieOrderList";
    }

    private void initTitleBar() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(OrderListActivity.this);
        setTitle(getString(R.string.mine_movie_tickets));
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(R.color.color_f1f1f1);
    }

    private void initList() {
        mList.setLayoutManager(new LinearLayoutManager(OrderListActivity.this, LinearLayoutManager.VERTICAL, false));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new OrderTicketAdapter(orders);
        adapter.setListener(this);
        mList.setAdapter(adapter);
        initLoadSir();
    }

    private void initLoadSir() {
        // Success is the default callback, so the list shows until the empty view is requested;
        // the reload listener does nothing.
        loadService = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_my_want_see_empty
                        , getString(R.string.mine_order_list_empty), R.color.color_999999))
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(mRefreshLayout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                    }
                });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void initDatas() {
        initTitleBar();
        // The loading state covers the first fetch; finishLoading ends it.
        showLoading();
        loadOrders();
    }

    private void loadOrders() {
        if (orderApi == null) {
            orderApi = new LoginApi();
        }
        // Example: the user refreshes to page 1 while a page-2 request is still in flight, so the
        // page-2 response finds requestPage 2 != pageNum 1.
        final int requestPage = pageNum;
        orderApi.queryOrderList(pageNum, new NetworkManager.NetworkListener<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean result, String method) {
                // A response for a page other than the one now expected is outdated and ignored.
                if (requestPage != pageNum) {
                    return;
                }
                // Runs on every current response, so refresh and load-more spinners stop.
                finishLoading();
                if (result != null && result.orderInf != null && result.orderInf.size() > 0) {
                    // Page 1 replaces the list, so a refresh does not duplicate rows.
                    if (pageNum == 1) {
                        orders.clear();
                    }
                    orders.addAll(result.orderInf);
                    adapter.notifyDataSetChanged();
                    hasMore = result.hasMore;
                    if (hasMore) {
                        // Example: page 2 returns with hasMore true, so the next load-more
                        // requests page 3.
                        pageNum = pageNum + 1;
                    } else {
                        if (mRefreshLayout != null) {
                            // Tells the refresh layout that no more data exists, so its footer
                            // shows the end state.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // An empty first page clears any old rows and shows the empty view.
                    if (pageNum == 1) {
                        orders.clear();
                        adapter.notifyDataSetChanged();
                        if (loadService != null) {
                            loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                        }
                    } else {
                        // An empty later page shows the empty view only if no rows are shown;
                        // otherwise the existing rows stay.
                        if (orders.size() == 0) {
                            if (loadService != null) {
                                loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetworkException exception, String method) {
                finishLoading();
                // The error state appears only when there is nothing to show; otherwise the rows
                // stay and only a toast appears.
                if (orders.size() == 0) {
                    showError();
                }
                MToastUtils.showShortToast(method);
            }
        });
    }

    @Override
    protected void onNetReload(View view) {
        // Retry repeats the first load, including the title setup and the loading state, with the
        // current pageNum.
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderApi != null) {
            orderApi.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_tickets_layout;
    }

    private void finishLoading() {
        showSuccess();
        if (loadService != null) {
            // Returns the LoadSir view to the list content as well, in case the empty view was
            // showing.
            loadService.showSuccess();
        }
        if (mRefreshLayout != null) {
            // Stops both spinners, because the request may have come from either gesture.
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadOrders();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no more pages nothing is requested and the footer spinner is just stopped.
        if (hasMore) {
            loadOrders();
        } else {
            finishLoading();
        }
    }

    /**
     * 去支付订单
     */
    @Override
    public void onPayClick(long orderId) {
        // Opens the order confirm page so the tapped order can be paid.
        JumpHelper.startOrderConfirmActivity(this, orderId,false);
    }

    /**
     * 查看订单详情
     */
    @Override
    public void onDetailClick(long orderId) {
        // Order ids of zero or below are ignored and no page opens.
        if (orderId > 0) {
            JumpHelper.startOrderDetailActivity(this, orderId,false,false);
        }
    }

    @Override
    public void onCountdownFinished() {
        // Restarts from the first page so the whole list is fetched again.
        pageNum = 1;
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first reloads page 1, for example when the user returns from the
        // confirm or detail page.
        if (!firstLoad) {
            onCountdownFinished();
        }
        firstLoad = false;
        TCAgent.onPageStart(this, "movieOrderList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume started.
        TCAgent.onPageEnd(this, "movieOrderList");
    }
}
