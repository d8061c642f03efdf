/*
 * A measurement runs through measureStart, then dataHandle for each incoming packet, then
 * measureStop; a null from either returning method means no action is taken for that step.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * 设备使用场景：测量开始、每包数据的处理和测量结束
 */
public interface DeviceUseScenario {

    void measureStart();

    /**
     * @return 处理这包数据的动作，null 表示这包数据不处理
     */
    ECGDataProcessAction dataHandle(EcgDataTransmitted data);

    /**
     * @return 分析测量结果的动作，null 表示测量还没有结束
     */
    ECGResultAction measureStop();
}
