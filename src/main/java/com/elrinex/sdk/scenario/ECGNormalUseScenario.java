/*
 * Continuous ECG recording from start to stop: each packet is stamped with the stored recording's
 * start time and wrapped in a processing action, and stop halts the service strategy, closes
 * storage and records the end time before building the result action. All three entry points lock
 * on this, so no packet action is built while stop is closing storage.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * 普通测量场景：从开始到停止连续记录，停止时关闭文件并分析结果
 */
public class ECGNormalUseScenario extends ECGDeviceUseScenario {

    public ECGNormalUseScenario(InnerDfthEcgDevice device, EcgConfig config) {
        super(device, config);
    }

    @Override
    protected ECGDataProcessAction ecgDataHandle(EcgDataTransmitted data) {
        synchronized (this) {
            // 统一使用本次测量的开始时间
            data.setStartTime(mEcgStorageInfo.getMeasureStartTime());
            return new ECGDataProcessAction(mDevice.getECGParamsConfig(), mProcessor, mEcgStorageInfo, mServiceStrategy, data);
        }
    }

    @Override
    public void measureStart() {
        synchronized (this) {
            super.measureStart();
        }
    }

    @Override
    public ECGResultAction measureStop() {
        synchronized (this) {
            //停止服务
            mServiceStrategy.stop();
            mEcgStorageInfo.close();
            // The end time is the wall-clock moment stop is called, not the time of the last
            // packet.
            mMeasureInfo.setEndMeasureTime(System.currentTimeMillis());
            return new ECGResultAction(mDevice.getECGParamsConfig(), mMeasureInfo, mProcessor, mDevice.getUserId());
        }
    }
}
