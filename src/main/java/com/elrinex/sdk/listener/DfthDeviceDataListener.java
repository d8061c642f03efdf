package com.elrinex.sdk.listener;

/**
 * 设备数据监听
 *
 * @param <T> 实时数据
 * @param <E> 测量结果
 */
public interface DfthDeviceDataListener<T, E> {

    void onDataChanged(T data);

    void onResultData(E result);

    void onBatteryChanged(float battery);
}
