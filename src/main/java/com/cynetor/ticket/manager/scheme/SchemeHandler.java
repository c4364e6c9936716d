/*
 * Routes app URIs to screens through the MSchema library. init configures MSchema's shared
 * instance with the host, scheme name and action query key from SchemeKeys, stores it in the
 * static schema field, and registers one action handler. init must run before handleUri or
 * handleUriString. dispatchUri first lets MSchema try a URI. An unhandled http or https link opens
 * in the in-app web view, and anything else is only logged. The handler switches on the action
 * name, reads parameters from the holder with defaults, and starts the matching screen, sending
 * logged-out users to login for account pages.
 */
package com.cynetor.ticket.manager.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.schema.MSchema;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.common.utils.CommonUtils;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.activity.PhotoListActivity;
import com.cynetor.ticket.manager.login.UserSession;

import dc.android.common.Logger;

public class SchemeHandler {

    /**
     * Set only by init. Before that, sendToTarget throws a NullPointerException that dispatchUri's
     * catch swallows, so every URI counts as unhandled.
     */
    private static MSchema schema;

    public static void init() {
        // Configures the shared MSchema instance with SchemeKeys values and passes null for the
        // third argument.
        MSchema.getInstance().initialAction(SchemeKeys.SCHEME_HOST, SchemeKeys.SCHEME_NAME, null, SchemeKeys.ACTION_PARAM_KEY);

        schema = MSchema.getInstance();
        registerActionHandler();
    }

    /**
     * An empty or null string returns false without parsing; otherwise the parsed Uri goes through
     * the same dispatch as handleUri.
     */
    public static boolean handleUriString(Context context, String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return false;
        }

