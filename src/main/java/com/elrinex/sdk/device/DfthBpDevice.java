/*
 * Describes a blood-pressure device: listener and user binding, measure type, and DfthCall
 * operations for connecting, measuring, plans, voice settings, stored results and version. The
 * state, name, type and address getters return values directly, without a call.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;

import java.util.ArrayList;

/**
 * 血压计。状态：10 已连接，11 已断开，12 测量中。
 */
public interface DfthBpDevice {

    void bindUserId(String userId);

    void bindStateListener(DfthDeviceStateListener listener);

    void bindDataListener(DfthBpDeviceDataListener listener);

    void unBindDataListener();

    /**
     * 测量类型，1 的结果不上传
     */
    void setMeasureType(int type);

    DfthCall<Boolean> connect();

    DfthCall<Boolean> disconnect();

    DfthCall<Boolean> startMeasure();

    /**
     * This overload takes the type per call, while setMeasureType sets it on the device.
     */
    DfthCall<Boolean> startMeasure(int type);

    DfthCall<Boolean> stopMeasure();

    DfthCall<Boolean> createMeasurePlan(BpPlan plan);

    DfthCall<BpPlan> queryPlanStatus();

    DfthCall<BpStatus> queryDeviceStatus();

    DfthCall<Boolean> isSupportVoice();

    /**
     * Voice status comes back as an Integer, unlike the Boolean voice calls around it.
     */
    DfthCall<Integer> deviceVoiceStatus();

    DfthCall<Boolean> openVoice();

    DfthCall<Boolean> closeVoice();

    DfthCall<ArrayList<BpResult>> getPlanResult();

    DfthCall<ArrayList<BpResult>> getManualResult();

    DfthCall<Boolean> deleteManualResult();

    DfthCall<String> queryDeviceVersion();

    int getDeviceType();

    int getDeviceState();

    String getDeviceName();

    String getMacAddress();

    /**
     * The name is spelled onDestory, and implementations and callers must use that spelling.
     */
    void onDestory();
}
