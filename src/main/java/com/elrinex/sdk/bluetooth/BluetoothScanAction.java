/*
 * Searches for one supported Bluetooth device and reports the first match through callBackData.
 * perform starts a BLE scan, classic discovery, or both, according to getDeviceBtType, and both
 * paths pass each found device through SupportedDevice.filter into doDevice. doDevice accepts the
 * device whose address equals the requested MAC, or, when no MAC is set, one whose name maps to a
 * nonzero type that fits the requested type. destroy stops both scans and unregisters the
 * receiver.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;

public class BluetoothScanAction extends Action<ScanDeviceInfo, BluetoothDevice> {

    private BluetoothAdapter mAdapter;
    private BluetoothAdapter.LeScanCallback mLeScanCallBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord) {
            device = SupportedDevice.filter(device);
            doDevice(device);
        }
    };
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                device = SupportedDevice.filter(device);
                doDevice(device);
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // Discovery ends on its own, so it is restarted here to keep classic scanning
                // going; destroy sets mAdapter to null, which ends the restarts.
                if (mAdapter != null)
                    mAdapter.startDiscovery();
            }
        }
    };

    public BluetoothScanAction(ScanDeviceInfo input) {
        // The scan time from the input becomes the action's timeout.
        super("蓝牙扫描任务", input.getScanTime(), input);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void doDevice(BluetoothDevice device) {
        // Devices reported after the action has stopped are dropped.
        if (mStop) {
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getName()) || TextUtils.isEmpty(device.getAddress())) {
            return;
        }

        String macAddress = device.getAddress();
        String name = device.getName();

        if (macAddress == null) {
            return;
        }

        if (name == null) {
            return;
        }

        // A MAC match is accepted whatever type the name maps to, and the comparison ignores case.
        if (macAddress.equalsIgnoreCase(mInputData.getMacAddress())) {//扫描到指定设备了
            callBackData(device, "");
            return;
        }

        // When a MAC is given, every other device is ignored, even one of a supported type.
        if (!TextUtils.isEmpty(mInputData.getMacAddress())) { //设置了指定MAC地址
            return;
        }

        int type = SupportedDevice.getDeviceTypeByName(name);

        // Type 0 means the name does not map to a supported device.
        if (type == 0) {
            return;
        }

        // A requested type of 0 accepts any supported type; e.g. a requested type of 2 rejects a
        // device whose name maps to 3.
        if (mInputData.getDeviceType() != 0 && mInputData.getDeviceType() != type) {
            return;
        }

        // The detected type is written back into the input, so the caller can read which type was
        // found.
        mInputData.setDeviceType(type);

        callBackData(device, "");
    }

    @Override
    protected void destroy() {
        if (mAdapter != null) {
            mAdapter.stopLeScan(mLeScanCallBack);
            mAdapter.cancelDiscovery();
            SdkApp.unRegisterReceiver(mReceiver);
            mAdapter = null;
        }
    }

    @Override
    protected void onTimeout() {
        // The not-found message is set only when no device was returned before the timeout.
        if (mReturnData == null) {
            mErrorMessage = "没有找到任何设备";
        }
        super.onTimeout();
    }

    @Override
    public void perform() {
        String error = "";
        if (mAdapter == null) {
            error = "不支持蓝牙设备";
        } else {
            if (mAdapter.isEnabled()) {
                // Values 2 or 3 start a BLE scan and 1 or 3 start classic discovery; any other
                // value starts neither and reports no error.
                if (mInputData.getDeviceBtType() == 2
                        || mInputData.getDeviceBtType() == 3) {
                    mAdapter.startLeScan(mLeScanCallBack);
                }
                if (mInputData.getDeviceBtType() == 1
                        || mInputData.getDeviceBtType() == 3) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(BluetoothDevice.ACTION_FOUND);
                    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                    SdkApp.registerReceiver(filter, mReceiver);
                    mAdapter.startDiscovery();
                }
            } else {
                error = "蓝牙未打开";
            }
        }
        // An error ends the action at once with null data; on success the result arrives later
        // from doDevice.
        if (!TextUtils.isEmpty(error)) {
            callBackData(null, error);
        }
    }

}
