/*
 * Turns a millisecond timestamp into a short relative label, or into a date once the time is a
 * week or more old. The long overload measures against MTimeUtils.getLastDiffServerTime() and
 * shows a full date for times ahead of it. The String overload parses the text and measures
 * against the device clock, with no check for future times.
 */
package com.cynetor.ticket.common.utils;

import android.text.TextUtils;

import com.dravenix.base.utils.MTimeUtils;
import com.cynetor.common.date.DateUtil;

public class PsTimeUtil {

    public static final long ONE_SECOND = 1000;
    public static final long ONE_MINUTE = 1000 * 60;
    public static final long ONE_HOUR = 1000 * 60 * 60;
    public static final long ONE_DAY = 1000 * 60 * 60 * 24;
    /**
     * From here on the 1000L literal makes the product a long. Thirty days is 2,592,000,000 ms,
     * above the int maximum, while ONE_DAY (86,400,000) still fits in an int.
     */
    public static final long ONE_MONTH = 1000L * 60 * 60 * 24 * 30;
    public static final long ONE_YEAR = 1000L * 60 * 60 * 24 * 30 * 12;

    //获得短时间显示 刚刚、几分钟前、几小时前、几天前，一周以上转换成日期，今年为 MM-dd，否则为 yyyy-MM-dd
    public static String getShowTimeStatus(long inputTime) {
        if (inputTime <= 0) {
            // Zero or a negative input gives an empty string rather than a date.
            return "";
        }
        long serverTime = MTimeUtils.getLastDiffServerTime();
        long diffTime = serverTime - inputTime;
        if (diffTime < 0) {
            // A time ahead of the reference, such as one hour in the future, gets the full
            // yyyy-MM-dd date instead of a relative label.
            return new DateUtil("yyyy-MM-dd", "GMT+8").formatMillis(inputTime);
        }
        // Integer division truncates: 119,000 ms gives 1 and shows the just-now label, while
        // 150,000 ms gives 2 and shows 2 minutes ago.
        if (diffTime / ONE_MINUTE <= 1) {
            return "刚刚";
        } else if (diffTime / ONE_MINUTE > 1 && diffTime / ONE_HOUR < 1) {
            return diffTime / ONE_MINUTE + "分钟前";
        } else if ((diffTime / ONE_HOUR) >= 1 && (diffTime / ONE_DAY) < 1) {
            return diffTime / ONE_HOUR + "小时前";
        } else if ((diffTime / ONE_DAY) >= 1 && (diffTime / ONE_DAY) <= 6) {
            return diffTime / ONE_DAY + "天前";
        } else if (diffTime / ONE_DAY > 6) {
            DateUtil dateFormat = new DateUtil("yyyy", "GMT+8");
            String todayYearStr = dateFormat.formatMillis(serverTime);
            String createYearStr = dateFormat.formatMillis(inputTime);
            long todayYer = Long.parseLong(todayYearStr);
            long createYer = Long.parseLong(createYearStr);
            // Compares calendar years in GMT+8, not elapsed time, so an input ten days old that
            // falls in the previous year still gets the full yyyy-MM-dd form.
            if (todayYer - createYer < 1) {//今年
                dateFormat = new DateUtil("MM-dd", "GMT+8");
                return dateFormat.formatMillis(inputTime);
            } else {
                dateFormat = new DateUtil("yyyy-MM-dd", "GMT+8");
                return dateFormat.formatMillis(inputTime);
            }
        }
        return "";
    }

    public static String getShowTimeStatus(String inputTimeStr) {
        if (TextUtils.isEmpty(inputTimeStr)) {
            return "";
        }
        long serverTime = System.currentTimeMillis();
        // Long.parseLong throws NumberFormatException for non-numeric text. A future time gives a
        // negative difference, which falls into the just-now branch.
        long diffTime = serverTime - Long.parseLong(inputTimeStr);
        if (diffTime / ONE_MINUTE <= 1) {
            return "刚刚";
        } else if (diffTime / ONE_MINUTE > 1 && diffTime / ONE_HOUR < 1) {
            return diffTime / ONE_MINUTE + "分钟前";
        } else if ((diffTime / ONE_HOUR) >= 1 && (diffTime / ONE_DAY) < 1) {
            return diffTime / ONE_HOUR + "小时前";
        } else if ((diffTime / ONE_DAY) >= 1 && (diffTime / ONE_DAY) <= 6) {
            return diffTime / ONE_DAY + "天前";
        } else if (diffTime / ONE_DAY > 6) {
            DateUtil dateFormat = new DateUtil("yyyy", "GMT+8");
            String todayYearStr = dateFormat.formatMillis(serverTime);
            String createYearStr = dateFormat.formatMillis(Long.parseLong(inputTimeStr));
            long todayYer = Long.parseLong(todayYearStr);
            long createYer = Long.parseLong(createYearStr);
            if (todayYer - createYer < 1) {//今年
                dateFormat = new DateUtil("MM-dd", "GMT+8");
                return dateFormat.formatMillis(Long.parseLong(inputTimeStr));
            } else {
                dateFormat = new DateUtil("yyyy-MM-dd", "GMT+8");
                return dateFormat.formatMillis(Long.parseLong(inputTimeStr));
            }
        }
        return "";
    }

}
