/*
 * Posts work onto the main thread's message queue through one shared Handler.
 */
package com.norravex.kits.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切到主线程执行
 */
public class MainWorker {

    /**
     * Bound to the main Looper, so posts from any thread run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 把 runnable 放到主线程的消息队列里执行。已经在主线程时也不会立即执行，而是排到队尾。
     *
     * @param runnable 要执行的代码
     */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
