/*
 * Queries the plan currently stored on the monitor and returns it as a BpPlan.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpPlan;

/**
 * @description 查询血压计当前的测量计划（0xD4）
 * 设备没有计划时回包里没有 "QueryPlanAck"，返回 null
 */
public class BPPlanStatusAction extends CommandAction<BpPlan> {

    public BPPlanStatusAction(DeviceActionHandle handle) {
        super("血压计划状态", CommandCode.BP_PLAN_STATUS, handle);
    }

    @Override
    public void response(Bundle data) {
        // A null bundle also gives null, and only the timeout path adds a message, so null with an
        // empty message means no plan or no bundle.
        BpPlan plan = data != null ? (BpPlan) data.getSerializable("QueryPlanAck") : null;
        callBackData(plan, "");
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "查询血压计划超时");
    }
}
