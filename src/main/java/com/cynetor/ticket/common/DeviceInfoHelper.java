/*
 * Keeps device and install identity in public static fields that the rest of the app reads
 * directly, along with constant preference keys, log types and debug menu labels. init fills those
 * fields in one pass: the distribution channel, a persistent udid, the first install time, the MAC
 * address and IMEI as UserPrivacyUtil returns them, and the network operator. loadOrCreateUdid and
 * loadInstallTime each read a value from SharePreferenceHelper and write it back only when it is
 * missing, so the values stay the same across launches. init must run before other code reads
 * these fields, because until then they hold their empty or zero defaults.
 */
package com.cynetor.ticket.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.leon.channel.helper.ChannelReaderUtil;
import com.cynetor.core.ChannelConfig;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.common.utils.UserPrivacyUtil;

import com.cynetor.ticket.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This helper class contains information about the device and shared constants.
 */
public class DeviceInfoHelper {

    public static boolean isDebugMode = false;

    public static String udid = "";
    public static String jpushRegistrationId = "";
    public static String imei = "";
    public static String lastOpenedMsgId = "";
    public static long installTime;
    public static String networkOperator;
    public static String macAddress;
    public static final String SDK_APP_KEY = "YOUR_SDK_APP_KEY";

    public static final String SECONDARY_APP_ID = "YOUR_SECONDARY_APP_ID";//第二app id

    public static final String SPLASH_AD_CACHE_KEY1 = "cache_splash_ad_key1";
    public static final String SPLASH_AD_CACHE_KEY2 = "cache_splash_ad_key2";
    public static final String AD_STATISTIC_URL_KEY = "ad_statistic_url";
    public static final String DEBUG_FIRST_CLICK_KEY = "DEBUG_MODE_IS_FIRST_CLICK";
    public static final String UDID_KEY = "udid";
    public static final String INSTALL_TIME_KEY = "installTime";
    public static final String YEAR_2019 = "2019";

    public static final String LOG_TYPE_CRASH = "Crash";
    public static final String LOG_TYPE_STAT = "STAT";
    public static final String LOG_TYPE_TMP = "TMP";
    public static final String LOG_TYPE_MAINTENANCE = "清空logx";

    public static final String DEBUG_MENU_TEST_PAGE = "测试页面";
    public static final String DEBUG_MENU_SWITCH_NETWORK = "切换网络环境";
    public static final String DEBUG_MENU_NETWORK_MONITOR = "网络监控";
    public static final String DEBUG_MENU_ANY_DOOR = "任意门";
    public static final String DEBUG_MENU_ANALYTICS = "分金术";
    public static final String DEBUG_MENU_VIEW_USER_ID = "查看UserId";
    public static final String DEBUG_MENU_VIEW_UDID = "查看UDID";
    public static final String DEBUG_MENU_VIEW_JPUSH_ID = "查看JPUSHID";

    public static List<String> openedArticleIds = new ArrayList<>();

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void init(Context context) {
        // ChannelConfig.channel is overwritten only when the channel read from the package is
        // non-empty, so otherwise its existing value is kept.
        if ("df".equals("df") && !StringUtil.isEmpty(ChannelReaderUtil.getChannel(context))) {
            ChannelConfig.channel = ChannelReaderUtil.getChannel(context);
        }
        // The udid and install time come from preferences, so SharePreferenceHelper must already
        // be usable when init runs.
        loadOrCreateUdid();
        loadInstallTime(context);
        macAddress = UserPrivacyUtil.getInstance().getProtectedMacAddress();
        imei = UserPrivacyUtil.getInstance().getProtectedIMEI();
        // getSystemService can return null; if it does, or if getNetworkOperator throws,
        // networkOperator keeps its previous value, which starts as null.
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != mTelephonyManager) {
            try {
                networkOperator = mTelephonyManager.getNetworkOperator();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A blank or whitespace-only stored value counts as missing. A new id of the form "a-"
     * followed by a random UUID is then generated and saved, so later launches read the same udid
     * back.
     */
    public static void loadOrCreateUdid() {
        udid = SharePreferenceHelper.get().getStringValue(UDID_KEY, "");

        if (udid.trim().length() == 0) {
            udid = String.format("a-%s", UUID.randomUUID().toString());
            SharePreferenceHelper.get().putString(UDID_KEY, udid);
        }
    }

    public static void loadInstallTime(Context context) {
        // A stored value of 0 means no install time has been saved yet.
        installTime = SharePreferenceHelper.get().getLongValue(INSTALL_TIME_KEY, 0);

        //If installTime that stored in sp file is invalid.
        if (0 == installTime) {
            try {
                // firstInstallTime is taken from the package's own PackageInfo, in epoch
                // milliseconds.
                installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // If the package lookup failed, 0 is saved here, so the next call tries the lookup
            // again.
            SharePreferenceHelper.get().putLong(INSTALL_TIME_KEY, installTime);
        }
    }

}
