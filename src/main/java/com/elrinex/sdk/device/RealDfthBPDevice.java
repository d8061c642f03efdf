/*
 * Public blood-pressure device facade that owns one InnerDfthBpDevice and forwards each interface
 * method except onDestory to it. Each DfthCall comes back from the inner device unchanged, and
 * listeners, user ID and state all live in the inner object. Callers therefore get no access to
 * the inner device or its connection handle.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;

import java.util.ArrayList;

public class RealDfthBPDevice implements DfthBpDevice {

    /**
     * Created once in the constructor and never replaced, so every facade call works on the same
     * inner device and its state.
     */
    private final InnerDfthBpDevice mBPDevice;

    /**
     * The inner device is built from the same scan arguments; the facade keeps no other state of
     * its own.
     */
    public RealDfthBPDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        this.mBPDevice = new InnerDfthBpDevice(device, deviceInfo);
    }

    @Override
    public void bindUserId(String userId) {
        mBPDevice.bindUserId(userId);
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener listener) {
        mBPDevice.bindStateListener(listener);
    }

    @Override
    public void bindDataListener(DfthBpDeviceDataListener dataListener) {
        // Passed straight through, so data events come from the inner device's listener handling.
        mBPDevice.bindDataListener(dataListener);
    }

    @Override
    public void setMeasureType(int type) {
        mBPDevice.setMeasureType(type);
    }

    @Override
    public DfthCall<Boolean> connect() {
        return mBPDevice.connect();
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return mBPDevice.disconnect();
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return mBPDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return mBPDevice.stopMeasure();
    }

    @Override
    public DfthCall<Boolean> createMeasurePlan(BpPlan plan) {
        return mBPDevice.createMeasurePlan(plan);
    }

    @Override
    public DfthCall<BpPlan> queryPlanStatus() {
        return mBPDevice.queryPlanStatus();
    }

    @Override
    public DfthCall<BpStatus> queryDeviceStatus() {
        return mBPDevice.queryDeviceStatus();
    }

    @Override
    public DfthCall<Boolean> isSupportVoice() {
        return mBPDevice.isSupportVoice();
    }

    @Override
    public DfthCall<Integer> deviceVoiceStatus() {
        return mBPDevice.deviceVoiceStatus();
    }

    @Override
    public DfthCall<Boolean> openVoice() {
        return mBPDevice.openVoice();
    }

    @Override
    public DfthCall<Boolean> closeVoice() {
        return mBPDevice.closeVoice();
    }

    @Override
    public DfthCall<ArrayList<BpResult>> getPlanResult() {
        return mBPDevice.getPlanResult();
    }

    @Override
    public DfthCall<ArrayList<BpResult>> getManualResult() {
        return mBPDevice.getManualResult();
    }

    @Override
    public DfthCall<Boolean> deleteManualResult() {
        return mBPDevice.deleteManualResult();
    }

    @Override
    public void unBindDataListener() {
        // Unbinding clears only the data listener; the state listener stays bound.
        mBPDevice.unBindDataListener();
    }

    @Override
    public int getDeviceType() {
        return mBPDevice.getDeviceType();
    }

    @Override
    public int getDeviceState() {
        return mBPDevice.getDeviceState();
    }

    @Override
    public String getDeviceName() {
        return mBPDevice.getDeviceName();
    }

    @Override
    public DfthCall<Boolean> startMeasure(int type) {
        // The typed start maps to the inner startMeasure(int), separate from the no-argument
        // startMeasure above.
        return mBPDevice.startMeasure(type);
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        // Maps the facade's queryDeviceVersion onto the inner queryVersion.
        return mBPDevice.queryVersion();
    }

    /**
     * Does nothing, so destroying the facade neither disconnects nor unbinds listeners; callers
     * must do both themselves.
     */
    @Override
    public void onDestory() {
    }

    @Override
    public String getMacAddress() {
        return mBPDevice.getMacAddress();
    }

}
