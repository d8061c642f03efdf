/*
 * Wraps one Calendar, created by one of the static getInstance factories, and reads year, month,
 * day and time from it as numbers or as "-" separated text. The wrapped Calendar is mutable and is
 * handed out by getCalendar and changed by set, so a change made either way shows in every later
 * getter. Parsing tries the patterns from longest to shortest with strict parsing and falls back
 * to the current time. Formatting builds a new SimpleDateFormat on each call, using the default
 * locale and time zone.
 */
package com.norravex.kits.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具：包装一个 Calendar，按项目里常用的格式取年月日时分秒。
 * <p>
 * getMonth() 返回 1-12（不是 Calendar 的 0-11）；日期文本用 "-" 分隔，
 * 例如 getYYYYMM() 为 "2024-03"，getYYYYMMDD() 为 "2024-03-05"。
 */
public class CustomTimeUtils {

    /**
     * getInstance(String) 依次尝试的格式，长的在前，避免短格式只解析出日期而丢掉时分秒。
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    /**
     * The only state. getCalendar returns this same object, so a caller that edits it also changes
     * what every getter returns.
     */
    private final Calendar calendar;

    private CustomTimeUtils(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * 当前时间
     */
    public static CustomTimeUtils getInstance() {
        return new CustomTimeUtils(Calendar.getInstance());
    }

    /**
     * @param timeInMillis 毫秒时间戳（秒要先乘 1000）
     */
    public static CustomTimeUtils getInstance(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        // The instant is absolute and the fields follow the default time zone, e.g. 0 reads as
        // 1970-01-01 only in a UTC+0 zone.
        calendar.setTimeInMillis(timeInMillis);
        return new CustomTimeUtils(calendar);
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" 形式的时间文本。
     * 各字段可以不补零，例如 "2024-3-5 9:07:00"。
     * 空文本或哪种格式都解析不了时，返回当前时间。
     */
    public static CustomTimeUtils getInstance(String time) {
        Calendar calendar = Calendar.getInstance();
        if (time == null || time.trim().length() == 0) {
            return new CustomTimeUtils(calendar);
        }
        String text = time.trim();
        for (String pattern : PARSE_PATTERNS) {
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year. parse(String) ignores trailing text, which is why a short
            // pattern tried first could cut off the time.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                calendar.setTime(format.parse(text));
                return new CustomTimeUtils(calendar);
            } catch (ParseException ignored) {
                // 换下一种格式
            }
        }
        return new CustomTimeUtils(calendar);
    }

    /**
     * 指定日期的 0 点
     *
     * @param year  年
     * @param month 月，1-12
     * @param day   日
     */
    public static CustomTimeUtils getInstance(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so getInstance(2024, 3, 5) is exactly midnight and
        // month 3 becomes Calendar's 2. The calendar stays lenient, so an out-of-range day such as
        // 32 rolls into the next month.
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return new CustomTimeUtils(calendar);
    }

    /**
     * 按生日算周岁：今年的生日还没到就少算一岁。生日在今天之后时返回 0。
     *
     * @param birthday 生日
     * @return 周岁
     */
    public static int getAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        // A birthday later than now, even later today, gives 0.
        if (birthday.after(now)) {
            return 0;
        }
        // Birthday 2000-06-10 and today 2024-06-09: 24 - 1 = 23, because the month matches and day
        // 9 is before day 10. Both months use Calendar's 0-11, so the comparison holds.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 同 Calendar.set，field 用 Calendar 的常量（月份仍是 0-11）。
     */
    public void set(int field, int value) {
        // No check on the value. Calendar recomputes on the next get, so an out-of-range value
        // rolls into other fields.
        calendar.set(field, value);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @return 1-12
     */
    public int getMonth() {
        // Calendar.MONTH is 0-11, so March reads 2 + 1 = 3.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return 0-23
     */
    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * 两位小时，例如 "09"
     */
    public String getHourStr() {
        // Pads the 0-23 hour to two characters, e.g. 9 becomes "09".
        return CustomTextUtils.addPrefixZero(getHour());
    }

    /**
     * 两位分钟，例如 "07"
     */
    public String getMinuteStr() {
        return CustomTextUtils.addPrefixZero(getMinute());
    }

    /**
     * @return 例如 "2024-03"
     */
    public String getYYYYMM() {
        return format("yyyy-MM");
    }

    /**
     * @return 例如 "2024-03-05"
     */
    public String getYYYYMMDD() {
        return format("yyyy-MM-dd");
    }

    /**
     * @return 例如 "2024-03-05 14:07"
     */
    public String getTimestampMinutes() {
        return format("yyyy-MM-dd HH:mm");
    }

    /**
     * @return 例如 "2024-03-05 14:07:09"
     */
    public String getTimestampSecond() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒时间戳的文本，例如 "1709618829000"
     */
    public String getTimestampStr() {
        return String.valueOf(calendar.getTimeInMillis());
    }

    private String format(String pattern) {
        // A fresh formatter per call, so none is shared between calls or threads. The default time
        // zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
