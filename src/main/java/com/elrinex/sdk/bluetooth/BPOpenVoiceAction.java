/*
 * Sends the open-voice command and reports true on any reply, or false with a message on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 打开血压计语音提示，设备回报声音状态为打开（0xD9 回包为 0）后完成
 */
@StatusAction
public class BPOpenVoiceAction extends CommandAction<Boolean> {

    public BPOpenVoiceAction(DeviceActionHandle handle) {
        super("血压打开声音", CommandCode.BP_OPEN_VOICE, handle);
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
        callBackData(false, "打开血压计声音超时");
    }
}
