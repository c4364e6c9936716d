/*
 * Shows a paged list of the user's want-to-see or have-seen films; the integer passed to start()
 * picks which list. loadData() shows the loading state and calls requestData(), which picks the
 * manager query for the current type. Both callbacks feed onFilmListLoaded() or onRequestFailed(),
 * which stop the refresh indicators and update films, pageIndex and hasMore. Pull-to-refresh and
 * each return to the page reset pageIndex to 1 and reload, while load-more asks for the next page
 * only while hasMore is set. The same type also picks the title, the analytics page tag and the
 * arguments passed on when an item is clicked.
 */
package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.domain.WantHadSeeFilmBean;
import com.cynetor.ticket.manager.WantSeeManager;
import com.cynetor.ticket.mine.adapter.WantSeeAdapter;
import com.cynetor.ticket.mine.view.ModifyTxtColorEmptyCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class WantSeeFilmActivity extends BaseActivity implements WantSeeAdapter.WantSeeActionListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Intent extra key for the list type. start() and initBundleExtra() use the same literal.
     */
    public static final String EXTRA_TYPE_FILM = "type_film";
    private WantSeeAdapter adapter;

    @BindView(R.id.act_want_see_num_tv)
    TextView mNumTv;

    @BindView(R.id.act_want_see_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.act_want_see_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private Unbinder unbinder;
    private LoadService loadService;
    private WantSeeManager filmManager;
    /**
     * 0 selects the want-to-see list, and any other value selects the have-seen list.
     */
    private int filmType = 0;
    /**
     * Next page to request, 1-based. It advances only after a non-empty page arrives and is reset
     * to 1 by refresh and on resume.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with the adapter, which is built on this same instance. It is changed in
     * place, and notifyDataSetChanged() follows each change.
     */
    private List<WantHadSeeFilmBean.MovieBean> films = new ArrayList<>();
    /**
     * True after a non-empty page and false once a later page comes back empty. It starts false.
     */
    private boolean hasMore;
    /**
     * Lets onResume skip the reload on the first resume, since initDatas() has already started the
     * first request.
     */
    private boolean firstResume = true;

    /**
     * A null bean, a non-zero bizCode, or a null or empty movie list all count as "no data". With
     * nothing shown, or on page 1, this is the empty state; otherwise it marks the end of paging.
     */
    private void onFilmListLoaded(WantHadSeeFilmBean filmBean) {
        finishRefreshAndLoad();
        if (filmBean == null || filmBean.getBizCode() != 0 || filmBean.movie == null || filmBean.movie.size() <= 0) {
            // Example: page 1 returns 10 films, so films holds 10 and pageIndex becomes 2. If page
            // 2 then comes back empty, the else branch sets hasMore false and shows the
            // no-more-data footer while keeping the 10 films.
            if (this.pageIndex == 1 || this.films.size() == 0) {
                this.films.clear();
                this.adapter.notifyDataSetChanged();
                this.mNumTv.setVisibility(View.GONE);
                showSuccess();
                // The empty callback is shown after showSuccess(), so it is the state that stays
                // visible.
                this.loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                return;
            } else {
                this.hasMore = false;
                this.mRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
        }
        // Page 1 replaces the list and refreshes the count header. An empty countDesc hides the
        // header.
        if (this.pageIndex == 1) {
            this.films.clear();
            if (!TextUtils.isEmpty(filmBean.countDesc)) {
                this.mNumTv.setText(filmBean.countDesc);
                this.mNumTv.setVisibility(View.VISIBLE);
            } else {
                this.mNumTv.setVisibility(View.GONE);
            }
        }
        // For pages after the first, the new films are appended to the ones already shown.
        this.films.addAll(filmBean.movie);
        this.adapter.notifyDataSetChanged();
        this.hasMore = true;
        this.pageIndex++;
    }

    /**
     * The current list stays on screen and pageIndex is unchanged, so the next refresh or
     * load-more retries the same page. The full error state appears only when nothing is shown,
     * but the message is always toasted.
     */
    private void onRequestFailed(String message) {
        finishRefreshAndLoad();
        if (this.films.size() == 0) {
            showError();
        }
        MToastUtils.showShortToast(message);
    }

    /**
     * Launches the screen. filmType follows the same 0-or-other rule as the field, and
     * putReferIntent adds the caller's source reference to the intent.
     */
    public static void start(Context from, int filmType, String referSource) {
        Intent intent = new Intent(from, WantSeeFilmActivity.class);
        intent.putExtra("type_film", filmType);
        putReferIntent(from, referSource, intent);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_want_see_layout;
    }

    @Override
    protected void initViews() {
        this.unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(R.color.color_ebebeb);
        // Registers this activity for both gestures, and results from either one arrive through
        // the same callbacks.
        this.mRefreshLayout.setOnLoadMoreListener(this);
        this.mRefreshLayout.setOnRefreshListener(this);
        this.mRefreshLayout.setEnableLoadMore(true);
        this.mRefreshLayout.setEnableRefresh(true);
        initLoadSir();
        if (this.filmType == 0) {
            this.pageTag = "wantToSeeMovieList";
        } else {
            this.pageTag = "haveSeenMovieList";
        }
    }

    private void initLoadSir() {
        // Wraps the refresh layout so LoadSir can overlay it with the empty callback. It starts in
        // the success state, which shows the layout itself.
        this.loadService = new LoadSir.Builder().addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_my_want_see_empty, getString(R.string.mine_empty_want_see), R.color.color_999999)).setDefaultCallback(SuccessCallback.class).build().register(this.mRefreshLayout, new Callback.OnReloadListener() {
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
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        // Reads the type from the launch extras. A missing key gives 0, but the intent must carry
        // an extras bundle.
        this.filmType = getIntent().getExtras().getInt("type_film", 0);
    }

    @Override
    protected void initDatas() {
        // Sets up a vertical list. The adapter also gets filmType and calls back into this
        // activity for rating and movie clicks.
        this.adapter = new WantSeeAdapter(this.films, this.filmType);
        this.adapter.setListener(this);
        this.mRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.mRecycler.setAdapter(this.adapter);
        if (this.filmType == 0) {
            setTitle(getString(R.string.mine_want_to_see));
            this.pageTag = "wantToSeeMovieList";
        } else {
            setTitle(getString(R.string.mine_had_see));
            this.pageTag = "haveSeenMovieList";
        }
        // Starts the first request, for page 1.
        loadData();
    }

    @OnClick({})
    public void OnClick(View view) {
        view.getId();
    }

    private void loadData() {
        showLoading();
        // The manager is created lazily, so a reload after a network error reuses it.
        // requestData() assumes it already exists.
        if (this.filmManager == null) {
            this.filmManager = new WantSeeManager();
        }
        requestData();
    }

    private void requestData() {
        if (this.filmType == 0) {
            requestWantToSeeList();
        } else {
            requestHadSeeList();
        }
    }

    private void requestWantToSeeList() {
        // Asks for pages of 10 want-to-see films. The have-seen query takes no page size.
        this.filmManager.queryWantToSee(this.pageIndex, 10, new NetworkManager.NetworkListener<WantHadSeeFilmBean>() {
            @Override
            public void onSuccess(WantHadSeeFilmBean filmBean, String msg) {
                WantSeeFilmActivity.this.onFilmListLoaded(filmBean);
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                WantSeeFilmActivity.this.onRequestFailed(msg);
            }
        });
    }

    private void requestHadSeeList() {
        this.filmManager.queryHaveSeen(this.pageIndex, new NetworkManager.NetworkListener<WantHadSeeFilmBean>() {
            @Override
            public void onSuccess(WantHadSeeFilmBean filmBean, String msg) {
                WantSeeFilmActivity.this.onFilmListLoaded(filmBean);
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                WantSeeFilmActivity.this.onRequestFailed(msg);
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No request is made while hasMore is false, and that includes the time before any page
        // has loaded.
        if (this.hasMore) {
            requestData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarting at page 1 makes onFilmListLoaded() replace the list rather than append to it.
        this.pageIndex = 1;
        requestData();
    }

    private void finishRefreshAndLoad() {
        // Runs at the start of both result paths. showSuccess() restores the content, and both
        // indicators are stopped whichever gesture started the request. The null check covers a
        // call made without bound views.
        showSuccess();
        if (this.mRefreshLayout != null) {
            this.mRefreshLayout.finishRefresh();
            this.mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRatingClick(String filmId, String film) {
        // Passes filmType along with the film id and the statistics string.
        JumpHelper.startReleaseFilmActivity(this, filmId, this.filmType, buildDefaultStatistic().toString());
    }

    @Override
    public void onMovieClick(long movieId) {
        JumpHelper.startFilmDetailActivity(this, String.valueOf(movieId), buildDefaultStatistic().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Request again when coming back to this page
        if (!this.firstResume) {
            this.pageIndex = 1;
            requestData();
        }
        this.firstResume = false;
        // The page tags here must match those in onPause() so the analytics start and end calls
        // pair up.
        if (this.filmType == 0) {
            TCAgent.onPageStart(this, "wantToSeeMovieList");
        } else {
            TCAgent.onPageStart(this, "haveSeenMovieList");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.filmType == 0) {
            TCAgent.onPageEnd(this, "wantToSeeMovieList");
        } else {
            TCAgent.onPageEnd(this, "haveSeenMovieList");
        }
    }
}
