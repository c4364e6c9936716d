/*
 * Runs the launch screen: until the user accepts the privacy policy it shows a consent dialog that
 * cannot be dismissed, and once the policy is accepted it shows a splash ad cached from an earlier
 * launch while fetching the next ads in the background. The fetch downloads each ad image and
 * stores that ad's JSON under one of two preference keys only when the download completes;
 * showCachedAd reads those keys on a later launch. A displayed ad starts a one-second countdown
 * whose ticks update the skip label on the UI thread. Expiry, the skip label or an ad click lead
 * to the main page or to the ad's deep link, and each finish also dispatches any bridge URI
 * carried in the launch intent. Ad exposure, click and close events are reported with the time
 * elapsed since exposure.
 */
package com.cynetor.ticket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravenix.base.imageload.ImageDownloadCallback;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.common.AppConstants;
import com.cynetor.libs.stat.PageTracker;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.AppConfigHelper;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.common.utils.UserPrivacyUtil;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.privacy.dialog.PrivacyPolicyDialog;
import com.cynetor.ticket.splash.api.SplashApi;
import com.cynetor.ticket.splash.bean.AdListBean;
import com.cynetor.ticket.splash.bean.SplashAdBean;

import dc.android.common.util.ActivityNavigator;
import dc.android.common.util.SessionManager;
import dc.android.common.init.LibraryInitializer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    /**
     * Preference flag written true on the first launch that reaches the main page or a deep link;
     * while it is absent, the appOpen report carries appOpenType 0.
     */
    private static final String SP_KEY_IS_INSTALLED = "sp_key_is_installed";

    @BindView(R.id.iv_advert)
    ImageView mIvAdvert;
    @BindView(R.id.tv_advert)
    TextView mTvAdvert;
    @BindView(R.id.tv_advert_txt)
    TextView mTvAdvertTxt;
    @BindView(R.id.rl_skip)
    RelativeLayout mRlSkip;

    private String data;

    //是否已经初始化
    private boolean initialized = false;

    private Timer countDownTimer;
    /**
     * Seconds shown on the skip label; showCachedAd overwrites it with the cached ad's own
     * countdown before the timer starts.
     */
    private int countDown = 5;

    /**
     * Fires on the timer thread once a second and moves all view work to the UI thread. Starting
     * from 5, the ticks show 4, 3, 2 and 1; on the fifth tick countDown reaches 0, the labels are
     * hidden, the timer is cancelled, the main page is scheduled one second later and a close with
     * closeWay 2 is reported.
     */
    private TimerTask countDownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    countDown--;
                    // The text below is still set on the final tick, although the label is already
                    // hidden by then.
                    if (mTvAdvert != null) {
                        if (countDown < 1) {
                            mTvAdvert.setVisibility(View.GONE);
                            mRlSkip.setVisibility(View.GONE);
                            cancelCountDown();
                            enterAfterDelay(null);
                            trackAdEvent("close", 2);
                        }

                        mTvAdvert.setText(Html.fromHtml("<font color=\"#999999\">跳过 </font><font color=\"#999999\">" + countDown + "</font>"));
                    }
                }
            });
        }

    };

    /**
     * Main-thread handler for the delayed main-page entry; onDestroy clears its whole queue, so a
     * pending entry does not run after destruction.
     */
    Handler handler = new Handler();
    /**
     * Extra fields for the appOpen report; filled with appOpenType only on the first launch.
     */
    public Map<String, String> statisticExtras = new HashMap<>();
    private SplashApi adRequest;
    /**
     * Ad chosen by showCachedAd; the load callback reads its tag, and the click handler and
     * trackAdEvent do nothing when it is null or has no app link.
     */
    private AdListBean splashAd;    //展示的广告

    // 广告加载callback
    private ImageShowLoadCallback imageLoadCallback = new ImageShowLoadCallback() {

        // Runs once the ad image has loaded: the tag label is shown only when the ad has a tag,
        // then the skip label appears and the countdown starts. The countDownTimer null check
        // keeps a repeated load callback from starting a second timer.
        private void showAdView() {

            if (mTvAdvertTxt != null) {
                if (!TextUtils.isEmpty(splashAd.getAdTag())) {
                    mTvAdvertTxt.setVisibility(View.VISIBLE);
                    mTvAdvertTxt.setText(splashAd.getAdTag());
                } else {
                    mTvAdvertTxt.setVisibility(View.GONE);
                }
            }

            // 加载成功
            if (countDownTimer == null) {
                countDownTimer = new Timer();
                if (mTvAdvert != null) {
                    mTvAdvert.setVisibility(View.VISIBLE);
                    mRlSkip.setVisibility(View.VISIBLE);
                    mTvAdvert.setText(Html.fromHtml("<font color=\"#999999\">跳过 </font><font color=\"#999999\">" + countDown + "</font>"));
                }
                try {
                    // The first tick comes after one second, then one every second; if scheduling
                    // throws, the countdown is dropped and the main page is entered as if there
                    // were no ad.
                    countDownTimer.schedule(countDownTask, 1000, 1000);
                } catch (Exception e) {
                    cancelCountDown();
                    enterAfterDelay(null);
                }
            }

        }

        @Override
        public void onLoadCompleted(Bitmap bitmap) {
            showAdView();

        }

        @Override
        public void onLoadCompleted(Drawable drawable) {
            showAdView();
        }

        // A failed image load skips the ad and enters the main page after the usual one-second
        // delay.
        @Override
        public void onLoadFailed() {
            enterAfterDelay(null);
        }
    };

    /**
     * 广告曝光开始时间
     */
    long adShowStartTime = System.currentTimeMillis();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The session state is set before the base onCreate runs; afterwards the inherited
        // trackingEnabled flag is turned off while the privacy policy is not accepted.
        SessionManager.getInstance().setState(1);
        super.onCreate(savedInstanceState);

        if (!UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            trackingEnabled = false;
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setTitleShow(false);

        // The translucent-navigation flag only exists from API level 19 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);

        // Page name used for page start and end tracking and as the page of every ad event.
        pageTag = "launchFullScreenTimerAd";
    }


    @SuppressLint("PrivateApi")
    private void exemptHiddenApiWarning() {
        // 通过反射屏蔽 hidden API 警告提示
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initDatas() {
        // 用户协议、隐私政策：用户点击“同意”后，才会请求广告
        boolean isUserPrivacyAgreed = UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed();
        if (!isUserPrivacyAgreed) {
            trackingEnabled = false;
        }

        if (initialized) {
            return;
        }
        initialized = true;
        // 隐私政策弹窗或缓存广告
        showPrivacyOrAd();

        // With consent already given, the next ads are requested now; otherwise onPrivacyAgreed
        // requests them once the user accepts.
        if (isUserPrivacyAgreed) {
            requestSplashAd();
        }

        AppConstants.appStarted = true;

        // The libraries are initialized here only when no other code has already marked them
        // initialized.
        if (!AppConstants.libsInitialized) {
            LibraryInitializer.getInstance().init(getApplication());
        }
    }


    //============================API====================================================================

    private void requestSplashAd() {
        // Uses the current city, or the default location's city when none is known. The result
        // only refreshes the cache for the next launch; the ad on screen now comes from
        // showCachedAd.
        adRequest = new SplashApi();
        String cityId = (!TextUtils.isEmpty(LocationHelper.getCityId()) ? LocationHelper.getCityId() : LocationHelper.createDefaultLocationInfo().getCityId());
        adRequest.getSplashAd(cityId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                SplashAdBean splashAdBean = (SplashAdBean) result;
                // An empty list, or a first ad without ad data, clears both cache keys, so the
                // next launch shows no ad.
                if (splashAdBean == null || splashAdBean.getAdList().size() == 0) {
                    SharePreferenceHelper.get().delete(DeviceInfoHelper.SPLASH_AD_CACHE_KEY1);
                    SharePreferenceHelper.get().delete(DeviceInfoHelper.SPLASH_AD_CACHE_KEY2);
                } else if (!splashAdBean.getAdList().get(0).hasAdData()) {
                    SharePreferenceHelper.get().delete(DeviceInfoHelper.SPLASH_AD_CACHE_KEY1);
                    SharePreferenceHelper.get().delete(DeviceInfoHelper.SPLASH_AD_CACHE_KEY2);
                } else {
                    int screenWidth = MScreenUtils.getScreenWidth();
                    int screenheight = MScreenUtils.getScreenHeight();
                    // Only the first image's type is checked; types 1 and 2 are the two kinds that
                    // showCachedAd can display.
                    int imageType = splashAdBean.getAdList().get(0).getImagePropertiesList().get(0).getImageType();
                    // Picks the image variant by screen ratio using integer division: 1920/1080
                    // gives 1, so index 0; 2340/1080 gives 2, so index 1 for tall screens. The
                    // second ad reuses the same index.
                    int propertyIndex = screenheight / screenWidth < 2 ? 0 : 1;
                    String imageUrl = splashAdBean.getAdList().get(0).getImagePropertiesList().get(propertyIndex).getImgUrl();
                    if (imageType == 1 || imageType == 2) {
                        ImageHelper.with_clipType(ImageProxyUrl.SizeType.ORIGINAL_SIZE)
                                .load(imageUrl).callback(new ImageDownloadCallback() {
                            @Override
                            public void onDownloadCompleted(String url, File file) {
                                // The ad JSON is written only after its image has downloaded; a
                                // failed download leaves the earlier cache entry in place.
                                SharePreferenceHelper.get().putString(DeviceInfoHelper.SPLASH_AD_CACHE_KEY1,
                                        MJsonUtils.toString(splashAdBean.getAdList().get(0)));
                            }

                            @Override
                            public void onDownLoadFailed(String url) {

                            }
                        }).download();
                    }

                    if (splashAdBean.getAdList().size() > 1) {//只有有两个广告的时候才去加载第二个
                        // The second ad is cached under key 2 by the same rule; when only one ad
                        // arrives, key 2 keeps whatever it held before.
                        int imageType2 = splashAdBean.getAdList().get(1).getImagePropertiesList().get(0).getImageType();
                        String imgUrl2 = splashAdBean.getAdList().get(1).getImagePropertiesList().get(propertyIndex).getImgUrl();
                        if (imageType2 == 1 || imageType2 == 2) {
                            ImageHelper.with_clipType(ImageProxyUrl.SizeType.ORIGINAL_SIZE)
                                    .load(imgUrl2).callback(new ImageDownloadCallback() {
                                @Override
                                public void onDownloadCompleted(String url, File file) {

                                    SharePreferenceHelper.get().putString(DeviceInfoHelper.SPLASH_AD_CACHE_KEY2,
                                            MJsonUtils.toString(splashAdBean.getAdList().get(1)));
                                }

                                @Override
                                public void onDownLoadFailed(String url) {

                                }
                            }).download();
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A failed request leaves both cache keys untouched and only shows the server's
                // message.
                MToastUtils.showShortToast(showMsg);
            }

        });
    }


    @Override
    public void finish() {
        // Every exit path passes through here, so the bridge URI from the launch intent is
        // dispatched after the main page or deep link has been started.
        super.finish();

        handleBridgeIntent();
    }

    //============================Ad====================================================================

    //进入首页，并上报appOpen统计
    private void enterMainPage() {
        // Both branches report appOpen, open the home tab and finish. Only the first launch adds
        // appOpenType 0 and sets the installed flag, so later launches report without extras.
        if (!SharePreferenceHelper.get().getBooleanValue(SP_KEY_IS_INSTALLED, false)) {
            //用户第一次启动app
            statisticExtras.put("appOpenType", "0");//第一次打开APP
            StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, "appOpen", null, null, null, null, null, null, statisticExtras);
            StatisticsTracker.getInstance().track(statisticPageBean);
            SharePreferenceHelper.get().putBoolean(SP_KEY_IS_INSTALLED, true);
            JumpHelper.startMainActivity(SplashActivity.this, MainActivity.TAB_TYPE_HOME);
            finish();
        } else {
            StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, "appOpen", null, null, null, null, null, null, null);
            StatisticsTracker.getInstance().track(statisticPageBean);
            JumpHelper.startMainActivity(SplashActivity.this, MainActivity.TAB_TYPE_HOME);
            finish();
        }
    }


    //启动app的方式:全屏广告
    private void jumpToScheme(String uri) {

        // Does the same first-launch bookkeeping as enterMainPage but opens the ad's deep link;
        // the home tab is started first unless the URI itself targets a main tab.
        if (!SharePreferenceHelper.get().getBooleanValue(SP_KEY_IS_INSTALLED, false)) {
            //用户第一次启动app,上报appOpen
            statisticExtras.put("appOpenType", "0");//第一次打开APP
            StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, "appOpen", null, null, null, null, null, null, statisticExtras);
            StatisticsTracker.getInstance().track(statisticPageBean);
            SharePreferenceHelper.get().putBoolean(SP_KEY_IS_INSTALLED, true);
            if (!SchemeHandler.isMainTabUri(uri)) {
                JumpHelper.startMainActivity(SplashActivity.this, MainActivity.TAB_TYPE_HOME);
            }
        } else {
            StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, "appOpen", null, null, null, null, null, null, null);
            StatisticsTracker.getInstance().track(statisticPageBean);

            //非mainTab页面时，先启动到mainTab
            if (!SchemeHandler.isMainTabUri(uri)) {
                JumpHelper.startMainActivity(SplashActivity.this, MainActivity.TAB_TYPE_HOME);
            }
        }

        SchemeHandler.handleUriString(this, uri);
        finish();
    }


    public void showCachedAd() {
        // When key 1 holds nothing, the ad screen is skipped even if key 2 holds an ad.
        String splashJson1 = SharePreferenceHelper.get().getStringValue(DeviceInfoHelper.SPLASH_AD_CACHE_KEY1, "");
        String splashJson2 = SharePreferenceHelper.get().getStringValue(DeviceInfoHelper.SPLASH_AD_CACHE_KEY2, "");
        if (TextUtils.isEmpty(splashJson1)) {
            enterAfterDelay(null);
            return;
        }
        boolean dataIsAd;
        //优先展示第一个广告
        long now = MTimeUtils.getLastServerTime();
        int screenWidth = MScreenUtils.getScreenWidth();
        int screenheight = MScreenUtils.getScreenHeight();
        int propertyIndex = 0;
        String imageUrl = "";
        int imageType = -1;
        try {
            splashAd = new Gson().fromJson(splashJson1, AdListBean.class);
            // An ad qualifies only when the last server time lies within its start and end times,
            // inclusive. A qualifying ad supplies the countdown length, the image type of its
            // first image and the URL of the image chosen by screen ratio. Its first image URL is
            // also stored for ad statistics.
            if (splashAd != null && (now >= splashAd.getStartTime()) && (now <= splashAd.getEndTime())) {
                SharePreferenceHelper.get().putString(DeviceInfoHelper.AD_STATISTIC_URL_KEY, splashAd.getImagePropertiesList().get(0).getImgUrl());
                countDown = splashAd.getCountDown();
                imageType = splashAd.getImagePropertiesList().get(0).getImageType();
                dataIsAd = true;
                propertyIndex = screenheight / screenWidth < 2 ? 0 : 1;
                imageUrl = splashAd.getImagePropertiesList().get(propertyIndex).getImgUrl();
            } else {
                dataIsAd = false;
            }
            if (!dataIsAd) {//第一个广告不在投放时间内的话，展示第二个广告
                // Key 2 is read only when the first ad is missing or outside its time window.
                splashAd = new Gson().fromJson(splashJson2, AdListBean.class);
                if (splashAd != null && (now >= splashAd.getStartTime()) && (now <= splashAd.getEndTime())) {
                    SharePreferenceHelper.get().putString(DeviceInfoHelper.AD_STATISTIC_URL_KEY, splashAd.getImagePropertiesList().get(0).getImgUrl());
                    countDown = splashAd.getCountDown();
                    imageType = splashAd.getImagePropertiesList().get(0).getImageType();
                    propertyIndex = screenheight / screenWidth < 2 ? 0 : 1;
                    imageUrl = splashAd.getImagePropertiesList().get(propertyIndex).getImgUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 2 loads as a static image and type 1 as a GIF, both reporting to imageLoadCallback;
        // any other type, including the default -1, goes to the main page.
        if (imageType == 2) {
            ImageHelper.with_clipType(ImageProxyUrl.SizeType.ORIGINAL_SIZE).view(mIvAdvert).load(imageUrl).callback(imageLoadCallback)
                    .showload();
        } else if (imageType == 1) {
            ImageHelper.with_clipType(ImageProxyUrl.SizeType.ORIGINAL_SIZE).view(mIvAdvert)
                    .asGif().load(imageUrl).callback(imageLoadCallback)
                    .showload();
        } else {
            enterAfterDelay(null);
        }
        // The exposure event runs on every path through this method and resets the exposure start
        // time even when no ad is shown.
        trackAdEvent("show", -2);
    }

    /**
     * 广告页入口重定向
     */
    private void enterAfterDelay(@Nullable String deepLink) {
        // With no deep link, the main page opens after a one-second delay; a deep link is opened
        // at once.
        if (TextUtils.isEmpty(deepLink)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterMainPage();
                }
            }, 1000);
        } else {
            jumpToScheme(deepLink);
        }
    }

    //生命周期容错：cancel掉取消错误，置null
    private void cancelCountDown() {
        // Cancels both the timer and the task and sets both to null, so later calls from expiry,
        // ad clicks or onDestroy do nothing further.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;

            if (countDownTask != null) {
                countDownTask.cancel();
            }
            countDownTask = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击事件
     */
    private void openAdLink() {
        // A click on an ad without an app link is ignored and leaves the countdown running.
        if (splashAd == null || TextUtils.isEmpty(splashAd.getAppLink())) {
            return;
        }

        String deepLink = splashAd.getAppLink();
        // The countdown is stopped before the jump so that its expiry cannot also open the main
        // page.
        cancelCountDown();
        enterAfterDelay(deepLink);
        trackAdEvent("click", -1);
    }

    @OnClick({R.id.tv_advert, R.id.rl_skip, R.id.iv_advert})
    public void onClick(View view) {
        // Both the skip label and its container enter the main page at once, without the
        // one-second delay, and report a close with closeWay 1.
        switch (view.getId()) {
            case R.id.iv_advert:
                openAdLink();
                break;
            case R.id.rl_skip:
            case R.id.tv_advert:
                enterMainPage();
                trackAdEvent("close", 1);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is reported only after the privacy policy has been accepted.
        if (UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            PageTracker.onPageStart(this, pageTag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            PageTracker.onPageEnd(this, pageTag);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed entries and the countdown are cleared before teardown, so neither fires
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Back is swallowed, so the splash is left only through the consent dialog, the countdown, the
     * skip label or an ad.
     */
    @Override
    public void onBackPressed() {
        //do nothing,禁止点击返回键
    }

    private void handleBridgeIntent() {
        Intent jumpIntent = getIntent();
        // A missing or blank bridge extra means there is nothing to dispatch.
        String bridgeString = jumpIntent.getStringExtra(dc.android.common.AppConstants.BRIDGE_KEY);
        if (bridgeString == null || bridgeString.trim().length() == 0) {
            return;
        }
        SchemeHandler.handleUriString(this, bridgeString);
    }

    // closeWay：-2 曝光，-1 点击广告，1 点击跳过，2 倒计时结束
    private void trackAdEvent(String event, int closeWay) {
        // closeWay -2 marks exposure and resets the start time. Reporting needs an ad with an app
        // link. Other events add the milliseconds since exposure: a click 3200 ms after the show
        // call reports duration 3200. Closes (1 or 2) also add closeWay.
        if (-2 == closeWay) {
            adShowStartTime = System.currentTimeMillis();
        }
        if (splashAd == null || TextUtils.isEmpty(splashAd.getAppLink())) {
            return;
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("appLink", splashAd.getAppLink());
        extras.put("title", splashAd.getTitle());
        if (-2 != closeWay) {
            extras.put("duration", String.valueOf((System.currentTimeMillis() - adShowStartTime)));
        }
        if (1 == closeWay || 2 == closeWay) {
            extras.put("closeWay", String.valueOf(closeWay));
        }
        StatisticPageBean adBean = StatisticDataBuild.assemble(null, pageTag, "ad", null, event, null, null, null, extras);
        StatisticsTracker.getInstance().track(adBean);
    }


    //隐私政策
    private void showPrivacyOrAd() {
        // With consent already given, the cached ad shows at once; otherwise neither back nor an
        // outside touch closes the dialog, so one of its two buttons must be pressed.
        if (UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            showCachedAd();
            return;
        }
        new PrivacyPolicyDialog()
                .setTitleVisibility(View.VISIBLE)
                .setMessageGravity(3)
                .setTitleRes(R.string.privacy_title)
                .setMessage(Html.fromHtml(getString(R.string.privacy_text)))
                .setCancelableOnBackPressed(false)
                .setCancelableOnTouchOutside(false)
                .setCancelButtonRes(R.string.agree_dont, SplashActivity::onPrivacyRefused)
                .setConfirmButtonRes(R.string.agree, this::onPrivacyAgreed)
                .setAgreementListener(this::openUserAgreement)
                .setPrivacyListener(this::openPrivacyPolicy)
                .showAllowingStateLoss(getSupportFragmentManager());
    }

    /**
     * Refusing the policy exits the whole application.
     */
    private static void onPrivacyRefused() {
        ActivityNavigator.exitApplication();
    }

    private void onPrivacyAgreed() {
        // 记录用户同意隐私声明
        UserPrivacyUtil.getInstance().setIsUserPrivacyAgreed(true);
        trackingEnabled = true;
        App.getInstance().reinitOnPrivacyAgreed();
        // 请求启动广告
        requestSplashAd();
        showCachedAd();

    }

    /**
     * 用户协议
     */
    private void openUserAgreement() {
        // Both links open the same web view; only the URL and the title differ.
        JumpHelper.startWebViewActivity(this,
                AppConfigHelper.getInstance().getConsumerAgreementUrl(), "",
                null, true, true, true,
                false, false, false, false, null,
                "云影协议");
    }

    /**
     * 隐私政策
     */
    private void openPrivacyPolicy() {
        JumpHelper.startWebViewActivity(this,
                ApiUrls.privacyPath, "",
                null, true, true, true,
                false, false, false, false, null,
                "隐私政策");
    }
}
