/*
 * Lists the movies now showing, with pull-to-refresh and an optional banner header. initDatas
 * shows the loading state and calls refreshData, which starts the movie load and the banner load.
 * Results arrive in the overridden onHotMoviesLoaded or onHotMoviesFailed, and banner visibility
 * arrives in setBannerVisible, which adds or removes the shared headerView. Taps inside a row open
 * the trailer, the film detail or the showtime page for that movie. TCAgent page timing starts in
 * onResume and ends in onPause.
 */
package com.cynetor.ticket.film.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.Analytics;
import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.adapter.HotShowingAdapter;
import com.cynetor.ticket.film.api.FilmApi;
import com.cynetor.ticket.film.bean.HotMovieInfoBean;
import com.cynetor.ticket.film.bean.HotMovieListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在热映列表
 * 广告位布局{@link BaseFilmFragment#headerView}作为列表的头部添加
 */

public class HotShowingFragment extends BaseFilmFragment implements BaseQuickAdapter.OnItemChildClickListener,
        OnRefreshListener {

    @BindView(R.id.fragment_hot_showing_movie_rv)
    RecyclerView mMovieRv;
    @BindView(R.id.fragment_hot_empty)
    LinearLayout mEmpty;
    @BindView(R.id.fragment_hot_showing_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.fragment_hot_showing_srl)
    SmartRefreshLayout mRefreshLayout;

    Unbinder unbinder;

    private FilmApi presenter;

    /**
     * Backing list given to the adapter; onItemChildClick looks up the tapped movie in it by
     * position.
     */
    private List<HotMovieInfoBean> hotMovies = new ArrayList<>();
    private HotShowingAdapter movieAdapter;

    /**
     * Does nothing before the view is bound or while the list is empty, so callers can invoke it
     * at any time.
     */
    public void scrollToTop() {
        if (mMovieRv != null && CollectionUtils.isNotEmpty(hotMovies)) {
            mMovieRv.scrollToPosition(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_showing;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        // Load-more is turned off, and each pull replaces the whole list through refreshData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        //初始化Recyclerview
        mMovieRv.setLayoutManager(new LinearLayoutManager(getContext()));
        movieAdapter = new HotShowingAdapter(hotMovies);
        mMovieRv.setAdapter(movieAdapter);
        presenter = new FilmApi();
        pageTag = "onShowList";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The loading state stays up until onHotMoviesLoaded or onHotMoviesFailed switches the
        // page to success or error.
        showLoading();
        refreshData();
    }

    @Override
    protected void refreshData() {
        Logger.log(new Object[]{getClass().getSimpleName(), "refreshData"});
        loadHotMovies();
        //加载广告
        loadBanners("onShowList");
    }

    @Override
    protected void onHotMoviesLoaded(HotMovieListBean data) {
        super.onHotMoviesLoaded(data);
        //判断当前的页面是否已经结束
        if (isActivityFinishing()) {
            // Skips all view work when the host activity is finishing, so a late response does not
            // touch views being torn down.
            return;
        }
        if (mRefreshLayout != null) {
            // The refresh spinner is stopped on both success and failure, so a pull gesture never
            // stays stuck.
            mRefreshLayout.finishRefresh();
        }
        showSuccess();
        // A null response or an empty list shows the empty view but leaves any earlier rows in
        // place.
        if (data == null || CollectionUtils.isEmpty(data.hotMovieList)) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
            if (!CollectionUtils.isEmpty(hotMovies)) {
                // Old rows are dropped and the response list takes their place, then the view
                // jumps back to the top.
                hotMovies.clear();
            }
            movieAdapter.replaceData(data.hotMovieList);
            mMovieRv.scrollToPosition(0);
        }
    }

    @Override
    protected void onHotMoviesFailed(NetworkException<HotMovieListBean> exception, String errMsg) {
        super.onHotMoviesFailed(exception, errMsg);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        showError();
        // The error page is shown first and the server message is then given as a short toast.
        MToastUtils.showShortToast(errMsg);
    }

    @Override
    protected void initListener() {
        movieAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onNetReload(View v) {
        // Re-running initDatas brings back the loading state and restarts both the movie and
        // banner loads.
        initDatas();
    }


    @OnClick({R.id.layout_the_city_not_seating})
    @Optional
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_the_city_not_seating:
                // The triggering view may be absent from the layout, hence @Optional; request code
                // 0 is passed for the city result.
                JumpHelper.startCityChangeActivityForResult(mActivity, 0);
                break;
        }
    }


    @Override
    public void onPagerClick(BannerAdInfo bannerAdInfo) {
        super.onPagerClick(bannerAdInfo);
        // Base banner handling runs first, then the tap is tracked with the banner's applink data.
        Analytics.trackEvent(mActivity, "正在热映_banner点击_Android", "applinkData", bannerAdInfo.getApplinkData());
    }

    @Override
    protected void setBannerVisible(boolean isVisible) {
        // The attention section is hidden on every call whatever isVisible is. The header is added
        // only when none is present, so repeated true calls never stack copies of headerView.
        super.setBannerVisible(isVisible);
        //关注
        attentionTv.setVisibility(View.GONE);
        attentionRv.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        if (!isVisible) {
            movieAdapter.removeAllHeaderView();
        } else {
            if (movieAdapter.getHeaderLayoutCount() == 0) {
                movieAdapter.addHeaderView(headerView);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read before the switch, so the position must be a valid index into hotMovies for every
        // child id.
        HotMovieInfoBean movieInfo = hotMovies.get(position);
        switch (view.getId()) {
            case R.id.adapter_hot_showing_cover_iv:
                // A movie with hasVideo equal to 1 opens its trailer page; any other value opens
                // the film detail page.
                if (1 == movieInfo.hasVideo) {
                    JumpHelper.startPrevueVideoDetailActivity(mActivity, String.valueOf(movieInfo.movieId), "", buildDefaultStatistic().toString());
                } else {
                    //点击跳转电影详情页面
                    JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(movieInfo.movieId), buildDefaultStatistic().toString());
                }
                break;
            case R.id.adapter_hot_showing_movie_middle_rl:
            case R.id.adapter_hot_showing_movie_label_tv:
            case R.id.adapter_hot_showing_movie_name_tv:
            case R.id.adapter_hot_showing_movie_version_tv:
            case R.id.adapter_hot_showing_movie_the_lead_tv:
            case R.id.view_click:      //点击跳转电影详情页面
            case R.id.adapter_hot_showing_movie_want_see_tv:
                JumpHelper.startFilmDetailActivity(mActivity, String.valueOf(movieInfo.movieId), buildDefaultStatistic().toString());
                break;
            case R.id.adapter_hot_showing_movie_buy_ticket_tv: //点击跳转电影排片页面
                // Opens this movie's showtime page with its id and name.
                JumpHelper.startMovieShowtimeActivity(getActivity(), String.valueOf(movieInfo.movieId), movieInfo.movieName, "", 0, buildDefaultStatistic().toString());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume under the same onShowList tag used for pageTag and the banner slot,
        // so each visible period is timed once.
        TCAgent.onPageEnd(getContext(), "onShowList");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getContext(), "onShowList");
    }
}
