package com.netease.nim.avchatkit.common.util;

import com.orange.orangeutils.utils.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formats of the chat, call and contact screens. */
public class TimeUtil {
    /** The time in ms in the given SimpleDateFormat pattern. */
    public static String getDateTimeString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }

    /** Whole seconds, rounded: 1499 ms is 1 s, 1500 ms is 2 s. */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return (milliseconds + 500) / 1000;
    }

    /** A duration in ms in short English units, the leading zero ones left out: 1h2m3s, 1m30s, 45s. */
    public static String getElapseTimeForShoEnglish(long milliseconds) {
        long seconds = milliseconds / 1000;
        String time = seconds % 60 + "s";
        if (seconds >= 60) {
            time = seconds / 60 % 60 + "m" + time;
        }
        return seconds >= 3600 ? seconds / 3600 + "h" + time : time;
    }

    /** A duration in seconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hours = seconds / 3600;
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
        return hours > 0 ? String.format(Locale.US, "%02d:", hours) + time : time;
    }

    /** The time in ms as date and time to the minute, "yyyy-MM-dd HH:mm". */
    public static String getDateString1(long milliseconds) {
        return getDateTimeString(milliseconds, "yyyy-MM-dd HH:mm");
    }

    /** The time in ms as date and time of day, "yyyy-MM-dd HH:mm:ss". */
    public static String getDateString2(long milliseconds) {
        return getDateTimeString(milliseconds, "yyyy-MM-dd HH:mm:ss");
    }

    /** The time in ms as the chat shows it ("HH:mm", "昨天 HH:mm", ...); abbreviated: earlier days without the time of day. */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        String shown = new DateTime().getTimePoint(milliseconds);
        return abbreviate && milliseconds < DateTime.getTimesmorning() ? shown.substring(0, shown.lastIndexOf(' ')) : shown;
    }

    /**
     * How long ago a time in ms was: "刚刚", "N分钟前", "N小时前", "N天前" within a month, else its
     * date in the pattern (null: "yyyy-MM-dd").
     */
    public static String showTime(long milliseconds, String pattern) {
        long minutes = (System.currentTimeMillis() - milliseconds) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getDateTimeString(milliseconds, pattern == null ? "yyyy-MM-dd" : pattern);
    }
}
