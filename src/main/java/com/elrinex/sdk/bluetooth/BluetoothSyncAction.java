/*
 * Sends the time-sync command and reports true on any reply, or false with a message on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 同步设备时间（0xA2，当前 UTC 秒），设备回 0xA2 后完成
 */
@StatusAction
public class BluetoothSyncAction extends CommandAction<Boolean> {

    public BluetoothSyncAction(DeviceActionHandle handle) {
        super("蓝牙同步时间", CommandCode.SYNC_TIME, handle);
    }

    /**
     * 设备回包即表示成功，回包不带数据
     */
    @Override
    public void response(Bundle data) {
        // The reply bundle is not read, so any reply counts as success.
        callBackData(true, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "同步时间超时");
    }
}
