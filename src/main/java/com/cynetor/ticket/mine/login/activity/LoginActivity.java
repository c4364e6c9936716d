/*
 * Runs the login screen: a LoginPresenter drives the panel inside the root view, while this
 * activity owns the consent checkbox, the two policy links and the three third-party login
 * buttons. Every login path first goes through checkAgreement, which hides the keyboard and
 * refuses unless agreed is set, and the presenter gets the same check as its login guard. A
 * third-party login takes the platform's access token through buildThirdLoginInner into
 * LoginApi.thirdLogin. The reply then either stores the user in UserSession and posts a login
 * event, or opens the phone-binding screen, and both cases close this screen.
 */
package com.cynetor.ticket.mine.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.share.login.LoginResultBean;
import com.dravenix.base.share.login.ThirdLoginListener;
import com.dravenix.base.share.login.ThirdLoginManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.ApiUrls;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.AppConfigHelper;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.mine.login.bean.ThirdLoginBean;
import com.cynetor.ticket.mine.login.bean.ThirdLoginInnerBean;
import com.cynetor.ticket.mine.login.bean.UserBean;
import com.cynetor.ticket.mine.view.LoginPresenter;
import com.tendcloud.tenddata.TCAgent;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.act_login_view_root)
    View mLoginView;
    @BindView(R.id.act_login_img_agree)
    ImageView mAgreeImage;
    @BindView(R.id.act_login_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_user_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView mTvPrivacyPolicy;
    /**
     * Consent state; it starts false for each new instance, and within this class only
     * toggleAgreement changes it.
     */
    boolean agreed = false;

    /**
     * Created on the first third-party login and reused for later ones.
     */
    private LoginApi loginApi;

    /**
     * Holds the ButterKnife binding made in initViews.
     */
    private Unbinder unbinder;
    /**
     * Presenter for the panel inside mLoginView; this activity cancels its resendTimer on back and
     * its login service and timer on destroy.
     */
    private LoginPresenter loginPanel;


    /**
     * Values sent as thirdType to the server; the int codes 1, 2 and 3 that loginThirdParty
     * receives follow the same order.
     */
    public static final String TYPE_WECHAT = "1", TYPE_QQ = "2", TYPE_WEIBO = "3";

    @Override
    protected int getLayoutId() {
        return R.layout.act_login_layout;
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * The tracker is handed to putReferIntent together with the intent, and this must happen
     * before startActivity launches it.
     */
    public static void start(Context activity, String tracker) {
        Intent intent = new Intent(activity, LoginActivity.class);
        putReferIntent(activity, tracker, intent);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Binding comes first: mLoginView and mAgreeImage are null until this call, and the
        // presenter and refreshAgreeImage below both use them.
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(R.color.color_ebebeb);

        loginPanel = new LoginPresenter(this, mLoginView);
        loginPanel.init();
        // The presenter asks checkAgreement before its own login, so the consent rule also covers
        // that path.
        loginPanel.setLoginGuard(this::checkAgreement);

        // agreed is still false here, so the checkbox starts with the unchecked image.
        refreshAgreeImage();
    }

    /**
     * 检查是否同意隐私协议
     * @return true: 同意
     *         false: 不同意
     */
    public boolean checkAgreement() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor, in which case the hide is
        // skipped; otherwise the keyboard is hidden whether or not consent was given.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        if (!agreed) {
            MToastUtils.showShortToast(getString(R.string.mine_login_agree_privacy_policy));
            return false;
        }
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        // The timer field is also cleared, so the null check in onDestroy skips cancelling it a
        // second time.
        if (loginPanel != null && loginPanel.resendTimer != null) {
            loginPanel.resendTimer.cancel();
            loginPanel.resendTimer = null;
        }

        finish();
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_register_login));

        showSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup is null-checked, since the presenter, its login service or its timer may
        // not exist, and onLeftClick may already have cleared the timer.
        if (loginPanel != null && loginPanel.getLoginService() != null) {
            loginPanel.getLoginService().cancel();
        }
        if (loginPanel != null && loginPanel.resendTimer != null) {
            loginPanel.resendTimer.cancel();
        }
    }

    /**
     * These seven ids are wired to this handler in LoginActivity_ViewBinding; an id added here
     * also needs a listener there.
     */
    @OnClick({R.id.act_login_img_agree, R.id.act_login_tv_desc,
            R.id.tv_privacy_policy, R.id.tv_user_agreement,
            R.id.include_third_login_wx, R.id.include_third_login_qq, R.id.include_third_login_sina})
    public void onClick(View view) {
        switch (view.getId()) {
            // The text beside the checkbox toggles consent just like the checkbox image.
            case R.id.act_login_tv_desc:
            case R.id.act_login_img_agree:
                toggleAgreement();
                break;
            case R.id.tv_privacy_policy:
                // The policy pages open without consent; only the three login buttons check
                // agreed.
                JumpHelper.startWebViewActivity(this, ApiUrls.privacyPath, "", null, true, true, true, false, false,
                        false, false, null, "隐私政策");
                break;

            case R.id.tv_user_agreement:
                JumpHelper.startWebViewActivity(this, AppConfigHelper.getInstance().getConsumerAgreementUrl(), "", null, true, true, true, false, false,
                        false, false, null, "示例协议");
                break;
            case R.id.include_third_login_wx:
                if (checkAgreement()) {
                    loginWithWechat();
                }
                break;
            case R.id.include_third_login_qq:
                if (checkAgreement()) {
                    loginWithQq();
                }
                break;
            case R.id.include_third_login_sina:
                if (checkAgreement()) {
                    loginWithWeibo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the platform token is packed with TYPE_WECHAT and sent to the server with bind
     * code 1; on error the platform's message is only shown as a toast.
     */
    private void loginWithWechat() {
        ThirdLoginManager.getInstance(this).login(SharePlatform.WECHAT, new ThirdLoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean result) {
                // 请求第三方登录接口
                ThirdLoginInnerBean thirdLoginInnerBean = buildThirdLoginInner(result.access_token, TYPE_WECHAT);
                // The loading state shown here is ended by showSuccess in either server callback.
                showLoading();
                loginThirdParty(thirdLoginInnerBean, 1);
            }

            @Override
            public void onError(String msg) {
                MToastUtils.showShortToast(msg);
            }
        });
    }


    /**
     * Same flow as loginWithWechat, with TYPE_QQ and bind code 2.
     */
    private void loginWithQq() {
        ThirdLoginManager.getInstance(this).login(SharePlatform.QQ, new ThirdLoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean result) {
                // 请求第三方登录接口
                ThirdLoginInnerBean thirdLoginInnerBean = buildThirdLoginInner(result.access_token, TYPE_QQ);
                showLoading();
                loginThirdParty(thirdLoginInnerBean, 2);
            }

            @Override
            public void onError(String msg) {
                MToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Same flow as loginWithWechat, with TYPE_WEIBO and bind code 3.
     */
    private void loginWithWeibo() {
        ThirdLoginManager.getInstance(this).login(SharePlatform.WEIBO, new ThirdLoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean result) {
                // 请求第三方登录接口
                ThirdLoginInnerBean thirdLoginInnerBean = buildThirdLoginInner(result.access_token, TYPE_WEIBO);
                showLoading();
                loginThirdParty(thirdLoginInnerBean, 3);
            }

            @Override
            public void onError(String msg) {
                MToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * loginType is used only when the account has no bound phone, telling the binding screen which
     * platform the openId came from.
     */
    private void loginThirdParty(final ThirdLoginInnerBean thirdLoginInnerBean, final int loginType) {
        if (loginApi == null) {
            loginApi = new LoginApi();
        }

        loginApi.thirdLogin(thirdLoginInnerBean, new NetworkManager.NetworkListener<ThirdLoginBean>() {
            @Override
            public void onSuccess(ThirdLoginBean result, String showMsg) {
                handleLoginResult(result, showMsg);
            }

            public void handleLoginResult(ThirdLoginBean result, String showMsg) {
                // Ends the loading state before the result is inspected, so it ends on every
                // reply.
                showSuccess();
                // Only bizCode 0 counts as success; a null result or any other code leaves the
                // screen open and shows the server's bizMsg, or a login-failed text without one.
                if (result != null && result.bizCode == 0) {
                    // A bound account gets a session here; an unbound one instead has the server's
                    // openId and the platform code passed to the binding screen.
                    if (result.isBind) {
                        UserSession.setUser(toUserBean(result));

                        EventPoster.getInstance().postLogin();
                    } else {
                        JumpHelper.startBindPhoneActivity(LoginActivity.this, loginType, result.openId, buildDefaultStatistic().toString());
                    }

                    // Closes this screen in both branches; in the unbound case the binding screen
                    // was started just before, so it takes over.
                    finish();
                } else {
                    MToastUtils.showShortToast(result == null || TextUtils.isEmpty(result.bizMsg) ? getString(R.string.mine_login_fail) : result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // On a transport failure the loading state ends and the listener's message is
                // shown as given.
                showSuccess();
                MToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Copies the reply into a UserBean; string fields that are null or empty are stored as "", so
     * a null nickName becomes an empty nickname, while uid, sex and isBind are copied unchanged.
     */
    private UserBean toUserBean(ThirdLoginBean result) {
        UserBean userBean = new UserBean();
        userBean.setAvatarUrl(TextUtils.isEmpty(result.avatarUrl) ? "" : result.avatarUrl);
        userBean.setAvaThuUrl(TextUtils.isEmpty(result.avaThuUrl) ? "" : result.avaThuUrl);
        userBean.setBirthDay(TextUtils.isEmpty(result.birthDay) ? "" : result.birthDay);
        userBean.setIsBind(result.isBind);
        userBean.setMobile(TextUtils.isEmpty(result.mobile) ? "" : result.mobile);
        userBean.setNickName(TextUtils.isEmpty(result.nickName) ? "" : result.nickName);
        userBean.setUid(result.uid);
        userBean.setSex(result.sex);

        return userBean;
    }

    /**
     * Only accessToken and thirdType are set; codes, openId and expireTime stay null, so
     * LoginApi.thirdLogin leaves them out of the request.
     */
    private ThirdLoginInnerBean buildThirdLoginInner(String accessToken, String loginType) {
        ThirdLoginInnerBean bean = new ThirdLoginInnerBean();
        bean.accessToken = (accessToken);
        bean.thirdType = (loginType);
        return bean;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter's initYunCeng is repeated each time the screen
        // returns to the front.
        loginPanel.initYunCeng();
        // Pairs with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(this, "loginPage"); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "loginPage");// 统计页面
    }

    /**
     * 切换同意隐私政策的状态
     */
    private void toggleAgreement() {
        // The flag and the image change together on each tap, so they stay in step.
        agreed = !agreed;
        refreshAgreeImage();
    }

    /**
     * 刷新选择框图片
     */
    private void refreshAgreeImage() {
        if (agreed) {
            mAgreeImage.setImageResource(R.drawable.icon_order_pay_checked);
        } else {
            mAgreeImage.setImageResource(R.drawable.icon_order_pay_uncheck);
        }
    }

}
