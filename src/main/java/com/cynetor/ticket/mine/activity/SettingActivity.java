/*
 * Runs the settings screen: user header, system push state, image-cache size with a clear action,
 * logout and account deletion. initViews binds the views through ButterKnife, starts a background
 * cache-size read and shows the system notification state. initDatas then shows or hides the
 * account rows from the login state. Clicks arrive in onClick and lead to dialogs, the system
 * settings page or the cache clear; logout goes through a bottom dialog whose buttons share
 * logoutClickListener and end in a network signout. Event-bus handlers refresh avatar and nickname
 * after edits elsewhere, and onResume re-reads the notification state.
 */
package com.cynetor.ticket.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dravenix.base.imageload.ImageLoadStrategyManager;
import com.dravenix.base.imageload.Utils;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.thread.DefaultPoolExecutor;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.App;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.api.CommonHeaders;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.FileUtils;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.domain.EmptyBean;
import com.cynetor.ticket.domain.PushConfigBean;
import com.cynetor.ticket.location.activity.CityChangeActivity;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.event.entity.EditHeadSuccessEvent;
import com.cynetor.ticket.manager.event.entity.SingleResultEvent;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.mine.login.bean.SignoutBean;
import com.cynetor.ticket.mine.view.BottomDialogManager;
import com.cynetor.ticket.mine.view.DeleteAccountDialog;
import com.cynetor.ticket.msg.data.api.MsgNotifyRequest;
import com.tendcloud.tenddata.TCAgent;

