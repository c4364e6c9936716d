/*
 * Builds the profile tab screen. After the views are bound, initDatas fills the header from
 * UserSession: a logged-in user gets the nickname, a circular avatar and counts fetched from the
 * server, and a logged-out user gets a login prompt with the counters hidden. It then shows the
 * app version and fetches the push configuration that controls the message red dot. Clicks on the
 * header and list rows open other screens through JumpHelper, going to login first for rows that
 * need an account. Login, logout, avatar and nickname events repaint the matching views on the
 * main thread, and onResume re-fetches counts and reports page timing.
 */
package com.cynetor.ticket.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.utils.CommonUtils;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.widget.ThemeHelper;
import com.cynetor.ticket.domain.PushConfigBean;
import com.cynetor.ticket.manager.event.entity.EditHeadSuccessEvent;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.event.entity.LogoutEvent;
import com.cynetor.ticket.manager.event.entity.SingleResultEvent;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.bean.UserCountBean;
import com.cynetor.ticket.mine.util.PhoneValidator;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.msg.data.api.MsgNotifyRequest;
import com.kk.taurus.playerbase.config.AppContextAttach;
import com.tendcloud.tenddata.TCAgent;

import dc.android.common.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are injected by MineFragment_ViewBinding during ButterKnife.bind in
 * initView, so they are null before initView runs and after unbinding.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.frag_my_tab_top_rel)
    View mTopView;

    @BindView(R.id.frag_my_tab_setting)
    ImageView mSettingIv;//setting

    @BindView(R.id.layout_msg)
    RelativeLayout layoutMsg;//layoutMsg

    /**
     * Dot on the message row; shown when the push config reports something to notify, and hidden
     * once the message list is opened while logged in.
     */
    @BindView(R.id.v_red_hot)
    View vRedHot;//layoutMsg

    @BindView(R.id.frag_my_tab_user_head)
    ImageView mUserHead;


    @BindView(R.id.frag_my_tab_login)
    TextView mLogin;

    @BindView(R.id.iv_frag_my_tab_login_modify_icon)
    ImageView mIvModifyIcon;

    @BindView(R.id.frag_my_user_name)
    TextView mUserName;

    @BindView(R.id.frag_my_ticket_num_tv)
    TextView fragMyTicketNumTv;


    /**
     * Shows the coupon count as text rather than a bare dot, and is hidden when the count is zero
     * or missing.
     */
    @BindView(R.id.frag_my_tab_coupon_red_point)
    TextView mCouponRedPoint;

    /**
     * Holds the seen-films count (hasSeenCount), not the want-to-see count.
     */
    @BindView(R.id.frag_my_tab_want_sea_film_count)
    TextView mWantSeaFilmCount;

    /**
     * Holds the want-to-see count (wannaCount).
     */
    @BindView(R.id.frag_my_tab_want_see_film_count)
    TextView mWantSeeFilmCount;

    @BindView(R.id.act_setting_customer_care)
    RelativeLayout mActSettingCustomerCare;

    @BindView(R.id.act_setting_cinema_entry)
    RelativeLayout mActSettingCinemaEntry;

    @BindView(R.id.act_setting_version_tv)
    TextView mVersionTv;

    /**
     * Created on the first count refresh and reused for every later one.
     */
    private LoginApi userCountApi;
    private Unbinder unbinder;
    /**
     * Created on the first push config refresh and reused afterwards.
     */
    private MsgNotifyRequest pushConfigApi;

    /**
     * Loaded in the in-app web view when the customer care row is clicked.
     */
    private final String chatUrl = "https://chat.icsoc.net/user-iframe.html?channel_key=YOUR_CHANNEL_KEY&init=1";
    /**
     * Opened in an external browser when the cinema entry row is clicked.
     */
    private final String feedbackUrl = "http://YOUR_MIKECRM_ID.mikecrm.com/YOUR_FORM_ID";

    /**
     * Creates the fragment through Fragment.instantiate with a null arguments bundle, so callers
     * pass nothing in.
     */
    public static Fragment newInstance() {
        return Fragment.instantiate(App.get(), MineFragment.class.getName(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_layout;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Binding has to come before the theme backgrounds and insets are applied, because those calls
     * use the injected views.
     */
    @Override
    protected void initView(View rootView, final Bundle savedInstanceState) {
        showSuccess();
        unbinder = ButterKnife.bind(this, rootView);

        mSettingIv.setBackgroundResource(ThemeHelper.getBackgroundRes());
        layoutMsg.setBackgroundResource(ThemeHelper.getBackgroundRes());

        ViewUtils.applyInsets(mTopView, false);
    }

    /**
     * Repaints the whole header for the current login state and is called again from onLogin and
     * onLogout. The counters hidden in the logged-out branch only become visible again through
     * updateCounts after a successful fetch.
     */
    @Override
    protected void initDatas() {
        if (UserSession.isLoggedIn()) {
            mIvModifyIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_user_name_modify));
            // A null or empty nickname is shown as blank text.
            mLogin.setText(TextUtils.isEmpty(UserSession.getNickName()) ? "" : UserSession.getNickName());

            ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1).cropCircle()
                    .placeholder(R.drawable.icon_default_login_head)
                    .error(R.drawable.icon_default_login_head)
                    .view(mUserHead).load(UserSession.getAvatarUrl()).showload();

            // Counts are requested only while logged in.
            refreshUserCount();
        } else {
            mIvModifyIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_login_left_arrow));
            mLogin.setText(mActivity.getString(R.string.mine_login));
            mUserHead.setImageResource(R.drawable.icon_default_head_big);
            fragMyTicketNumTv.setVisibility(View.INVISIBLE);
            mCouponRedPoint.setVisibility(View.INVISIBLE);
            mWantSeaFilmCount.setVisibility(View.INVISIBLE);
            mWantSeeFilmCount.setVisibility(View.INVISIBLE);

        }
        // The version label and push config are refreshed in both states.
        showAppVersion();

        refreshPushConfig();
    }


    /**
     * 刷新统计数据
     */
    private void refreshUserCount() {
        // Fetches the counts with a null request argument. Success and failure both call
        // showSuccess, so a failed fetch leaves the previous counter values on screen.
        if (userCountApi == null) {
            userCountApi = new LoginApi();
        }
        userCountApi.fetchUserCount(null, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String msg) {
                updateCounts((UserCountBean) result, msg);
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                showSuccess();
            }

            public void updateCounts(UserCountBean bean, String msg) {
                showSuccess();
                // A null bean leaves every counter unchanged.
                if (bean != null) {

                    // Each count string is parsed with null or empty treated as "0", and a tip
                    // shows only for values above zero. For example, ticketCount "3" shows "3",
                    // while "0" or null clears the text and hides the view. Text that is not a
                    // decimal integer makes Integer.parseInt throw NumberFormatException.
                    boolean showTicketTip = Integer.parseInt(TextUtils.isEmpty(bean.ticketCount) ? "0" : bean.ticketCount) > 0;

                    boolean showCouponTip = Integer.parseInt(TextUtils.isEmpty(bean.couponCount) ? "0" : bean.couponCount) > 0;
                    boolean showWantTip = Integer.parseInt(TextUtils.isEmpty(bean.wannaCount) ? "0" : bean.wannaCount) > 0;
                    boolean showSeenTip = Integer.parseInt(TextUtils.isEmpty(bean.hasSeenCount) ? "0" : bean.hasSeenCount) > 0;
                    if (!TextUtils.isEmpty(bean.ticketCount)) {
                        fragMyTicketNumTv.setText(showTicketTip ? bean.ticketCount : "");
                    } else {
                        fragMyTicketNumTv.setText("");
                    }
                    // INVISIBLE rather than GONE keeps the view's space, so the neighbouring
                    // layout does not shift when a count appears or disappears.
                    fragMyTicketNumTv.setVisibility(showTicketTip ? View.VISIBLE : View.INVISIBLE);

                    //优惠券数量
                    mCouponRedPoint.setText(showCouponTip ? bean.couponCount : "");
                    mCouponRedPoint.setVisibility(showCouponTip ? View.VISIBLE : View.INVISIBLE);

                    //想看电影
                    mWantSeeFilmCount.setText(showWantTip ? bean.wannaCount : "");
                    mWantSeeFilmCount.setVisibility(showWantTip ? View.VISIBLE : View.INVISIBLE);

                    //看过电影
                    mWantSeaFilmCount.setText(showSeenTip ? bean.hasSeenCount : "");
                    mWantSeaFilmCount.setVisibility(showSeenTip ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Requests the push configuration on every initDatas call. On failure nothing changes, so the
     * red dot keeps its last visibility.
     */
    private void refreshPushConfig() {
        if (pushConfigApi == null) {
            pushConfigApi = new MsgNotifyRequest();
        }
        pushConfigApi.fetchPushConfig(new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String msg) {
                updateRedHot((PushConfigBean) result, msg);
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {

            }

            public void updateRedHot(PushConfigBean bean, String msg) {

                // The dot is VISIBLE when isNotify() returns true and INVISIBLE otherwise.
                vRedHot.setVisibility(bean.isNotify() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }


    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the header and tab rows, and every destination receives
     * buildDefaultStatistic().toString() as its statistics argument. Rows tied to an account open
     * the login screen when UserSession reports no login. Once logged in, the header root and the
     * login text both lead to personal info.
     */
    @OnClick({R.id.frag_my_tab_top_root, R.id.frag_my_tab_coupon_root, R.id.frag_my_tab_movie_ticket,
            R.id.frag_my_tab_setting, R.id.frag_my_tab_login, R.id.layout_msg,
            R.id.frag_my_tab_want_see_film, R.id.frag_my_tab_sea_film})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_msg:
                JumpHelper.startMsgListActivity(mActivity, buildDefaultStatistic().toString());
                if (UserSession.isLoggedIn()) {
                    // Hides the dot locally only for logged-in users; the next refreshPushConfig
                    // decides its visibility again.
                    vRedHot.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.frag_my_tab_top_root: //用户信息
                if (UserSession.isLoggedIn()) {
                    JumpHelper.startPersonInfoActivity(mActivity, buildDefaultStatistic().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultStatistic().toString());
                }
                break;

            case R.id.frag_my_tab_coupon_root: //所有优惠券
                if (!UserSession.isLoggedIn()) {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultStatistic().toString());
                } else {
                    JumpHelper.startCouponListActivity(mActivity, buildDefaultStatistic().toString());
                }
                break;
            case R.id.frag_my_tab_movie_ticket://观影票
                Logger.log(UserSession.isLoggedIn(), "isLogin");
                if (UserSession.isLoggedIn()) {
                    JumpHelper.startOrderListActivity(mActivity, buildDefaultStatistic().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultStatistic().toString());
                }
                break;

            case R.id.frag_my_tab_want_see_film://想看的电影
                if (UserSession.isLoggedIn()) {
                    // Passes 0 for the want-to-see row, while the seen row below opens the same
                    // activity with 1.
                    JumpHelper.startWanSeeActivity(mActivity, 0, buildDefaultStatistic().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultStatistic().toString());
                }
                break;

            case R.id.frag_my_tab_sea_film://看过的电影
                if (UserSession.isLoggedIn()) {
                    JumpHelper.startWanSeeActivity(mActivity, 1, buildDefaultStatistic().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultStatistic().toString());
                }
                break;
            // Settings open whether or not the user is logged in.
            case R.id.frag_my_tab_setting://设置
                JumpHelper.startSettingActivity(mActivity, buildDefaultStatistic().toString());
                break;
            case R.id.frag_my_tab_login:
                if (!UserSession.isLoggedIn()) {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultStatistic().toString());
                } else {
                    JumpHelper.startPersonInfoActivity(mActivity, buildDefaultStatistic().toString());
                }
                break;
        }
    }

    /**
     * Handles the settings section rows. Customer care opens chatUrl in the in-app web view with
     * the online support title, and the cinema entry leaves the app to open feedbackUrl in a
     * browser.
     */
    @OnClick({R.id.act_setting_about_rel, R.id.act_setting_customer_care, R.id.act_setting_cinema_entry})
    public void onClickSetting(View view) {
        switch (view.getId()) {
            case R.id.act_setting_about_rel:  //关于我们
                JumpHelper.startAboutActivity(getActivity(), buildDefaultStatistic().toString());
                break;
            case R.id.act_setting_customer_care:
                JumpHelper.startWebViewActivity(getActivity(),
                        chatUrl,
                        "",
                        null, true, true, true, false, false, false, false,
                        null, "在线客服");
                break;
            case R.id.act_setting_cinema_entry:
                CommonUtils.openUrlWithBrowser(getActivity(), feedbackUrl);
                break;
        }
    }

    /**
     * Fills the version label by formatting the mine_current_version string resource with
     * PhoneValidator.getVersionName().
     */
    private void showAppVersion() {
        String currentVerson = String.format(getResources().getString(R.string.mine_current_version), PhoneValidator.getVersionName());
        mVersionTv.setText(currentVerson);
    }


    /**
     * Both login and logout rerun initDatas, which also requests counts (when logged in) and push
     * config again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        initDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        initDatas();
    }


    /**
     * Reloads the circular avatar only when a non-empty URL is stored; otherwise the current image
     * stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditHead(EditHeadSuccessEvent event) {
        if (!TextUtils.isEmpty(UserSession.getAvatarUrl())) {
            ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1).cropCircle()
                    .placeholder(R.drawable.icon_default_login_head)
                    .error(R.drawable.icon_default_login_head)
                    .view(mUserHead).load(UserSession.getAvatarUrl()).showload();
        }
    }


    /**
     * Any SingleResultEvent triggers this handler. The event content is ignored and the nickname
     * is read again from UserSession.loadUser().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNick(SingleResultEvent event) {
        String nickName = UserSession.loadUser().getNickName();
        mLogin.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
    }


    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    public void setPageName() {
        // Uses the same tag that onResume and onPause pass to TCAgent.
        pageTag = "myPage";
    }


    // true until the first onResume has run
    private boolean firstResume = true;

    /**
     * The first resume skips refreshUserCount, because initDatas also requests counts. Later
     * resumes, such as returning from another screen, fetch them again while logged in.
     * firstResume is cleared after the check, so only the very first call is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume && UserSession.isLoggedIn()) {
            refreshUserCount();
        }
        firstResume = false;
        // Page timing starts here and ends in onPause, so each visible period is reported as one
        // pair of calls. The status bar is set to light mode every time the page comes back.
        TCAgent.onPageStart(AppContextAttach.getApplicationContext(), "myPage");
        StatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(AppContextAttach.getApplicationContext(), "myPage");
    }

}
