/*
 * Describes a twelve-lead ECG device with the same binding, connection, measurement and getter set
 * as the single-lead one, plus SSC open and stop operations.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

/**
 * 十二导心电设备。状态：10 已连接，11 已断开，12 测量中。
 */
public interface DfthTwelveECGDevice {

    void bindDataListener(DfthTwelveDeviceDataListener dataListener);

    void unBindDataListener();

    void bindStateListener(DfthDeviceStateListener stateListener);

    void bindUserId(String userId);

    DfthCall<Boolean> connect();

    DfthCall<Boolean> disconnect();

    String getMacAddress();

    String getDeviceName();

    int getDeviceType();

    int getDeviceState();

    DfthCall<Boolean> startMeasure();

    /**
     * @param continueTime 连续测量时长（毫秒），0 为普通测量
     */
    DfthCall<Boolean> startMeasure(long continueTime);

    DfthCall<Boolean> stopMeasure();

    DfthCall<String> queryDeviceVersion();

    /**
     * 打开/关闭 SSC
     */
    DfthCall<Boolean> openSSC();

    /**
     * Pairs with openSSC; both return Boolean calls.
     */
    DfthCall<Boolean> stopSSC();

    ECGParamsConfig getParamsConfig();

    /**
     * 是否正在断开后自动重连
     */
    boolean isReconnect();

    void onDestory();
}
