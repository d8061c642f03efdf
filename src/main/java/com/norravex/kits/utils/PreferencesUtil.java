/*
 * Thin static wrappers that read and write typed values in the app's default SharedPreferences.
 * Each call looks the preferences up again from the passed Context, and every put goes through its
 * own editor and apply. A value written by putX is readable by getX with the same key right away,
 * and a getter returns its default when the key is absent.
 */
package com.norravex.kits.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences工具类
 * 所有数据存放在应用默认的SharedPreferences文件中，传入Activity或Application得到的是同一个文件
 */
public class PreferencesUtil {

    /**
     * The default file name comes from the package, so any Context of this app resolves to the
     * same file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 写入之后 apply 立即更新内存中的值，磁盘异步写入
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void putString(Context context, String key, String value) {
        // Each put commits one key through its own apply, so several puts in a row make separate
        // asynchronous writes.
        getEditor(context).putString(key, value).apply();
    }

    /**
     * 没有存过时返回空字符串
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key stored as a different type throws ClassCastException instead of returning
        // defValue.
        return getPreferences(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }
}
