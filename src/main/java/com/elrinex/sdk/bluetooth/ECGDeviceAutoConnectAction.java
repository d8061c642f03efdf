/*
 * Runs a reconnect loop for an ECG device that blocks inside perform(). Each round calls connect()
 * synchronously and reports true on the first success. After a failed round it waits on the
 * action's own monitor before trying again. The loop stops with a false callback once the attempt
 * budget is used up or canReconnect() turns false.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.model.ecg.EcgConfig;

/**
 * @description 连续测量中心电仪断开后的自动重连
 * 只要还有连续测量时间、设备还处于可重连状态（断开且处于连续测量场景），就每隔 5 秒重连一次，
 * 最多 maxCount 次。连上后设备的状态变为 10，InnerDfthEcgDevice 会自己继续测量。
 * 名字固定，所以同一时间只会有一个重连任务在跑（DispatchUtils 按名字去重）。
 */
public class ECGDeviceAutoConnectAction extends Action<InnerDfthEcgDevice, Boolean> {

    /**
     * 5,000 ms is the longest pause between two connect attempts; a notify on this object can end
     * the pause sooner.
     */
    private static final long RECONNECT_INTERVAL = 5000L;

    private int mMaxCount;
    private EcgConfig mConfig;

    public ECGDeviceAutoConnectAction(int maxCount, InnerDfthEcgDevice device, EcgConfig config) {
        super("心电设备自动重连", 0L, device);
        mMaxCount = maxCount;
        mConfig = config;
    }

    /**
     * 停止连续测量（continueTime 置 0）或用户断开后，不再重连
     */
    private boolean canReconnect() {
        return !mStop && mInputData != null && mConfig.getContinueTime() > 0 && mInputData.reConnect();
    }

    @Override
    protected void perform() {
        // count is local, so every run of perform starts a fresh budget; with maxCount 0 the loop
        // body never runs and the failure callback fires at once.
        int count = 0;
        while (count < mMaxCount && canReconnect()) {
            count++;
            Logger.e("心电设备自动重连，第" + count + "次");
            DfthResult<Boolean> result = mInputData.connect().syncExecute();
            if (result != null && result.getReturnData() != null && result.getReturnData()) {
                callBackData(true, "");
                return;
            }
            // The pause also follows the last failed attempt, so with maxCount 3 the failure
            // arrives after three connects and three pauses of up to 5 s each. An interrupt is
            // only logged, and the loop carries on.
            synchronized (this) {
                try {
                    // stop() 会提前唤醒
                    if (!mStop) wait(RECONNECT_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        callBackData(false, "设备未重新连接");
    }

    @Override
    protected void destroy() {
        // With the device cleared, canReconnect() returns false from then on.
        mInputData = null;
    }
}
