/*
 * Shows a paged list of an actor's film works, with pull-to-refresh and load-more. initViews binds
 * the views, sets a linear layout manager, registers the refresh and load-more listeners and wraps
 * refreshLayout in a LoadService for the empty page. initDatas creates the presenter and starts
 * the first loadWorks. The presenter owns the works list and the page index. The adapter is handed
 * the list returned by presenter.getWorks(), and refresh clears that list in place and then
 * notifies the adapter. Both steps rely on the presenter always returning the same list. Tapping a
 * row opens the film detail screen for that row's movie id.
 */
package com.cynetor.ticket.actor.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.actor.contract.ActorWorksPresenter;
import com.cynetor.ticket.actor.contract.ActorWorksView;
import com.cynetor.ticket.actor.presenter.ActorWorksPresenterImpl;
import com.cynetor.ticket.actor.view.adapter.WorkAdapter;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.mine.view.ModifyTxtColorEmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ActorMovieWorksActivity extends BaseActivity implements ActorWorksView {

    private static final String KEY_ACTOR_ID = "actorId";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * This service is registered on refreshLayout and is separate from the inherited
     * mBaseLoadService. It only displays the "no more data" empty page.
     */
    private LoadService loadService;

    private WorkAdapter workAdapter;

    private ActorWorksPresenter presenter;

    public static void start(Context context, String actorId, String jumpType) {
        Intent intent = new Intent(context, ActorMovieWorksActivity.class);
        intent.putExtra(KEY_ACTOR_ID, actorId);
        putReferIntent(context, jumpType, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_actor_movie_works;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(R.color.color_ebebeb);

        // LinearLayoutManager defaults to a vertical list.
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // The listener fields are set by field initializers when the object is constructed, so
        // they are already non-null here.
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        setupLoadService();
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.movie_works));
        // Unlike the photos screen, a missing extra is passed to init as null.
        String actorId = getIntent().getStringExtra(KEY_ACTOR_ID);
        presenter = new ActorWorksPresenterImpl<>();
        presenter.attachView(this, this);
        presenter.init(actorId);
        presenter.loadWorks();
    }

    /**
     * register wraps refreshLayout. SuccessCallback is the default, so the list shows first.
     * ModifyTxtColorEmptyCallback is added so showWorks can switch to it when nothing loads.
     */
    private void setupLoadService() {
        loadService = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_my_want_see_empty, getString(R.string.no_more_data), R.color.color_999999))
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(refreshLayout, (v) -> onReload(v));
    }

    /**
     * Detaches the presenter. The null check covers the case where the activity is destroyed
     * before initDatas runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Retry goes through the same path as pull-to-refresh: back to page 1, clear the list, load
     * again.
     */
    @Override
    protected void onNetReload(View v) {
        refreshListener.onRefresh(refreshLayout);
    }

    /**
     * When the presenter reports no more pages, the footer is put into its no-more-data state. The
     * adapter is created on the first non-empty result; later results only notify it. With an
     * empty list, the loadService empty page is shown.
     */
    @Override
    public void showWorks() {
        finishRefreshing();
        if (!presenter.hasMore()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (presenter.getWorks().size() > 0) {
            if (workAdapter == null) {
                workAdapter = new WorkAdapter(presenter.getWorks());
                rvList.setAdapter(workAdapter);
            } else {
                workAdapter.notifyDataSetChanged();
            }
            workAdapter.setOnItemClickListener(itemClickListener);
        } else {
            showSuccess();
            loadService.showCallback(ModifyTxtColorEmptyCallback.class);
        }
    }

    /**
     * The error page is shown only when nothing has loaded yet. Otherwise the loaded rows stay and
     * only a toast appears.
     */
    @Override
    public void showWorksError(String error) {
        finishRefreshing();
        if (presenter.getWorks().size() == 0) {
            showError();
        }
        MToastUtils.showShortToast(error);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * 结束刷新状态
     */
    private void finishRefreshing() {
        showSuccess();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * position is the row's index in the adapter, which is the same list the presenter returns. A
     * null work is ignored, so no navigation happens for it.
     */
    private void onItemClick(BaseQuickAdapter helper, View view, int position) {
        if (presenter.getWork(position) != null) {
            JumpHelper.startFilmDetailActivity(ActorMovieWorksActivity.this, String.valueOf(presenter.getWork(position).getMovieId())
                    , buildDefaultStatistic().toString());
        }
    }


    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page only while the presenter reports more pages.
        if (presenter.hasMore()) {
            presenter.loadWorks();
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // The adapter is notified right after the shared list is cleared and before the reload.
        // Without that notify, the RecyclerView would still hold positions for rows that no longer
        // exist.
        presenter.setPageIndex(1);
        presenter.getWorks().clear();
        if (workAdapter != null) {
            workAdapter.notifyDataSetChanged();
        }
        presenter.loadWorks();
    }

    private static void onReload(View v) {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Each listener field is a lambda that forwards to the matching private method.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = (baseQuickAdapter, view, position) -> {
        onItemClick(baseQuickAdapter, view, position);
    };

    private OnLoadMoreListener loadMoreListener = (refreshlayout) -> {
        onLoadMore(refreshlayout);
    };

    private OnRefreshListener refreshListener = (refreshlayout) -> {
        onRefresh(refreshlayout);
    };
}
