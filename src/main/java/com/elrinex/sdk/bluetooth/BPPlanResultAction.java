/*
 * Fetches the plan measurement results as a list read from the reply bundle under BpPlanResult.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;

/**
 * @description 读取血压计里计划测量的结果（0xD5），按测量时间升序
 */
public class BPPlanResultAction extends CommandAction<ArrayList<BpResult>> {

    public BPPlanResultAction(DeviceActionHandle handle) {
        super("血压计划结果", CommandCode.BP_PLAN_RESULT, handle);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void response(Bundle data) {
        // The cast is unchecked; a null bundle or missing key yields a null list with an empty
        // message, whereas a timeout yields null with a message.
        ArrayList<BpResult> results = data != null ? (ArrayList<BpResult>) data.getSerializable("BpPlanResult") : null;
        callBackData(results, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "读取计划测量结果超时");
    }
}
