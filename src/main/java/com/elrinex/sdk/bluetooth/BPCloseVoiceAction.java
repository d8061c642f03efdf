/*
 * Sends the close-voice command and reports true on any reply, or false with a message on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 关闭血压计语音提示，设备回报声音状态为关闭（0xD9 回包非 0）后完成
 */
@StatusAction
public class BPCloseVoiceAction extends CommandAction<Boolean> {

    public BPCloseVoiceAction(DeviceActionHandle handle) {
        super("血压关闭声音", CommandCode.BP_CLOSE_VOICE, handle);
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
        callBackData(false, "关闭血压计声音超时");
    }
}
