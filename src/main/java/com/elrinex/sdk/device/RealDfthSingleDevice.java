/*
 * Exposes a single-lead ECG device by handing each interface call to one InnerDfthSingleECGDevice
 * built from the Bluetooth device and its scan info. Connecting, measuring, version queries, user
 * binding and listener binding all pass straight through, and their DfthCall results come back
 * unchanged. The class keeps no state of its own beyond that one reference, and onDestory does
 * nothing.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

public class RealDfthSingleDevice implements DfthSingleECGDevice {
    /**
     * Created once in the constructor and never replaced, so every call on this wrapper reaches
     * the same inner device and the state it holds.
     */
    private final InnerDfthSingleECGDevice mECGDevice;

    public RealDfthSingleDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        mECGDevice = new InnerDfthSingleECGDevice(device, deviceInfo);
    }

    @Override
    public void bindDataListener(DfthSingleDeviceDataListener dataListener) {
        mECGDevice.bindDataListener(dataListener);
    }

    @Override
    public void unBindDataListener() {
        mECGDevice.unBindDataListener();
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener dfthDeviceStateListener) {
        mECGDevice.bindStateListener(dfthDeviceStateListener);
    }

    @Override
    public DfthCall<Boolean> connect() {
        return mECGDevice.connect();
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return mECGDevice.disconnect();
    }

    @Override
    public String getMacAddress() {
        return mECGDevice.getMacAddress();
    }

    @Override
    public int getDeviceType() {
        return mECGDevice.getDeviceType();
    }

    @Override
    public String getDeviceName() {
        return mECGDevice.getDeviceName();
    }

    @Override
    public int getDeviceState() {
        return mECGDevice.getDeviceState();
    }

    @Override
    public DfthCall<Boolean> startMeasure(long timeoutTime) {
        return mECGDevice.startMeasure(timeoutTime);
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return mECGDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return mECGDevice.stopMeasure();
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        // The interface and inner method names differ (queryDeviceVersion vs queryVersion), but
        // the inner DfthCall is returned with no added logic.
        return mECGDevice.queryVersion();
    }

    @Override
    public void bindUserId(String userId) {
        mECGDevice.bindUserId(userId);
    }

    @Override
    public ECGParamsConfig getParamsConfig() {
        // The inner getter is named getECGParamsConfig, and its config object is returned as is.
        return mECGDevice.getECGParamsConfig();
    }

    @Override
    public boolean isReconnect() {
        // The boolean comes straight from the inner reConnect(); nothing is added here.
        return mECGDevice.reConnect();
    }

    /**
     * Empty body: nothing is forwarded to the inner device, so listeners and connection are not
     * touched by this call.
     */
    @Override
    public void onDestory() {

    }
}
