/*
 * Writes the close command directly and reports success right after the write instead of waiting
 * for a reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 关闭设备的 SOS 状态：发送 0x03，参数 0
 * 设备对这条命令不回包（解析器不会报 ECG_CLOSE_SSC），所以写出去即算完成。
 */
@StatusAction
public class CloseSSCAction extends CommandAction<Boolean> {

    public CloseSSCAction(DeviceActionHandle handle) {
        super("心电关闭SSC", CommandCode.ECG_CLOSE_SSC, handle);
    }

    @Override
    protected void perform() {
        // Without a connection handle nothing is written and false is reported at once.
        if (mHandle == null) {
            callBackData(false, "蓝牙未连接");
            return;
        }
        mHandle.write(getCommand());
        callBackData(true, "");
    }

    @Override
    public void response(Bundle data) {
        // Kept so that a reply, should one arrive, still reports success.
        callBackData(true, "");
    }
}
