package com.norravex.kits.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class BuildVersionUtils {

    /**
     * 是否 Android 8.0（O，API 26）及以上
     */
    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
