package com.netease.nim.avchatkit.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formats of the chat and call screens. */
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
}
