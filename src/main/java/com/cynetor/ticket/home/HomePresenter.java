/*
 * Drives the home screen. loadHomeData fetches the top movie info and the ad banner for the
 * current city in parallel, shows both, and requests the first page of articles only if either one
 * has data. loadArticles puts pinned articles ahead of the common list before handing them to the
 * view. Each callback first checks that the view is still attached. isFirstLoad separates the
 * first article result, which flips the screen to success or fails without a toast, from later
 * ones, which toast on failure. onDestroy cancels pending repository requests and the zipped
 * subscription.
 */
package com.cynetor.ticket.home;

import androidx.lifecycle.LifecycleOwner;

import com.dravenix.base.mvp.MvpBaseFragmentPresenter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.Util;
import com.cynetor.ticket.film.bean.CommendAdBanner;
import com.cynetor.ticket.home.api.HomeApi;
import com.cynetor.ticket.home.bean.ArticleBean;
import com.cynetor.ticket.home.bean.ArticleListBean;
import com.cynetor.ticket.home.bean.HomeAndBannerData;
import com.cynetor.ticket.home.bean.HomeMovieInfoBean;
import com.cynetor.ticket.location.LocationHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 首页Presenter
 */
public class HomePresenter extends MvpBaseFragmentPresenter<HomeView> {


    private HomeApi repository;

    /**
     * Subscription of the latest loadHomeData, kept so a new load or onDestroy can dispose it.
     */
    private Disposable disposable;

    /**
     * True until the first article response arrives, whether it succeeds or fails.
     */
    private boolean isFirstLoad = true;

    private HomeMovieInfoBean homeTopBean;

    /**
     * Package-visible; each successful page with a common list replaces it with that response's
     * list rather than copying it.
     */
    List<ArticleBean> articleList = new ArrayList<>();


    public HomePresenter() {
        repository = new HomeApi();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        repository.cancel();
        if (null != disposable){
            disposable.dispose();
        }
    }

    public void loadHomeData(){
        // Cancels in-flight repository requests and the previous zipped subscription first, so an
        // earlier load cannot deliver after this one.
        repository.cancel();
        if (null != disposable){
            disposable.dispose();
        }
        final String cityId = LocationHelper.getCityIdOrDefault();
        // zip emits once both sources have produced their value, and an error from either goes to
        // the error consumer. Each source subscribes on the io scheduler by itself, so the two
        // requests run at the same time.
        disposable = Observable.zip(loadHomeTop(cityId), loadBanner(cityId), new BiFunction<HomeMovieInfoBean, CommendAdBanner, HomeAndBannerData>() {
            @Override
            public HomeAndBannerData apply(HomeMovieInfoBean homeMovieInfoBean, CommendAdBanner commendAdBanner) throws Exception {
                return new HomeAndBannerData(homeMovieInfoBean, commendAdBanner);
            }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer<HomeAndBannerData>() {
            @Override
            public void accept(HomeAndBannerData homeAndBannerData) throws Exception {
                if (isViewDetached()) return;
                homeTopBean = homeAndBannerData.getHomeTopBean();
                mView.showSuccess();
                mView.showBanner(homeAndBannerData.getCommendAdBanner());
                mView.showHomeTop(homeTopBean);
                // Articles start at page 1 with event 0, an empty name and date 0 when the banner
                // or the top info has data. With neither, the error state follows the empty
                // results already passed to the view.
                if (homeAndBannerData.getCommendAdBanner().hasBannerData() || homeTopBean.hasData()){
                    loadArticles(0, "", 1, 0L);
                }else{
                    mView.showError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isViewDetached()) return;
                // Only the failure path ends pull-to-refresh here.
                mView.finishRefresh();
                mView.showError();
            }
        });
    }

    private Observable<CommendAdBanner> loadBanner(final String cityId){
        return Observable.fromCallable(new Callable<CommendAdBanner>() {
            @Override
            public CommendAdBanner call() throws Exception {
                CommendAdBanner adBanner = repository.getAdBannerSync(cityId);
                // A null response becomes an empty bean, because RxJava's fromCallable treats null
                // as an error. This keeps the zip alive and leaves the emptiness check to
                // hasBannerData.
                return adBanner == null ? new CommendAdBanner(): adBanner;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    private Observable<HomeMovieInfoBean> loadHomeTop(final String cityId){
        return Observable.fromCallable(new Callable<HomeMovieInfoBean>() {
            @Override
            public HomeMovieInfoBean call() throws Exception {
                HomeMovieInfoBean topInfo = repository.getMovieInfo(cityId);
                return null == topInfo ? new HomeMovieInfoBean(): topInfo;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    public void loadArticles(int ev, String eventName, int pageNo, long eventDate){
        repository.getArticleList(ev, eventName, pageNo, eventDate, new NetworkManager.NetworkListener<ArticleListBean>() {
            @Override
            public void onSuccess(ArticleListBean result, String showMsg) {
                if (isViewDetached()) return;
                // Only bizCode 0 counts as a usable page; any other code shows the article error.
                if (result.bizCode == 0){
                    // Without a common list, articleList keeps the previous contents and is still
                    // passed to the view.
                    if (result.hasCommonList()){
                        articleList.clear();
                        // The response's own list becomes the working list, so the pinned articles
                        // below are inserted into it.
                        articleList = result.commonArticleList;
                        if (result.hasTopList()){
                            List<ArticleBean> topArticleList = new ArrayList<>();
                            topArticleList.clear();
                            // Each pinned article is flagged to show as top before insertion. For
                            // example, 2 top and 10 common articles give 12, with the two top ones
                            // first in their original order.
                            for (int i = 0; i < result.topArticleList.size(); i++) {
                                ArticleBean top = result.topArticleList.get(i);
                                top.setShowTop(true);
                                topArticleList.add(top);
                            }
                            articleList.addAll(0, topArticleList);
                        }
                    }
                    mView.showArticles(result, articleList);
                    // Only the first successful article page flips the screen to success.
                    if (isFirstLoad){
                        isFirstLoad = false;
                        mView.showSuccess();
                    }
                }else {
                    mView.showArticleError();
                }
            }

            @Override
            public void onFailure(NetworkException<ArticleListBean> e, String showMsg) {
                if (isViewDetached()) return;
                mView.showArticleError();
                // The first failure only clears the flag; later failures also show a toast.
                if (isFirstLoad){
                    isFirstLoad = false;
                }else{
                    MToastUtils.showShortToast(R.string.load_failure_toast_hint);
                }
            }
        });
    }


    private boolean isViewDetached(){
        // The view counts as detached when Util.isFinishing reports true for the app's current
        // activity or when mView is null.
        return Util.isFinishing(App.getInstance().getCurrentActivity()) || mView == null;
    }
}
