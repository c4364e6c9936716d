/*
 * Holds the string constants this app reports to the TCAgent analytics SDK: camelCase page names,
 * Chinese event ids for the seat, order and payment flow and for banner clicks, a few other fixed
 * strings, and the host chosen at class load. trackEvent is the only method. It wraps one
 * key/value pair in a map and sends it under an event id, which callers normally take from these
 * constants.
 */
package com.cynetor.ticket.analytics;

import android.content.Context;

import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    /**
     * Page names: each value is identical to its field name, so reports show the same camelCase
     * identifier the code uses.
     */
    public static final String commentList = "commentList";
    public static final String onShowList = "onShowList";
    public static final String willShowList = "willShowList";
    public static final String cinemaTimeList = "cinemaTimeList";
    public static final String cinemaMapPage = "cinemaMapPage";
    public static final String activityDetail = "activityDetail";
    public static final String cinemaList = "cinemaList";
    public static final String movieList = "movieList";
    public static final String cinemaSearchPage = "cinemaSearchPage";
    public static final String movieTimeList = "movieTimeList";
    public static final String cityList = "cityList";
    public static final String cinemaDetail = "cinemaDetail";
    public static final String launchFullScreenTimerAd = "launchFullScreenTimerAd";
    public static final String movieArticleList = "movieArticleList";//电影头条
    public static final String actorArticleList = "actorArticleList";//影人头条
    public static final String movieCommentDetail = "movieCommentDetail";
    public static final String movieOrderDetail = "movieOrderDetail";
    public static final String pushNotifyList = "pushNotifyList";
    public static final String searchPage = "searchPage";//搜索页
    public static final String searchMovieList = "searchMovieList";
    public static final String searchActorList = "searchActorList";
    public static final String searchCinemaList = "searchCinemaList";

    public static final String moviePrevueVideoList = "moviePrevueVideoList";

    public static final String homePage = "homePage";

    /**
     * Event ids here and below follow the pattern screen_step_Android, with Chinese screen and
     * step names. The trailing _Android is part of the id, so changing any segment makes the SDK
     * count it as a separate event.
     */
    public static final String selectSeatInitPage = "选座页_初始化页面_Android";
    public static final String confirmOrderInitPage = "确认订单_初始化页面_Android";
    public static final String confirmPayInitPage = "确认支付_初始化页面_Android";
    public static final String confirmOrderManualCancel = "确认订单_手动取消订单_Android";

    public static final String selectSeatSeatIconClick = "选座页_点击座位图标_Android";
    public static final String selectSeatAutoSelectClick = "选座页_自动选座按钮_Android";
    public static final String selectSeatConfirmClick = "选座页_确认选座按钮_Android";
    public static final String confirmOrderActivityEntryClick = "确认订单_点击活动与优惠券入口_Android";
    public static final String confirmOrderSelectActivityClick = "确认订单_选择具体的活动或优惠券_Android";
    public static final String confirmOrderEditPhoneClick = "确认订单_编辑手机号按钮_Android";
    public static final String confirmOrderPayAmountClick = "确认订单_应付金额按钮_Android";
    public static final String confirmOrderConfirmPayClick = "确认订单_确认支付按钮_Android";
    public static final String confirmPaySelectMethodClick = "确认支付_选择支付方式按钮_Android";
    public static final String confirmPayConfirmClick = "确认支付_确认支付按钮_Android";

    /**
     * Interface lifecycle ids: create-order, get-order-info, confirm-pay and immediate-pay each
     * have start, success and fail ids. The two polling steps (order status and serial number)
     * also have a timeout id, giving them four outcomes each.
     */
    public static final String selectSeatCreateOrderStart = "选座页_创建订单接口开始_Android";
    public static final String selectSeatCreateOrderSuccess = "选座页_创建订单接口成功_Android";
    public static final String selectSeatCreateOrderFail = "选座页_创建订单接口失败_Android";
    public static final String selectSeatStartPollOrderStatus = "选座页_开始轮询订单状态_Android";
    public static final String selectSeatPollOrderStatusFail = "选座页_轮询订单状态失败_Android";
    public static final String selectSeatPollOrderStatusSuccess = "选座页_轮询订单状态成功_Android";
    public static final String selectSeatPollOrderStatusTimeout = "选座页_轮询订单状态超时_Android";
    public static final String confirmOrderGetInfoStart = "确认订单_获取订单信息接口开始_Android";
    public static final String confirmOrderGetInfoFail = "确认订单_获取订单信息接口失败_Android";
    public static final String confirmOrderGetInfoSuccess = "确认订单_获取订单信息接口成功_Android";
    public static final String confirmOrderConfirmPayStart = "确认订单_确认支付接口开始_Android";
    public static final String confirmOrderConfirmPayFail = "确认订单_确认支付接口失败_Android";
    public static final String confirmOrderConfirmPaySuccess = "确认订单_确认支付接口成功_Android";
    public static final String confirmOrderPollSerialStart = "确认订单_轮询流水号状态开始_Android";
    public static final String confirmOrderPollSerialFail = "确认订单_轮询流水号状态失败_Android";
    public static final String confirmOrderPollSerialSuccess = "确认订单_轮询流水号状态成功_Android";
    public static final String confirmOrderPollSerialTimeout = "确认订单_轮询流水号状态超时_Android";
    public static final String confirmPayImmediateStart = "确认支付_立即支付接口开始_Android";
    public static final String confirmPayImmediateFail = "确认支付_立即支付接口失败_Android";
    public static final String confirmPayImmediateSuccess = "确认支付_立即支付接口成功_Android";

    /**
     * Banner click ids for the home, now-showing and coming-soon screens, using the same Chinese
     * screen_action_Android pattern.
     */
    public static final String homeBannerClick = "首页_banner点击_Android";
    public static final String nowShowingBannerClick = "正在热映_banner点击_Android";
    public static final String comingSoonBannerClick = "即将上映_banner点击_Android";

    public static final String commentPreview = "commentPreview";
    public static final String celebritiesList = "celebritiesList";
    public static final String movieImageList = "movieImageList";
    public static final String relatedCompanyList = "relatedCompanyList";

    public static final String jumpPage = "jumpPage";

    /**
     * Unlike the page names, appCode and compileMode hold values that differ from their field
     * names (compileMode is all lowercase), so any code comparing values must use these exact
     * strings.
     */
    public static final String appCode = "apppiaoshen";
    public static final String compileMode = "compilemode";
    public static final String packageName = "packageName";
    public static final String applinkData = "applinkData";
    public static final String actorDetail = "actorDetail";

    public static final String myPage = "myPage";
    public static final String movieOrderList = "movieOrderList";
    public static final String loginPage = "loginPage";
    public static final String movieCouponList = "movieCouponList";
    public static final String addCouponPage = "addCouponPage";
    public static final String wantToSeeMovieList = "wantToSeeMovieList";
    public static final String haveSeenMovieList = "haveSeenMovieList";
    public static final String settingPage = "settingPage";
    public static final String userInfoPage = "userInfoPage";
    public static final String mpBindingPage = "mpBindingPage";
    public static final String nicknameEditPage = "nicknameEditPage";
    public static final String genderEditPage = "genderEditPage";
    public static final String aboutUsPage = "aboutUsPage";

    /**
     * Evaluated once, when Analytics is first loaded: the stored DEBUG_MODE index (or
     * ApiEndpoints.defaultHostIndex if unset) picks an entry of ApiEndpoints.hosts. Later
     * preference changes do not update it within the same process. SharePreferenceHelper.get()
     * must be usable by then, and the stored index must be within the bounds of hosts, or class
     * initialization throws.
     */
    public static final String selectedEnvironment = ApiEndpoints.hosts[SharePreferenceHelper.get().getIntValue("DEBUG_MODE", ApiEndpoints.defaultHostIndex)];

    public static final String selectSeatPage = "selectSeatPage";
    public static final String confirmOrderPage = "confirmOrderPage";
    public static final String toPayPage = "toPayPage";

    public static final String articleDetail = "articleDetail";
    public static final String movieDetail = "movieDetail";
    public static final String commentEdit = "commentEdit";
    public static final String commentLong = "commentLong";

    /**
     * Builds a one-entry HashMap, which accepts a null key or value, and reports it with the given
     * event id. For example, trackEvent(ctx, Analytics.homeBannerClick, "id", "12") sends the map
     * {"id": "12"} under the event id 首页_banner点击_Android. Calling it again with a different pair
     * sends a separate event; pairs are never merged.
     */
    public static void trackEvent(Context context, String eventId, String key, String value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        // The third argument, the event label, is always null, so each event carries only its id
        // and the single-entry map.
        TCAgent.onEvent(context, eventId, null, data);
    }
}
