/*
 * Static helpers only: a phone-number check and a pass-through to the app's version name constant.
 */
package com.cynetor.ticket.mine.util;

import android.text.TextUtils;

import com.cynetor.common.AppConstants;

import java.util.regex.Pattern;

/**
 * 手机号校验，以及"我的"页显示的版本号
 */
public class PhoneValidator {

    /**
     * 11 位，以 1 开头
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    public static boolean isValidPhone(String phone) {
        // Null or empty input returns false before trim runs; surrounding spaces are dropped
        // first, so " 12345678901 " matches while a 12-digit string does not.
        return !TextUtils.isEmpty(phone) && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    public static String getVersionName() {
        return AppConstants.VERSION_NAME;
    }
}
