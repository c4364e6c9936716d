/*
 * Keeps the user's privacy-consent flag, loaded once from a private preferences file and written
 * back to it, and gates the MAC address and IMEI lookups on that flag. It also stores the time of
 * the last location permission request so callers can wait 48 hours before asking again. One
 * lazily created instance holds the flag in memory, so reads after setIsUserPrivacyAgreed see the
 * new value without reading the file.
 */
package com.cynetor.ticket.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import dc.android.common.BaseApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class UserPrivacyUtil {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static UserPrivacyUtil sInstance;

    private UserPrivacyUtil() {
        SharedPreferences sharedPreferences = BaseApplication.getContext().getSharedPreferences(USER_PRIVACY_CONFIG_FILE, Context.MODE_PRIVATE);
        // Runs after the field initializers, so the stored value overrides the false default; with
        // nothing saved, consent stays false.
        isUserPrivacyAgreed = sharedPreferences.getBoolean(PRIVACY_PERMIT_KEY, false); // 默认不授权
    }

    public static UserPrivacyUtil getInstance() {
        if (sInstance == null) {
            synchronized (UserPrivacyUtil.class) {
                if (sInstance == null) {
                    sInstance = new UserPrivacyUtil();
                }
            }
        }
        return sInstance;
    }

    private final String USER_PRIVACY_CONFIG_FILE = "USER_PRIVACY_CONFIG_FILE";
    private final String PRIVACY_PERMIT_KEY = "PRIVACY_PERMIT_KEY";
    private final String LOCATION_PERMSSION_CLOSE_TIME_KEY = "LOCATION_PERMSSION_CLOSE_TIME_KEY";
    private boolean isUserPrivacyAgreed = false;
    private String mMacAddress = "";

    /**
     * 获取mac地址
     */
    public String getProtectedMacAddress() {
        String mac = "";
        if (!isUserPrivacyAgreed) {
            return mac;
        }
        // An empty cache means no address yet, so a failed or missing lookup is retried on the
        // next call.
        if (TextUtils.isEmpty(mMacAddress)) {
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    // Only the interface named wlan0 is read; if none exists, the result stays
                    // empty.
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        mMacAddress = "";
                        return mMacAddress;
                    }

                    StringBuilder macText = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A
                        // and 0x1B give "0A:1B:" before the last colon is removed.
                        macText.append(String.format("%02X:", b));
                    }

                    if (macText.length() > 0) {
                        macText.deleteCharAt(macText.length() - 1);
                    }
                    mac = macText.toString();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMacAddress = mac;
        }
        return mMacAddress;
    }

    /**
     * 获取IMEI
     */
    public String getProtectedIMEI() {
        if (!isUserPrivacyAgreed) {
            return "";
        }
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // API 26 and up use getImei, older versions getDeviceId; a missing permission or
                // other exception is printed and the empty default returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                } else {
                    imei = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imei;
    }

    //用户隐私弹窗是否同意
    public boolean getIsUserPrivacyAgreed() {
        return isUserPrivacyAgreed;
    }

    public void setIsUserPrivacyAgreed(boolean isUserPrivacyAgreed) {
        // The field is updated first so this instance answers at once; commit writes the file
        // synchronously.
        this.isUserPrivacyAgreed = isUserPrivacyAgreed;
        SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences(USER_PRIVACY_CONFIG_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PRIVACY_PERMIT_KEY, isUserPrivacyAgreed);
        editor.commit();
    }

    //上次请求的权限时间间隔大于48小时才允许请求
    public boolean getIsCanRequestLocationPermission() {
        SharedPreferences sharedPreferences = BaseApplication.getContext().getSharedPreferences(USER_PRIVACY_CONFIG_FILE, Context.MODE_PRIVATE);
        long time = sharedPreferences.getLong(LOCATION_PERMSSION_CLOSE_TIME_KEY, 0);
        long current = System.currentTimeMillis();
        // 1000*60*60*24*2 is 172800000 ms, which fits in an int; with no saved time the stored 0
        // makes this true.
        return current - time > 1000 * 60 * 60 * 24 * 2; //两天
    }

    public void saveRequestLocationPermissionTime() {
        SharedPreferences.Editor editor = BaseApplication.getContext().getSharedPreferences(USER_PRIVACY_CONFIG_FILE, Context.MODE_PRIVATE).edit();
        // Call after a request so the 48-hour wait starts from now.
        editor.putLong(LOCATION_PERMSSION_CLOSE_TIME_KEY, System.currentTimeMillis());
        editor.commit();
    }
}
