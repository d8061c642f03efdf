/*
 * Stamps a blood-pressure result with the device's user ID and MAC address, saves it to the SDK
 * database and passes the same object on; a null input produces no callback, and the timeout is
 * 2000 ms.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.InnerDfthBpDevice;
import com.elrinex.sdk.model.bp.BpResult;

public class BpResultAction extends Action<BpResult, BpResult> {

    private final InnerDfthBpDevice mInnerDfthBpDevice;

    public BpResultAction(InnerDfthBpDevice innerDfthBpDevice, BpResult result) {
        super("血压结果处理", 2000, result);
        mInnerDfthBpDevice= innerDfthBpDevice;
    }

    @Override
    protected void perform() {
        if(mInputData != null){
            mInputData.setUserId(mInnerDfthBpDevice.getUserId());
            mInputData.setMacAddress(mInnerDfthBpDevice.getMacAddress());
            DfthSDKManager.getManager().getDatabase().saveBPResult(mInputData);
            callBackData(mInputData, "");
        }
    }
}
