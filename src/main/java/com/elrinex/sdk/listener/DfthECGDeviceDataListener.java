package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * 心电设备数据监听
 */
public interface DfthECGDeviceDataListener extends DfthDeviceDataListener<EcgDataTransmitted, ECGResult> {

    /**
     * 测量停止，开始分析心电结果
     */
    void startProcessECGResult();
}
