package com.cynetor.ticket.common.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.fragment.MBaseFragment;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.actor.view.activity.ActorMoviePhotosActivity;
import com.cynetor.ticket.actor.view.activity.ActorMovieWorksActivity;
import com.cynetor.ticket.actor.view.activity.CompanyWorksActivity;
import com.cynetor.ticket.cinema.activity.CinemaDetailActivity;
import com.cynetor.ticket.cinema.activity.MovieShowtimeActivity;
import com.cynetor.ticket.film.activity.BusinessLicenseActivity;
import com.cynetor.ticket.film.activity.CinemaShowtimeActivity;
import com.cynetor.ticket.film.activity.MapViewActivity;
import com.cynetor.ticket.film.activity.PhotoDetailActivity;
import com.cynetor.ticket.film.activity.PhotoListActivity;
import com.cynetor.ticket.film.bean.CinemaInfoBean;
import com.cynetor.ticket.film.detail.FilmDetailActivity;
import com.cynetor.ticket.film.detail.activity.ActorDetailActivity;
import com.cynetor.ticket.film.detail.activity.ActorListActivity;
import com.cynetor.ticket.film.detail.activity.CommentLongPublishActivity;
import com.cynetor.ticket.film.detail.activity.CompanyDetailActivity;
import com.cynetor.ticket.film.detail.activity.LongCommentDetailActivity;
import com.cynetor.ticket.film.detail.activity.LongCommentListActivity;
import com.cynetor.ticket.film.detail.activity.MovieDynamicsActivity;
import com.cynetor.ticket.film.detail.activity.ReleaseFilmActivity;
import com.cynetor.ticket.film.detail.activity.ReviewDetailListActivity;
import com.cynetor.ticket.film.detail.activity.ReviewListActivity;
import com.cynetor.ticket.film.detail.activity.ReviewShareActivity;
import com.cynetor.ticket.information.ArticleDetailActivity;
import com.cynetor.ticket.location.activity.CityChangeActivity;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.activity.AboutUsActivity;
import com.cynetor.ticket.mine.activity.ActivitiesInstructionsActivity;
import com.cynetor.ticket.mine.activity.AddCouponActivity;
import com.cynetor.ticket.mine.activity.BindPhoneActivity;
import com.cynetor.ticket.mine.activity.CouponListActivity;
import com.cynetor.ticket.mine.activity.DeclaractionActivity;
import com.cynetor.ticket.mine.activity.ModifyNickActivity;
import com.cynetor.ticket.mine.activity.ModifySexActivity;
import com.cynetor.ticket.mine.activity.OrderListActivity;
import com.cynetor.ticket.mine.activity.PersonInfoActivity;
import com.cynetor.ticket.mine.activity.SettingActivity;
import com.cynetor.ticket.mine.activity.UpdatePhoneActivity;
import com.cynetor.ticket.mine.activity.WantSeeFilmActivity;
import com.cynetor.ticket.mine.login.activity.LoginActivity;
import com.cynetor.ticket.ticket.order.OrderConfirmActivity;
import com.cynetor.ticket.ticket.order.OrderDetailActivity;
import com.cynetor.ticket.ticket.pay.LockTicketActivity;
import com.cynetor.ticket.ticket.pay.OrderPayActivity;
import com.cynetor.ticket.ticket.seat.SelectSeatActivity;
import com.cynetor.ticket.video.PrevueVideoDetailActivity;
import com.cynetor.ticket.video.PrevueVideoListActivity;
import com.cynetor.ticket.view.activity.MessageListActivity;
import com.cynetor.ticket.webview.WebViewActivity;

/**
 * Activity 跳转管理
 */

public interface JumpHelper {

    /**
     * Static-only helper: every method forwards to the target screen's own starter. This overload
     * fixes isEncode to false and adId to -1. All other arguments pass through unchanged and in
     * the same order.
     */
    static void startWebViewActivity(Context mContext, final String title, final String url, final String postData, final boolean isShowShare, final boolean isShowRefresh, final boolean isNeedForward, final boolean isFinish, final boolean isFullScren, final boolean isLandScape, final boolean isOnlyShowPortrait, final String json, final String id) {
        WebViewActivity.start(mContext, false, -1, title, url, postData, isShowShare, isShowRefresh, isNeedForward, isFinish, isFullScren, isLandScape, isOnlyShowPortrait, json, id);
    }

    /**
     * Full form, for callers that need isEncode or an ad id. Argument order must match
     * WebViewActivity.start exactly. Most neighbouring parameters share a type, so a swap would
     * still compile.
     */
    static void startWebViewActivity(Context mContext, final boolean isEncode, final int adId, final String title, final String url, final String postData, final boolean isShowShare, final boolean isShowRefresh, final boolean isNeedForward, final boolean isFinish, final boolean isFullScren, final boolean isLandScape, final boolean isOnlyShowPortrait, final String json, final String id) {
        WebViewActivity.start(mContext, isEncode, adId, title, url, postData, isShowShare, isShowRefresh, isNeedForward, isFinish, isFullScren, isLandScape, isOnlyShowPortrait, json, id);
    }

