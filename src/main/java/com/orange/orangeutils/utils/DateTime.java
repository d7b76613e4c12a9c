/*
 * Formats a time by comparing it with local midnight from getTimesmorning, falling back step by
 * step from today to yesterday to this year to a full date.
 */
package com.orange.orangeutils.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间点的显示，以及当天零点的时间戳（毫秒）。
 */
public class DateTime {

    /**
     * 今天的时间显示 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
     */
    public String getTimePoint(long millis) {
        long morning = getTimesmorning();
        Date date = new Date(millis);
        if (millis >= morning) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Yesterday is the 24 hours before midnight: at 10:00, a time of 23:30 the night before
        // shows as 昨天 23:30; times later than now also count as today.
        if (millis >= morning - 24L * 60 * 60 * 1000) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 当天 00:00:00 的毫秒时间戳。
     */
    public static long getTimesmorning() {
        // Uses the default time zone, so midnight is the device's local one.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
