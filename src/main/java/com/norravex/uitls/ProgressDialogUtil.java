/*
 * Keeps at most one loading dialog in a static field. showProgressDialog first closes any earlier
 * dialog, then creates, stores and returns a new one. closeProgressDialog dismisses the stored
 * dialog if it is showing and clears the field.
 */
package com.norravex.uitls;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 加载中对话框
 * 同一时间只显示一个，再次显示时先关闭上一个
 */
public class ProgressDialogUtil {

    private static Dialog mProgressDialog;

    /**
     * 显示加载框，默认可以按返回键取消；需要时调用方对返回值 setCancelable(false)
     */
    public static Dialog showProgressDialog(Activity activity) {
        // Runs first so the field never holds two dialogs; otherwise the older one would stay on
        // screen with no reference left to close it.
        closeProgressDialog();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        mProgressDialog = dialog;
        // The dialog is stored and returned even when the activity is finishing, so a later close
        // still finds it and clears the field.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 关闭加载框，没有显示时什么都不做
     */
    public static void closeProgressDialog() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所属Activity已经销毁，窗口已不在
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next show starts with an empty slot.
            mProgressDialog = null;
        }
    }
}
