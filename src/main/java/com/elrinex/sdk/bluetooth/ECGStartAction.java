/*
 * Sends the ECG start command and reports true on the device's reply, or false with a message on
 * timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 心电仪开始测量动作，设备回 0xA3 状态 1 后完成
 */
@StatusAction
public class ECGStartAction extends CommandAction<Boolean> {

    public ECGStartAction(DeviceActionHandle handle) {
        super("心电开始测量", CommandCode.ECG_START, handle);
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
        // A timeout still yields a Boolean, false, together with a readable message.
        callBackData(false, "心电仪开始测量超时");
    }
}