import dc.android.libs.PermissionRequester;
import dc.android.libs.permission.PermissionCallback;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.act_setting_head_rel)
    View mHeadRel;
    @BindView(R.id.act_setting_user_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.act_setting_name_tv)
    TextView mNameTv;
    @BindView(R.id.switch_msg_sys)
    Switch swichMsgSys;
    @BindView(R.id.layout_msg_notify_sys)
    RelativeLayout layoutMsgNofifySys;
    @BindView(R.id.act_setting_push_setting)
    RelativeLayout layoutPushSetting;
    @BindView(R.id.act_setting_push_state)
    TextView mPushStateTv;
    @BindView(R.id.act_setting_delete_account)
    RelativeLayout layoutDeleteAccount;
    @BindView(R.id.act_setting_logout_tv)
    TextView mLogoutTv;
    @BindView(R.id.act_setting_cache_tv)
    TextView mCache;
    /**
     * Text for the cache row. It is written on the pool thread in loadCacheSize and read on the
     * main thread afterwards, and it keeps its previous value when the measured size is not
     * positive.
     */
    String cacheSize = "0MB";
    /**
     * Created in initListeners and shared by both buttons of the logout dialog, which it tells
     * apart by view id.
     */
    private View.OnClickListener logoutClickListener;
    /**
     * Created lazily on the first signout, and cancelled in onDestroy only when it exists.
     */
    private LoginApi logoutRequest;
    private MsgNotifyRequest pushConfigRequest;

    /**
     * Attaches the referring page id to the intent through putReferIntent before launching the
     * screen.
     */
    public static void start(Context context,
                             String referPageId) {
        Intent intent = new Intent(context, SettingActivity.class);
        BaseActivity.putReferIntent(context, referPageId, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting_layout;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because every later step here touches bound fields such as
        // mCache and mPushStateTv.
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Only schedules the work; mCache is filled later on the main thread.
        loadCacheSize();
        pageTag = "settingPage";
        refreshPushState();
    }

    /**
     * Measures the image loader's disk cache off the main thread, then posts the text back through
     * a main-looper Handler, since views may only be changed on the UI thread. For example, a size
     * of 0 leaves cacheSize at its initial 0MB, while any positive size is replaced by the text
     * Utils.formatSize returns.
     */
    private void loadCacheSize() {
        DefaultPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long size = ImageLoadStrategyManager.getInstance().getDiskCacheSize();
                if (size > 0) {
                    cacheSize = Utils.formatSize(size);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCache.setText(cacheSize);
                    }
                });
            }
        });
    }

    /**
     * Clears only the image loader's disk cache, in the background; the caller updates the label
     * without waiting for this to finish.
     */
    private void clearCache() {
        DefaultPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ImageLoadStrategyManager.getInstance().clearDiskCache();
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getString(R.string.mine_title_setting));
        // Login state is read once here. The rows are not re-evaluated on resume; only the avatar
        // and nickname are updated later, through the event handlers below.
        refreshUserViews(UserSession.isLoggedIn());
        showSuccess();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        logoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the shared bottom dialog; confirm calls signOut, which also
                // dismisses it.
                switch (view.getId()) {
                    case R.id.dialog_logout_cancel_tv:
                        BottomDialogManager.getInstance().dismiss();
                        break;
                    case R.id.dialog_logout_ok_tv:
                        signOut();
                        break;
                }
            }
        };
    }

    /**
     * When logged in, loads the avatar as a 60dp circle with the default head as placeholder and
     * error image, sets the nickname (empty when missing), and shows the header, logout,
     * delete-account and push rows. When logged out, hides those rows. The system-message row is
     * hidden in both cases.
     */
    private void refreshUserViews(boolean isLogin) {
        if (isLogin) {

            ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                    .override(MScreenUtils.dp2px(60f), MScreenUtils.dp2px(60f))
                    .cropCircle()
                    .placeholder(R.drawable.icon_default_login_head)
                    .error(R.drawable.icon_default_login_head)
                    .view(mHeadIv)
                    .load(UserSession.getAvatarUrl())
                    .showload();

            mNameTv.setText(TextUtils.isEmpty(UserSession.getNickName()) ? "" : UserSession.getNickName());
            mLogoutTv.setVisibility(View.VISIBLE);
            mHeadRel.setVisibility(View.VISIBLE);
            layoutDeleteAccount.setVisibility(View.VISIBLE);
            layoutMsgNofifySys.setVisibility(View.GONE);
            layoutPushSetting.setVisibility(View.VISIBLE);
        } else {
            mLogoutTv.setVisibility(View.GONE);
            mHeadRel.setVisibility(View.GONE);
            layoutDeleteAccount.setVisibility(View.GONE);
            layoutMsgNofifySys.setVisibility(View.GONE);
            layoutPushSetting.setVisibility(View.GONE);
        }
    }

    /**
     * The binding class wires every id listed here with a debounced click listener, and the branch
     * is chosen by view id.
     */
    @OnClick({R.id.act_setting_head_rel, R.id.act_setting_logout_tv, R.id.act_setting_clean_rel, R.id.act_setting_delete_account, R.id.act_setting_push_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_setting_push_setting:
                openNotificationSettings();
                break;
            case R.id.act_setting_head_rel:
                // The default statistic string becomes the refer page id passed to the person-info
                // screen.
                JumpHelper.startPersonInfoActivity(this, buildDefaultStatistic().toString());
                break;
            case R.id.act_setting_logout_tv:
                showLogoutDialog();
                break;
            case R.id.act_setting_delete_account:
                showDeleteAccountDialog();
                break;
            case R.id.act_setting_clean_rel:
                // Removes the stored city history and both splash-ad cache entries and deletes the
                // article directory under the app files dir. It then starts the asynchronous
                // image-cache clear and sets the label to 0MB at once instead of measuring the
                // cache again.
                SharePreferenceHelper.get().delete(CityChangeActivity.HISTORY_CITY_LIST_KEY);
                SharePreferenceHelper.get().delete(DeviceInfoHelper.SPLASH_AD_CACHE_KEY1);
                SharePreferenceHelper.get().delete(DeviceInfoHelper.SPLASH_AD_CACHE_KEY2);
                FileUtils.deleteFile(App.getInstance().getFilesDir() + File.separator + "article");
                clearCache();
                mCache.setText("0MB");
                MToastUtils.showShortToast("清除成功");

                break;
        }
    }

    @OnCheckedChanged({R.id.switch_msg_sys})
    public void onViewCheckedChanged(CompoundButton v, boolean isChecked) {
        // The binding uses a plain checked-change listener, which also fires on programmatic
        // setChecked calls; only a change made while the user is pressing the switch gets past
        // this check.
        if (!v.isPressed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.switch_msg_sys:
                updateMsgNotify(isChecked);
                break;
        }
    }

    private void updateMsgNotify(boolean toOpen) {
        pushConfigRequest.updateNotify(toOpen ? 1 : 2, new NetworkManager.NetworkListener<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result, String noticeText) {

            }

            @Override
            public void onFailure(NetworkException e, String noticeText) {

            }
        });
    }

    /**
     * Shows loading, closes the logout dialog, then sends the signout request. Only a non-null
     * result whose result flag is true counts as success; any other successful response just ends
     * the loading state and shows no message.
     */
    private void signOut() {
        showLoading();
        if (logoutRequest == null) {
            logoutRequest = new LoginApi();
        }
        BottomDialogManager.getInstance().dismiss();
        logoutRequest.signout(new NetworkManager.NetworkListener<SignoutBean>() {

            @Override
            public void onSuccess(SignoutBean result, String noticeText) {
                showSuccess();
                if (null != result && result.result) {
                    MToastUtils.showShortToast("退出成功");
                    // The local session and cookies are cleared before the logout event is posted,
                    // so subscribers see a logged-out state; the main activity then opens on the
                    // mine tab.
                    UserSession.clearUser();
                    CommonHeaders.clearCookies();
                    finish();
                    EventPoster.getInstance().postLogout();
                    JumpHelper.startMainActivity(SettingActivity.this, MainActivity.TAB_TYPE_MINE);
                }
            }

            @Override
            public void onFailure(NetworkException e, String noticeText) {
                // Ends the loading state before the failure toast, as the success path does.
                showSuccess();
                MToastUtils.showShortToast("退出失败");
            }
        });
    }

    private void showLogoutDialog() {
        // Inflated without a parent, so the dialog manager controls the layout. Both buttons use
        // logoutClickListener, which is only set once initListeners has run.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_logout_layout, null);
        dialogView.findViewById(R.id.dialog_logout_cancel_tv).setOnClickListener(logoutClickListener);
        dialogView.findViewById(R.id.dialog_logout_ok_tv).setOnClickListener(logoutClickListener);
        BottomDialogManager.getInstance().show(SettingActivity.this, dialogView, Gravity.BOTTOM);
    }

    private void showDeleteAccountDialog() {
        // Allowing state loss lets the dialog open even after the activity state has been saved,
        // where a plain show would throw.
        new DeleteAccountDialog().showAllowingStateLoss(getSupportFragmentManager());
    }


    /**
     * Tries the per-app notification settings screen, passing both the standard package extra and
     * the older app_package and app_uid extras. If starting it throws, for example an
     * ActivityNotFoundException when nothing handles that action, it falls back to the generic
     * app-details page for this package.
     */
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * Reports the system-level notification switch for the whole app, not any server-side message
     * setting.
     */
    private boolean isPushEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Runs in initViews and again in every onResume, so the label updates after the user returns
     * from the system settings opened above.
     */
    private void refreshPushState() {
        if (isPushEnabled()) {
            String state = getResources().getString(R.string.msg_push_state_open);
            mPushStateTv.setText(state);
        } else {
            String state = getResources().getString(R.string.msg_push_state_close);
            mPushStateTv.setText(state);
        }
    }

    private void callHotline() {
        String[] permissionList = new String[]{
                android.Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE
        };
        PermissionRequester.with(this).permissions(permissionList).callback(new PermissionCallback() {
            @Override
            protected void onResult(boolean isAllAllowed, boolean refusedOne,
                                    boolean refusedForever) {
                if (isAllAllowed) {
                    dialHotline();
                } else {
                    requestCallPermission();
                }
            }
        }).request();
    }

    private void requestCallPermission() {
        String[] permissionList = new String[]{
                android.Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE
        };
        PermissionRequester.with(this).permissions(permissionList).callback(new PermissionCallback() {
            @Override
            protected void onResult(boolean isAllAllowed, boolean refusedOne,
                                    boolean refusedForever) {
                if (isAllAllowed) {
                    dialHotline();
                } else {
                    MToastUtils.showShortToast("拨打电话授权失败");
                }
            }
        }).requestAgain();
    }

    private void dialHotline() {
        Uri uri = Uri.parse("tel:" + getString(R.string.order_detail_service_hot_line));
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_CALL);
        startActivity(intent);
    }

    private void loadPushConfig() {
        pushConfigRequest = new MsgNotifyRequest();
        if (!UserSession.isLoggedIn()) {
            return;
        }
        pushConfigRequest.getPushConfig(new NetworkManager.NetworkListener<PushConfigBean>() {
            @Override
            public void onSuccess(PushConfigBean result, String noticeText) {
                swichMsgSys.setChecked(result.isNotify());
            }

            @Override
            public void onFailure(NetworkException e, String noticeText) {

            }
        });
    }

    /**
     * Delivered on the main thread by EventBus. An empty avatar URL leaves the current image in
     * place instead of loading an empty address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditHead(EditHeadSuccessEvent event) {
        if (!TextUtils.isEmpty(UserSession.getAvatarUrl())) {
            ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                    .override(MScreenUtils.dp2px(60f), MScreenUtils.dp2px(60f))
                    .cropCircle()
                    .placeholder(R.drawable.icon_default_login_head)
                    .error(R.drawable.icon_default_login_head)
                    .view(mHeadIv)
                    .load(UserSession.getAvatarUrl())
                    .showload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditNick(SingleResultEvent event) {
        // Reads the nickname from the stored user instead of the event payload; a missing name
        // shows as empty text.
        String nickName = UserSession.loadUser().getNickName();
        mNameTv.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // logoutRequest is null unless signOut has run, hence the check before cancelling.
        if (logoutRequest != null) {
            logoutRequest.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same settingPage name,
        // so each visible stretch is recorded as one page view.
        TCAgent.onPageStart(this, "settingPage");
        refreshPushState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "settingPage");
    }
}
