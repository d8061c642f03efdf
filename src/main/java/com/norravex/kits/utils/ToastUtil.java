/*
 * Shows short or long toasts through one shared Toast, cancelling the one on screen before showing
 * a new one. Calls from background threads are posted to the main Looper. The application context
 * is always used, so the toast does not hold an Activity.
 */
package com.norravex.kits.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norravex.kits.BaseApp;

/**
 * Toast工具类
 * 统一使用一个Toast对象，新的提示替换正在显示的提示
 */
public class ToastUtil {

    /**
     * Only ever read and written from show, which runs on the main thread, so access to it happens
     * on one thread.
     */
    private static Toast mToast;

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showMessage(String msg) {
        showMessage(BaseApp.getApp(), msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        // The string resource is resolved on the calling thread before the call is handed to the
        // main thread.
        showMessage(BaseApp.getApp(), BaseApp.getApp().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showMessage(Context context, final String msg, final int duration) {
        // context 为空时（如Fragment已经detach）使用Application
        final Context appContext = context == null
                ? BaseApp.getApp() : context.getApplicationContext();
        // On the main thread the toast shows at once. From any other thread, it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, msg, duration);
        } else {
            // Toast 只能在主线程创建
            mHandler.post(() -> show(appContext, msg, duration));
        }
    }

    private static void show(Context context, String msg, int duration) {
        if (mToast != null) {
            // Cancelling first makes a new message replace the current one immediately instead of
            // waiting in the system queue.
            mToast.cancel();
        }
        mToast = Toast.makeText(context, msg, duration);
        mToast.show();
    }
}
