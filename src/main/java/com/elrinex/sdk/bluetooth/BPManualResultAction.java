/*
 * Fetches the manually measured results as a list read from the reply bundle under BpManualResult.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;

/**
 * @description 读取血压计里手动测量的结果（0xDB，参数 0）
 */
public class BPManualResultAction extends CommandAction<ArrayList<BpResult>> {

    public BPManualResultAction(DeviceActionHandle handle) {
        super("血压手动结果", CommandCode.BP_MANUAL_RESULT, handle);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void response(Bundle data) {
        // The cast is unchecked; a null bundle or missing key gives a null list with an empty
        // message, unlike the timeout, which carries a message.
        ArrayList<BpResult> results = data != null ? (ArrayList<BpResult>) data.getSerializable("BpManualResult") : null;
        callBackData(results, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "读取手动测量结果超时");
    }
}
