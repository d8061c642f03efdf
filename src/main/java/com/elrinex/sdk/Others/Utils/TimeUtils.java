/*
 * Parses and formats times with SimpleDateFormat in the default locale and time zone, and finds
 * the first and last day of the month that contains a given time.
 */
package com.elrinex.sdk.Others.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类，均使用本地时区
 */
public class TimeUtils {
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * 按格式解析时间文本，得到毫秒；无法解析时返回 0
     */
    public static long getTimeByStr(String time, String format) {
        if (time == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(format, Locale.getDefault()).parse(time);
            // Null input and unparsable text both give 0, so a 0 result cannot be told apart from
            // the epoch itself.
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getTimeStr(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 所在月份第一天，格式 yyyy-MM-dd
     */
    public static String getFirstDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Only the day changes and the time of day stays, but the yyyy-MM-dd output drops it
        // anyway.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getTimeStr(calendar.getTimeInMillis(), DAY_FORMAT);
    }

    /**
     * 所在月份最后一天，格式 yyyy-MM-dd
     */
    public static String getLastDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // getActualMaximum follows the month and year, for example 29 in a leap-year February and
        // 30 in April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getTimeStr(calendar.getTimeInMillis(), DAY_FORMAT);
    }
}
