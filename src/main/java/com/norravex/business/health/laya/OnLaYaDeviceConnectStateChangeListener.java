package com.norravex.business.health.laya;

/**
 * 拉雅设备连接状态变化监听，在主线程回调
 */
public interface OnLaYaDeviceConnectStateChangeListener {

    /**
     * 连接状态变化
     *
     * @param laYaDeviceConnectState 新的连接状态
     */
    void onLaYaDeviceConnectStateChange(LaYaDeviceConnectState laYaDeviceConnectState);
}
