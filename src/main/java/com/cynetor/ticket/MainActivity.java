/*
 * Hosts the app's bottom-tab screen and ties its start-up work together. initViews binds the tab
 * layout and creates the tab helper, then initDatas builds the tabs, starts the login check, loads
 * configs and sets up the upgrade presenter, whose upgrade check runs ten seconds later. Intents
 * carrying a tab type are routed in onNewIntent to a tab position and, for the two film types, to
 * a sub-tab. Login events, app-link events, clipboard links read on resume and upgrade callbacks
 * all act on the shared tab helper and upgrade presenter, which onDestroy releases.
 */
package com.cynetor.ticket;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dravenix.base.dialog.BaseMDialog;
import com.dravenix.base.dialog.MDialog;
import com.dravenix.base.dialog.ViewConvertListener;
import com.dravenix.base.location.LocationException;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.LocationManager;
import com.dravenix.base.location.OnLocationCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.common.AppConstants;
import com.cynetor.common.date.ToastUtil;
import com.cynetor.ticket.cinema.CinemaFragment;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.NotificationUtils;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.location.LocationHelper;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.domain.EmptyBean;
import com.cynetor.ticket.domain.PushConfigBean;
import com.cynetor.ticket.manager.event.entity.ApplinkEvent;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.event.entity.LogoutEvent;
import com.cynetor.ticket.mine.helper.LoginHelper;
import com.cynetor.ticket.mine.helper.PermissionRequester;
import com.cynetor.ticket.msg.data.api.MsgNotifyRequest;
import com.cynetor.ticket.upgrade.contract.UpgradePresenter;
import com.cynetor.ticket.upgrade.contract.UpgradeView;
import com.cynetor.ticket.upgrade.dialog.UpgradeDialog;
import com.cynetor.ticket.upgrade.presenter.UpgradePresenterImpl;
import com.tencent.bugly.crashreport.CrashReport;

