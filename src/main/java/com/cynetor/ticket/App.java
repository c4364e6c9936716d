/*
 * Sets up the application: a static block installs default pull-to-refresh header and footer
 * builders, and three overridden hooks from the base application set global flags, networking and
 * third-party SDKs. Everything past the basic flags and utilities sits behind the user's privacy
 * agreement: initLibraries, initNetwork and initThirdParty each return at once until it is given,
 * and reinitOnPrivacyAgreed runs the same three again, in that order, once it is. A lifecycle
 * listener keeps the resumed activity in a shared field. getResources pins the font scale to 1 so
 * system font size does not change layout.
 */
package com.cynetor.ticket;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.application.MSimpleBaseApplication;
import com.dravenix.base.cache.MCacheManager;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.callback.UnLoginCallback;
import com.dravenix.base.imageload.IImageLoadStrategy;
import com.dravenix.base.location.LocationManager;
import com.dravenix.base.network.Filter;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.PaymentManager;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.thread.DefaultPoolExecutor;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.UtilsManager;
import com.dravenix.base.views.titlebar.TitleBar;
import com.dravenix.player.PlayerLibraryConfig;
import com.cynetor.common.AppConstants;
import com.cynetor.common.net.RetrofitClient;
import com.cynetor.common.net.client.AppClientFactory;
import com.cynetor.core.ChannelConfig;
import com.cynetor.libs.JPushHelper;
import com.cynetor.libs.stat.PageTracker;
import com.cynetor.libs.stat.StatAgent;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.api.CommonHeaders;
import com.cynetor.ticket.api.SignedHeaderInterceptor;
import com.cynetor.ticket.common.AppConfigHelper;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.support.AppForeBackListener;
import com.cynetor.ticket.common.support.RequestFilter;
import com.cynetor.ticket.common.utils.ActivityManager;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.OSUtils;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.common.utils.UserPrivacyUtil;
import com.cynetor.ticket.common.widget.MtimeRefreshHeader;
import com.cynetor.ticket.common.widget.ThemeHelper;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.location.LocationInterceptor;
import com.cynetor.ticket.manager.login.LoginStateListener;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.mine.login.activity.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.smtt.sdk.QbSdk;

