/*
 * Adds ECG measurement control on top of the base connection: starting picks a use scenario that
 * turns incoming ECG packets into listener data, and stopping ends it and posts its final
 * ECGResult. When disconnect-reconnect is enabled, a timer scenario with remaining continue time
 * survives a disconnect. In that case doStopSuccess starts an auto-connect action, and the
 * 11-to-10 transition in onStateChange restarts measuring with that time. mConfig's continue time
 * steers this choice, so disconnect and stop clear it first to end the scenario rather than
 * reconnect.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.bluetooth.ECGStartAction;
import com.elrinex.sdk.bluetooth.ECGStopAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.listener.DfthECGDeviceDataListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.scenario.ECGDeviceUseScenario;
import com.elrinex.sdk.scenario.ECGNormalUseScenario;
import com.elrinex.sdk.scenario.ECGTimerUseScenario;

import io.reactivex.schedulers.Schedulers;

/**
 * Implements DfthTwelveDeviceDataListener so the handle's data callbacks land on this object,
 * which relays them to mDeviceDataListener.
 */
public abstract class InnerDfthEcgDevice<T extends DfthECGDeviceDataListener> extends InnerDfthDevice<T> implements DfthTwelveDeviceDataListener {

    protected EcgConfig mConfig; //全局配置
    protected ECGDeviceUseScenario mUseScenario; //当前场景
    protected ECGParamsConfig mECGParamsConfig; //当前算法的配置

    /**
     * Called from this class's constructor before subclass field initializers run, so overrides
     * must not rely on subclass fields.
     */
    protected abstract EcgConfig initializeConfig();

