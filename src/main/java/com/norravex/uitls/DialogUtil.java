/*
 * Shows simple AlertDialogs with one or two buttons whose clicks go to View.OnClickListener
 * callbacks. The shorter overloads fill in default button texts and a missing title, then call the
 * full builders. Each builder first checks that the context can still show a window, builds the
 * dialog with no button listeners, and shows it. Only then does it attach its own click handlers
 * to the created buttons.
 */
package com.norravex.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * 常用提示框
 * <p>
 * 按钮回调用 View.OnClickListener，收到的 View 是被点的按钮；点任何按钮都会先关闭提示框，
 * 回调为 null 时只关闭。
 */
public class DialogUtil {

    private static final String DEFAULT_OK = "确定";
    private static final String DEFAULT_CANCEL = "取消";

    /**
     * 确认框："确定" / "取消"
     */
    public static void showChooseDialog(Context context, String message, View.OnClickListener okListener) {
        // The cancel button gets no callback here, so clicking it only closes the dialog.
        showChooseDialog(context, message, DEFAULT_OK, DEFAULT_CANCEL, okListener, null);
    }

    /**
     * 确认框：确定按钮文字自定，另一个按钮为 "取消"
     */
    public static void showChooseDialog(Context context, String message, String okText,
                                        View.OnClickListener okListener) {
        showChooseDialog(context, message, okText, DEFAULT_CANCEL, okListener, null);
    }

    /**
     * 确认框：两个按钮的文字和回调都自定
     *
     * @param context        页面
     * @param message        内容
     * @param okText         确定按钮文字
     * @param cancelText     取消按钮文字
     * @param okListener     点确定，可为 null
     * @param cancelListener 点取消，可为 null
     */
    public static void showChooseDialog(Context context, String message, String okText, String cancelText,
                                        View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (!canShow(context)) {
            return;
        }
        // The buttons are given texts with null listeners so that they are created; all of their
        // click behaviour comes from bindButton.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
        // show() 之后按钮才创建出来，这时换成 View.OnClickListener
        bindButton(dialog, AlertDialog.BUTTON_POSITIVE, okListener);
        bindButton(dialog, AlertDialog.BUTTON_NEGATIVE, cancelListener);
    }

    /**
     * 提示框：一个 "确定" 按钮
     */
    public static void showMsgWithClick(Context context, String message, View.OnClickListener listener) {
        showMsgWithClick(context, null, message, DEFAULT_OK, listener);
    }

    /**
     * 提示框：一个按钮，文字自定
     */
    public static void showMsgWithClick(Context context, String message, String buttonText,
                                        View.OnClickListener listener) {
        showMsgWithClick(context, null, message, buttonText, listener);
    }

    /**
     * 带标题的提示框：一个按钮
     *
     * @param context    页面
     * @param title      标题，null 不显示
     * @param message    内容
     * @param buttonText 按钮文字
     * @param listener   点按钮，可为 null
     */
    public static void showMsgWithClick(Context context, String title, String message, String buttonText,
                                        View.OnClickListener listener) {
        if (!canShow(context)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        bindButton(dialog, AlertDialog.BUTTON_POSITIVE, listener);
    }

    /**
     * 页面已经关闭时不再弹框，否则会抛 WindowManager.BadTokenException
     */
    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        // Any non-Activity context, such as the application context, passes this check; only a
        // finishing Activity is refused.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    private static void bindButton(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        // getButton gives null before show() or for a button the dialog was built without, and
        // nothing is bound in that case.
        Button button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        // Setting the button's own listener replaces AlertDialog's internal click handling, which
        // would otherwise close the dialog, so dismiss is called here directly.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is already being dismissed when the caller's callback runs; a null
            // callback just closes it.
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
