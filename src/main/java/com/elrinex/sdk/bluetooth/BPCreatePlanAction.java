/*
 * Sends a measurement plan to the blood pressure monitor and reports whether the device accepted
 * it, or false on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpPlan;

/**
 * @description 给血压计下发测量计划（0xD1），设备回包里 "BpSetPlanOk" 表示是否接受
 */
@StatusAction
public class BPCreatePlanAction extends CommandAction<Boolean> {

    private BpPlan mBpPlan;

    public BPCreatePlanAction(DeviceActionHandle handle, BpPlan bpPlan) {
        super("血压创建计划", CommandCode.BP_CREATE_PLAN, handle);
        mBpPlan = bpPlan;
    }

    /**
     * 计划命令要带上计划内容
     */
    @Override
    protected byte[] getCommand() {
        return mInputData.getCommandBytes(mBpPlan);
    }

    @Override
    public void response(Bundle data) {
        // A missing bundle or missing key reads as false, since Bundle.getBoolean defaults to
        // false, and the refusal message is used only when the device did not accept.
        boolean ok = data != null && data.getBoolean("BpSetPlanOk");
        callBackData(ok, ok ? "" : "设备拒绝了测量计划");
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "下发测量计划超时");
    }
}
