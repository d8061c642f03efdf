package com.norravex.bluetooth;

/**
 * 蓝牙扫描/连接状态
 */
public enum BLUETOOTH_STATE {
    /**
     * 未连接
     */
    STATE_DISCONNECTED,
    /**
     * 扫描中
     */
    STATE_SCANNING,
    /**
     * 扫描结束
     */
    STATE_SCAN_FINISH,
    /**
     * 连接中
     */
    STATE_CONNECTING,
    /**
     * 已连接
     */
    STATE_CONNECTED,
    /**
     * 已连接并且发现了服务
     */
    STATE_SERVICES_DISCOVERED
}
