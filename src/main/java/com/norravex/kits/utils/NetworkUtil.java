/*
 * Reports whether the system's active network exists and is connected, through
 * ConnectivityManager.
 */
package com.norravex.kits.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * 当前是否有已连接的网络（WiFi、移动网络都算）。
     * 需要 ACCESS_NETWORK_STATE 权限。
     *
     * @param context 任意 Context
     * @return true 有网络
     */
    public static boolean haveNetwork(Context context) {
        // Uses the application context, so the service lookup doesn't keep the caller's Context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is only connecting, counts as offline.
        return info != null && info.isConnected();
    }
}
