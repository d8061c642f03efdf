/*
 * Stops a blood pressure measurement, reporting true once the device replies or false with a
 * message if it times out.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 血压计停止测量动作，设备回 0xC1 后完成
 */
@StatusAction
public class BPStopAction extends CommandAction<Boolean> {

    public BPStopAction(DeviceActionHandle handle) {
        super("血压停止测量", CommandCode.BP_STOP, handle);
    }

    /**
     * 设备回包即表示成功，回包不带数据
     */
    @Override
    public void response(Bundle data) {
        callBackData(true, "");
    }

    @Override
    protected void onTimeout() {
        // Timeout is the only path that reports false.
        callBackData(false, "血压计停止测量超时");
    }
}
