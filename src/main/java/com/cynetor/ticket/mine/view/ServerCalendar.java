/*
 * Takes a millisecond instant and stores its calendar fields in the GMT+8 zone: year, 1-based
 * month, day, hour, minute, second and day of week, plus the instant itself. getServiceTimeStamp
 * gives callers a server time saved in shared preferences, or the device clock when none is saved.
 * Both constructors also load a month-name array from the application resources, so the
 * application object must exist when they run.
 */
package com.cynetor.ticket.mine.view;

import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 按 GMT+8 时区拆分时间戳的各日期字段（会把默认时区设为 GMT+8）
 */
public class ServerCalendar {


    Date date;
    int year;
    int month;
    int day;
    int hour;
    int minute;
    int second;
    int dayOfWeek;
    int dayOfMonth;
    long timeMillis;

    DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private final String[] monthNames;

    /**
     * A stored 0, which is also the default when the key is absent, means no server time is known,
     * so the current device time is returned instead.
     */
    public static long getServiceTimeStamp() {
       long serviceTimeStamp = SharePreferenceHelper.get().getLongValue("ServiceTimeStamp", 0L);
        if (serviceTimeStamp != 0) {
            return serviceTimeStamp;
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Example: instant 0 is 1970-01-01 08:00:00 in GMT+8, a Thursday. That gives year 1970, month
     * 1, day 1, hour 8 and dayOfWeek 5, because Calendar counts Sunday as 1.
     */
    public ServerCalendar(long timeMillis) {
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        // The default zone is JVM-wide, so every later use of the default zone in the process sees
        // GMT+8.
        TimeZone.setDefault(tz);
        Calendar calendar = Calendar.getInstance(tz);
        calendar.setTimeInMillis(timeMillis);
        setDate(new Date(calendar.getTimeInMillis()));
        setDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
        setDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so adding 1 makes January 1.
        setMonth(calendar.get(Calendar.MONTH) + 1);
        // day and dayOfMonth hold the same value.
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
        setSecond(calendar.get(Calendar.SECOND));
        setTimeMillis(calendar.getTimeInMillis());
        monthNames = App.get().getResources().getStringArray(R.array.month_array_list);
    }

    /**
     * Uses the formatter's own Calendar, so that formatter is left holding this instant and the
     * GMT+8 zone. Setting the zone after the instant still gives GMT+8 fields, because Calendar
     * computes fields from the instant in its current zone when they are read.
     */
    public ServerCalendar(long timeMillis, SimpleDateFormat sdf) {
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        TimeZone.setDefault(tz);
        Calendar calendar = sdf.getCalendar();
        calendar.setTimeInMillis(timeMillis);
        calendar.setTimeZone(tz);
        setDate(new Date(calendar.getTimeInMillis()));
        setDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
        setDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        setYear(calendar.get(Calendar.YEAR));
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
        setSecond(calendar.get(Calendar.SECOND));
        setTimeMillis(calendar.getTimeInMillis());
        monthNames = App.get().getResources().getStringArray(R.array.month_array_list);
    }


    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }



    public int getDayOfMonth() {
        return dayOfMonth;
    }



    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
