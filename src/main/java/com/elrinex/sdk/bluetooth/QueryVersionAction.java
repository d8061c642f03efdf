/*
 * Asks the device for its version and returns the version string from the reply, or null on
 * timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * @description 查询设备版本（0xD0），返回设备上报的版本字符串
 */
public class QueryVersionAction extends CommandAction<String> {

    public QueryVersionAction(DeviceActionHandle handle) {
        super("查询设备版本", CommandCode.QUERY_VERSION, handle);
    }

    @Override
    public void response(Bundle data) {
        // A null bundle, or a bundle without the DeviceVersion key, yields a null version with an
        // empty message. Only the timeout path sets a message, which is how callers can tell the
        // two null cases apart.
        String version = data != null ? data.getString("DeviceVersion") : null;
        callBackData(version, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "查询设备版本超时");
    }
}