    /**
     * position selects the tab MainActivity shows.
     */
    static void startMainActivity(Context mContext, int position) {
        MainActivity.startWithTab(mContext, position);
    }

    static void startHome(Context mContext) {
        MainActivity.startClearTop(mContext);
    }

    static void startArticleDetailActivity(Context mContext, String informationId, String origin) {
        ArticleDetailActivity.start(mContext, informationId, origin);
    }

    static void startFilmDetailActivity(Context mContext, String filmId, String origin) {
        FilmDetailActivity.launch(mContext, filmId, origin);
    }

    static void startActorDetailActivity(Context mContext, String actorId, String origin) {
        ActorDetailActivity.launch(mContext, actorId, origin);
    }

    static void startReviewShareActivity(Context context, String shareImage, String shareMsg, String redirectUrl, String movieImage, String movieName, long ticketId, String origin) {
        ReviewShareActivity.launch(context, shareImage, shareMsg, redirectUrl, movieImage, movieName, ticketId, origin);
    }

    static void startActorListActivity(Context context, String mId, String movieName, int coutId, String origin) {
        ActorListActivity.launch(context, mId, movieName, coutId, origin);
    }

    static void startReviewListActivity(Context context, String origin, String from, String filmId, int inputType, String movieTitle) {
        ReviewListActivity.start(context, origin, from, filmId, inputType, movieTitle);
    }

    static void startLongReviewListActivity(Context context, String movieId, String title, String from) {
        LongCommentListActivity.start(context, movieId, title, from);
    }

    static void startLongCommentDetailActivity(Context context, String articleId, String origin) {
        LongCommentDetailActivity.launch(context, articleId, origin);
    }

    /**
     * Login gate, checked at call time through UserSession. When logged out, login opens with
     * movieName as its origin string. Nothing here resumes the publish screen after login.
     */
    static void startLongCommentPublishActivity(MBaseActivity activity, String movieId, String movieName) {
        if (UserSession.isLoggedIn()) {
            CommentLongPublishActivity.start(activity, movieId, -1, movieName);
        } else {
            startLoginActivity(activity, movieName);
        }
    }

    /**
     * @param activity   context
     * @param mMovieId   电影id
     * @param mMovieName 电影名称
     */
    static void startReleaseFilmActivity(MBaseActivity activity, String mMovieId, int mMovieStatus, String mMovieName) {
        // Same login gate as startLongCommentPublishActivity, again passing the movie name as the
        // login origin. The screen is started for a result, which is why this takes an
        // MBaseActivity rather than a plain Context.
        if (UserSession.isLoggedIn()) {
            ReleaseFilmActivity.startForResult(activity, mMovieId, mMovieStatus, mMovieName);
        } else {
            startLoginActivity(activity, mMovieName);
        }

    }

    static void startFilmReviewDetailActivity(Context context, String reviewId, String origin) {
        ReviewDetailListActivity.launch(context, reviewId, origin);
    }

    static void startPhotoListActivity(Context context, String movieId, String movieName,
                                       int photoType, String origin) {
        PhotoListActivity.start(context, movieId, movieName, photoType, origin);
    }

    static void startLoginActivity(Context context, String origin) {
        LoginActivity.start(context, origin);
    }

    static void startPersonInfoActivity(Context context, String origin) {
        PersonInfoActivity.start(context, origin);
    }

    static void startUpdatePhoneActivity(Context context) {
        UpdatePhoneActivity.start(context);
    }

    static void startBindPhoneActivity(Context context, int bindMode, String origin, String token) {
        BindPhoneActivity.startBindPhone(context, bindMode, origin, token);
    }

    static void startModifyNickActivity(Context context, String nickName, String origin) {
        ModifyNickActivity.start(context, nickName, origin);
    }

    static void startModifySexActivity(Context context, int sex, String origin) {
        ModifySexActivity.start(context, sex, origin);
    }

    static void startSettingActivity(Context context, String origin) {
        SettingActivity.start(context, origin);
    }


    static void startOrderListActivity(Context context, String origin) {
        OrderListActivity.start2(context, origin);
    }

    static void startMsgListActivity(Context context, String origin) {
        // start lives in the Kotlin companion object, so it is reached through Companion.
        MessageListActivity.Companion.start(context,origin);
    }

    static void startProducerListActivity(Context context, String origin) {

    }

    static void startCouponListActivity(Context context, String origin) {
        CouponListActivity.startCouponList(context, origin);
    }

    static void startMovieShowtimeActivity(Context mContext, String cinemaId, String movieId, String code, int cinemaType, String cinemaName) {
        MovieShowtimeActivity.start(mContext, cinemaId, movieId, code, cinemaType, cinemaName);
    }

    /**
     * 跳转到添加电子券
     */
    static void startAddCouponActivity(Context context, String origin) {
        AddCouponActivity.start(context, origin);
    }

