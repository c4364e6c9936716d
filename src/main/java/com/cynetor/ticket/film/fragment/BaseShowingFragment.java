/*
 * Base for the film list's upper part. initView builds a detached header holding an ad banner, a
 * label, a list and a divider. The load methods fetch banner ads, hot-showing movies and incoming
 * movies for cityId through one MovieListRequest, which initView creates, so loads only work after
 * initView. Results go to protected hooks that are empty here, so subclasses decide what to show.
 * A city change comes in two steps: the EventBus handler only records it, and onCityChanged later
 * applies it.
 */
package com.cynetor.ticket.film.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.cynetor.ticket.film.FilmCityListener;
import com.cynetor.ticket.film.api.MovieListRequest;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.film.bean.HotMovieListBean;
import com.cynetor.ticket.film.bean.IncomingBean;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.event.entity.CityChangedEvent;
import com.cynetor.ticket.manager.scheme.SchemeHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电影列表上部分
 */
public class BaseShowingFragment extends BaseFragment implements BannerLayout.OnPagerClickListener {
    protected BannerLayout bannerLayout;

    protected TextView attentionText;
    protected RecyclerView attentionList;
    protected View headerView;
    protected View dividerView;
    /**
     * Read once when the fragment is created; after that only onCityChanged changes it, and every
     * request reads it when it is sent.
     */
    protected String cityId = LocationHelper.getCityId();

    private MovieListRequest movieRequest;
    private FilmCityListener cityListener;

    private List<BannerAdInfo> bannerItems = new ArrayList<>();
    /**
     * Set together by onChangedCityEvent and never reset in this class, so whoever reads them
     * decides when the pending change is applied.
     */
    public boolean cityChanged;
    public CityChangedEvent cityChangedEvent;

    @Override
    protected int getLayoutId() {
        // The header is inflated directly in initView rather than through this id.
        return 0;
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        movieRequest = new MovieListRequest();
        // Inflated with no parent, so it is not attached anywhere here; all four header views are
        // looked up inside it.
        headerView = View.inflate(getContext(), R.layout.frag_being_showing_header, null);
        bannerLayout = headerView.findViewById(R.id.frag_being_showing_ad_iv);
        attentionText = headerView.findViewById(R.id.frag_being_showing_attention_tv);
        attentionList = headerView.findViewById(R.id.frag_being_showing_attention_rv);
        dividerView = headerView.findViewById(R.id.frag_being_showing_line_view);
        bannerLayout.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
        // Keeps the banner at 180/750 of the screen width: on a 1080 px screen, 1080 * 180 / 750 =
        // 259.2, truncated to 259. Multiplying first avoids losing precision to integer division.
        int bannerHeight = MScreenUtils.getScreenWidth() * 180 / 750;
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerLayout.setLayoutParams(layoutParams);
        bannerLayout.setOnPagerClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onPagerClick(BannerAdInfo item) {
        // The ad's applink string is passed to SchemeHandler together with the host activity.
        SchemeHandler.handleUriString(mActivity, item.getApplinkData());
    }

    public void setCityListener(FilmCityListener cityListener) {
        this.cityListener = cityListener;
    }

    protected void loadMovieList(String day) {
        // Despite its name, this requests only the ad banner, for the slot "movieList" and the
        // given day.
        movieRequest.requestAdBanner(cityId, "movieList", day, 0, new NetworkManager.NetworkListener<CommendAdBanner>() {
            @Override
            public void onSuccess(CommendAdBanner result, String showMsg) {
                onBannerLoaded(result, showMsg);
            }

            public void onBannerLoaded(CommendAdBanner result, String showMsg) {
                // A null result, an empty ad list or a failed request all hide the banner.
                if (result == null || CollectionUtils.isEmpty(result.getAdvertisementList())) {
                    setBannerVisible(false);
                } else {
                    setBannerVisible(true);
                    // Clearing before adding replaces the previous ads instead of appending to
                    // them; the same list instance is handed to the banner each time.
                    if (CollectionUtils.isNotEmpty(bannerItems)) {
                        bannerItems.clear();
                    }
                    bannerItems.addAll(result.getAdvertisementList());
                    bannerLayout.setDatasForCinema(bannerItems);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                setBannerVisible(false);
            }
        });
    }

    /**
     * Empty hook; subclasses show or hide their banner area here.
     */
    protected void setBannerVisible(boolean visible) {

    }

    protected void refreshData() {

    }

    protected void loadHotShowing() {
        movieRequest.requestHotShowing(cityId, new NetworkManager.NetworkListener<HotMovieListBean>() {

            @Override
            public void onSuccess(HotMovieListBean result, String showMsg) {
                // Results are dropped once the app's current activity is finishing, so the hooks
                // never run against a closing screen.
                if (isActivityFinishing()) {
                    return;
                }
                onHotShowingLoaded(result);
            }

            @Override
            public void onFailure(NetworkException<HotMovieListBean> e, String msg) {
                if (isActivityFinishing()) {
                    return;
                }
                onHotShowingLoadFailed(e, msg);
            }
        });
    }

    protected void loadIncoming() {
        movieRequest.requestIncoming(cityId, new NetworkManager.NetworkListener<IncomingBean>() {
            @Override
            public void onSuccess(IncomingBean result, String showMsg) {
                if (isActivityFinishing()) {
                    return;
                }
                onIncomingLoaded(result);
            }

            @Override
            public void onFailure(NetworkException<IncomingBean> e, String msg) {
                if (isActivityFinishing()) {
                    return;
                }
                onIncomingLoadFailed(e, msg);
            }
        });
    }

    /**
     * Called only after the finishing check; subclasses override these hooks to fill their views.
     */
    protected void onHotShowingLoaded(HotMovieListBean result) {

    }
    protected void onHotShowingLoadFailed(NetworkException<HotMovieListBean> e, String msg) {

    }

    protected void onIncomingLoaded(IncomingBean result) {

    }

    protected void onIncomingLoadFailed(NetworkException<IncomingBean> e, String msg) {

    }

    /**
     * 城市变换后记录事件，待更新界面
     *
     * @param event city select event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedCityEvent(CityChangedEvent event) {
        // Only records the event; the reload itself happens when onCityChanged is called.
        // ThreadMode.MAIN delivers it on the main thread.
        cityChanged = true;
        cityChangedEvent = event;
    }

    boolean isActivityFinishing() {
        // Checks the activity that App reports as current, which is not necessarily the one
        // hosting this fragment.
        return Util.isFinishing(App.getInstance().getCurrentActivity());
    }

    public void onCityChanged(CityChangedEvent event) {
        // The new id is stored before refreshData, so any request it starts uses the new city.
        cityId =  event.newCityId;
        if (cityListener != null) {
            cityListener.onCityChanged(event);
        }
        showLoading();
        refreshData();
    }
}
