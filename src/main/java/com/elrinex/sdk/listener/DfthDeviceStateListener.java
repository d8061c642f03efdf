package com.elrinex.sdk.listener;

/**
 * 设备状态监听：10 已连接，11 已断开，12 测量中
 */
public interface DfthDeviceStateListener {
    void onStateChange(int state);
}
