/*
 * Decides whether the code runs in the app's main process. It finds the current pid in the running
 * process list and compares that process's name with the package name. A failed lookup at any step
 * yields null, which makes isMainProcess return false.
 */
package com.norravex.kits.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用相关工具类
 */
public class AppUtils {

    /**
     * 当前进程是否为主进程（进程名与包名相同）
     */
    public static boolean isMainProcess(Context context) {
        // Calling equals on the package name means a null process name gives false rather than an
        // exception.
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * 当前进程名，找不到时返回null
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
