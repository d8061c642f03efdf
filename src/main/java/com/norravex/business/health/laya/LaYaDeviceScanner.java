/*
 * Runs a time-limited Bluetooth LE scan and collects every device seen. Each scan callback is
 * reposted to a main-looper handler, where runMethod records the device and notifies the listener;
 * getLaYaDevices then filters the collected list by advertised name. startScan checks Bluetooth
 * state through LaYaSDK, sets mIsRunning and queues a timeout message; that message or a direct
 * stopScan clears the flag, stops the scan and posts onStop. startScan never clears mDevices, so
 * devices from earlier scans stay listed.
 */
package com.norravex.business.health.laya;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.norravex.kits.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉雅设备扫描器
 */
public class LaYaDeviceScanner {
    //region Create & Destroy
    private BluetoothAdapter mAdapter;
    @SuppressLint("WrongConstant")
    public LaYaDeviceScanner(Context context, LaYaDeviceScannerListener listener) {
        // The adapter is fetched once here and reused by every later start and stop.
        mAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.mListener = listener;
    }
    //endregion

    //region Fields
    private BluetoothAdapter.LeScanCallback mCallBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Reposting makes runMethod always run on the main thread, so mDevices is updated from
            // that one thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    runMethod(device);
                }
            });
        }
    };

    private List<BluetoothDevice> mDevices = new ArrayList<>();

    private LaYaDeviceScannerListener mListener;

    /**
     * Any message stops the scan; only what 0 is ever sent, by startScan as the timeout.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            stopScan();
            return true;
        }
    });

    private boolean mIsRunning = false;
    //endregion


    public interface LaYaDeviceScannerListener {
        void onScan(LaYaDeviceScanner scanner);

        void onStop(LaYaDeviceScanner scanner);
    }

    //region Methods
    private List<BluetoothDevice> getDevices() {
        return mDevices;
    }

    /**
     * Callbacks still queued when stopScan ran are dropped here, because mIsRunning is already
     * false.
     */
    final void runMethod(BluetoothDevice device) {
        if (!mIsRunning) {
            return;
        }

        int founded = -1;

        // BluetoothDevice.equals compares hardware addresses, so a device seen again matches its
        // earlier entry.
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).equals(device)) {
                founded = i;
                break;
            }
        }

        // Replacing at the same index keeps list order stable while storing the newest object; for
        // example, with [A, B], seeing A again still gives [A, B].
        if (founded >= 0) {
            mDevices.remove(founded);
            mDevices.add(founded, device);
        } else {
            mDevices.add(device);
        }

        // Fires on every sighting, including repeats of a known device.
        mListener.onScan(this);
    }

    //region Public
    public List<BluetoothDevice> getLaYaDevices() {
        List<BluetoothDevice> results = new ArrayList<>();
        for (BluetoothDevice device : getDevices()) {
            // Exact, case-sensitive name match; calling equals on the literal means devices with a
            // null name are simply skipped.
            if ("Laya Technology".equals(device.getName())) {
                results.add(device);
            }
        }
        return results;
    }

    /**
     * 开始扫描
     *
     * @param timeoutMillis 扫描超时
     */
    public void startScan(long timeoutMillis) {
        if (!mIsRunning) {
            //检查手机蓝牙状态
            int bleState = LaYaSDK.getInstance().checkBluetoothState();
            // A nonzero code means the Bluetooth check failed; mIsRunning stays false, so a later
            // startScan can retry.
            if (bleState != 0) {
                ToastUtil.showMessage("扫描拉雅设备状态错误，请检查蓝牙是否开启并重启设备");
                Logger.e("扫描拉雅设备状态错误，请对照LaYaResultCode中错误码:" + bleState);
                return;
            }
            mIsRunning = true;
            // timeoutMillis is a delay from now; when it elapses, handleMessage calls stopScan.
            mHandler.sendEmptyMessageDelayed(0, timeoutMillis);
            mAdapter.startLeScan(mCallBack);
        }
    }

    public void stopScan() {
        if (mIsRunning) {
            mIsRunning = false;
            // Removing the pending timeout stops an old timer from cutting short a scan restarted
            // right after a manual stop.
            mHandler.removeMessages(0);
            mAdapter.stopLeScan(mCallBack);
            // onStop is posted rather than called, so it runs on the main thread after stopScan
            // returns.
            mHandler.post(() -> mListener.onStop(LaYaDeviceScanner.this));
        }
    }
    //endregion
    //endregion
}
