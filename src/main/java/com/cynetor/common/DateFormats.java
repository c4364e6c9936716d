/*
 * Collects SimpleDateFormat pattern strings and time zone IDs used for display and parsing. It
 * extends AppConstants, so those constants are reachable here too. DateUtil takes some of these
 * patterns and zone IDs when it builds formatters and calendars.
 */
package com.cynetor.common;

public class DateFormats extends AppConstants {

    //日期时间统一的格式---------------------------
    public static final String DATE_FORMAT = "yyyy-MM-dd"; //日期格式
    public static final String TIME_FORMAT = "HH:mm"; //时间格式

    public static final String YEAR_FORMAT = "yyyy"; //年格式
    /**
     * E prints the weekday name in the formatter's locale.
     */
    public static final String WEEKDAY_MONTH_DAY = "E MM-dd"; //周几，月-日期格式

    /**
     * Built by concatenation, so it yields "yyyy-MM-dd HH:mm" and follows any change to either
     * part.
     */
    public static final String DATETIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;//日期+时间格式

    public static final String SHORT_DATETIME = "MM-dd HH:mm";

    public static final String COMPACT_DATE = "yyyyMMdd"; //紧凑的日期表示

    public final static String TIME_DATE_FORMAT = "HH:mm MM-dd"; //时间，日期格式

    public final static String DATETIME_DOT = "yyyy.MM.dd HH:mm"; //带点的日期，时间格式
    public final static String DATE_DOT = "yyyy.MM.dd"; //带点的日期
    public static final String MONTH_DAY = "MM-dd"; //日期，月-日

    //时区格式---------------------------
    public static final String TZ_GMT = "GMT"; //时区：GMT
    public static final String TZ_GMT_8 = "GMT+8"; //时区东8区
    public static final String TZ_UTC = "UTC"; //世界标准时间

    public static final String DATETIME_CN_FULL = "yyyy年MM月dd日 HH:mm"; //中文年月日，时间格式
    public static final String DATETIME_CN_SHORT = "MM月dd日 HH:mm"; //中文月日，时间格式
    /**
     * Single M and d print no leading zero, so the fifth of March renders as 3月5日 rather than
     * 03月05日.
     */
    public static final String DATE_CN_FULL = "yyyy年M月d日"; //中文年月日
    public static final String DATE_CN_SHORT = "M月d日"; //中文月日

    //"2018-03-05T03:27:10.000Z"
    public static final String ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
}
