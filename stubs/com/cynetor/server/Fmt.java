// Stand-in for the app's back end: the display texts its answers carry (counts, dates, times, prices, distances).
package com.cynetor.server;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

final class Fmt {

    private Fmt() {
    }

    /**
     * 12345 → "1.2万", 123 → "123".
     */
    static String count(long count) {
        if (count >= 10000) {
            return String.format(Locale.US, "%.1f万", count / 10000.0);
        }
        return String.valueOf(count);
    }

    static String rating(double rating) {
        return rating > 0 ? String.format(Locale.US, "%.1f", rating) : "";
    }

    static LocalDateTime local(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), Store.zone());
    }

    static String time(long millis) {
        return local(millis).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    static String date(long millis) {
        return local(millis).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    static String dateTime(long millis) {
        return local(millis).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /**
     * "5月20日".
     */
    static String monthDay(long millis) {
        LocalDateTime time = local(millis);
        return time.getMonthValue() + "月" + time.getDayOfMonth() + "日";
    }

    /**
     * "今天 5月20日" / "明天 5月21日" / "周三 5月22日".
     */
    static String dayName(long dayStart) {
        long today = Store.todayStart();
        int days = (int) Math.round((dayStart - today) / (double) Store.DAY);
        String name;
        if (days == 0) {
            name = "今天";
        } else if (days == 1) {
            name = "明天";
        } else if (days == 2) {
            name = "后天";
        } else {
            name = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[local(dayStart).getDayOfWeek().getValue() - 1];
        }
        return name + " " + monthDay(dayStart);
    }

    /**
     * "3分钟前", "5小时前", "2天前", or the date.
     */
    static String ago(long millis) {
        long passed = Store.now() - millis;
        if (passed < Store.MINUTE) {
            return "刚刚";
        }
        if (passed < Store.HOUR) {
            return passed / Store.MINUTE + "分钟前";
        }
        if (passed < Store.DAY) {
            return passed / Store.HOUR + "小时前";
        }
        if (passed < 7 * Store.DAY) {
            return passed / Store.DAY + "天前";
        }
        return date(millis);
    }

    static String yuan(int fen) {
        if (fen % 100 == 0) {
            return String.valueOf(fen / 100);
        }
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    static String join(List<String> items, String separator) {
        return items == null ? "" : String.join(separator, items);
    }

    /**
     * Great-circle distance in km.
     */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
