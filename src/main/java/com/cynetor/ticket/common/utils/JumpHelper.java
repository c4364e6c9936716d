/*
 * Central place for screen navigation: each static method hands its arguments to a start, launch
 * or startForResult method on the target activity. Callers therefore depend on this interface
 * instead of on every activity class. The interface has only static methods, so it has no
 * instances and no shared state. Three methods check UserSession.isLoggedIn() at call time and
 * open LoginActivity instead when the user is logged out. Most of the rest hand an origin string
 * on unchanged.
 */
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
     * fixes isEncode to false and requestCode to -1. All other arguments pass through unchanged and in
     * the same order.
     */
    static void startWebViewActivity(Context mContext, final String url, final String origin, final String postData, final boolean isShowShare, final boolean isShowRefresh, final boolean isNeedForward, final boolean isFinish, final boolean isFullScren, final boolean isLandScape, final boolean isOnlyShowPortrait, final String json, final String title) {
        WebViewActivity.start(mContext, false, -1, url, origin, postData, isShowShare, isShowRefresh, isNeedForward, isFinish, isFullScren, isLandScape, isOnlyShowPortrait, json, title);
    }

    /**
     * Full form, for callers that need isEncode or a requestCode. Argument order must match
     * WebViewActivity.start exactly. Most neighbouring parameters share a type, so a swap would
     * still compile.
     */
    static void startWebViewActivity(Context mContext, final boolean isEncode, final int requestCode, final String url, final String origin, final String postData, final boolean isShowShare, final boolean isShowRefresh, final boolean isNeedForward, final boolean isFinish, final boolean isFullScren, final boolean isLandScape, final boolean isOnlyShowPortrait, final String json, final String title) {
        WebViewActivity.start(mContext, isEncode, requestCode, url, origin, postData, isShowShare, isShowRefresh, isNeedForward, isFinish, isFullScren, isLandScape, isOnlyShowPortrait, json, title);
    }

    /**
     * mainType selects the tab MainActivity shows.
     */
    static void startMainActivity(Context mContext, int mainType) {
        // The int goes to MainActivity.startWithTab as is; no range check or default tab is
        // applied at this layer.
        MainActivity.startWithTab(mContext, mainType);
    }

    static void startHome(Context mContext) {
        // Goes through MainActivity.startClearTop and takes no tab, unlike startMainActivity, so
        // which tab appears is left to MainActivity.
        MainActivity.startClearTop(mContext);
    }

    static void startArticleDetailActivity(Context mContext, String informationId, String origin) {
        // Takes a plain Context, so a fragment or view can call it as well as an activity;
        // informationId and origin keep their order.
        ArticleDetailActivity.start(mContext, informationId, origin);
    }

    static void startFilmDetailActivity(Context mContext, String filmId, String origin) {
        // Forwards to launch rather than start; filmId and origin are both Strings, so swapping
        // them at a call site would still compile.
        FilmDetailActivity.launch(mContext, filmId, origin);
    }

    static void startActorDetailActivity(Context mContext, String actorId, String origin) {
        // Same shape as the film detail call: two Strings in a fixed order, passed to the target's
        // launch method.
        ActorDetailActivity.launch(mContext, actorId, origin);
    }

    static void startReviewShareActivity(Context context, String imageUrl, String movieName, String reviewContent, String userName, String score, long reviewTime, String origin) {
        // Seven values pass by position. reviewTime is the only long, and score travels as a
        // String, not a number, so it is never parsed here.
        ReviewShareActivity.launch(context, imageUrl, movieName, reviewContent, userName, score, reviewTime, origin);
    }

    static void startActorListActivity(Context context, String movieId, String movieName, int listType, String origin) {
        // listType is forwarded without any check; whatever int the caller supplies reaches
        // ActorListActivity.
        ActorListActivity.launch(context, movieId, movieName, listType, origin);
    }

    static void startReviewListActivity(Context context, String movieId, String movieName, String movieCover, int commentTypeId, String origin) {
        // movieCover and commentTypeId pass through untouched, and a null or empty String gets no
        // default at this layer.
        ReviewListActivity.start(context, movieId, movieName, movieCover, commentTypeId, origin);
    }

    static void startLongReviewListActivity(Context context, String movieId, String title, String from) {
        // The trailing from argument fills the slot that the other methods call origin, and it is
        // forwarded in the same last position.
        LongCommentListActivity.start(context, movieId, title, from);
    }

    static void startLongCommentDetailActivity(Context context, String commentId, String origin) {
        // Only the comment id and origin are sent; any other comment data must be loaded by the
        // target screen itself.
        LongCommentDetailActivity.launch(context, commentId, origin);
    }

    /**
     * Login gate, checked at call time through UserSession. When logged out, login opens with
     * the same origin string. Nothing here resumes the publish screen after login.
     */
    static void startLongCommentPublishActivity(MBaseActivity activity, String movieId, String origin) {
        if (UserSession.isLoggedIn()) {
            // The third argument is fixed to -1 here, so callers of this helper cannot choose that
            // value for CommentLongPublishActivity.
            CommentLongPublishActivity.start(activity, movieId, -1, origin);
        } else {
            startLoginActivity(activity, origin);
        }
    }

    /**
     * @param activity   context
     * @param movieId         电影id
     * @param initialTabIndex 初始选中的页签
     * @param origin          来源
     */
    static void startReleaseFilmActivity(MBaseActivity activity, String movieId, int initialTabIndex, String origin) {
        // Same login gate as startLongCommentPublishActivity, again passing origin on as the
        // login origin. The screen is started for a result, which is why this takes an
        // MBaseActivity rather than a plain Context.
        if (UserSession.isLoggedIn()) {
            ReleaseFilmActivity.startForResult(activity, movieId, initialTabIndex, origin);
        } else {
            startLoginActivity(activity, origin);
        }

    }

    static void startFilmReviewDetailActivity(Context context, String reviewId, String origin) {
        // The review id and origin are the whole payload for ReviewDetailListActivity.launch.
        ReviewDetailListActivity.launch(context, reviewId, origin);
    }

    static void startPhotoListActivity(Context context, String movieId, String title,
                                       int targetType, String origin) {
        // targetType is an int handed on by position between title and origin, with no mapping at
        // this layer.
        PhotoListActivity.start(context, movieId, title, targetType, origin);
    }

    static void startLoginActivity(Context context, String origin) {
        // All three login gates in this interface route through here, so changing this starter
        // changes what each of them opens.
        LoginActivity.start(context, origin);
    }

    static void startPersonInfoActivity(Context context, String origin) {
        // Forwards only the origin; profile data is not passed to PersonInfoActivity.
        PersonInfoActivity.start(context, origin);
    }

    static void startUpdatePhoneActivity(Context context) {
        // Takes nothing but a Context; it is one of the few starters here that carries no origin.
        UpdatePhoneActivity.start(context);
    }

    static void startBindPhoneActivity(Context context, int thirdPartyType, String openId, String origin) {
        // thirdPartyType and openId go to startBindPhone, which is not the plain start used by the
        // neighbouring profile screens.
        BindPhoneActivity.startBindPhone(context, thirdPartyType, openId, origin);
    }

    static void startModifyNickActivity(Context context, String nickName, String origin) {
        // The current nickname is passed so the target receives it alongside origin; no trimming
        // or null check happens here.
        ModifyNickActivity.start(context, nickName, origin);
    }

    static void startModifySexActivity(Context context, int sex, String origin) {
        // sex is an int passed straight through; this layer does no mapping of its values.
        ModifySexActivity.start(context, sex, origin);
    }

    static void startSettingActivity(Context context, String origin) {
        // Only the origin is forwarded to SettingActivity.
        SettingActivity.start(context, origin);
    }


    static void startOrderListActivity(Context context, String origin) {
        // Only the origin is forwarded to OrderListActivity.
        OrderListActivity.start(context, origin);
    }

    static void startMsgListActivity(Context context, String origin) {
        // MessageListActivity is reached through its Companion, the usual way Java calls a
        // static-like function on a Kotlin class.
        MessageListActivity.Companion.start(context,origin);
    }

    static void startProducerListActivity(Context context, String origin) {

    }

    static void startCouponListActivity(Context context, String origin) {
        // Calls startCouponList instead of a plain start; origin is the only data sent.
        CouponListActivity.startCouponList(context, origin);
    }

    static void startMovieShowtimeActivity(Context mContext, String movieId, String movieName, String showtimeDate, int requestCode, String origin) {
        // requestCode is forwarded alongside the other values with a plain Context; this method
        // does not itself start for a result.
        MovieShowtimeActivity.start(mContext, movieId, movieName, showtimeDate, requestCode, origin);
    }

    /**
     * 跳转到添加电子券
     */
    static void startAddCouponActivity(Context context, String origin) {
        AddCouponActivity.start(context, origin);
    }

    static void startWanSeeActivity(Context context, int filmType, String origin) {
        // filmType is forwarded as an int with no check; origin follows it.
        WantSeeFilmActivity.start(context, filmType, origin);
    }

    static void startCinemaDetailActivity(Context context, String cinemaId, String cityId, String origin) {
        // cityId is passed together with cinemaId, so the detail screen receives both values from
        // the caller.
        CinemaDetailActivity.start(context, cinemaId, cityId, origin);
    }

    static void startCinemaShowtimeActivity(Context mContext, String cinemaId, String movieId, long showDate, String cityId, int requestCode) {
        // This overload calls start with a Context; the overload below takes a Fragment and calls
        // startForResult instead.
        CinemaShowtimeActivity.start(mContext, cinemaId, movieId, showDate, cityId, requestCode);
    }

    static void startCinemaShowtimeActivity(Context context, Fragment fragment, String cinemaId, String movieId, long showDate, String cityId, int requestCode) {
        // Both the context and the fragment go to startForResult; showDate is a long, and
        // requestCode is the value the caller later matches.
        CinemaShowtimeActivity.startForResult(context, fragment, cinemaId, movieId, showDate, cityId, requestCode);
    }

    /**
     * For the lock, order and pay screens, fromSeatSelect comes from the caller.
     * Nothing is read here, so whatever flag the caller holds is passed on as is.
     */
    static void startLockTicketActivity(Context mContext, long orderId, boolean fromSeatSelect) {
        LockTicketActivity.start(mContext, orderId, fromSeatSelect);
    }

    static void startOrderDetailActivity(Context mContext, long orderId, boolean fromPay, boolean fromSeatSelect) {
        // fromPay and fromSeatSelect are adjacent booleans, so swapping them at a call site
        // compiles without warning.
        OrderDetailActivity.start(mContext, orderId, fromPay, fromSeatSelect);
    }


    static void startOrderConfirmActivity(Context mContext, long orderId, boolean fromSeatSelect) {
        OrderConfirmActivity.start(mContext, orderId, fromSeatSelect);
    }

    static void startOrderPayActivity(Context mContext, long orderId, String tradeNo, String amount, long payEndTime, boolean fromSeatSelect) {
        // tradeNo and amount are adjacent Strings, and amount stays text here; payEndTime is a
        // long passed unchanged.
        OrderPayActivity.start(mContext, orderId, tradeNo, amount, payEndTime, fromSeatSelect);
    }

    /**
     * 选座
     */
    static void startSeatSelectActivity(Context context, String ticketPlanId, String origin) {
        if (UserSession.isLoggedIn()) {
            // Unlike the other two login gates, origin is not passed to SelectSeatActivity; it is
            // used only if the login screen opens.
            SelectSeatActivity.start(context, ticketPlanId);
        } else {
            startLoginActivity(context, origin);
        }
    }

    static void startDeclareActivity(Context context) {
        // Takes only a Context and forwards nothing else.
        DeclaractionActivity.start(context);
    }

    static void startAboutActivity(Context context, String origin) {
        AboutUsActivity.start(context, origin);
    }

    static void startMapViewActivity(Context mContext, CinemaInfoBean cinemaInfoBean, String origin) {
        // The whole CinemaInfoBean object is handed to MapViewActivity.start, not selected fields.
        MapViewActivity.start(mContext, cinemaInfoBean, origin);
    }

    static void startActivitiesInstructions(Context context, String content, String origin) {
        ActivitiesInstructionsActivity.start(context, content, origin);
    }

    static void startBusinessLicense(Context context, String licencePic) {
        // No origin here; licencePic is the only value forwarded.
        BusinessLicenseActivity.start(context, licencePic);
    }

    static void startCityChangeActivityForResult(MBaseActivity context, int requestCode) {
        // The two overloads differ only in taking an MBaseActivity or an MBaseFragment; both
        // forward requestCode, which the caller matches in its own result handling.
        CityChangeActivity.start(context, requestCode);
    }

    static void startCityChangeActivityForResult(MBaseFragment fragment, int requestCode) {
        CityChangeActivity.start(fragment, requestCode);
    }

    static void startPrevueVideoListActivity(Context context, long movieId, String movieName, String origin) {
        // movieId is a long here, while the detail starter below takes it as a String, so callers
        // convert between the two.
        PrevueVideoListActivity.start(context, movieId, movieName, origin);
    }

    static void startPrevueVideoDetailActivity(Context context, String movieId, String videoId, String origin) {
        PrevueVideoDetailActivity.start(context, movieId, videoId, origin);
    }

    static void startPhotoDetailActivity(MBaseActivity context, int totalCount, int positionClicked, int requestCode) {
        // Only the count, the clicked position and requestCode are sent; the photos themselves are
        // not passed through this call.
        PhotoDetailActivity.start(context, totalCount, positionClicked, requestCode);
    }

    static void startMovieDynamicsActivity(Context context, String movieId, String type, String origin) {
        // type is a String here, unlike the int listType and targetType used by other starters.
        MovieDynamicsActivity.start(context, movieId, type, origin);
    }

    static void startActorMoviePhotoActivity(Context context, String actorId, String actorName, String origin) {
        // actorName is sent together with actorId, so the target receives the name directly.
        ActorMoviePhotosActivity.start(context, actorId, actorName, origin);
    }

    static void startActorMovieWorksActivity(Context context, String actorId, String origin) {
        ActorMovieWorksActivity.start(context, actorId, origin);
    }

    static void startCompanyWorksActivity(Context context, String companyId, String origin) {
        CompanyWorksActivity.start(context, companyId, origin);
    }

    static void startCompanyDetailActivity(Context context, String companyId, String origin) {
        // Same id-plus-origin shape as startCompanyWorksActivity above, but it opens the detail
        // screen.
        CompanyDetailActivity.start(context, companyId, origin);
    }
}
