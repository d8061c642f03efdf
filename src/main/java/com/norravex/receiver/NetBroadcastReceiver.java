/*
 * Reacts to the system connectivity-change broadcast by reading the Wi-Fi and mobile states from
 * ConnectivityManager. If both states are known and neither is connected, it only logs a
 * disconnect. If either is connected, it logs which one and then calls DfthHelper.init().
 * Exceptions thrown while querying are caught and printed instead of leaving onReceive.
 */
package com.norravex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.norravex.business.health.DfthHelper;

public class NetBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "com.norravex.receiver.NetBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // getNetworkInfo may return null on a device without that network type, so a
            // missing network type is treated as an unknown (null) state.
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                android.net.NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
                NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                android.net.NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
                // Everything below runs once at least one network state is known.
                if (wifiState != null || mobileState != null) {
                    // This branch exists only for the log line. When one state is null, the same
                    // no-connection case falls through to the else-return below without logging.
                    if (wifiState != null && mobileState != null
                            && NetworkInfo.State.CONNECTED != wifiState
                            && NetworkInfo.State.CONNECTED != mobileState) {
                        // 手机没有任何的网络
                        Logger.e("断开网络连接");
                        return;
                    }
                    // Wi-Fi is checked first, so with both connected only the Wi-Fi message is
                    // logged. Init runs on every broadcast that finds a connection, not just the
                    // first one.
                    if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                        Logger.e("连接到WIFI网络");
                    } else if (mobileState != null && NetworkInfo.State.CONNECTED == mobileState) {
                        Logger.e("连接到手机网络");
                    } else {
                        // This is reached when one state is null and the other is known but not
                        // connected, for example Wi-Fi null and mobile DISCONNECTED.
                        return;
                    }
                    //连接到网络
                    DfthHelper.init();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
