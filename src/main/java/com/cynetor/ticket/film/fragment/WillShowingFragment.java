/*
 * Shows the coming-soon movie list: a header with a banner and a horizontal most-anticipated
 * strip, then a list grouped by release date in which each date row stays pinned while its movies
 * scroll under it. initView binds views and adapters, and initDatas shows loading and calls
 * refreshData, which fetches coming-soon data and banners; the base class routes the results to
 * onWillShowingLoaded, onWillShowingFailed and setBannerVisible. Rendering stores the response in
 * willShowingData and, for a logged-in user, fetches the user's want-to-see ids before building
 * date and movie rows. The buy button either opens showtimes or toggles want-to-see, deferring
 * through login when needed.
 */
package com.cynetor.ticket.film.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.Analytics;
import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.domain.WantHadSeeFilmBean;
import com.cynetor.ticket.film.adapter.IncomingAttentionAdapter;
import com.cynetor.ticket.film.adapter.IncomingShowingAdapter;
import com.cynetor.ticket.film.api.FilmApi;
import com.cynetor.ticket.film.bean.MovieInfoBean;
import com.cynetor.ticket.film.bean.WannaBean;
import com.cynetor.ticket.film.bean.WillShowingBean;
import com.cynetor.ticket.film.entitiy.PinnedHeaderEntity;
import com.cynetor.ticket.manager.WantSeeManager;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.login.UserSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WillShowingFragment extends BaseFilmFragment
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.frag_being_showing_movie_rv)
    RecyclerView mMovieRv;
    @BindView(R.id.fragment_being_show_empty)
    LinearLayout mEmpty;
    @BindView(R.id.fragment_being_showing_srl)
    SmartRefreshLayout mRreshLayout;
    private FilmApi filmApi;
    private IncomingShowingAdapter pinnedAdapter;
    private WillShowingBean willShowingData;
    private WantSeeManager wantSeeRequester;
    /**
     * Backs pinnedAdapter: rows of type 1 are date headers with null data, and rows of type 2
     * carry a movie; both are tagged with the date text. Two dates with 2 and 3 movies give
     * 1+2+1+3 = 7 entries.
     */
    private List<PinnedHeaderEntity<MovieInfoBean>> pinnedList = new ArrayList<>();
    /**
     * The list given to incomingAdapter for the most-anticipated strip; onItemClick indexes into
     * it.
     */
    private List<MovieInfoBean> movieList = new ArrayList<>();
    private IncomingAttentionAdapter incomingAdapter;
    /**
     * Movie ids the user wants to see, handed to pinnedAdapter for marking; it is filled from the
     * want-to-see query and updated after setWanna succeeds.
     */
    private List<Long> wantSeeIds = new ArrayList<>();
    //是否等待登陆
    private boolean awaitingLogin;
    //选中的电影
    private MovieInfoBean selectedMovie;
    private int selectedIndex;

    public void scrollToTop() {
        // The bound fields are null after unbind, so this check keeps the method callable after
        // the view is destroyed.
        if (mMovieRv != null && CollectionUtils.isNotEmpty(pinnedList)) {
            mMovieRv.scrollToPosition(0);
        }
    }

    @Override
    protected void initView(View view, Bundle extraData) {
        // super runs first so headerView, attentionRv and the other header views exist before they
        // are configured below.
        super.initView(view, extraData);
        unbinder = ButterKnife.bind(this, view);
        //关闭加载更多功能
        mRreshLayout.setEnableLoadMore(false);
        mRreshLayout.setOnRefreshListener(this);

        attentionRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        incomingAdapter = new IncomingAttentionAdapter(movieList);
        attentionRv.setAdapter(incomingAdapter);

        filmApi = new FilmApi();
        wantSeeRequester = new WantSeeManager();
        pinnedAdapter = new IncomingShowingAdapter(pinnedList);
        mMovieRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Builder(1) makes rows of item type 1, the date headers, stick to the top while the list
        // scrolls.
        mMovieRv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).disableHeaderClick(false).create());
        mMovieRv.setAdapter(pinnedAdapter);
        pageTag = "willShowList";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The loading state is shown here, unlike onRefresh, which relies on the pull-to-refresh
        // indicator.
        showLoading();
        refreshData();
    }

    @Override
    protected void refreshData() {
        Logger.log(new Object[]{getClass().getSimpleName(), "refreshData"});
        loadWillShowing();
        loadBanners("willShowList");
    }

    //重新加载数据
    @Override
    protected void onNetReload(View topNetErrLayout) {
        // Goes through initDatas so the loading state is shown again before the reload.
        initDatas();
    }

    @Override
    protected void onWillShowingLoaded(WillShowingBean result) {
        super.onWillShowingLoaded(result);
        renderWillShowing(result);
    }

    @Override
    protected void onWillShowingFailed(NetworkException<WillShowingBean> networkException, String msg) {
        super.onWillShowingFailed(networkException, msg);
        // msg is either the network message or the server's bizMsg; the refresh indicator is
        // stopped here as well as in renderWillShowing, so a failed pull-to-refresh does not keep
        // spinning.
        MToastUtils.showShortToast(msg);
        showError();
        if (mRreshLayout != null) {
            mRreshLayout.finishRefresh();
        }
    }

    @Override
    protected void setBannerVisible(boolean visible) {
        super.setBannerVisible(visible);
        // The base class calls this after every banner response, success or failure, so this is
        // where headerView joins the list; the header count check attaches it only once across
        // refreshes.
        if (pinnedAdapter.getHeaderLayoutCount() == 0) {
            pinnedAdapter.addHeaderView(headerView);
        }
        if (!visible) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void renderWillShowing(WillShowingBean data) {
        // A null refresh layout means the views are unbound, so nothing is drawn.
        if (mRreshLayout == null) {
            return;
        }
        showSuccess();
        mRreshLayout.finishRefresh();
        // Old rows are dropped before any early return, so an empty response clears the list
        // instead of leaving stale movies on screen.
        pinnedAdapter.replaceData(new ArrayList<>());
        if (data == null) {
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }
        WillShowingBean.IncomingMovieBean attentionMovie = data.incomingMovie;
        List<WillShowingBean.DateIncomingMovieBean> dateIncomingMovieList = data.dateIncomingMovieList;
        // The empty view is shown only when both the anticipated strip and the dated list have
        // nothing to show.
        if ((attentionMovie == null || CollectionUtils.isEmpty(attentionMovie.incomingMovieList))
                && CollectionUtils.isEmpty(dateIncomingMovieList)) {
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mEmpty.setVisibility(View.GONE);

        // 最受期待
        if (attentionMovie != null) {
            if (CollectionUtils.isNotEmpty(attentionMovie.incomingMovieList)) {
                attentionTv.setText(StringUtil.getString(attentionMovie.title, R.string.best_expect_recently));
                // The list handed to incomingAdapter in initView is refilled in place, then that
                // adapter is notified.
                movieList.clear();
                movieList.addAll(attentionMovie.incomingMovieList);
                incomingAdapter.notifyDataSetChanged();
                attentionTv.setVisibility(View.VISIBLE);
                attentionRv.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                attentionTv.setVisibility(View.GONE);
                attentionRv.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        } else {
            attentionTv.setVisibility(View.GONE);
            attentionRv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // Kept in a field because loadPinnedMovies and its asynchronous callbacks read the dated
        // list from here rather than from a parameter.
        willShowingData = data;
        if (!CollectionUtils.isEmpty(data.dateIncomingMovieList)) {
            loadPinnedMovies();
        }
    }

    private void loadPinnedMovies() {
        pinnedAdapter.replaceData(new ArrayList<>());
        // A logged-in user's want-to-see ids are fetched first so movie rows can be marked;
        // otherwise rows are built at once without marks.
        if (UserSession.isLoggedIn()) {
            wantSeeRequester.queryWantToSee(1, 100, new NetworkManager.NetworkListener<WantHadSeeFilmBean>() {
                @Override
                public void onSuccess(WantHadSeeFilmBean wantHadSeeFilmBean, String showMsg) {
                    // wantSeeIds is rebuilt from the response; when the response holds no movies,
                    // the adapter is not given the list here, and addMoviesForDate later passes it
                    // an empty one.
                    if (!CollectionUtils.isEmpty(wantSeeIds)) {
                        wantSeeIds.clear();
                    }
                    if (wantHadSeeFilmBean != null && !CollectionUtils.isEmpty(wantHadSeeFilmBean.movie)) {
                        for (int i = 0; i < wantHadSeeFilmBean.movie.size(); i++) {
                            wantSeeIds.add(wantHadSeeFilmBean.movie.get(i).movieId);
                        }
                        pinnedAdapter.setWantedMovieIds(wantSeeIds);
                    }
                    // One header row per date, then that date's movies; when wanted ids came back,
                    // movie rows are added directly so the marks stay in place.
                    for (WillShowingBean.DateIncomingMovieBean bean : willShowingData.dateIncomingMovieList) {
                        pinnedAdapter.addData(new PinnedHeaderEntity<>(null, 1, bean.dateShow));
                        if (wantHadSeeFilmBean == null || CollectionUtils.isEmpty(wantHadSeeFilmBean.movie)) {
                            addMoviesForDate(bean);
                        } else {
                            for (MovieInfoBean movieBean : bean.incomingMovieList) {
                                pinnedAdapter.addData(new PinnedHeaderEntity<>(movieBean, 2, bean.dateShow));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(NetworkException networkException, String showMsg) {
                    // On failure the rows are still built, only without marks.
                    for (WillShowingBean.DateIncomingMovieBean bean : willShowingData.dateIncomingMovieList) {
                        pinnedAdapter.addData(new PinnedHeaderEntity<>(null, 1, bean.dateShow));
                        addMoviesForDate(bean);
                    }

                }
            });

        } else {
            for (WillShowingBean.DateIncomingMovieBean bean : willShowingData.dateIncomingMovieList) {
                pinnedAdapter.addData(new PinnedHeaderEntity<>(null, 1, bean.dateShow));
                addMoviesForDate(bean);
            }
        }
    }

    private void addMoviesForDate(WillShowingBean.DateIncomingMovieBean bean) {
        // Each pass clears wantSeeIds and gives the empty list to the adapter, so movies added
        // this way show no want-to-see mark; a date with no movies still gets its header row.
        for (MovieInfoBean movieBean : bean.incomingMovieList) {
            wantSeeIds.clear();
            pinnedAdapter.setWantedMovieIds(wantSeeIds);
            pinnedAdapter.addData(new PinnedHeaderEntity<>(movieBean, 2, bean.dateShow));
        }
    }

    @Override
    protected void initListener() {
        // The casts choose which listener interface is registered; this fragment implements both.
        pinnedAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
        incomingAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
    }

    @Optional
    @OnClick({R.id.layout_the_city_not_seating})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_the_city_not_seating://只点击当前城市未开售提示，跳到城市列表页面
                JumpHelper.startCityChangeActivityForResult(mActivity, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes movieList, the anticipated strip's data, not pinnedList.
        long movieId = movieList.get(position).movieId;
        JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(movieId), buildDefaultStatistic().toString());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes pinnedList, and selectedMovie is that row's data; it is also what
        // onLogin reads after a deferred login.
        selectedMovie = pinnedList.get(position).getData();
        switch (view.getId()) {
            case R.id.adapter_incoming_showing_cover_iv://封面 --》电影详情页 或者 预告片页面
                // hasVideo equal to 1 opens the trailer page; any other value opens the film
                // details.
                if (1 == selectedMovie.hasVideo) {
                    JumpHelper.startPrevueVideoDetailActivity(mActivity, String.valueOf(selectedMovie.movieId), "", buildDefaultStatistic().toString());
                } else {
                    JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(selectedMovie.movieId), buildDefaultStatistic().toString());
                }
                break;
            case R.id.adapter_incoming_showing_movie_buy_ticket_tv://按钮
                if (selectedMovie.ticketType != 0) {//节点不为0，跳转到影院列表
                    JumpHelper.startMovieShowtimeActivity(getActivity(), String.valueOf(selectedMovie.movieId), selectedMovie.movieName, "", 0, buildDefaultStatistic().toString());
                } else {//为0就是想看--》数据需要刷新
                    if (UserSession.isLoggedIn()) {
                        // wantStatus 1 sends status 1 to setWanna, which adds the id on success;
                        // any other value sends status 2, which removes it.
                        if (selectedMovie.wantStatus == 1) {
                            wantSeeMovie(selectedMovie, 1);
                        } else {
                            wantSeeMovie(selectedMovie, 2);
                        }
                    } else {//未登录,前去登录
                        // The flag lets onLogin complete this action once a LoginEvent arrives.
                        awaitingLogin = true;
                        JumpHelper.startLoginActivity(getActivity(), buildDefaultStatistic().toString());
                    }
                }
                break;
            case R.id.adapter_incoming_showing_middle_ll:
                JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(selectedMovie.movieId), buildDefaultStatistic().toString());
                break;
        }
    }

    /**
     * 想看未看
     */
    private void wantSeeMovie(MovieInfoBean movie, final int status) {
        if (movie == null) {
            return;
        }
        wantSeeRequester.setWanna(String.valueOf(movie.movieId), status, new NetworkManager.NetworkListener<WannaBean>() {
            @Override
            public void onSuccess(WannaBean wannaBean, String showMsg) {
                // A false result changes no ids and shows no toast.
                if (!wannaBean.result) {
                    return;
                }
                if (status == 1) {
                    MToastUtils.showShortToast(getString(R.string.already_add_want_see));
                    wantSeeIds.add(movie.movieId);
                } else if (status == 2) {
                    // wantSeeIds holds Long and movieId is boxed, so this calls remove(Object) and
                    // drops the id by value, not by index.
                    wantSeeIds.remove(movie.movieId);
                }
                // The adapter receives the updated list and then redraws every row.
                pinnedAdapter.setWantedMovieIds(wantSeeIds);
                pinnedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(NetworkException networkException, String showMsg) {
                MToastUtils.showShortToast(getString(R.string.add_want_see_fail));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // The action resumes only after a button tap in this fragment set awaitingLogin, and only
        // with status 1 when the movie's wantStatus is 1; the flag is cleared only in that case.
        if (awaitingLogin && selectedMovie.wantStatus == 1) {
            wantSeeMovie(selectedMovie, 1);
            awaitingLogin = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_being_showing;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads without showLoading; the indicator is stopped in
        // renderWillShowing or onWillShowingFailed.
        refreshData();
    }

    @Override
    public void onPagerClick(BannerAdInfo bannerAdInfo) {
        super.onPagerClick(bannerAdInfo);
        // The base class navigation runs first, then the click is tracked with the applink as its
        // parameter.
        Analytics.trackEvent(mActivity,"即将上映_banner点击_Android", "applinkData", bannerAdInfo.getApplinkData());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so the analytics agent pairs each resume with the
        // following pause.
        TCAgent.onPageEnd(getContext(), "willShowList");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getContext(), "willShowList");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws in the binding class, so the reference is nulled after the first
        // call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