    public InnerDfthEcgDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
        this.mConfig = initializeConfig();
        // Keyed by the MAC address, so device must be non-null here.
        this.mECGParamsConfig = new ECGParamsConfig(device.getAddress());
    }

    /**
     * 心电仪断开连接
     */
    @Override
    public DfthCall<Boolean> disconnect() {
        // Checked when disconnect() is called; in state 11 the returned call only reports false.
        if (mState == 11) return createCallByErrorMessage(false, "设备未连接");
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Clearing the continue time first makes the doStopSuccess run by this disconnect
                // take the normal stop path rather than starting auto-reconnect.
                mConfig.setContinueTime(0);
                DfthResult<Boolean> disconnectResult = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                if (disconnectResult.getReturnData()) {
                    mHandle = null;
                    // onStateChange(11) already clears mHandle and runs doStopSuccess, which nulls
                    // mUseScenario on the normal path, so the next doStopSuccess returns at once.
                    onStateChange(11);
                    doStopSuccess();
                }
                return disconnectResult;
            }
        };
    }


    /**
     * 心电仪开始
     */
    @Override
    public DfthCall<Boolean> startMeasure() {
        return startMeasure(0);
    }

    /**
     * 心电仪连续测量
     */
    public DfthCall<Boolean> startMeasure(final long continueTime) {
        // With disconnectReconnect off the time is forced to 0, so startMeasure(60000) still
        // starts a normal scenario.
        final long time = DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.disconnectReconnect ? continueTime : 0;
        // Only state 12 is rejected, and only when the call is built; other states are left to the
        // start action's result.
        if (mState == 12) return createCallByErrorMessage(false, "设备已经开始测量");
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> startMeasureResult = DispatchUtils.perfromSyncAction(new ECGStartAction(mHandle));
                if (startMeasureResult.getReturnData()) {
                    doStartSuccess(time);
                }
                return startMeasureResult;
            }
        };
    }

    /**
     * 开始测量
     */
    private void doStartSuccess(long continueTime) {
        mConfig.setContinueTime(continueTime);
        // An existing scenario is reused only for a positive continue time, which is the restart
        // path from onStateChange. Otherwise a positive time makes a timer scenario and 0 or less
        // a normal one, e.g. continueTime 0 always installs a new ECGNormalUseScenario.
        if (mUseScenario == null || continueTime <= 0) {
            mUseScenario = continueTime > 0 ? new ECGTimerUseScenario(this, mConfig) : new ECGNormalUseScenario(this, mConfig);
        }
        mUseScenario.measureStart();
        onStateChange(12);
    }

    /**
     * 停止测量
     */
    @Override
    public DfthCall<Boolean> stopMeasure() {

        // A timer scenario can outlive a disconnect while waiting to reconnect; stopping then ends
        // it locally and reports success without touching the device.
        if (mUseScenario instanceof ECGTimerUseScenario && mState == 11) {
            mConfig.setContinueTime(0);
            // 如果当前设备已经断开了，但是处于连续测量的状态中
            doStopSuccess();
            return createCallByErrorMessage(true, "");
        }

        if (mState == 10) return createCallByErrorMessage(false, "设备已停止");
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // With no handle there is nothing to send, so the device is marked 11 and the
                // measurement ended locally with a success result.
                if (mHandle == null) {
                    mConfig.setContinueTime(0);
                    onStateChange(11);
                    doStopSuccess();
                    return new DfthResult<Boolean>(true);
                } else {
                    DfthResult<Boolean> stopMeasureResult = DispatchUtils.perfromSyncAction(new ECGStopAction(mHandle));
                    if (stopMeasureResult.getReturnData()) {
                        mConfig.setContinueTime(0);
                        onStateChange(10);
                        doStopSuccess();
                    }
                    return stopMeasureResult;
                }
            }
        };
    }

    /**
     * 获取ECG算法配置
     */
    public ECGParamsConfig getECGParamsConfig() {
        return mECGParamsConfig;
    }

    @Override
    protected void innerBindDataListener() {
        if (mHandle != null) {
            mHandle.bindDataChange(this);
        }
    }

    /**
     * 电池状态改变
     */
    @Override
    public void onBatteryChanged(final float value) {
        DispatchUtils.performMainThread(new DispatchTask<Float>(value) {
            @Override
            public void accept(Float aFloat) throws Exception {
                if (mDeviceDataListener != null) mDeviceDataListener.onBatteryChanged(value);
            }
        });
    }

    /**
     * 数据改变
     */
    @Override
    public void onDataChanged(final EcgDataTransmitted ecgData) {
        // Read once into a local so a doStopSuccess that nulls the field meanwhile cannot cause a
        // null dereference between the check and the use.
        final ECGDeviceUseScenario useScenario = mUseScenario;
        if (useScenario != null) {
            final ECGDataProcessAction action = useScenario.dataHandle(ecgData);
            if (action != null) {
                // The processing action runs on the calling thread; only delivery of its result to
                // the listener is posted to the main thread.
                action.run();
                DispatchUtils.performMainThread(new DispatchTask() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mDeviceDataListener != null) mDeviceDataListener.onDataChanged(action.getReturnData());
                    }
                });
            }
        }
    }

    /**
     * 数据测量结果
     */
    @Override
    public void onResultData(ECGResult ecgResult) {
        // Unlike the other relays this is not posted to the main thread; it runs on whichever
        // thread delivers the result.
        if (mDeviceDataListener != null) mDeviceDataListener.onResultData(ecgResult);
    }

    /**
     * 状态改变
     */
    @Override
    public void onStateChange(int state) {

        // Repeated reports of the same state are dropped, so a second disconnect notice does not
        // run doStopSuccess twice.
        if (state == mState) {
            return;
        }

        // Saved before super.onStateChange overwrites mState, to detect the transition from
        // disconnected to connected below.
        int originState = mState;

        Log.e("dfth_sdk", "state--->" + state);
        // 通知给上一层状态改变
        super.onStateChange(state);

        if (state == 11) {
            // 断开后清空句柄并停止测量
            mHandle = null;
            doStopSuccess();
        }

        // 如果是连接状态，并且原来为断开状态
        if (originState == 11 && state == 10) {
            // 连续测量中断开之后重新连接上，则继续测量
            if (mUseScenario instanceof ECGTimerUseScenario) {
                // Runs synchronously inside the state callback; because the timer scenario was
                // kept and the continue time is positive, doStartSuccess reuses it.
                startMeasure(mConfig.getContinueTime()).syncExecute();
            }
        }
    }

    // 是否支持自动重连
    public boolean reConnect() {
        // True only while disconnected with a timer scenario still held, which is what
        // doStopSuccess leaves when it starts auto-reconnect.
        return mState == 11 && mUseScenario != null && mUseScenario instanceof ECGTimerUseScenario;
    }

    /**
     * 停止测量成功
     */
    private void doStopSuccess() {
        if (mUseScenario == null) return;
        // A timer scenario with time left is stopped but kept, and an auto-connect action with
        // Integer.MAX_VALUE as its first argument is run on a new thread.
        if (mUseScenario instanceof ECGTimerUseScenario && mConfig.getContinueTime() > 0) {
            mUseScenario.measureStop();
            //断开连接重新开始
            DispatchUtils.performAsnycAction(new ECGDeviceAutoConnectAction(Integer.MAX_VALUE, InnerDfthEcgDevice.this, mConfig), Schedulers.newThread());
        } else {
            //正常离开，那么直接停止当前的数据解析
            final ECGDeviceUseScenario useScenario = mUseScenario;
            // Cleared before final processing so packets arriving from now on are dropped by
            // onDataChanged.
            mUseScenario = null;
            //通知处理数据
            startProcessECGResult();
            try {
                // Blocks the calling thread for 500 ms after the listener is told processing
                // starts, before the stop action runs asynchronously.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The scenario's final ECGResult is forwarded through onResultData from the async
            // callback.
            DispatchUtils.performAsnycAction(useScenario.measureStop(), new DfthCallBack<ECGResult>() {
                @Override
                public void onResponse(DfthResult<ECGResult> result) {
                    onResultData(result.getReturnData());
                }
            });
        }
    }

    @Override
    public void startProcessECGResult() {
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDeviceDataListener != null) mDeviceDataListener.startProcessECGResult();
            }
        });
    }
}
