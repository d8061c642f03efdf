/*
 * Answers a device SOS by writing the SSC command directly instead of waiting for a reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 回应设备的 SOS（0x03）：发送 SSC 确认包（0x03，参数 1）
 * 设备对这条命令不回包（解析器不会报 ECG_OPEN_SSC），所以写出去即算完成。
 */
@StatusAction
public class OpenSSCAction extends CommandAction<Boolean> {

    public OpenSSCAction(DeviceActionHandle handle) {
        super("心电打开SSC", CommandCode.ECG_OPEN_SSC, handle);
    }

    @Override
    protected void perform() {
        // Without a handle, nothing is written and the call fails at once.
        if (mHandle == null) {
            callBackData(false, "蓝牙未连接");
            return;
        }
        mHandle.write(getCommand());
        // Success is reported as soon as write returns, without waiting for any device reply.
        callBackData(true, "");
    }

    @Override
    public void response(Bundle data) {
        // Kept so that a reply, if one ever arrives, also resolves as true.
        callBackData(true, "");
    }
}