        Uri uri = Uri.parse(uriString);
        return dispatchUri(context, uri);
    }

    /**
     * A null uri is accepted here and returns false in dispatchUri.
     */
    public static boolean handleUri(Context context, Uri uri) {
        return dispatchUri(context, uri);
    }

    private static boolean dispatchUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }

        boolean ret = false;
        try {
            // Any exception from sendToTarget is printed and leaves ret false, so the URI falls
            // through to the web-link check.
            ret = schema.sendToTarget(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("handleTarget", context, uri, ret);
        // Returns true only when MSchema reports that it handled the URI.
        if (ret) {
            return true;
        }

        // 未被处理的 http/https 链接用内置网页打开
        if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")) {
            // Opens the link in the web view with the same arguments as the h5Page action, except
            // that the sixth boolean flag is true here and false there.
            JumpHelper.startWebViewActivity(context, uri.toString(), "h5", null, true, true, true, false, false, true, false, null, "");
        } else {
            // A non-web URI that MSchema did not handle is only printed as a stack trace whose
            // message is the URI.
            Exception exception = new Exception(uri.toString());
            exception.printStackTrace();
        }

        // Returns false even after opening a web link, so callers learn only whether MSchema
        // handled the URI.
        return false;
    }

    private static void registerActionHandler() {
        // One handler receives every action; a name with no case falls to default and nothing
        // opens.
        schema.setActionHandler(new SchemeActionHandler() {
            @Override public void handleAction(Context context, String actionName, MSchema.ParameterHolder holder) {
                switch (actionName) {
                    case SchemeKeys.HOME_PAGE:
                        // The five tab actions open MainActivity on a tab, and isMainTabUri
                        // recognises the same five.
                        JumpHelper.startMainActivity(context, MainActivity.TAB_TYPE_HOME);
                        break;
                    case SchemeKeys.MY_PAGE:
                        JumpHelper.startMainActivity(context, MainActivity.TAB_TYPE_MINE);
                        break;
                    case SchemeKeys.ON_SHOW_LIST:
                        JumpHelper.startMainActivity(context, MainActivity.TAB_TYPE_FILM);
                        break;
                    case SchemeKeys.WILL_SHOW_LIST:
                        JumpHelper.startMainActivity(context, MainActivity.TAB_TYPE_FILM_WILL_SHOW);
                        break;
                    case SchemeKeys.CINEMA_LIST:
                        JumpHelper.startMainActivity(context, MainActivity.TAB_TYPE_CINEMA);
                        break;
                    case SchemeKeys.ARTICLE_DETAIL:
                        // A missing parameter defaults to an empty string, so the target screen
                        // gets "" rather than null.
                        String articleId = holder.getString("articleId", "");
                        JumpHelper.startArticleDetailActivity(context, articleId, "");
                        break;
                    case SchemeKeys.MOVIE_DETAIL:
                        String movieId = holder.getString("movieId", "");
                        JumpHelper.startFilmDetailActivity(context, movieId, "");
                        break;
                    case SchemeKeys.H5_PAGE:
                        String url = holder.getString("url", "");
                        // Only the exact value YES opens the system browser. NO, any other value,
                        // or a missing key uses the in-app web view.
                        String isOpenByBrowser = holder.getString("isOpenByBrowser", "NO");

                        if ("YES".equals(isOpenByBrowser)) {
                            CommonUtils.openUrlWithBrowser(context, url);
                        } else {
                            JumpHelper.startWebViewActivity(context, url, "h5", null, true, true, true, false, false, false, false, null, "");
                        }
                        break;
                    case SchemeKeys.MOVIE_TIME_LIST:
                        String movieId2 = holder.getString("movieId", "");
                        JumpHelper.startMovieShowtimeActivity(context, movieId2, null, null, 0, "");
                        break;
                    case SchemeKeys.MOVIE_PREVUE_VIDEO_LIST:
                        String movieId3 = holder.getString("movieId", "");
                        String videoId = holder.getString("videoId", "");
                        JumpHelper.startPrevueVideoDetailActivity(context, movieId3, videoId, "");
                        break;
                    case SchemeKeys.MOVIE_IMAGE_LIST:
                        String movieId4 = holder.getString("movieId", "");
                        JumpHelper.startPhotoListActivity(context, movieId4, null, PhotoListActivity.TARGET_TYPE_MOVIE, "");
                        break;
                    case SchemeKeys.CINEMA_TIME_LIST:
                        String cinemaId = holder.getString("cinemaId", "");
                        // date defaults to 0 when absent; it is the only long parameter this
                        // handler reads.
                        long date = holder.getLong("date", 0);
                        String movieId5 = holder.getString("movieId", "");
                        String cityId = holder.getString("cityId", "");
                        JumpHelper.startCinemaShowtimeActivity(context, cinemaId, movieId5, date, cityId, 0);
                        break;
                    case SchemeKeys.SELECT_SEAT_PAGE:
                        // Login-gated actions start the login screen and return without opening
                        // the target; the requested page and its parameters are not passed to
                        // login.
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        String showTimeId = holder.getString("showTimeId", "");
                        JumpHelper.startSeatSelectActivity(context, showTimeId, "");
                        break;
                    case SchemeKeys.ACTOR_DETAIL:
                        String actorId = holder.getString("actorId", "");
                        JumpHelper.startActorDetailActivity(context, actorId, "");
                        break;
                    case SchemeKeys.SETTING_PAGE:
                        JumpHelper.startSettingActivity(context, "");
                        break;
                    case SchemeKeys.LOGIN_PAGE:
                        JumpHelper.startLoginActivity(context, "");
                        break;
                    case SchemeKeys.USER_INFO_PAGE:
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        JumpHelper.startPersonInfoActivity(context, "");
                        break;
                    case SchemeKeys.MOVIE_ORDER_LIST:
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        JumpHelper.startOrderListActivity(context, "");
                        break;
                    case SchemeKeys.MOVIE_COUPON_LIST:
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        JumpHelper.startCouponListActivity(context, "");
                        break;
                    case SchemeKeys.WANT_TO_SEE_MOVIE_LIST:
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        // The want-to-see action passes 0 and the have-seen action passes 1 to the
                        // same screen.
                        JumpHelper.startWanSeeActivity(context, 0, "");
                        break;
                    case SchemeKeys.HAVE_SEEN_MOVIE_LIST:
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        JumpHelper.startWanSeeActivity(context, 1, "");
                        break;
                    case SchemeKeys.CINEMA_DETAIL:
                        String cinemaId2 = holder.getString("cinemaId", "");
                        String cityId2 = holder.getString("cityId", "");
                        JumpHelper.startCinemaDetailActivity(context, cinemaId2, cityId2, "");
                        break;
                    case SchemeKeys.MOVIE_ARTICLE_LIST:
                        String movieId6 = holder.getString("movieId", "");
                        // One dynamics screen serves both movies and actors, told apart by the
                        // "movie" or "actor" type string.
                        JumpHelper.startMovieDynamicsActivity(context, movieId6, "movie", "");
                        break;
                    case SchemeKeys.ACTOR_ARTICLE_LIST:
                        String actorId2 = holder.getString("actorId", "");
                        JumpHelper.startMovieDynamicsActivity(context, actorId2, "actor", "");
                        break;
                    case SchemeKeys.MOVIE_COMMENT_DETAIL:
                        String commentId = holder.getString("commentId", "");
                        JumpHelper.startFilmReviewDetailActivity(context, commentId, "");
                        break;
                    case SchemeKeys.MOVIE_ORDER_DETAIL:
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        String orderId = holder.getString("orderId", "");
                        // Long.parseLong throws NumberFormatException when orderId is missing
                        // (default "") or not numeric, e.g. "abc".
                        JumpHelper.startOrderDetailActivity(context, Long.parseLong(orderId), false, false);
                        break;
                    case SchemeKeys.PUSH_NOTIFY_LIST:
                        JumpHelper.startMsgListActivity(context, "");
                        break;
                    case SchemeKeys.COMMENT_EDIT:
                        if (!UserSession.isLoggedIn()) {
                            JumpHelper.startLoginActivity(context, "");
                            return;
                        }
                        String isWantToSee = holder.getString("isWantSee", "NO");
                        String movieId7 = holder.getString("movieId", "");
                        // isWantSee equal to YES passes 0 as the second argument; any other value
                        // or a missing key passes 1.
                        if ("YES".equals(isWantToSee)) {
                            // These calls cast context to MBaseActivity, so they throw
                            // ClassCastException if the URI was dispatched with another kind of
                            // Context.
                            JumpHelper.startReleaseFilmActivity((MBaseActivity) context, movieId7, 0, "");
                        } else {
                            JumpHelper.startReleaseFilmActivity((MBaseActivity) context, movieId7, 1, "");
                        }
                        break;
                    case SchemeKeys.LONG_MOVIE_COMMENT_EDIT:
                        if (!UserSession.isLoggedIn()) {
                        JumpHelper.startLoginActivity(context,"");
                        return;
                    }
                        String pmovieId = holder.getString("movieId","");
                        JumpHelper.startLongCommentPublishActivity((MBaseActivity) context,pmovieId,"");
                        break;
                    case SchemeKeys.LONG_MOVIE_COMMENT_DETAIL:
                        String appACommentId = holder.getString("commentId","");
                        // These two actions also cast context to MBaseActivity but skip the login
                        // check.
                        JumpHelper.startLongCommentDetailActivity((MBaseActivity) context,appACommentId,"");
                        break;
                    case SchemeKeys.COMPANY_DETAIL:
                        String companyId = holder.getString("companyId","");
                        JumpHelper.startCompanyDetailActivity((MBaseActivity) context,companyId,"");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads the action from query parameter p and returns true for the five actions that open
     * MainActivity tabs. A missing parameter gives false, and a null string makes Uri.parse throw,
     * which also ends in false.
     */
    public static boolean isMainTabUri(String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            String actionName = uri.getQueryParameter(SchemeKeys.ACTION_PARAM_KEY);
            return TextUtils.equals(actionName, SchemeKeys.HOME_PAGE) || TextUtils.equals(actionName, SchemeKeys.ON_SHOW_LIST)
                    || TextUtils.equals(actionName, SchemeKeys.WILL_SHOW_LIST) || TextUtils.equals(actionName, SchemeKeys.CINEMA_LIST)
                    || TextUtils.equals(actionName, SchemeKeys.MY_PAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adapter that makes MSchema's doPerform final and forwards it to handleAction, so subclasses
     * override only handleAction.
     */
    static abstract class SchemeActionHandler implements MSchema.BJActionHandler {
        @Override
        final public void doPerform(Context context, String actionName, MSchema.ParameterHolder parameter) {
            handleAction(context, actionName, parameter);
        }

        public abstract void handleAction(Context context, String actionName, MSchema.ParameterHolder parameter);
    }
}
