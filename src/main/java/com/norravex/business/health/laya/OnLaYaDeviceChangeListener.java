package com.norravex.business.health.laya;

/**
 * 拉雅设备参数（测量状态）变化监听
 * 在主线程回调，最新的设备信息通过 {@link LaYaSDK#getLaYaDevice()} 获取
 */
public interface OnLaYaDeviceChangeListener {

    /**
     * 设备参数变化
     */
    void onLaYaDeviceChange();
}
