/*
 * Wraps one SimpleDateFormat whose pattern and zone are set once by configure, defaulting to
 * "yyyy-MM-dd HH:mm:ss" in GMT. Every constructor routes through configure. That formatter parses
 * strings to epoch milliseconds and formats dates, millisecond strings and ISO 8601 input. Other
 * methods build their own Calendar or formatter instead: formatRelative picks a pattern by
 * comparing against the start of today and of this year in a given zone, and the static helpers
 * render durations as clock-style text.
 */
package com.cynetor.common.date;

import com.cynetor.common.DateFormats;

import dc.android.common.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Reassigned only by configure, and read by parseTime, format, formatMillis, formatNow,
     * formatIsoTime and daysBetween.
     */
    SimpleDateFormat formatter;


    /**
     * Field initializers run before constructor bodies, so the no-arg and TimeZone-only
     * constructors see this default when they pass it to configure.
     */
    private String pattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Zone for the Calendar-based methods weekOfYear, currentYear and addMinutes.
     */
    private TimeZone timeZone;

    public DateUtil() {
        configure(pattern, timeZoneOf(DateFormats.TZ_GMT));
    }

    /**
     * TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a misspelt tz silently
     * gives GMT.
     */
    public DateUtil(String pattern, String tz) {
        configure(pattern, TimeZone.getTimeZone(tz));
    }

    public DateUtil(String pattern, TimeZone tz) {
        configure(pattern, tz);
    }

    public DateUtil(TimeZone tz) {
        configure(pattern, tz);
    }

    /**
     * 按时区ID获取TimeZone
     */
    public static TimeZone timeZoneOf(String tz) {

        return TimeZone.getTimeZone(tz);
    }

    public DateUtil(String pattern) {
        this(pattern, timeZoneOf(DateFormats.TZ_GMT));
    }

    /**
     * Sets pattern, zone and a fresh formatter in one place so the three stay consistent, then
     * logs the pair. No locale is passed, so the formatter uses the default locale.
     */
    private void configure(String pattern, TimeZone tz) {
        this.pattern = pattern;
        this.timeZone = tz;
        formatter = new SimpleDateFormat(pattern);
        formatter.setTimeZone(tz);

        Logger.log(pattern + "   " + tz);
    }

    /**
     * Uses the instance pattern and zone. Unparseable text returns 0 after printing the stack
     * trace.
     */
    public long parseTime(String timeString) {
        try {
            return formatter.parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Treats the string as epoch milliseconds. For example, "3600000" on a default instance
     * formats as 01:00:00 on the epoch day in GMT. Null or blank input formats the epoch itself.
     */
    public String formatTimestamp(String timestampString) {
        return this.format(this.toDate(this.toLong(timestampString)));
    }

    public long toLong(String timestampString) {
        // Null, empty or whitespace-only input gives 0. Otherwise Long.valueOf parses the
        // untrimmed string, so " 5" or "abc" throws NumberFormatException.
        return timestampString != null && timestampString.trim().length() != 0 ? Long.valueOf(timestampString) : 0L;
    }

    /**
     * 字符串（UTC）转date
     */
    public Date parseDate(String timestampString) {
        // No zone applies here: the text is epoch milliseconds read via toLong, so blank input
        // yields the epoch Date.
        long timeMillis = toLong(timestampString);
        return new Date(timeMillis);

    }

    /**
     * 时间毫秒数转date
     */
    public Date toDate(long timestamp) {
        return new Date(timestamp);
    }

    /**
     * 格式化为指定的日期、时间输出形式
     */
    public String format(Date date) {
        return formatter.format(date);
    }

    /**
     * 将时间毫秒数格式化
     */
    public String formatMillis(long timeMillis) {
        return formatter.format(new Date(timeMillis));
    }

    /**
     * 毫秒转字符串：亲切转化模式
     */
    public String formatRelative(long timeMillis, String tz) {

        // This uses its own formatter in the tz zone and leaves the object's pattern and zone
        // as they are. After today's midnight it shows time only. After January 1 it shows
        // month and day. Otherwise it shows the full Chinese date.
        SimpleDateFormat formatter;
        // Both boundaries are recomputed from the current clock in zone tz, and the comparisons
        // are strict. For example, with tz "GMT+8" a time of 09:30 today in that zone prints
        // "09:30", while an earlier day this year prints something like "3月5日".
        if (timeMillis > startOfDay(System.currentTimeMillis(), tz)) { //如果在今天
            formatter = new SimpleDateFormat(DateFormats.TIME_FORMAT);
        } else if (timeMillis > startOfYear(System.currentTimeMillis(), tz)) {
            formatter = new SimpleDateFormat(DateFormats.DATE_CN_SHORT);
        } else {
            formatter = new SimpleDateFormat(DateFormats.DATETIME_CN_FULL);
        }
        formatter.setTimeZone(TimeZone.getTimeZone(tz));
        return formatter.format(new Date(timeMillis));
    }

    /**
     * 获取指定时间戳的, 起始时区的时间戳: 00:00
     */
    private long startOfDay(long createTime, String timeZoneKey) {
        // Clears the clock fields in the given zone to reach local midnight of the day containing
        // createTime. For example, 15:20 on a day in GMT+8 maps to 00:00 GMT+8 that day, which is
        // 16:00 GMT on the previous day.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZoneKey)); //时区
        c.setTimeInMillis(createTime);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private long startOfYear(long createTime, String timeZoneKey) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZoneKey)); //时区
        c.setTimeInMillis(createTime);
        // Setting DAY_OF_YEAR to 1 keeps the year taken from createTime, and the following lines
        // clear the clock to midnight in that zone.
        c.set(Calendar.DAY_OF_YEAR, 1); //当年第一天
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 按照本对象定义的格式，格式化当前系统时间
     */
    public String formatNow() {
        return formatter.format(new Date());
    }

    public long nowMillis() {
        // The zone changes only the Calendar's fields, not getTimeInMillis, so this returns the
        // current epoch milliseconds whatever timeZone is.
        Calendar calendar = Calendar.getInstance(timeZone);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当前时间几小时之后到毫秒数
     */
    public long millisAfterHours(int hourCount) {
        long nowMillis = nowMillis();
        // The product is computed in int before it is added to the long, so hourCount must stay
        // within ±596 to fit. For example, 8 hours adds 28,800,000 ms.
        return nowMillis + hourCount * 3600 * 1000;
    }

    public long nowPlusEightHours() {
        // Since nowMillis ignores timeZone, the result is the instant 28,800,000 ms from now on
        // any instance.
        return millisAfterHours(8);
    }

    /**
     * 获取当前是一年中的第几周
     */
    public int weekOfYear() {
        Calendar calendar = Calendar.getInstance(timeZone); //当前时区
        // WEEK_OF_YEAR follows the Calendar's locale rules for the first day of the week and the
        // minimal days in the first week.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public int currentYear() {
        Calendar calendar = Calendar.getInstance(timeZone);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 根据传入的自定义格式化，将网络ISO8601标准的时间转化包装
     */
    public String formatIsoTime(String isoStr) {
        // Null or blank input returns an empty string without any parsing.
        if (isoStr == null || isoStr.trim().length() <= 0) {
            return "";
        }
        try {
            // The trailing Z is a quoted literal, not a zone, so the UTC zone set below is what
            // makes the text count as UTC. For example, "…T03:27:10.000Z" formatted with a GMT+8
            // "HH:mm" instance gives "11:27".
            SimpleDateFormat iso8601Format = new SimpleDateFormat(DateFormats.ISO_8601_FORMAT);
            // 设置时区。
            TimeZone timeZone = TimeZone.getTimeZone(DateFormats.TZ_UTC);
            iso8601Format.setTimeZone(timeZone);

            Date netTime = iso8601Format.parse(isoStr); //得到的是标准时间的值（GTM的值）
            // Only this step uses the instance pattern and zone. A parse failure above returns an
            // empty string.
            return formatter.format(netTime); //使用本对象的格式与时区
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public long difference(long a, long b) {
        return a - b;
    }

    public long addMinutes(long createTime, int minutes) {
        // A negative minutes value moves the time backwards.
        Calendar c = Calendar.getInstance(timeZone);
        c.setTimeInMillis(createTime);
        c.add(Calendar.MINUTE, minutes);
        return c.getTimeInMillis();
    }

    /**
     * 时间毫秒转为 时分秒
     */
    public static String formatHms(long timeMillis) {
        // Integer division drops sub-second remainders, and hours never wrap at 24. For example,
        // 90,061,000 ms is 90,061 s, which gives "25: 01: 01"; the fields are joined by a colon
        // and a space.
        long allSceond = timeMillis / 1000;

        long second = allSceond % 60;
        String secondStr = "" + second;
        if (second < 10) {
            secondStr = "0" + secondStr;
        }

        long allMinute = allSceond / 60;
        long minute = allMinute % 60;
        String minuteStr = "" + minute;
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }

        long allHour = allMinute / 60;
        String hourStr = "" + allHour;
        if (allHour < 10) {
            hourStr = "0" + hourStr;
        }

        return hourStr + ": " + minuteStr + ": " + secondStr;
    }

    /**
     * 功能:求两个时间之间【相差】的天数
     */
    public int daysBetween(String start, String end) {
        // Both strings are parsed with the instance pattern and zone, and the millisecond gap is
        // divided by 86,400,000, truncating toward zero. For example, day 1 12:00:00 to day 3
        // 11:00:00 is 47 hours, which gives 1. A parse failure, or a result outside int range,
        // returns -1.
        Calendar startCalendar = Calendar.getInstance();
        try {
            Date startDate = formatter.parse(start);
            startCalendar.setTime(startDate);
            long time1 = startCalendar.getTimeInMillis();
            Date endDate = formatter.parse(end);
            startCalendar.setTime(endDate);
            long time2 = startCalendar.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 格式化秒显示为 00:00
     *
     * @param seconds
     */
    public static String formatCountdown(long seconds) {
        String time;
        // Negative input gives 00:00. Below 60 s the form is 00:ss, below an hour it is mm:ss, and
        // below a day it is hh:mm:ss; for example, 3725 s gives "01:02:05". From 86,400 s up, the
        // fixed text 59:59:59 is returned.
        if (seconds < 0) {
            time = "00:00";
        } else if (seconds < 60) { //00:59
            time = "00:" + (seconds > 9 ? seconds : "0" + seconds);
        } else if (seconds < 60 * 60) { //00:59:59
            long minute = seconds / 60;
            long second = seconds % 60;
            time = (minute > 9 ? minute : "0" + minute) + ":" + (second > 9 ? second : "0" + second);
        } else if (seconds < 24 * 60 * 60) { //1:00:00//23:59:59
            long hour = seconds / 3600;
            long minute = (seconds % 3600) / 60;
            long second = (seconds % 3600) % 60;
            time = (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute) + ":" + (second > 9 ? second : "0" + second);
        } else { //24:00:00 ,播放大于24小时后显示。
            time = "59:59:59";
        }
        return time;
    }

}
