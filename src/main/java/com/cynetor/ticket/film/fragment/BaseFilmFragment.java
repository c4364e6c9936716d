/*
 * Shared base for the film list fragments: it builds a header view holding a banner, a heading, a
 * horizontal list and a divider, and fetches banners, showing-now movies and coming-soon movies
 * for the current cityId through FilmApi. Each network result is routed to an empty protected hook
 * (setBannerVisible, onHotMoviesLoaded, onWillShowingLoaded and their failure twins) that a
 * subclass overrides to draw it. initView must run before any load method, because it creates
 * filmApi and the header views those callbacks use. A city change is only recorded by the EventBus
 * handler; it takes effect when onCityChanged is called, which swaps cityId and reruns
 * refreshData.
 */
package com.cynetor.ticket.film.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.utils.Util;
import com.cynetor.ticket.common.widget.BannerLayout;
import com.cynetor.ticket.film.CityChangedListener;
import com.cynetor.ticket.film.api.FilmApi;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.film.bean.HotMovieListBean;
import com.cynetor.ticket.film.bean.WillShowingBean;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.event.entity.CityChangedEvent;
import com.cynetor.ticket.manager.scheme.SchemeHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFilmFragment extends BaseFragment implements BannerLayout.OnPagerClickListener {
    protected BannerLayout bannerLayout;
    protected TextView attentionTv;
    protected RecyclerView attentionRv;
    protected View lineView;
    protected View headerView;
    //当前城市id（注意，需要跟着定位城市而变化）
    protected String cityId;
    /**
     * Set to true by onChangedCityEvent and never reset in this class; together with
     * cityChangedEvent it keeps a received city change so it can be applied later through
     * onCityChanged.
     */
    public boolean cityChanged;
    public CityChangedEvent cityChangedEvent;
    private FilmApi filmApi;
    //有关banner
    private List<BannerAdInfo> bannerList = new ArrayList<>();
    private CityChangedListener changeListener;

    /**
     * cityId starts from the location helper's city or its default, so loads have a city before
     * any city event arrives.
     */
    public BaseFilmFragment() {
        cityId = LocationHelper.getCityIdOrDefault();
    }

    @Override
    public void onPagerClick(BannerAdInfo bannerAdInfo) {
        // The banner's applink string goes to SchemeHandler together with the host activity, which
        // performs the navigation.
        SchemeHandler.handleUriString(mActivity,bannerAdInfo.getApplinkData());
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 here; subclasses return their real layout, as WillShowingFragment does.
        return 0;
    }

    @Override
    protected void initView(View view, Bundle extraData) {
        // The api and header are built here rather than in the constructor because inflation needs
        // a context; the load methods dereference filmApi and the header fields, so they must run
        // after this.
        filmApi = new FilmApi();
        headerView = View.inflate(getContext(), R.layout.frag_being_showing_header, null);
        bannerLayout = headerView.findViewById(R.id.frag_being_showing_ad_iv);
        attentionTv = headerView.findViewById(R.id.frag_being_showing_attention_tv);
        attentionRv = headerView.findViewById(R.id.frag_being_showing_attention_rv);
        lineView = headerView.findViewById(R.id.frag_being_showing_line_view);

        //banner
        bannerLayout.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
        // Banner height keeps a 180:750 ratio to screen width with integer division: a 1080 px
        // wide screen gives 1080*180/750 = 194400/750 = 259 px.
        int bannerHeight = MScreenUtils.getScreenWidth() * 180 / 750;
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerLayout.setLayoutParams(layoutParams);

        bannerLayout.setOnPagerClickListener(this);
    }

    @Override
    protected void onNetReload(View topNetErrLayout) {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    public void setChangeListener(CityChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    //获取广告列表
    protected void loadBanners(String showTag) {
        // Requests banners for the "movieList" slot with the caller's show tag and offset 0 for
        // the current cityId.
        filmApi.getCommendBanners(cityId, "movieList", showTag, 0, new NetworkManager.NetworkListener<CommendAdBanner>() {
            @Override
            public void onSuccess(CommendAdBanner commendAdBanner, String showMsg) {
                // A null response or an empty advertisement list hides the banner, as does a
                // failure below, so setBannerVisible runs on every outcome; on success bannerList
                // is cleared and refilled in place before being handed to bannerLayout.
                if (commendAdBanner == null || CollectionUtils.isEmpty(commendAdBanner.getAdvertisementList())) {
                    setBannerVisible(false);
                } else {
                    setBannerVisible(true);
                    if (CollectionUtils.isNotEmpty(bannerList)) {
                        bannerList.clear();
                    }
                    bannerList.addAll(commendAdBanner.getAdvertisementList());
                    bannerLayout.setDatasForCinema(bannerList);
                }
            }

            @Override
            public void onFailure(NetworkException networkException, String showMsg) {
                setBannerVisible(false);
            }
        });
    }

    //获取正在热映
    protected void loadHotMovies() {
        filmApi.getHotMovieList(cityId, new NetworkManager.NetworkListener<HotMovieListBean>() {
            @Override
            public void onSuccess(HotMovieListBean hotMovieListBean, String showMsg) {
                // Results that arrive while the current activity is finishing are dropped, so no
                // hook runs against a UI that is going away.
                if (isActivityFinishing()) {
                    return;
                }
                onHotMoviesLoaded(hotMovieListBean);
            }

            @Override
            public void onFailure(NetworkException networkException, String showMsg) {
                if (isActivityFinishing()) {
                    return;
                }
                onHotMoviesFailed(networkException, showMsg);
            }
        });
    }

    //获取即将上映电影列表
    protected void loadWillShowing() {
        filmApi.getWillShowingList(cityId, new NetworkManager.NetworkListener<WillShowingBean>() {
            @Override
            public void onSuccess(WillShowingBean willShowingBean, String showMsg) {
                if (isActivityFinishing()) {
                    return;
                }
                // A nonzero bizCode goes to onWillShowingFailed with the server's bizMsg.
                if (willShowingBean.bizCode == 0) {
                    onWillShowingLoaded(willShowingBean);
                } else {
                    onWillShowingFailed(new NetworkException<>(willShowingBean.bizCode, willShowingBean.bizMsg), willShowingBean.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException networkException, String showMsg) {
                if (isActivityFinishing()) {
                    return;
                }
                onWillShowingFailed(networkException, showMsg);
            }
        });
    }

    //重新加载数据
    protected void refreshData() {
    }

    /**
     * The empty hooks below are what the load methods call; a subclass overrides the ones it needs
     * to render results or errors.
     */
    protected void onWillShowingLoaded(WillShowingBean result) {
    }

    protected void onWillShowingFailed(NetworkException<WillShowingBean> networkException, String msg) {
    }

    protected void setBannerVisible(boolean visible) {
    }

    protected void onHotMoviesLoaded(HotMovieListBean result) {
    }

    protected void onHotMoviesFailed(NetworkException<HotMovieListBean> networkException, String msg) {
    }

    /**
     * Runs on the main thread and only records the event; it does not reload, so cityId keeps its
     * old value until onCityChanged is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedCityEvent(CityChangedEvent cityChangedEvent) {
        //设置成城市改变了
        cityChanged = true;
        this.cityChangedEvent = cityChangedEvent;
    }

    boolean isActivityFinishing() {
        // Checks the activity that App reports as current.
        return Util.isFinishing(App.getInstance().getCurrentActivity());
    }

    public void onCityChanged(CityChangedEvent event) {
        // cityId is replaced before notifying the listener and reloading, so the requests
        // refreshData starts already use the new city.
        cityId = event.newCityId;
        if (changeListener != null) {
            changeListener.onCityChanged(event);
        }
        showLoading();
        refreshData();
    }
}
