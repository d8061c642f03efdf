package com.elrinex.sdk.listener;

/**
 * 单导心电设备数据监听
 */
public interface DfthSingleDeviceDataListener extends DfthECGDeviceDataListener {

    /**
     * 导联脱落状态
     */
    void onLeaderOut(boolean leaderOut);
}
