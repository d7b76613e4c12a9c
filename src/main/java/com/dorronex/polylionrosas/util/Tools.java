package com.dorronex.polylionrosas.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the record and music screens, and the clock fields sent to the device.
 * Record dates are "yyyy-MM-dd": the statistics read the year, month and day at fixed places.
 */
public class Tools {
    private static final String[] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Today, "yyyy-MM-dd". */
    public static String getTodayDate() {
        return now("yyyy-MM-dd");
    }

    /** Now, "yyyy-MM-dd HH:mm". */
    public static String getNowDateTime() {
        return now("yyyy-MM-dd HH:mm");
    }

    /** Now, "yyyy.MM.dd HH:mm". */
    public static String getNowDottedDateTime() {
        return now("yyyy.MM.dd HH:mm");
    }

    /** Today, "yyyy.MM.dd". */
    public static String getTodayDottedDate() {
        return now("yyyy.MM.dd");
    }

    /** The time of day, "HH:mm:ss". */
    public static String getNowTime() {
        return now("HH:mm:ss");
    }

    /** The weekday of a "yyyy-MM-dd" date, "星期一" to "星期六" and "星期天". */
    public static String getWeekForDate(String date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDataLongTime(date));
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Midnight of a "yyyy-MM-dd" date in milliseconds, 0 when it can't be read. */
    public static long getDataLongTime(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static int field(long time, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(field);
    }

    public static int getMonthByTimeStamp(long time) {
        return field(time, Calendar.MONTH) + 1;
    }

    public static int getDayByTimeStamp(long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    /** The century digits of this year: 20 for 2024. */
    public static int getYearHighDigits() {
        return field(System.currentTimeMillis(), Calendar.YEAR) / 100;
    }

    /** The last two digits of this year: 24 for 2024. */
    public static int getYearLowDigits() {
        return field(System.currentTimeMillis(), Calendar.YEAR) % 100;
    }

    public static int getMonthByTimeStamp() {
        return getMonthByTimeStamp(System.currentTimeMillis());
    }

    public static int getDayByTimeStamp() {
        return getDayByTimeStamp(System.currentTimeMillis());
    }

    public static int getHourByTimeStamp() {
        return field(System.currentTimeMillis(), Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteByTimeStamp() {
        return field(System.currentTimeMillis(), Calendar.MINUTE);
    }

    public static int getSecondByTimeStamp() {
        return field(System.currentTimeMillis(), Calendar.SECOND);
    }

    /** Elapsed seconds as "mm:ss": 75 gives "01:15". */
    public static String getMusicTime(int sec) {
        return String.format(Locale.CHINA, "%02d:%02d", sec / 60, sec % 60);
    }

    /** A track's length in seconds as "mm:ss". */
    public static String getMusicAllTime(int sec) {
        return getMusicTime(sec);
    }
}
