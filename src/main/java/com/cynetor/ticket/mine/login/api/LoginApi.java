/*
 * Gathers the user, coupon, order and cinema-collection requests into one BaseApi subclass. Each
 * method builds a small map of string parameters from its arguments, appends a fixed path to one
 * of the ApiEndpoints bases, and passes both, together with the typed listener, to BaseApi's post
 * or get, so each reply comes back through that listener. Numeric arguments are sent as decimal
 * text through String.valueOf. Most calls use post; the collected-cinema query, the collect toggle
 * and the cinema status query use get.
 */
package com.cynetor.ticket.mine.login.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.ApiUrls;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.cinema.bean.CinemaCollectBean;
import com.cynetor.ticket.cinema.bean.CinemaStatusBean;
import com.cynetor.ticket.domain.OnlineCityCinemaListBean;
import com.cynetor.ticket.mine.bean.CheckPhoneBean;
import com.cynetor.ticket.mine.bean.CheckPhoneFourBean;
import com.cynetor.ticket.mine.bean.CheckPhoneThreeBean;
import com.cynetor.ticket.mine.bean.CheckPhoneTwoBean;
import com.cynetor.ticket.mine.bean.CouponMemberListBean;
import com.cynetor.ticket.mine.bean.EditAvatarBean;
import com.cynetor.ticket.mine.bean.ModifyBirthdayBean;
import com.cynetor.ticket.mine.bean.OrderListBean;
import com.cynetor.ticket.mine.bean.SingleResultBean;
import com.cynetor.ticket.mine.bean.UserCountBean;
import com.cynetor.ticket.mine.login.bean.ApplyVerifyImgBean;
import com.cynetor.ticket.mine.login.bean.LoginMsgVerifyCodeBean;
import com.cynetor.ticket.mine.login.bean.SignoutBean;
import com.cynetor.ticket.mine.login.bean.ThirdBindMobileBean;
import com.cynetor.ticket.mine.login.bean.ThirdLoginBean;
import com.cynetor.ticket.mine.login.bean.ThirdLoginInnerBean;
import com.cynetor.ticket.mine.login.bean.ThirdMobileCodeBean;
import com.cynetor.ticket.mine.login.bean.UserBean;
import com.cynetor.ticket.mine.login.bean.VerifyImgCodeBean;

import java.util.HashMap;
import java.util.Map;

public class LoginApi extends BaseApi {
    public LoginApi() {

    }

    /**
     * Every request below passes a full URL built from an ApiEndpoints base and a path, so no host
     * is taken from this method.
     */
    @Override
    protected String host() {
        return null;
    }

    /**
     * 发送登录验证码
     */
    public void requestLoginVerifyCode(String phone, String aLiDeviceToken, NetworkManager.NetworkListener<LoginMsgVerifyCodeBean> listener) {
        // Neither value is checked here, so an empty or null phone or token is passed to post as
        // given.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        map.put("aLiDeviceToken", aLiDeviceToken);
        post(this, ApiEndpoints.userApiBase + "/user/login_verify_code.api", map, listener);
    }

    /**
     * 登录
     */
    public void login(HashMap<String, String> map, NetworkManager.NetworkListener<UserBean> listener) {
        // The caller builds the whole parameter map; this method adds nothing to it.
        post(this, ApiEndpoints.userApiBase + "/user/login.api", map, listener);
    }

    /**
     * 注销
     */
    public void signout(NetworkManager.NetworkListener<SignoutBean> listener) {
        // The request has no parameters, so null is passed in place of the map.
        post(this, ApiEndpoints.userApiBase + "/user/signout.api", null, listener);
    }

    /**
     * 申请图形验证码
     */
    public void applyVerifyImgCode(String phone, NetworkManager.NetworkListener<ApplyVerifyImgBean> listener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        post(this, ApiEndpoints.userApiBase + "/user/apply_verify_img_code.api", map, listener);
    }

    /**
     * 修改手机 发送验证码
     */
    public void checkCurrentPhoneRequest(String phone, NetworkManager.NetworkListener<CheckPhoneBean> listener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", phone);
        post(this, ApiEndpoints.userApiBase + "/user/chk_current_phone_req.api", map, listener);
    }

    /**
     * 修改手机 校验验证码
     */
    public void checkCurrentPhone(HashMap<String, String> map, NetworkManager.NetworkListener<CheckPhoneTwoBean> listener) {
        // Like the other change-phone and verify steps, this takes the caller's map, so the
        // parameter names are set by the callers.
        post(this, ApiEndpoints.userApiBase + "/user/chk_current_phone.api", map, listener);
    }

    /**
     * 换绑 第二步 发送验证码
     */
    public void changePhoneRequest(HashMap<String, String> map, NetworkManager.NetworkListener<CheckPhoneThreeBean> listener) {
        post(this, ApiEndpoints.userApiBase + "/user/change_phone_req.api", map, listener);
    }

    /**
     * 换绑 第二步 校验验证码
     */
    public void changePhone(HashMap<String, String> map, NetworkManager.NetworkListener<CheckPhoneFourBean> listener) {
        post(this, ApiEndpoints.userApiBase + "/user/change_phone.api", map, listener);
    }

