/*
 * Shows a non-cancelable notice from an application context by giving the AlertDialog's window an
 * overlay type, since there is no activity window to attach to. It returns false when the context
 * is null, when overlay permission is missing on API 23+, when the window is null, or when
 * creating or showing throws.
 */
package com.norravex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 被挤下线的提示框："用户账户在其他设备登录"。
 * <p>
 * 调用时页面都已关闭，只有 Application 可用，所以用系统悬浮窗类型的窗口显示，
 * 需要悬浮窗权限（SYSTEM_ALERT_WINDOW）。
 */
public class LogoffDialog {

    /**
     * 显示提示框。没有悬浮窗权限或显示失败时返回 false，由调用方改用 Toast 提示。
     *
     * @param context 一般是 Application
     * @return true 已显示
     */
    public static boolean showDialog(Context context) {
        if (context == null) {
            return false;
        }
        // canDrawOverlays exists only from API 23, so older versions go straight to showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return false;
        }
        try {
            // The confirm button has no listener and just closes the dialog.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("下线通知")
                    .setMessage("用户账户在其他设备登录，请重新登录")
                    .setCancelable(false)
                    .setPositiveButton("确定", null)
                    .create();
            Window window = dialog.getWindow();
            if (window == null) {
                return false;
            }
            // From API 26, app overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
            // use TYPE_SYSTEM_ALERT.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
            return true;
        } catch (RuntimeException e) {
            // 没有权限时 show() 会抛 BadTokenException 等异常
            e.printStackTrace();
            return false;
        }
    }
}
