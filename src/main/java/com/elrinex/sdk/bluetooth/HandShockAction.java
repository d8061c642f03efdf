/*
 * Sends the handshake command, reports true when the device replies, and reports false with a
 * message when no reply arrives in time.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 握手动作：发送 0xA1，设备回握手包后解析器进入已握手状态
 * 连接刚建立时设备可能还没准备好，所以 5 秒内共发 3 次（0、2000、4000 ms）
 */
@StatusAction
public class HandShockAction extends CommandAction<Boolean> {

    public HandShockAction(DeviceActionHandle handle) {
        // The extra argument 2 is passed through to CommandAction; the other command actions here
        // use the three-argument constructor.
        super("蓝牙握手", CommandCode.HAND_SHOCK, handle, 2);
    }

    @Override
    public void response(Bundle data) {
        callBackData(true, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "设备握手失败");
    }
}
