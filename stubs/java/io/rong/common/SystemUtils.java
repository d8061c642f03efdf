// Stand-in for io.rong.common.SystemUtils of RongCloud IM, which no registry here serves.
package io.rong.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for RongCloud's SystemUtils: only isInBackground, which the app's notices call.
 */
public class SystemUtils {

    /**
     * True unless the system lists this app's process as the foreground one (also true when the
     * system lists no processes or has no ActivityManager).
     */
    public static boolean isInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        // The app's main process is named after its package unless the manifest names another.
        String name = context.getApplicationInfo().processName != null
                ? context.getApplicationInfo().processName : context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(name)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
