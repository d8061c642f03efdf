/*
 * ECG device variant that differs from its twelve-lead sibling by its EcgConfig argument, by
 * forwarding only one lead-status flag, and by ignoring SOS status.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.EcgConfig;

public class InnerDfthSingleECGDevice extends InnerDfthEcgDevice<DfthSingleDeviceDataListener> {

    public InnerDfthSingleECGDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
    }

    @Override
    protected EcgConfig initializeConfig() {
        return new EcgConfig(1, 50);
    }

    @Override
    public void onLeaderStatusChanged(boolean[] status) {
        // Only status[0] is forwarded, on the calling thread rather than the main thread; an empty
        // array throws.
        if (mDeviceDataListener != null) mDeviceDataListener.onLeaderOut(status[0]);
    }

    @Override
    public void onSosStatus(boolean sosInfo) {
    }

}
