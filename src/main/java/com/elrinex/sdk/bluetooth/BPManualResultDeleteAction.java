/*
 * Deletes the stored manual results and reports true on any reply, or false with a message on
 * timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 删除血压计里的手动测量结果
 * 删除命令和查询命令同为 0xDB（参数 1 为删除），设备的回包也是 0xDB，
 * 解析器把它报成 BP_MANUAL_RESULT，所以按 BP_MANUAL_RESULT 等回包，发送的是删除命令的字节。
 */
@StatusAction
public class BPManualResultDeleteAction extends CommandAction<Boolean> {

    public BPManualResultDeleteAction(DeviceActionHandle handle) {
        super("血压手动结果删除", CommandCode.BP_MANUAL_RESULT, handle);
    }

    @Override
    protected byte[] getCommand() {
        return CommandCode.BP_MANUAL_RESULT_DELETE.getCommandBytes();
    }

    @Override
    public void response(Bundle data) {
        // Any reply matched as BP_MANUAL_RESULT counts as success, even one carrying a result
        // list, because the bundle's contents are not checked.
        callBackData(true, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "删除手动测量结果超时");
    }
}
