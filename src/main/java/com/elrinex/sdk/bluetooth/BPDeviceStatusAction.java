/*
 * Queries the monitor's status and returns the BpStatus object the parser put in the reply bundle.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpStatus;

/**
 * @description 查询血压计设备状态（0xD8）：设备时间、计划总次数、已测次数、下次测量倒计时
 */
public class BPDeviceStatusAction extends CommandAction<BpStatus> {

    public BPDeviceStatusAction(DeviceActionHandle handle) {
        super("血压设备状态", CommandCode.BP_DEVICE_STATUS, handle);
    }

    @Override
    public void response(Bundle data) {
        // A null bundle or missing key yields null with an empty message, while a timeout yields
        // null with a message, so the message tells the two apart.
        BpStatus status = data != null ? (BpStatus) data.getSerializable("BpStatus") : null;
        callBackData(status, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "查询血压计状态超时");
    }
}
