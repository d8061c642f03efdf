/*
 * Implements the factory by running a Bluetooth scan synchronously inside a SimpleDfthCall and
 * wrapping the found BluetoothDevice in a RealDfthSingleDevice. Nothing is scanned until the
 * returned call is executed. A cancel goes through the scan action stored in mCancell, and the
 * result then becomes the cancel result.
 */
package com.elrinex.sdk.device.factory;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.BluetoothScanAction;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.device.RealDfthSingleDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;

/**
 * 设备工厂实现：用蓝牙扫描找到设备，再包装成对应的设备对象
 */
public class RealDfthDeviceFactory implements DfthDeviceFactory {
    /**
     * 单导心电设备类型（见 SupportedDevice.getDeviceTypeByName）
     */
    private static final int DEVICE_TYPE_SINGLE_ECG = 7;
    /**
     * 同时做经典蓝牙和 BLE 扫描
     */
    private static final int BT_TYPE_ALL = 3;
    /**
     * 20 * 1000 = 20,000 ms, passed to ScanDeviceInfo together with the type codes.
     */
    private static final long SCAN_TIME = 20 * 1000L;

    @Override
    public DfthCall<DfthSingleECGDevice> getSingleEcgDevice(final String macAddress) {
        return new SimpleDfthCall<DfthSingleECGDevice>() {
            @Override
            public DfthResult<DfthSingleECGDevice> execute() {
                // A null MAC becomes an empty string, so the scan is not tied to one address.
                final ScanDeviceInfo info = new ScanDeviceInfo(macAddress == null ? "" : macAddress,
                        DEVICE_TYPE_SINGLE_ECG, BT_TYPE_ALL, SCAN_TIME);
                BluetoothScanAction action = new BluetoothScanAction(info);
                // 取消本调用时停止扫描
                mCancell = action;
                DfthResult<BluetoothDevice> scanResult = DispatchUtils.perfromSyncAction(action);
                // Checked after the blocking scan returns, so a cancel during the scan is reported
                // as cancelled even if a device was found.
                if (isCancelled()) {
                    return cancelResult();
                }
                BluetoothDevice device = scanResult.getReturnData();
                if (device == null) {
                    // The scan's error message is passed through unchanged.
                    return new DfthResult<DfthSingleECGDevice>(null, scanResult.getErrorMessage());
                }
                // Replaces the requested address, which may be empty, with the found device's real
                // address before the device object is built.
                info.setMacAddress(device.getAddress());
                return new DfthResult<DfthSingleECGDevice>(new RealDfthSingleDevice(device, info), "");
            }
        };
    }
}
