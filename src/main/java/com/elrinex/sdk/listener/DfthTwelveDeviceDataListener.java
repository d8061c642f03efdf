package com.elrinex.sdk.listener;

/**
 * 十二导心电设备数据监听
 */
public interface DfthTwelveDeviceDataListener extends DfthECGDeviceDataListener {

    /**
     * 各导联脱落状态
     */
    void onLeaderStatusChanged(boolean[] status);

    /**
     * SOS 按键状态
     */
    void onSosStatus(boolean sos);
}
