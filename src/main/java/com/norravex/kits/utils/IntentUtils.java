/*
 * Shows a dialog that cannot be dismissed from outside, offering to open this app's system details
 * settings page, with optional finishing of the calling activity from either button.
 */
package com.norravex.kits.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转相关
 */
public class IntentUtils {

    /**
     * 权限被拒后的提示框："去设置" 打开本应用的系统设置页，"取消" 关闭提示框。
     * 提示框不能点外面关闭。activity 为 null 或已在关闭时什么都不做。
     *
     * @param activity 当前页面
     * @param message  提示内容
     * @param isFinish true 时两个按钮点完后都会关闭当前页面
     */
    public static void showMessageOKCancel(final Activity activity, String message, final boolean isFinish) {
        // No dialog is built for a missing or finishing activity, so the button callbacks always
        // have a live activity when they are created.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI naming this app tells the settings page which app's details
                    // to show.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    // finish is called after startActivity, so the settings page opens before this
                    // page closes.
                    if (isFinish) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (isFinish) {
                        activity.finish();
                    }
                })
                .show();
    }
}
