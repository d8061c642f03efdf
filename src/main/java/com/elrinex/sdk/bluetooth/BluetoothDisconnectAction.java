/*
 * Disconnects a device handle and waits for it to report state 11. perform() subscribes to state
 * changes and disconnects; the state callback unsubscribes and reports true, and a timeout reports
 * false.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

/**
 * @description 蓝牙断开连接动作
 *
 */
@StatusAction
public class BluetoothDisconnectAction extends Action<DeviceActionHandle, Boolean>
        implements DfthDeviceStateListener {

    public BluetoothDisconnectAction(DeviceActionHandle handle) {
        super("蓝牙断开任务", 100000, handle);
    }

    @Override
    protected void destroy() {
        mInputData = null;
    }

    @Override
    public void onStateChange(int state) {
        if (state == 11) {
            mInputData.unBindStateChange(this);
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        // On timeout, false is reported explicitly instead of keeping the null result.
        callBackData(false, mErrorMessage);
    }

    @Override
    protected void perform() {
        if (mInputData != null) {
            mInputData.bindStateChange(this);
            mInputData.disconnect();
        }
    }

}
