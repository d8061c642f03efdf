/*
 * Blood-pressure callbacks: Short cuff pressure, BpResult results, measurement errors and device
 * sleep.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.bp.BpResult;

/**
 * 血压计数据监听：实时袖带压力、测量结果、测量异常和设备休眠
 */
public interface DfthBpDeviceDataListener extends DfthDeviceDataListener<Short, BpResult> {

    void onMeasureException(String errorMessage);

    void onBpSleep();
}