import dc.android.common.Logger;
import com.cynetor.ticket.common.utils.StringUtil;
import dc.android.common.util.ActivityNavigator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Public tab types sent as the intent extra. There are five types but only four tab positions,
     * so the values do not equal positions.
     */
    public static final int TAB_TYPE_HOME = 0;
    public static final int TAB_TYPE_FILM = 1;
    public static final int TAB_TYPE_FILM_WILL_SHOW = 2;
    public static final int TAB_TYPE_CINEMA = 3;
    public static final int TAB_TYPE_MINE = 4;

    /**
     * Intent extra key for the tab type. Within this class it is read only in onNewIntent, not on
     * first creation.
     */
    private static final String KEY_MAIN_TAB_TYPE = "key_main_tab_type";

    @BindView(R.id.activity_main_tab_layout) TabLayout mTabLayout;

    private BottomNavigationHelper tabManager;

    /**
     * True for three seconds after the first back press. A second press within that window exits.
     */
    private boolean exitPending;


    /**
     * Created lazily by whichever config request runs first, then reused by both config requests.
     */
    private MsgNotifyRequest pushApi;

    /**
     * Created in initDatas and reconfigured with texts and a callback before each request.
     */
    PermissionRequester permissionRequester;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Puts the tab type in the extra without any launch flags.
     */
    public static void startWithTab(Context context, @MainActivity.MainType int mainType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_MAIN_TAB_TYPE, mainType);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, a running instance is brought to the front and receives the
     * intent in onNewIntent instead of being recreated. No tab extra is set, so onNewIntent sees
     * -1 and leaves the tab as it is.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        tabManager = new BottomNavigationHelper();
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void initDatas() {
        // Tabs must be set up before the login check and config loading, because their callbacks
        // use tabManager.
        setTitleShow(false);
        tabManager.setupTabs(mTabLayout, getSupportFragmentManager());
        permissionRequester = new PermissionRequester();
        initLoginCallback();
        loadConfigs();
        if (UserSession.isLoggedIn()) {
            CrashReport.setUserId(UserSession.getUid());
        }
        // The presenter must be attached before the delayed check below runs, because
        // requestUpgradeCheck and every upgrade callback dereference upgradeManager.
        upgradeManager = new UpgradePresenterImpl<>();
        upgradeManager.attachView(this, upgradeCallback);
        upgradeManager.initManager();
        NotificationUtils.getInstance().init(App.getContext());
        // Notification channels exist only from Android O (API 26). The "upgrade" id here must
        // match the id used by showDownloadStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.getInstance().createNotificationChannel("upgrade", getResources().getString(R.string.channel_name));
        }
        // The no-argument Handler posts to the current thread's looper, so the check runs on the
        // main thread 10000 ms later.
        new Handler().postDelayed(this::requestUpgradeCheck, 10000L);
    }

    private void requestUpgradeCheck() {
        upgradeManager.loadUpgrade(3331);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume, so a link copied while the app was in the background is
        // picked up on return.
        checkClipboardScheme();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        // 3 is the Mine tab's position.
        tabManager.setRedDotVisible(3, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        // Reloads both the release info and the push config, so the red dot reflects the newly
        // logged-in user.
        loadConfigs();
    }

    /**
     * Every login outcome refreshes the home screen. Only success also starts location lookup.
     */
    private void initLoginCallback() {
        LoginHelper.checkLogin(MainActivity.this, new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                requestLocation();
                EventPoster.getInstance().postRefreshHome();
            }

            @Override
            public void onLoginFailure() {
                EventPoster.getInstance().postRefreshHome();
            }

            @Override
            public void onLoginCancel() {
                EventPoster.getInstance().postRefreshHome();
            }
        });
    }

    private void requestLocation() {

        LocationHelper.locate(getApplicationContext(), true, new OnLocationCallback() {
            @Override
            public void onLocationSuccess(LocationInfo locationInfo) {
                MLogWriter.i("jdoe","onLocationSuccess ");
                // A city-change dialog is shown only when a result arrives and it reports that the
                // city changed. Failures are logged and ignored.
                if (locationInfo != null && locationInfo.isChangeCity()) {
                    showChangeCityDialog(locationInfo);
                }
            }

            @Override
            public void onLocationFailure(LocationException exception) {
                MLogWriter.i("jdoe","onLocationFailure");
            }
        });

    }

    /**
     * Builds a two-button dialog that cannot be cancelled by touching outside it.
     */
    private void showChangeCityDialog(LocationInfo locationInfo) {
        MDialog.with()
                .setLayoutId(R.layout.dialog_common_double_btn)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(CommonViewHolder holder, BaseMDialog dialog) {
                        holder.setText(R.id.dlg_text, getString(R.string.change_city, locationInfo.getLocationCityName()))
                                .setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An exception from dismiss is printed and swallowed, so
                                        // cancelling never crashes.
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismissal errors are swallowed here so that saving the
                                        // city and posting the event below still run.
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The located city is saved first. The event then carries
                                        // both the previous city (getCityId/getCityName) and the
                                        // located one.
                                        LocationHelper.saveCity(locationInfo.getLocationCityId(), locationInfo.getLocationCityName());
                                        EventPoster.getInstance().postMainCityChanged(locationInfo.getCityId(), locationInfo.getCityName(),
                                                locationInfo.getLocationCityId(), locationInfo.getLocationCityName());
                                    }
                                });
                    }
                })
                .setMargin(40)
                .setOutCancel(false)
                .setAnimStyle(R.style.MBottomDlgAnimation)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int mainType = intent.getIntExtra(KEY_MAIN_TAB_TYPE, -1);
        // Five tab types map onto four tab positions. FILM and FILM_WILL_SHOW both select
        // position 1, and the sub-tab inside it is chosen afterwards by selectFilmSubTab.
        if (mainType > -1) {
            switch (mainType) {
                case TAB_TYPE_HOME:
                    selectTab(0, mainType);
                    break;
                case TAB_TYPE_FILM:
                    selectTab(1, mainType);
                    break;
                case TAB_TYPE_FILM_WILL_SHOW:
                    selectTab(1, mainType);
                    break;
                case TAB_TYPE_CINEMA:
                    selectTab(2, mainType);
                    break;
                case TAB_TYPE_MINE:
                    selectTab(3, mainType);
                    break;
            }
            // Posted after selectTab's post on the same view, so it runs once the tab switch is
            // done. For non-film types it does nothing.
            mTabLayout.post(() -> selectFilmSubTab(mainType));
        }
    }

    /**
     * Sends the sub-tab choice to the current fragment. It returns early if the activity was
     * destroyed, if there is no current fragment, or if the fragment does not implement
     * FilmSubTabListener.
     */
    private void selectFilmSubTab(int mainType) {
        if (tabManager == null) {
            return;
        }

        Fragment fragment = tabManager.getCurrentFragment();

        if (fragment == null || !(fragment instanceof FilmSubTabListener)) {
            return;
        }

        if (mainType == TAB_TYPE_FILM || mainType == TAB_TYPE_FILM_WILL_SHOW) {
            Bundle args = new Bundle();
            // FILM picks sub-tab 0 and FILM_WILL_SHOW picks 1. For example,
            // TAB_TYPE_FILM_WILL_SHOW (2) selects tab 1 and then sub-tab 1.
            args.putInt(FilmSubTabListener.subTabIndexKey, mainType == TAB_TYPE_FILM ? 0 : 1);
            ((FilmSubTabListener) fragment).onSubTabChange(FilmSubTabListener.commandKey, args);
        }

    }

    /**
     * Selection is posted to the tab layout, so it runs after any pending layout work. An
     * out-of-range position gives a null tab and is skipped. mainType is not used here.
     */
    private void selectTab(int tab, int mainType) {
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tabAt = mTabLayout.getTabAt(tab);
                if (tabAt != null) {
                    tabAt.select();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts as allowed. The cinema fragment can consume it when its initLocation()
        // returns true.
        boolean back = true;
        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment != null && fragment instanceof CinemaFragment) {
            CinemaFragment cinemaFragment = (CinemaFragment) fragment;
            back = !cinemaFragment.initLocation();
        }
        // Two presses are needed to exit. The first shows a hint and arms exitPending for 3000 ms,
        // and a second press inside that window exits. After the window, the next press shows the
        // hint again.
        if (back) {
            if (!exitPending) {
                MToastUtils.showShortToast(R.string.exit_app_hint);
                exitPending = true;
                mTabLayout.postDelayed(this::resetExitFlag, 3000);
            } else {
                // The debug flag is cleared before leaving.
                DeviceInfoHelper.isDebugMode = false;
                super.onBackPressed();
            }
        }

    }

    private void resetExitFlag() {
        exitPending = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped and the tab helper is nulled here. The config callbacks and
        // selectFilmSubTab check for null because they can run after this.
        LocationManager.getInstance().stopLocation();
        if (tabManager != null) {
            tabManager.reset();
            tabManager = null;
        }
    }

    /**
     * Runs from initDatas and again on each LoginEvent.
     */
    private void loadConfigs() {
        loadReleaseInfo();
        loadPushConfig();
    }

    /**
     * 获取消息推送
     */

    private void loadPushConfig() {
        if (pushApi == null) {
            pushApi = new MsgNotifyRequest();
        }

        pushApi.requestPushConfig(new NetworkManager.NetworkListener<PushConfigBean>() {
            @Override
            public void onSuccess(PushConfigBean data, String message) {
                onPushConfigLoaded(data, message);
            }

            @Override
            public void onFailure(NetworkException e, String message) {

            }

            private void onPushConfigLoaded(PushConfigBean data, String message) {
                // The response may arrive after onDestroy has nulled tabManager.
                if (tabManager == null) {
                    return;
                }

                // 3 is the Mine tab's position.
                tabManager.setRedDotVisible(3, data.isNotify());
            }
        });
    }

    private void loadReleaseInfo() {
        if (pushApi == null) {
            pushApi = new MsgNotifyRequest();
        }

        // Sends the fixed "release" value with the push registration id. Both success and failure
        // results are ignored.
        pushApi.requestReleaseInfo("release", DeviceInfoHelper.jpushRegistrationId, new NetworkManager.NetworkListener<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data, String message) {
                onReleaseInfoLoaded(data, message);
            }

            @Override
            public void onFailure(NetworkException e, String message) {

            }

            private void onReleaseInfoLoaded(EmptyBean data, String message) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplink(ApplinkEvent applinkEvent) {
        String applink = applinkEvent.applink;
        // Null, empty and whitespace-only links are ignored before being passed to the scheme
        // handler.
        if (applink == null || applink.trim().length() == 0) {
            return;
        }
        SchemeHandler.handleUriString(MainActivity.this, applink);
    }

    /**
     * Takes only the first clip item, and only acts in debug mode. Any exception, including a clip
     * item with no text, is caught and printed.
     */
    private void checkClipboardScheme() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        try {
            ClipData data = cm.getPrimaryClip();
            if (data == null||data.getItemCount()==0){
                return;
            }
            ClipData.Item item = data.getItemAt(0);
            String content = item.getText().toString().trim();
            if (AppConstants.isDebugMode) {
                // Text without the scheme prefix is left alone, so ordinary copied text is not
                // touched.
                if (StringUtil.isEmpty(content) || content.indexOf("cynetor://") == -1) {
                    return;
                }
                Logger.log(MainActivity.this.getClass().getName(), content);
                // Cuts from the first occurrence of the prefix to the end. For example, "see
                // <prefix>film?id=5" becomes "<prefix>film?id=5".
                String extractText = content.substring(content.indexOf("cynetor://"));
                SchemeHandler.handleUriString(MainActivity.this, extractText);
                // Clearing the clipboard stops the same link from being handled again on the next
                // resume.
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Assigned in initDatas. The listener and callback objects below assume it is already set when
     * they are called.
     */
    private UpgradePresenter upgradeManager;

    private UpgradeDialog.Listener upgradeDialogListener = new UpgradeDialog.Listener() {

        @Override
        public void onConfirm() {
            upgradeManager.handleUpgradeClick();
        }

        @Override
        public void onCancel() {
            // Stores the current check code, so showUpgradePrompt suppresses prompts for that same
            // code afterwards.
            SharePreferenceHelper.get().putString("lastVersion", upgradeManager.getUpgradeBean().getCheckCode());
        }
    };

    private UpgradeView upgradeCallback = new UpgradeView() {
        @Override
        public void showUpgradePrompt(String desc, String updateUrl) {
            // An empty stored value means no prompt has been cancelled yet. A matching check code
            // means the user already cancelled this upgrade, so no dialog is built.
            String lastVersion = SharePreferenceHelper.get().getStringValue("lastVersion", "");
            if (!"".equals(lastVersion) && lastVersion.equals(upgradeManager.getUpgradeBean().getCheckCode())) {
                return;
            }
            // The force-upgrade flag from the upgrade bean is passed to the dialog.
            UpgradeDialog upgradeDialog = new UpgradeDialog(MainActivity.this, desc, updateUrl, upgradeManager.getUpgradeBean().getHasForceUpgrade());
            upgradeDialog.setListener(upgradeDialogListener);
        }

        @Override
        public void openAppLink(String url) {
            ActivityNavigator navigator = new ActivityNavigator();
            try {
                navigator.openAppInMarket(MainActivity.this, url);
            } catch (android.content.ActivityNotFoundException ex) {
                upgradeManager.showUpgradeDialog();
            }
        }

        @Override
        public void startInstall(Intent intent) {
            // Starts the install intent and finishes this activity right away.
            startActivity(intent);
            finish();
        }

        @Override
        public void showDownloadError(String desc) {
            ToastUtil.showSnackbarFromContext(MainActivity.this, desc);
        }

        @Override
        public void showDownloadStart() {
            // Channel "upgrade" and notification id 1 are shared with updateProgress and
            // dismissUpgradeDialog, so they all act on one notification.
            NotificationUtils.getInstance().sendNotification("upgrade",
                    getResources().getString(R.string.notification_title), getResources().getString(R.string.notification_content), 0, R.mipmap.ic_launcher, 1);
        }

        @Override
        public void dismissUpgradeDialog() {
            NotificationUtils.getInstance().cancelNotification(1);
        }

        @Override
        public void updateProgress(int currentProgress) {
            // The text combines the progress label, the number and "%", for example the label
            // followed by "42%" for progress 42.
            NotificationUtils.getInstance().updateNotification(getResources().getString(R.string.download_progress)+ currentProgress+"%",
                    currentProgress,
                    1);
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void showUpgradeNotice() {
            // The download needs storage permission first. It starts only from the permission
            // grant callback.
            showStoragePermissionDialog();
        }

        @Override
        public void showErrorMessage(String message) {
            // Shows the error, then removes the progress notification.
            showDownloadError(message);
            dismissUpgradeDialog();
        }

        @Override
        public void dismissProgress() {

        }
    };

    private void showStoragePermissionDialog() {
        // These title, message and settings-path texts are shown if the user is asked for storage
        // permission.
        permissionRequester.title = "请开启存储权限";
        permissionRequester.message = "星影需要使用手机的存储空间来保存新版本的安装包，请授权星影存储权限";
        permissionRequester.content = "我们需要存储权限来为您提供服务。设置路径：设置->应用->星影->权限";
        permissionRequester.callback = new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // Only a grant starts the download. Both kinds of denial do nothing.
                upgradeManager.downloadUpgrade();
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onDeniedPermanently() {

            }
        };
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Requests read and write storage permission together, with request code 1.
        permissionRequester.request(this, 1, permissions);
    }

    /**
     * Source-only marker for the tab-type argument of startWithTab. It declares no members and
     * does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MainType {
    }
}
