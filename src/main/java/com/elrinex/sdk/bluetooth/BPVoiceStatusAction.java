/*
 * Reads the monitor's voice setting as an Integer from the reply bundle.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 查询血压计声音状态（0xDA），返回设备上报的状态值（0 为打开）
 */
public class BPVoiceStatusAction extends CommandAction<Integer> {

    public BPVoiceStatusAction(DeviceActionHandle handle) {
        super("血压声音状态", CommandCode.BP_VOICE_STATUS, handle);
    }

    @Override
    public void response(Bundle data) {
        // containsKey is checked because getInt returns 0 for a missing key, which would read as
        // voice on.
        if (data != null && data.containsKey("BpVoiceStatus")) {
            callBackData(data.getInt("BpVoiceStatus"), "");
        } else {
            callBackData(null, "声音状态回包没有数据");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "查询血压计声音状态超时");
    }
}
