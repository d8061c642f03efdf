package com.norravex.business.health.laya;

/**
 * 拉雅设备连接状态
 */
public enum LaYaDeviceConnectState {
    /**
     * 未连接
     */
    DISCONNECTED,
    /**
     * 连接中
     */
    CONNECTING,
    /**
     * 已连接
     */
    CONNECTED,
    /**
     * 断开中
     */
    DISCONNECTING
}
