/*
 * Keeps one process-wide Context set by init and uses it for a SharedPreferences value and for
 * broadcast receiver registration. init must run before registerReceiver or unRegisterReceiver,
 * which use the context without a null check, while saveMeasureTime quietly does nothing before
 * init.
 */
package com.elrinex.sdk.Others.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

/**
 * SDK 持有的应用上下文
 */
public class SdkApp {
    private static final String PREFERENCES_NAME = "dfth_sdk";
    private static final String KEY_MEASURE_TIME = "measure_time";

    private static Context sContext;

    /**
     * 保存应用级上下文，之后 getContext 不再为 null
     */
    public static void init(Context context) {
        // The application context is preferred so that a short-lived Activity passed in is not
        // held by this static field.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 保存当前测量的开始时间，0 表示没有正在进行的测量
     */
    public static void saveMeasureTime(long time) {
        if (sContext == null) {
            return;
        }
        SharedPreferences preferences = sContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background and does not report failure.
        preferences.edit().putLong(KEY_MEASURE_TIME, time).apply();
    }

    public static void registerReceiver(IntentFilter filter, BroadcastReceiver receiver) {
        sContext.registerReceiver(receiver, filter);
    }

    /**
     * 未注册过的广播接收者被忽略
     */
    public static void unRegisterReceiver(BroadcastReceiver receiver) {
        try {
            sContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