    static void startWanSeeActivity(Context context, int year, String origin) {
        WantSeeFilmActivity.start(context, year, origin);
    }

    static void startCinemaDetailActivity(Context context, String cinemaId, String origin, String movieName) {
        CinemaDetailActivity.start(context, cinemaId, origin, movieName);
    }

    static void startCinemaShowtimeActivity(Context mContext, String cinemaId, String cinemaName, long showTime, String movieId, int cinemaType) {
        CinemaShowtimeActivity.start(mContext, cinemaId, cinemaName, showTime, movieId, cinemaType);
    }

    /**
     * Fragment overload: started for a result so the outcome goes to the given fragment.
     */
    static void startCinemaShowtimeActivity(Context context, Fragment fragment, String cinemaId, String cinemaName, long showTime, String movieId, int cinemaType) {
        CinemaShowtimeActivity.startForResult(context, fragment, cinemaId, cinemaName, showTime, movieId, cinemaType);
    }

    /**
     * For the lock, order and pay screens, login state comes from the caller as isLogin.
     * UserSession is not read here, so whatever flag the caller holds is passed on as is.
     */
    static void startLockTicketActivity(Context mContext, long ticketPlanId, boolean isLogin) {
        LockTicketActivity.start(mContext, ticketPlanId, isLogin);
    }

    static void startOrderDetailActivity(Context mContext, long orderId, boolean isFromOrder, boolean isLogin) {
        OrderDetailActivity.start(mContext, orderId, isFromOrder, isLogin);
    }


    static void startOrderConfirmActivity(Context mContext, long seatInfoId, boolean isLogin) {
        OrderConfirmActivity.start(mContext, seatInfoId, isLogin);
    }

    static void startOrderPayActivity(Context mContext, long orderInfoId, String seatInfo, String orderNo, long orderExpireTime, boolean isLogin) {
        OrderPayActivity.start(mContext, orderInfoId, seatInfo, orderNo, orderExpireTime, isLogin);
    }

    /**
     * 选座
     */
    static void startSeatSelectActivity(Context context, String ticketPlanId, String origin) {
        // Logged-out users go to login with origin. When logged in, origin is dropped because
        // SelectSeatActivity.start takes only the plan id. ticketPlanId is a String here, while
        // the lock and order screens take long ids.
        if (UserSession.isLoggedIn()) {
            SelectSeatActivity.start(context, ticketPlanId);
        } else {
            startLoginActivity(context, origin);
        }
    }

    static void startDeclareActivity(Context context) {
        DeclaractionActivity.start(context);
    }

    static void startAboutActivity(Context context, String origin) {
        AboutUsActivity.start(context, origin);
    }

    static void startMapViewActivity(Context mContext, CinemaInfoBean cinemaInfoBean, String origin) {
        MapViewActivity.start(mContext, cinemaInfoBean, origin);
    }

    static void startActivitiesInstructions(Context context, String url, String title) {
        ActivitiesInstructionsActivity.start(context, url, title);
    }

    static void startBusinessLicense(Context context, String licencePic) {
        BusinessLicenseActivity.start(context, licencePic);
    }

    /**
     * Both overloads take a requestCode. Pass the activity or fragment that should receive the
     * chosen city, and check for the same code there.
     */
    static void startCityChangeActivityForResult(MBaseActivity context, int requestCode) {
        CityChangeActivity.start(context, requestCode);
    }

    static void startCityChangeActivityForResult(MBaseFragment fragment, int requestCode) {
        CityChangeActivity.start(fragment, requestCode);
    }

    static void startPrevueVideoListActivity(Context context, long cinemaId, String movieName, String origin) {
        PrevueVideoListActivity.start(context, cinemaId, movieName, origin);
    }

    static void startPrevueVideoDetailActivity(Context context, String id, String vUrl, String origin) {
        PrevueVideoDetailActivity.start(context, id, vUrl, origin);
    }

    static void startPhotoDetailActivity(MBaseActivity context, int photoIndex, int photoType, int photoResId) {
        PhotoDetailActivity.start(context, photoIndex, photoType, photoResId);
    }

    static void startMovieDynamicsActivity(Context context, String mMovieId, String movieImage, String origin) {
        MovieDynamicsActivity.start(context, mMovieId, movieImage, origin);
    }

    static void startActorMoviePhotoActivity(Context context, String actorName, String actorId, String origin) {
        ActorMoviePhotosActivity.start(context, actorName, actorId, origin);
    }

    static void startActorMovieWorksActivity(Context context, String actorName, String actorId) {
        ActorMovieWorksActivity.start(context, actorName, actorId);
    }

    static void startCompanyWorksActivity(Context context, String companyName, String companyId) {
        CompanyWorksActivity.start(context, companyName, companyId);
    }

    static void startCompanyDetailActivity(Context context, String companyName, String companyId) {
        CompanyDetailActivity.start(context, companyName, companyId);
    }
}
