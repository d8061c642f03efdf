/*
 * Restarts the Bluetooth adapter and reports true once it is back on, false otherwise. perform()
 * registers a state-change receiver and disables the adapter, or enables it at once if it is
 * already off. It then polls every 100 ms for up to 30 s. The receiver enables the adapter when it
 * reports off, and mRestart records that enabling was requested.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elrinex.sdk.Others.Utils.SdkApp;

/**
 * 蓝牙适配器重启动作
 */

public class BluetoothAdapterRestartAction extends Action<BluetoothAdapter, Boolean> {

    private RestartReceiver mRestartReceiver;
    /**
     * Set by openAdapter. Polling accepts STATE_ON only after this flag is set, so an adapter that
     * is still on before being turned off is not taken as restarted.
     */
    private boolean mRestart;

    public BluetoothAdapterRestartAction(BluetoothAdapter adapter) {
        super("蓝牙适配器重启", 30000, adapter);
    }

    private void closeAdapter() {
        if (mInputData != null && mInputData.isEnabled()) {
            mInputData.disable();
        } else if (mInputData != null && mInputData.getState() == BluetoothAdapter.STATE_OFF) {
            openAdapter();
        }
    }

    private void openAdapter() {
        this.mRestart = true;
        if (mInputData != null && !mInputData.isEnabled()) {
            mInputData.enable();
        }
    }

    private void registerReceiver() {
        if (mRestartReceiver == null) {
            mRestartReceiver = new RestartReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            SdkApp.getContext().registerReceiver(mRestartReceiver, intentFilter);
        }
    }

    private void unRegisterReceiver() {
        if (mRestartReceiver != null) {
            SdkApp.getContext().unregisterReceiver(mRestartReceiver);
            mRestartReceiver = null;
        }
    }

    @Override
    protected void perform() {
        registerReceiver();
        try {
            closeAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timer = System.currentTimeMillis();
        while (System.currentTimeMillis() - timer <= mTimeOut) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mRestart && mInputData.getState() == BluetoothAdapter.STATE_ON) {
                callBackData(true, "");
                break;
            }
        }
        unRegisterReceiver();
        // After a success this second callBackData is ignored because the action has already
        // stopped; after the loop times out it reports false.
        callBackData(false, "");
    }

    private class RestartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mInputData.getState() == BluetoothAdapter.STATE_OFF) {
                openAdapter();
            }
        }
    }
}
