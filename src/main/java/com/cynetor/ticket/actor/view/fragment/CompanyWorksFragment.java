/*
 * Shows one paged list of a company's works for a single work type, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. initDatas reads the company and type ids from the
 * arguments, attaches a presenter, initialises it and asks for the first page. The presenter
 * answers through showWorks or showWorksError. The presenter owns the works list that the adapter
 * is built on. Refresh therefore clears that list and resets the page index before loading again.
 * Every result stops both refresh and load-more indicators. LoadSir wraps the refresh layout to
 * show an empty page when there are no works.
 */
package com.cynetor.ticket.actor.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.actor.contract.CompanyWorksPresenter;
import com.cynetor.ticket.actor.contract.CompanyWorksView;
import com.cynetor.ticket.actor.presenter.CompanyWorksPresenterImpl;
import com.cynetor.ticket.actor.view.adapter.CompanyWorksAdapter;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.mine.view.ModifyTxtColorEmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CompanyWorksFragment extends BaseFragment implements CompanyWorksView {

    private static final String KEY_COMPANY_ID = "companyId";
    private static final String KEY_TYPE_ID = "typeId";

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private CompanyWorksPresenter presenter;
    private LoadService loadService;
    private CompanyWorksAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_works;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        setupLoadService();
    }

    @Override
    protected void initListener() {
    }

    private void setupLoadService() {
        loadService = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_my_want_see_empty,
                        getString(R.string.no_more_data), R.color.color_999999))
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(refreshLayout, this::onReloadClick);
    }

    // The empty page has no reload action.
    private void onReloadClick(View view) {
    }

    @Override
    protected void onNetReload(View v) {
        // A network reload behaves exactly like a pull-to-refresh.
        refreshListener.onRefresh(refreshLayout);
    }

    @Override
    protected void initDatas() {
        // Without arguments the ids fall back to an empty string and 0. A bundle lacking a key
        // gives null for the company id, or 0 for the type id.
        String companyId = getArguments() != null ? getArguments().getString(KEY_COMPANY_ID) : "";
        int typeId = getArguments() != null ? getArguments().getInt(KEY_TYPE_ID) : 0;
        presenter = new CompanyWorksPresenterImpl<>();
        presenter.attachView(getActivity(), this);
        presenter.init(companyId, typeId);
        presenter.loadWorks();
    }

    @Override
    public void showWorks() {
        finishLoading();
        // When the presenter reports no further pages, load-more is closed in its no-more-data
        // state. finishLoading has already stopped both indicators.
        if (!presenter.hasMore()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (presenter.getWorks().size() > 0) {
            // The adapter is created once over the presenter's list. Later results only notify it
            // that the list changed.
            if (adapter == null) {
                adapter = new CompanyWorksAdapter(presenter.getWorks());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            adapter.setOnItemClickListener(itemClickListener);
        } else {
            // With no works at all, the load service switches to the empty page.
            showSuccess();
            loadService.showCallback(ModifyTxtColorEmptyCallback.class);
        }
    }

    @Override
    public void showWorksError(String message) {
        finishLoading();
        if (presenter.getWorks().size() == 0) {
            // The error page replaces the list only when nothing is loaded. If earlier pages are
            // shown, only the toast appears.
            showError();
        }
        MToastUtils.showShortToast(message);
    }

    private void finishLoading() {
        showSuccess();
        if (refreshLayout != null) {
            // Both indicators are finished because either a refresh or a load-more may have
            // started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * These listeners are field initialisers, so they already exist by the time initView registers
     * them.
     */
    private OnLoadMoreListener loadMoreListener = layout -> loadMore(layout);

    private OnRefreshListener refreshListener = layout -> onRefresh(layout);

    private BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> onItemClicked(adapter, view, position);

    private void loadMore(RefreshLayout layout) {
        // The next page is requested only while the presenter reports more pages.
        if (presenter.hasMore()) {
            presenter.loadWorks();
        }
    }

    private void onRefresh(RefreshLayout layout) {
        // Resetting to page 1, clearing the shared list and notifying the adapter empties the
        // screen before the first page is fetched again.
        presenter.setPageIndex(1);
        presenter.getWorks().clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        presenter.loadWorks();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // If getWork returns null for the position, the tap is ignored. Otherwise the movie id
        // goes on as a string, together with the default statistic data.
        if (presenter.getWork(position) != null) {
            JumpHelper.startFilmDetailActivity(getActivity(),
                    String.valueOf(presenter.getWork(position).getMovieId()), buildDefaultStatistic().toString());
        }
    }
}