    /**
     * 校验图形验证码
     */
    public void verifyImgCode(HashMap<String, String> map, NetworkManager.NetworkListener<VerifyImgCodeBean> listener) {
        post(this, ApiEndpoints.userApiBase + "/user/verify_img_code.api", map, listener);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(ThirdLoginInnerBean bean, NetworkManager.NetworkListener<ThirdLoginBean> listener) {
        // Unlike the other methods, each field is added only when it is non-null and non-empty, so
        // the server sees only what the caller filled in; a bean from LoginActivity with
        // accessToken "abc" and thirdType "2" yields a map with just those two keys.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(bean.codes)) {
            // The bean field codes is sent under the key code.
            map.put("code", bean.codes);
        }
        if (!TextUtils.isEmpty(bean.thirdType)) {
            map.put("thirdType", bean.thirdType);
        }
        if (!TextUtils.isEmpty(bean.accessToken)) {
            map.put("accessToken", bean.accessToken);
        }
        if (!TextUtils.isEmpty(bean.openId)) {
            map.put("openId", bean.openId);
        }
        if (!TextUtils.isEmpty(bean.expireTime)) {
            map.put("expireTime", bean.expireTime);
        }
        post(this, ApiEndpoints.userApiBase + "/user/third_login.api", map, listener);
    }

    /**
     * 第三方登录 绑定手机号
     */
    public void thirdBindMobile(HashMap<String, String> map, NetworkManager.NetworkListener<ThirdBindMobileBean> listener) {
        // Parameters come entirely from the caller's map.
        post(this, ApiEndpoints.userApiBase + "/user/third_bind_mobile.api", map, listener);
    }

    /**
     * 第三方登录  获取验证码
     */
    public void thirdMobileCode(HashMap<String, String> map, NetworkManager.NetworkListener<ThirdMobileCodeBean> listener) {
        post(this, ApiEndpoints.userApiBase + "/user/third_mobile_code.api", map, listener);
    }

    /**
     * 获取用户信息统计
     */
    public void fetchUserCount(HashMap<String, String> map, NetworkManager.NetworkListener<UserCountBean> listener) {
        post(this, ApiEndpoints.userApiBase + "/user/info_count.api", map, listener);
    }

    /**
     * 会员优惠券列表
     */
    public void couponMemberList(NetworkManager.NetworkListener<CouponMemberListBean> listener) {
        // Uses the promo base instead of the user base, and sends no parameters.
        post(this, ApiEndpoints.promoApiBase + "/coupon/member/list.api", null, listener);
    }

    /**
     * 绑定优惠券
     *
     * @param couponNumber 优惠劵码
     * @param bindSource   绑定来源
     */
    public void bindCoupon(String couponNumber, int bindSource, NetworkManager.NetworkListener<CouponMemberListBean> listener) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("couponNumber", couponNumber);
        // bindSource goes out as decimal text, so 3 is sent as "3".
        map.put("bindSource", String.valueOf(bindSource));
        post(this, ApiEndpoints.promoApiBase + "/coupon/bind.api", map, listener);
    }

    /**
     * 修改昵称
     */
    public void editNickname(String nickname, NetworkManager.NetworkListener<SingleResultBean> listener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("nickname", nickname);
        post(this, ApiEndpoints.userApiBase + "/user/nickname_edit.api", map, listener);
    }

    /**
     * 修改性别
     */
    public void updateSex(String sex, NetworkManager.NetworkListener<SingleResultBean> listener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("sex", sex);
        post(this, ApiEndpoints.userApiBase + "/user/update_sex.api", map, listener);
    }

    /**
     * 修改头像：headPic 为已上传的头像地址
     */
    public void editAvatar(String headPic, NetworkManager.NetworkListener<EditAvatarBean> listener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("headPic", headPic);
        // The path is taken from ApiUrls rather than a literal string, unlike the other endpoints
        // here.
        post(this, ApiEndpoints.userApiBase + ApiUrls.avatarEditPath, map, listener);
    }

    /**
     * 修改生日
     */
    public void modifyBirthday(String birthday, NetworkManager.NetworkListener<ModifyBirthdayBean> listener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("birthday", birthday);
        post(this, ApiEndpoints.userApiBase + "/user/modify_birthday.api", map, listener);
    }

    /**
     * 查询我的订单列表
     */
    public void queryOrderList(int pageIndex, NetworkManager.NetworkListener<OrderListBean> listener) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("pageIndex", String.valueOf(pageIndex));
        // Sent to the ticket base; pageIndex is passed through unchanged, so the paging start is
        // set by the caller.
        post(this, ApiEndpoints.ticketApiBase + "/order/query_by_userid.api", map, listener);

    }

    /**
     * 查询个人收藏影院列表
     */
    public void queryCollectedCinemas(int pageIndex, int pageSize, String cityId, NetworkManager.NetworkListener<OnlineCityCinemaListBean> listener) {
        // All three values go out as query parameters through get; cityId is passed as given, even
        // if null.
        Map<String, String> params = new HashMap<>(3);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("cityId", cityId);
        get(this, ApiEndpoints.userApiBase + "/user/collect_by_user.api", params, listener);

    }

    /**
     * 收藏或取消喜欢影城
     */
    public void collectCinema(int storeId, int operType, String cityId, NetworkManager.NetworkListener<CinemaCollectBean> listener) {
        // One endpoint serves both collecting and cancelling; the caller's operType value selects
        // which one.
        Map<String, String> params = new HashMap<>();
        params.put("storeId", String.valueOf(storeId));
        params.put("operType", String.valueOf(operType));
        params.put("cityId", cityId);
        get(this, ApiEndpoints.userApiBase + "/user/collection.api", params, listener);
    }

    /**
     * 查询影院状态
     */
    public void queryCinemaStatus(String cinemaId, NetworkManager.NetworkListener<CinemaStatusBean> listener) {
        // A single cinemaId parameter, sent through get.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("cinemaId", cinemaId);
        get(this, ApiEndpoints.userApiBase + "/user/cinema_status.api", params, listener);
    }


}