import dc.android.common.init.LibraryInitializer;
import dc.android.common.util.SharedPrefs;
import dc.android.common.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class App extends MSimpleBaseApplication {

    static {
        // Every SmartRefreshLayout without its own header gets this builder; over-scroll dragging
        // is switched on for the layout as each header is made.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            MtimeRefreshHeader header = new MtimeRefreshHeader(context);
            layout.setEnableOverScrollDrag(true);
            return header;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Each new footer rewrites the static "no more data" text, so the text follows the
            // locale of the context that asks for the footer.
            ClassicsFooter.REFRESH_FOOTER_NOTHING = context.getString(R.string.footer_end);
            ClassicsFooter footer = new ClassicsFooter(context);
            // A finish duration of 0 ends the footer's finish animation at once; the footer then
            // gets 20 for its drawable size and 12 for its title text size.
            footer.setFinishDuration(0);
            layout.setEnableOverScrollDrag(true);
            return footer.setDrawableSize(20).setTextSizeTitle(12);
        });
    }

    /**
     * Set only in initCommonParams, so getInstance returns null before that hook has run.
     */
    private static App instance;
    /**
     * Holds the resumed activity, or null between a pause and the next resume; volatile plus the
     * synchronized accessors make a change on the main thread visible to other threads.
     */
    private volatile Activity currentActivity;

    /**
     * Passes every lifecycle event on to ActivityManager; only resume and pause also change
     * currentActivity.
     */
    private class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityManager.getInstance().onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityManager.getInstance().onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityManager.getInstance().onActivityResumed(activity);
            // Paired with the clear in onActivityPaused, so the field names an activity only while
            // it is in the foreground.
            App.this.setCurrentActivity(activity);
            Logger.onResume(getClass().getName(), activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityManager.getInstance().onActivityPaused(activity);
            App.this.setCurrentActivity(null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityManager.getInstance().onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            ActivityManager.getInstance().onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityManager.getInstance().onActivityDestroyed(activity);
        }
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void initCommonParams() {
        // The singleton is set before any other step, so code called from the steps below can
        // already reach it.
        instance = this;
        DeviceInfoHelper.isDebugMode = true;
        // With logging off, releaseMode is computed as true; the push, statistics and reporting
        // steps in initThirdParty depend on that flag.
        AppConstants.logEnabled = false;
        AppConstants.releaseMode = !AppConstants.logEnabled;
        AppConstants.splashActivityName = SplashActivity.class.getCanonicalName();
        AppConstants.loginActivityClassName = AppConstants.loginActivityName = LoginActivity.class.getCanonicalName();

        UtilsManager.initUtils(this);

        SchemeHandler.init();

        TitleBar.initStyle(new ThemeHelper());

        // The hook still runs without privacy consent, but this call then returns at once, leaving
        // only the steps above done.
        initLibraries();
    }

    private void initLibraries() {
        if (!UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            return;
        }
        // Device info is gathered first, after consent, so later steps such as the push
        // registration id can store into it.
        DeviceInfoHelper.init(this);

        IImageLoadStrategy.Config imageLoadConfig = new IImageLoadStrategy.Config();
        // The map is sized for its one entry: a Referer header sent with every image request made
        // by the image loader.
        imageLoadConfig.headers = new HashMap<>(1);
        imageLoadConfig.headers.put("Referer", "http://www.movieticket.example");

        ImageHelper.init(this, imageLoadConfig);
        PlayerLibraryConfig.init(this);

        // The location interceptor is registered before the stored user session is restored.
        LocationManager.getInstance().registerInterceptor(new LocationInterceptor());
        UserSession.restoreUser();
        Logger.setEnabled(AppConstants.logEnabled);
        // Retrofit gets a fixed base URL and a client built by AppClientFactory; the ticket APIs
        // go through NetworkManager below.
        RetrofitClient.getInstance().init("https://www.android.com/",
                new AppClientFactory().build());
    }

    @Override
    public void initNetworkManager() {
        initNetwork();
    }

    private void initNetwork() {
        if (!UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            return;
        }
        // The cache manager is started before the network manager.
        MCacheManager.DEFAULT.initialize(this);

        // Requests go to the misc API base and pass through the one RequestFilter; the third
        // argument is passed unchanged as 0.
        NetworkManager.getInstance()
                .initialize(this, ApiEndpoints.miscApiBase, 0, new Filter[]{new RequestFilter()});
        NetworkManager.getInstance().setCommonHeaders(CommonHeaders.commonHeaders());
        // Fixed common headers are set first, and the signed-header interceptor adds headers per
        // request on top of them.
        NetworkManager.getInstance().setDynamicHeaderInterceptor(new SignedHeaderInterceptor());

        registerAppForeBackListener(new LoginStateListener());

        // Remote config is loaded last, once base URL, headers and interceptor are in place.
        AppConfigHelper.getInstance().loadConfig();
    }

    @Override
    public void initOthers() {
        // Registered here, outside the privacy check, so the lifecycle tracking runs even before
        // consent; reinitOnPrivacyAgreed does not call this hook, so the listener is registered
        // only once.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        initThirdParty();
    }

    private void initThirdParty() {
        if (!UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            return;
        }
        // Sets the page-state callbacks (error, empty, loading, not logged in), and a page starts
        // in the success state until another is shown.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback(R.drawable.common_icon_error_page, "", ""))
                .addCallback(new EmptyCallback(R.drawable.common_icon_error_page, getString(R.string.base_empty_msg)))
                .addCallback(new LoadingCallback())
                .addCallback(new UnLoginCallback())
                .setDefaultCallback(SuccessCallback.class)
                .commit();

        SDKInitializer.initialize(this);
        PaymentManager.init(get(), false);
        JPushHelper.setEnabled(AppConstants.releaseMode);
        // Push is both switched on and set up according to releaseMode; the registration id is
        // read only after init and stored on DeviceInfoHelper.
        JPushHelper.init(getContext(), AppConstants.releaseMode);
        DeviceInfoHelper.jpushRegistrationId = JPushHelper.getRegistrationId(getContext());

        // x5内核初始化
        HashMap<String, Object> map = new HashMap<>();
        // Both X5 (Tencent browser kernel) settings go in one map, passed in a single
        // initTbsSettings call.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Log toggling and share setup run on the shared pool thread, off the thread running this
        // hook.
        DefaultPoolExecutor.getInstance().execute(App::initLogAndShare);

        registerAppForeBackListener(new AppForeBackListener());

        // Logs when too many broadcast receivers have been registered
        com.llew.huawei.verifier.LoadedApkHuaWei.hookHuaWeiVerifier(this, new com.llew.huawei.verifier.LoadedApkHuaWei.TooManyBroadcastCallback() {
            @Override
            public void tooManyBroadcast(int requestCount, int max) {
                MLogWriter.e("too many broadcast registed", requestCount + "too many broadcast registed " + max);
            }
        });
        // With logEnabled false above, releaseMode is true, so this block runs on every launch
        // that has consent.
        if (AppConstants.releaseMode) {
            LibraryInitializer.getInstance().init(this);
            initStatisticsSdk();
            initStatistics();
            reportAppInfo();
        }
    }

    /**
     * Static so it can be handed to the pool as a method reference; it uses only global state and
     * get().
     */
    private static void initLogAndShare() {
        MLogWriter.setToggle(AppConstants.logEnabled);
        ShareManager.getInstance(get());
    }

    private void initStatistics() {
        StatAgent.setEnabled(AppConstants.releaseMode);
        // The last argument is 15 * 1000L, that is 15000.
        StatAgent.init(getContext(), "", ChannelConfig.channel, 15 * 1000L);
    }

    private void initStatisticsSdk() {
        PageTracker.setEnabled(AppConstants.releaseMode);
        PageTracker.init(getContext(), "", ChannelConfig.channel, false);
    }

    /**
     * Builds a JSON object from the channel, device id, saved user info and current city, and
     * stores its text under ENV_KEY. Any exception along the way is printed and swallowed, and
     * then nothing is written.
     */
    private void reportAppInfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("", ChannelConfig.channel);
            object.put(DeviceInfoHelper.udid, SharePreferenceHelper.get().getStringValue("key_user_info", ""));
            object.put(LocationHelper.getCityId(), LocationHelper.getCityName());

            SharedPrefs sp = new SharedPrefs(this);
            sp.putString(AppConstants.ENV_KEY, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    public synchronized void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // OSUtils.fix() runs only on Oppo, Vivo and 360 devices, and only after the base context
        // is attached.
        if (OSUtils.isOppo() || OSUtils.isVivo() || OSUtils.is360()) {
            OSUtils.fix();
        }
    }

    /**
     * 忽略系统字体缩放，始终使用 fontScale = 1
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();

        float fontScale = configuration.fontScale;
        // Example: a system font scale of 1.3 fails this check and is forced to 1; at 1.0 the
        // resources are returned untouched.
        if (fontScale != 1) {
            // 改变fontScale
            configuration.fontScale = 1;

            if (Build.VERSION.SDK_INT >= 17) {
                // On API 17 and above, a configuration context gives new resources with the
                // changed scale, and the old resources are not updated in place.
                Context context = createConfigurationContext(configuration);
                res = context.getResources();
                // 改变scaledDensity
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                // Before API 17, the existing resources are updated in place instead.
                res.updateConfiguration(configuration, displayMetrics);
            }
        }

        return res;
    }

    /**
     * Meant to run once consent is given: the same three gated steps as at startup, now past their
     * checks, with libraries before networking before the SDKs.
     */
    public void reinitOnPrivacyAgreed() {
        initLibraries();
        initNetwork();
        initThirdParty();
    }
}
