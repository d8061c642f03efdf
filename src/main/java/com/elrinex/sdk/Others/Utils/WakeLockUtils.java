/*
 * Manages one lazily created, reference-counted partial wake lock, so each acquireWakeLock must be
 * matched by one relaseWakeLock before the CPU may sleep. Both methods do nothing when SdkApp has
 * no context or no PowerManager is available.
 */
package com.elrinex.sdk.Others.Utils;

import android.content.Context;
import android.os.PowerManager;

import com.elrinex.sdk.Others.Utils.Logger.Logger;

/**
 * 唤醒锁工具：一个引用计数的 PARTIAL_WAKE_LOCK，每次 acquire 对应一次 relase。
 */
public class WakeLockUtils {
    private static final String TAG = "dfth_sdk:WakeLock";
    private static PowerManager.WakeLock sWakeLock;

    /**
     * Called only from the two synchronized methods, which keeps the lazy creation from running
     * twice.
     */
    private static PowerManager.WakeLock getWakeLock() {
        if (sWakeLock == null) {
            Context context = SdkApp.getContext();
            if (context == null) {
                return null;
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return null;
            }
            sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            sWakeLock.setReferenceCounted(true);
        }
        return sWakeLock;
    }

    public static synchronized void acquireWakeLock() {
        PowerManager.WakeLock wakeLock = getWakeLock();
        if (wakeLock == null) {
            return;
        }
        try {
            wakeLock.acquire();
        } catch (SecurityException e) {
            // 应用没有声明 WAKE_LOCK 权限
            Logger.e("acquireWakeLock: " + e.getMessage());
        }
    }

    public static synchronized void relaseWakeLock() {
        PowerManager.WakeLock wakeLock = getWakeLock();
        // With reference counting, releasing a lock that is not held throws, so an unmatched
        // release returns here instead.
        if (wakeLock == null || !wakeLock.isHeld()) {
            return;
        }
        try {
            wakeLock.release();
        } catch (RuntimeException e) {
            Logger.e("relaseWakeLock: " + e.getMessage());
        }
    }
}
