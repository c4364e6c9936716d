/*
 * Drives a film detail screen: loadMovieDetail fetches the film detail and the user's score status
 * in parallel on the io scheduler and joins them. On a bizCode of 0 it shows both, keeps the
 * detail in movieDetail, and chains the box office, the article news and, for films not flagged
 * sensitive, the first page of long comments. Each other public method issues one callback request
 * through MovieDetailApi or CommentApi and passes the result to a FilmDetailView method. Every
 * result handler first checks isViewDetached, so nothing reaches a finishing screen or a null
 * view. loadScoreStatus and loadActivityInfo read movieDetail, so they belong after a successful
 * detail load.
 */
package com.cynetor.ticket.film.detail;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.utils.Util;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.bean.ActivityInfoBean;
import com.cynetor.ticket.film.detail.bean.ArticleNewsListBean;
import com.cynetor.ticket.film.detail.bean.BoxOfficeInfoBean;
import com.cynetor.ticket.film.detail.bean.CommentListBean;
import com.cynetor.ticket.film.detail.bean.LongCommentListBean;
import com.cynetor.ticket.film.detail.bean.MovieBoxOfficeBean;
import com.cynetor.ticket.film.detail.bean.MovieDetailAndScoreBean;
import com.cynetor.ticket.film.detail.bean.MovieDetailBean;
import com.cynetor.ticket.film.detail.bean.MovieScoreStatusBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.location.LocationHelper;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class FilmDetailPresenter extends MvpBasePresenter<FilmDetailView> {
    /**
     * Every request reads this when it runs. For the zipped detail calls that happens inside the
     * callables, so calling setMovieId before loadMovieDetail changes which film is fetched.
     */
    private String movieId;
    private MovieDetailApi repository;
    private CommentApi socialRepository;
    /**
     * Holds only the subscription from the most recent loadMovieDetail call, and onDestroy
     * disposes that one.
     */
    private Disposable disposable;
    /**
     * Set only when a detail response arrives with bizCode 0. The score status and activity
     * handlers read its movieInfo to skip films marked sensitive.
     */
    private MovieDetailBean movieDetail;

    /**
     * Both repositories are built here, so the request methods can be called right after
     * construction.
     */
    public FilmDetailPresenter(String movieId) {
        this.movieId = movieId;
        repository = new MovieDetailApi();
        socialRepository = new CommentApi();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (repository != null) {
            repository.cancel();
        }
        // Disposing stops the zipped consumers from running after the owner is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void loadMovieDetail() {
        // zip waits for one item from each source and pairs them, so the view gets the detail and
        // the score status together. An error from either source skips the pairing and goes to the
        // error consumer instead.
        disposable = Observable.zip(requestDetail(), requestScoreStatus(), new BiFunction<MovieDetailBean, MovieScoreStatusBean, MovieDetailAndScoreBean>() {
            @Override
            public MovieDetailAndScoreBean apply(MovieDetailBean detail, MovieScoreStatusBean status) throws Exception {
                return new MovieDetailAndScoreBean(detail, status);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<MovieDetailAndScoreBean>() {
            @Override
            public void accept(MovieDetailAndScoreBean bean) throws Exception {
                if (isViewDetached()) {
                    return;
                }
                if (bean != null) {
                    MovieDetailBean detailBean = bean.detailBean;
                    MovieScoreStatusBean scoreStatusBean = bean.scoreStatusBean;
                    // A missing pair ends in the error state with a toast, and so does a detail
                    // whose bizCode is not 0. That includes the placeholder that requestDetail
                    // builds for a null response.
                    if (detailBean != null && detailBean.bizCode == 0) {
                        mView.showSuccess();
                        // Saved before the follow-up loads so that later handlers can check the
                        // sensitive flag.
                        movieDetail = detailBean;
                        mView.showMovieDetail(detailBean, scoreStatusBean);
                        // 上映信息
                        loadBoxOffice();
                        // 影片动态
                        loadArticleNews();
                        // A hasSensitiveMovie value of 1 marks a sensitive film, and a null
                        // movieInfo also skips the long comments. Example: a value of 0 loads page
                        // 1 of type 1.
                        if (detailBean.movieInfo != null && 1 != detailBean.movieInfo.hasSensitiveMovie) {
                            // 长评，敏感影片不请求
                            loadLongComments(1, 1);
                        }
                    } else {
                        mView.showError();
                        MToastUtils.showShortToast(R.string.load_failure_toast_hint);
                    }
                } else {
                    mView.showError();
                    MToastUtils.showShortToast(R.string.load_failure_toast_hint);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isViewDetached()) {
                    return;
                }
                mView.showError();
                MToastUtils.showShortToast(R.string.load_failure_toast_hint);
            }
        });
    }

    private Observable<MovieDetailBean> requestDetail() {
        return Observable.fromCallable(new Callable<MovieDetailBean>() {
            @Override
            public MovieDetailBean call() throws Exception {
                MovieDetailBean detailBean = repository.getMovieDetailSync(movieId, LocationHelper.getCityIdOrDefault());
                // A null response is replaced with a bean whose bizCode is 1, because RxJava 2
                // turns a null from fromCallable into an error. The consumer then sees the
                // non-zero bizCode and shows the failure.
                if (detailBean == null) {
                    detailBean = new MovieDetailBean();
                    detailBean.bizCode = 1;
                }
                return detailBean;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private Observable<MovieScoreStatusBean> requestScoreStatus() {
        return Observable.fromCallable(new Callable<MovieScoreStatusBean>() {
            @Override
            public MovieScoreStatusBean call() throws Exception {
                MovieScoreStatusBean statusBean = repository.getMovieScoreStatusSync(movieId);
                // Uses the same null substitution as requestDetail. The consumer passes the status
                // bean to the view without checking its bizCode, so the placeholder still reaches
                // showMovieDetail.
                if (statusBean == null) {
                    statusBean = new MovieScoreStatusBean();
                    statusBean.bizCode = 1;
                }
                return statusBean;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Refreshes only the score status through a callback request. Failures are ignored, so the
     * last shown status stays on screen.
     */
    public void loadScoreStatus() {
        repository.getMovieScoreStatus(movieId, new NetworkManager.NetworkListener<MovieScoreStatusBean>() {
            @Override
            public void onSuccess(MovieScoreStatusBean result, String url) {
                handleScoreStatus(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {

            }

            public void handleScoreStatus(MovieScoreStatusBean statusBean, String url) {
                // A null result, or a detail that has not loaded yet, leaves the view unchanged.
                if (statusBean == null) {
                    return;
                }
                if (isViewDetached()) {
                    return;
                }
                // 敏感影片不展示
                if (movieDetail != null && movieDetail.movieInfo != null && 1 != movieDetail.movieInfo.hasSensitiveMovie) {
                    mView.showScoreStatus(statusBean);
                }
            }
        });
    }

    /**
     * Fetches activity info for the located city (or the default). Then, on success or failure
     * alike, it requests the short comment list for films that are not sensitive, so the comments
     * follow the activity request rather than running alongside it.
     */
    public void loadActivityInfo() {
        repository.getMovieActivityInfo(LocationHelper.getCityIdOrDefault(), movieId, new NetworkManager.NetworkListener<ActivityInfoBean>() {
            @Override
            public void onSuccess(ActivityInfoBean result, String url) {
                handleActivityInfo(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {
                // 活动请求失败仍然需要请求影评列表
                if (movieDetail.movieInfo != null && 1 != movieDetail.movieInfo.hasSensitiveMovie) {
                    // 影评列表，敏感影片不请求
                    loadCommentList(1);
                }
            }

            public void handleActivityInfo(final ActivityInfoBean info, String url) {
                if (isViewDetached()) {
                    return;
                }
                if (info != null && info.bizCode == 0) {
                    // show activity only when success
                    mView.showActivityInfo(info);
                }
                // 影评列表
                if (movieDetail.movieInfo != null && 1 != movieDetail.movieInfo.hasSensitiveMovie) {
                    // 敏感影片不请求
                    loadCommentList(1);
                }
            }
        });
    }

    /**
     * Called from loadMovieDetail after a successful detail. A network failure, a null bean or a
     * non-zero bizCode each show the box office error.
     */
    public void loadBoxOffice() {
        repository.getMovieBoxOffice(movieId, new NetworkManager.NetworkListener<MovieBoxOfficeBean>() {
            @Override
            public void onSuccess(MovieBoxOfficeBean result, String url) {
                handleBoxOffice(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {
                if (isViewDetached()) {
                    return;
                }
                mView.showBoxOfficeError();
            }

            public void handleBoxOffice(MovieBoxOfficeBean boxOfficeBean, String url) {
                if (isViewDetached()) {
                    return;
                }
                if (boxOfficeBean != null) {
                    if (boxOfficeBean.getBizCode() == 0) {
                        BoxOfficeInfoBean boxOfficeInfoBean = boxOfficeBean.getBoxOfficeInfo();
                        mView.showBoxOffice(boxOfficeInfoBean);
                    } else {
                        mView.showBoxOfficeError();
                    }
                } else {
                    mView.showBoxOfficeError();
                }
            }
        });
    }

    public void toggleMark(int flag) {
        // Flag 3 means the film is already marked: the method sends 2 to unmark and uses the
        // cancel texts. Any other flag sends 1 to mark. Example: flag 3 gives userFlag 2 and the
        // toast 取消标记成功 on success.
        final int userFlag = flag == 3 ? 2 : 1;
        final String successText = flag == 3 ? "取消标记成功" : "标记成功";
        final String failText = flag == 3 ? "取消标记失败" : "标记失败";

        repository.setMovieFlag(movieId, userFlag, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String url) {
                handleMarkResult(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {
                if (isViewDetached()) {
                    return;
                }
                MToastUtils.showShortToast(failText);
            }

            public void handleMarkResult(SuccessBean resultBean, String url) {
                if (isViewDetached()) {
                    return;
                }
                // SuccessBean's bizCode is a string, so success is compared against "0". Only then
                // is the view told that the mark changed.
                if ("0".equals(resultBean.bizCode)) {
                    MToastUtils.showShortToast(successText);
                    mView.showMarkChanged();
                } else {
                    MToastUtils.showShortToast(failText);
                }
            }
        });
    }

    /**
     * flag is sent to the server and later handed back to showStatusMessage unchanged. Network
     * failures are ignored.
     */
    public void likeComment(String commentId, final int flag) {
        repository.setCommentFlag(commentId, flag, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String url) {
                handleLikeResult(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {

            }

            public void handleLikeResult(SuccessBean resultBean, String url) {
                if (isViewDetached()) {
                    return;
                }
                // The view updates only when the call succeeded and a like count came back. An
                // empty likeNum leaves the view unchanged.
                if ("0".equals(resultBean.bizCode)) {
                    if (!TextUtils.isEmpty(resultBean.likeNum)) {
                        mView.showStatusMessage(flag, resultBean.likeNum);
                    }
                }
            }
        });
    }

    /**
     * Requests the comments for movieId. A null result or an empty list shows nothing, and
     * failures stay silent.
     */
    public void loadCommentList(int pageIndex) {
        repository.getMovieComments(movieId, new NetworkManager.NetworkListener<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean result, String url) {
                handleCommentList(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {

            }

            public void handleCommentList(CommentListBean result, String url) {
                if (isViewDetached()) {
                    return;
                }
                if (result != null && !CollectionUtils.isEmpty(result.commentList)) {
                    mView.showCommentList(result);
                }
            }
        });
    }

    /**
     * pageNum and type go straight into the request, and loadMovieDetail asks for page 1, type 1.
     * A failure or a bizCode other than 0 shows the long comment error.
     */
    public void loadLongComments(final int pageNum, int type) {
        repository.getLongCommentList(movieId, pageNum, type, new NetworkManager.NetworkListener<LongCommentListBean>() {
            @Override
            public void onSuccess(LongCommentListBean result, String url) {
                handleLongComments(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {
                if (isViewDetached()) {
                    return;
                }
                mView.showLongCommentError();
            }

            public void handleLongComments(LongCommentListBean beanResult, String url) {
                if (isViewDetached()) {
                    return;
                }
                if (beanResult != null && beanResult.bizCode == 0) {
                    mView.showLongCommentList(beanResult);
                } else {
                    mView.showLongCommentError();
                }
            }
        });
    }

    public void loadArticleNews() {
        // The fixed "movie" argument is sent along with the film id. On success the list goes to
        // the view without a null or bizCode check. On failure the request url is passed to
        // showNewsError.
        repository.getMovieArticleNews(movieId, "movie", new NetworkManager.NetworkListener<ArticleNewsListBean>() {
            @Override
            public void onSuccess(ArticleNewsListBean result, String url) {
                handleArticleNews(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {
                if (isViewDetached()) {
                    return;
                }
                mView.showNewsError(url);
            }

            public void handleArticleNews(ArticleNewsListBean beanResult, String url) {
                if (isViewDetached()) {
                    return;
                }
                mView.showArticleNews(beanResult);
            }
        });
    }

    /**
     * Sends the data id and the target type to the comment API, with a fixed 1 as the second
     * argument. Neither outcome changes the view.
     */
    public void submitSocialAction(String data_id, int target_type) {
        socialRepository.raiseComment(data_id, 1, target_type, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String url) {
                handleSocialResult(result, url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {

            }

            public void handleSocialResult(SuccessBean beanResult, String url) {

            }
        });
    }

    /**
     * True when the current activity is finishing, as judged by Util.isFinishing, or when no view
     * is attached. Every result handler returns early when this is true.
     */
    private boolean isViewDetached() {
        return Util.isFinishing(App.getInstance().getCurrentActivity()) || mView == null;
    }

    /**
     * Nothing is set up on create, because the constructor already builds the repositories.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
    }

}
