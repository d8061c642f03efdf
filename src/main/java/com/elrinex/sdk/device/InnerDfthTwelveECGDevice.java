/*
 * ECG device variant that relays lead-status and SOS callbacks to its listener on the main thread,
 * and adds two commands built from OpenSSCAction and CloseSSCAction on the current handle.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.CloseSSCAction;
import com.elrinex.sdk.bluetooth.OpenSSCAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.EcgConfig;

public class InnerDfthTwelveECGDevice extends InnerDfthEcgDevice<DfthTwelveDeviceDataListener> {

    @Override
    protected EcgConfig initializeConfig() {
        // Differs from the single-device config only in its first argument.
        return new EcgConfig(12, 50);
    }

    public InnerDfthTwelveECGDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
    }

    @Override
    public void onLeaderStatusChanged(final boolean[] status) {
        DispatchUtils.performMainThread(new DispatchTask<boolean[]>(status) {
            @Override
            public void accept(boolean[] status) throws Exception {
                // Each relay checks the listener inside the main-thread task, so unbinding before
                // the task runs drops the event.
                if (mDeviceDataListener != null) mDeviceDataListener.onLeaderStatusChanged(status);
            }
        });
    }

    @Override
    public void onSosStatus(final boolean sos) {
        DispatchUtils.performMainThread(new DispatchTask<Boolean>(sos) {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (mDeviceDataListener != null) mDeviceDataListener.onSosStatus(sos);
            }
        });
    }

    public DfthCall<Boolean> openSSC() {
        // Both commands capture mHandle when the call is built, so calls built before connecting
        // carry a null handle.
        return createCallByAction(new OpenSSCAction(mHandle));
    }

    public DfthCall<Boolean> stopSSC() {
        return createCallByAction(new CloseSSCAction(mHandle));
    }

}
