/*
 * A static holder for the signed-in user, kept in one field and mirrored as Gson JSON in shared
 * preferences under key_user_info. Getters fall back to fixed defaults when no user is loaded.
 * Setters change the cached bean, then call setUser so the change is saved and the uid is pushed
 * to StatisticsTracker. Only restoreUser and loadUser fill the field from storage, so getters
 * return defaults until one of them has run.
 */
package com.cynetor.ticket.manager.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.mine.login.bean.UserBean;

import dc.android.common.Logger;

public class UserSession {

    /**
     * Null means no user, and every getter checks it before reading.
     */
    private static UserBean user;

    /**
     * user id
     */
    public static String getUid() {
        // With no user the uid reads as "0", while syncUid and clearUser send an empty string to
        // analytics.
        return user != null ? user.getUid() : "0";
    }

    /**
     * 用户昵称
     */
    public static String getNickName() {
        return user != null ? user.getNickName() : "";
    }

    /**
     * 修改或者设置用户昵称
     */
    public static void setNickName(String name) {
        // Empty or null names are ignored, so this method cannot blank a nickname.
        if (TextUtils.isEmpty(name)) return;

        if (user != null) {
            user.setNickName(name);
            // setUser rewrites the whole stored JSON with the edited bean; each setter below
            // follows the same pattern.
            setUser(user);
        }
    }

    /**
     * 设置用户性别
     */
    public static void setSex(int sex) {
        if (user != null) {
            user.setSex(sex);
            setUser(user);
        }
    }

    /**
     * 设置用户生日
     */
    public static void setBirthDay(String birthDay) {
        if (user != null) {
            user.setBirthDay(birthDay);
            setUser(user);
        }
    }

    /**
     * 修改或设置用户头像地址
     */
    public static void setAvatarUrl(String url) {
        if (user != null) {
            user.setAvatarUrl(url);
            setUser(user);
        }
    }

    /**
     * 设置手机号
     */
    public static void setMobile(String num) {
        if (user != null) {
            user.setMobile(num);
            setUser(user);
        }
    }

    /**
     * 获取打码后的用户手机号
     */
    public static String getMaskedPhone(Context context) {
        if (user != null && user.getMobile() != null && user.getMobile().length() >= 11) {
            // Only a mobile number of at least 11 characters is masked, so substring stays in range. For
            // example, 13812345678 gives "138" and "5678" as the format arguments.
            String before = user.getMobile().substring(0, 3);
            String after = user.getMobile().substring(7, 11);
            return String.format(context.getString(R.string.mine_person_phone), before, after);
        }

        return "";
    }

    /**
     * 用户头像地址
     */
    public static String getAvatarUrl() {
        return user != null ? user.getAvatarUrl() : null;
    }

    /**
     * 用户性别
     */
    public static int getSex() {
        return user != null ? user.getSex() : -1;
    }

    /**
     * 检查是否已经绑定手机号码
     */
    public static boolean hasMobile() {
        return user != null && !TextUtils.isEmpty(user.getMobile());
    }


    /**
     * 当前用户是否已经登录
     */
    public static boolean isLoggedIn() {
        Logger.log("isLogon:", user, NetworkManager.getInstance().getCookieByName("_mi_"));
        // A bean restored from storage is not enough: without the _mi_ cookie in NetworkManager,
        // this returns false.
        return user != null && NetworkManager.getInstance().getCookieByName("_mi_") != null;
    }

    /**
     * 获取用户手机号
     */
    public static String getMobile() {
        return user != null ? user.getMobile() : "";
    }


    /**
     * 恢复记录的用户登录信息
     */
    public static void restoreUser() {
        // loadUser fills the field from storage as a side effect, so the second call returns the
        // same cached bean; setUser then saves it again and syncs the uid.
        if (loadUser() != null)
            setUser(loadUser());
    }

    /**
     * 记录或者设置用户信息
     * <p>
     * 同时进行本地存储
     */
    public static void setUser(UserBean newUser) {
        user = newUser;
        saveUser(user);
        // syncUid runs after the field is set, so analytics gets the new bean's uid, or an empty
        // string when newUser is null.
        syncUid();
    }

    /**
     * 同步 uid
     */
    private static void syncUid() {
        StatisticsTracker.getInstance().setUid(user != null ? user.getUid() : "");
    }

    /**
     * 本地存储用户信息
     */
    public static void saveUser(UserBean user) {
        if (user != null) {
            String json = new Gson().toJson(user);
            SharePreferenceHelper.get().putString("key_user_info", json);
        }
    }

    /**
     * 加载用户信息，同步操作哦
     */
    public static UserBean loadUser() {

        // Storage is read only when no bean is cached; an existing bean is returned without
        // touching preferences.
        if (user == null) {
            String userStr = SharePreferenceHelper.get().getStringValue("key_user_info", "");
            // clearUser stores an empty string, which this check treats as no saved user.
            if (!TextUtils.isEmpty(userStr)) {
                user = new Gson().fromJson(userStr, UserBean.class);
            }
        }

        return user;
    }

    /**
     * 清除已经登录的用户信息
     */
    public static void clearUser() {
        Logger.log("isLogon remove ", user, NetworkManager.getInstance().getCookieByName("_mi_"));
        user = null;

        SharePreferenceHelper.get().putString("key_user_info", "");
        StatisticsTracker.getInstance().setUid("");
    }
}
