package com.norravex.kits.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * 秒级时间戳格式化为 "yyyy-MM-dd HH:mm"（24 小时制，本机时区）。
     * 注意参数是秒，调用方传的是 getCreateTime() / 1000L。
     *
     * @param seconds 秒
     * @return 例如 "2024-03-05 14:07"
     */
    public static String formaterTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
