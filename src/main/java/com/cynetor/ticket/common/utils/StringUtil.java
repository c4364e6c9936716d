/*
 * Null-safe string helpers: defaults for empty text, trimming, whitespace-aware emptiness,
 * concatenation and compact amount formatting with 万 and 亿 suffixes.
 */
package com.cynetor.ticket.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    public static String getString(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public static String getString(String content, int defResId) {
        return getString(content, ResourceUtil.getString(defResId));
    }

    public static String getString(String content, String defResId) {
        return TextUtils.isEmpty(content) ? defResId : content;
    }

    public static String getTrimString(String content) {
        return TextUtils.isEmpty(content) ? "" : getString(content.trim());
    }

    /**
     * Blank or null input gives ""; otherwise every "DONT_SHOW" marker is removed.
     */
    public static String processNetStr(String src) {
        return isEmpty(src) ? "" : src.replace("DONT_SHOW", "");
    }


    public String formatNum(long memberCount) {
        BigDecimal member = BigDecimal.valueOf(memberCount);
        BigDecimal HUNDRED = BigDecimal.valueOf(100.0);
        BigDecimal TEN_THOUSAND = BigDecimal.valueOf(10000.0);
        BigDecimal ONE_HUNDRED_MILLION = BigDecimal.valueOf(1E08);
        // Below 100000 the value is integer-divided by 100, dropping the remainder: 99999 gives
        // "999元".
        if (memberCount < 100000) {
            return memberCount / 100 + "元";
        }
        // Past here the value is scaled down by 100 to two decimals, then by 10000 or 100000000 to
        // one decimal, always truncating: 123456 gives 1234.56 and then "0.1万", while 25000000000
        // gives 250000000.00 and then "2.5亿".
        member = member.divide(HUNDRED, 2, RoundingMode.DOWN);
        if (member.compareTo(ONE_HUNDRED_MILLION) < 0) {
            member = member.divide(TEN_THOUSAND, 1, RoundingMode.DOWN);
            return member.toPlainString() + "万";
        } else if (member.compareTo(ONE_HUNDRED_MILLION) == 0 || member.compareTo(ONE_HUNDRED_MILLION) > 0) {
            member = member.divide(ONE_HUNDRED_MILLION, 1, RoundingMode.DOWN);
            return member.toPlainString() + "亿";
        } else {
            return "-";
        }
    }

    public static String sub(Object... args) {
        StringBuffer buffer = new StringBuffer();
        for (Object arg : args) {
            buffer.append(arg);
        }
        return buffer.toString();
    }

    public static boolean isEmpty(String content) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty used by the getString
        // overloads.
        return content == null || content.trim().length() == 0;
    }
}
