/*
 * Blood-pressure device wrapper that turns device commands into deferred DfthCall objects and
 * relays device events to a registered listener. Start, stop and disconnect check mState when the
 * call is created, run a Bluetooth action synchronously when it executes, and move to state 12, 10
 * or 11 only when the action returns true. Each measured result is copied, possibly retagged by
 * measure type, passed through BpResultAction, forwarded to the listener, and then, unless the
 * measure type is 1, uploaded, stored with its server id and followed by a service task. Data and
 * battery events are reposted to the main thread before the listener sees them.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.bluetooth.BPCloseVoiceAction;
import com.elrinex.sdk.bluetooth.BPCreatePlanAction;
import com.elrinex.sdk.bluetooth.BPDeviceStatusAction;
import com.elrinex.sdk.bluetooth.BPManualResultAction;
import com.elrinex.sdk.bluetooth.BPManualResultDeleteAction;
import com.elrinex.sdk.bluetooth.BPOpenVoiceAction;
import com.elrinex.sdk.bluetooth.BPPlanResultAction;
import com.elrinex.sdk.bluetooth.BPPlanStatusAction;
import com.elrinex.sdk.bluetooth.BPStartAction;
import com.elrinex.sdk.bluetooth.BPStopAction;
import com.elrinex.sdk.bluetooth.BPVoiceStatusAction;
import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.BpResultAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.ArrayList;

public class InnerDfthBpDevice extends InnerDfthDevice<DfthBpDeviceDataListener> implements DfthBpDeviceDataListener {
    /**
     * Set by startMeasure(int) or the setter and read when a result arrives, both to retag the
     * result and to decide whether it is uploaded.
     */
    private int mMeasureType;
    private BpResult mBpResult = new BpResult();

    public InnerDfthBpDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
    }

    @Override
    protected void innerBindDataListener() {
        // mHandle can be null because entering state 11 clears it in onStateChange.
        if (mHandle != null)
            mHandle.bindDataChange(this);
    }

    public DfthCall<Boolean> startMeasure(int measureType) {
        mMeasureType = measureType;
        return startMeasure();
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        // The state check runs when the call is built, not when it executes, so a call built
        // earlier can still send a start to a measuring device.
        if (mState == 12)
            return createCallByErrorMessage(false, "设备已经开始测量");
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new BPStartAction(mHandle));
                // The state moves to 12 only when the start action returns true; a false result
                // leaves mState unchanged.
                if (result.getReturnData()) onStateChange(12);
                return result;
            }
        };
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        if (mState == 10)
            return createCallByErrorMessage(false, "设备已停止");
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new BPStopAction(mHandle));
                if (result.getReturnData()) onStateChange(10);
                return result;
            }
        };
    }

    @Override
    public void onResultData(BpResult result) {
        // A new instance is made for every result. copyOf fills its fields, and the upload
        // callback below later writes into that same instance.
        mBpResult = new BpResult();
        mBpResult.copyOf(result);
        // Captured so the upload callback updates this exact result even if a later result has
        // replaced mBpResult by then.
        final BpResult currentResult = mBpResult;
        // The state is set to 10, the same value stopMeasure uses, as soon as a result arrives.
        onStateChange(10);
        // With measure type 1, a result whose type is 0 becomes 100, while a result of type 1
        // keeps 1.
        if (mMeasureType == 1 && mBpResult.getType() != 1L)
            mBpResult.setType(100L);
        // The listener receives, and the service uploads, the object BpResultAction returns, while
        // the stored server id and the database update go to currentResult.
        DispatchUtils.performAsnycAction(new BpResultAction(this, mBpResult), new DfthCallBack<BpResult>() {
            @Override
            public void onResponse(DfthResult<BpResult> result) {
                BpResult bpResult = result.getReturnData();
                if (mDeviceDataListener != null)
                    mDeviceDataListener.onResultData(bpResult);
                RealDfthService service = (RealDfthService) DfthSDKManager.getManager().getDfthService();
                // Results of measure type 1 are not uploaded
                if (mMeasureType == 1) return;
                service.uploadBpData(mUserId, bpResult).asyncExecute(new DfthServiceCallBack<String>() {
                    @Override
                    public void onResponse(DfthServiceResult<String> result) {
                        // mResult 0 is treated as success, and mData as the server's id for this
                        // result; that id is stored locally and then used to create the task.
                        if (result.mResult == 0) {
                            Logger.e("Bp Result Id = " + result.mData);
                            currentResult.setIsUpload(BpResult.BP_RESULT_UPLOADED);
                            currentResult.setResultId(result.mData);
                            DfthSDKManager.getManager().getDatabase().updateBPResult(currentResult);
                            createTask(service, result.mData, 1);
                        } else Logger.e("Bp Result Not Upload");
                    }
                });
            }
        });
    }

    private void createTask(RealDfthService service, String resultId, int taskType) {
        // Only logs whether the task was created; nothing is retried or stored on failure.
        service.createServiceTask(mUserId, resultId, 1).asyncExecute(new DfthServiceCallBack<Void>() {
            @Override
            public void onResponse(DfthServiceResult<Void> result) {
                Logger.e(result.mResult == 0 ? "Bp Task Create Success!" : "Bp Task Create Fail!");
            }
        });
    }

    @Override
    public void onDataChanged(final Short data) {
        // Reposts to the main thread; the listener is checked when the task runs, so one removed
        // in between is not called.
        DispatchUtils.performMainThread(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDeviceDataListener != null)
                    mDeviceDataListener.onDataChanged(data);
            }
        });
    }

    public int getMeasureType() {
        return mMeasureType;
    }

    public void setMeasureType(int measureType) {
        this.mMeasureType = measureType;
    }

    @Override
    public void onBatteryChanged(float battery) {
        // The battery value is given to the DispatchTask constructor and comes back as the accept
        // argument, whereas onDataChanged captures its value in a final variable instead.
        DispatchUtils.performMainThread(new DispatchTask<Float>(battery) {
            @Override
            public void accept(Float floatValue) throws Exception {
                if (mDeviceDataListener != null)
                    mDeviceDataListener.onBatteryChanged(floatValue);
            }
        });
    }

    @Override
    public void onMeasureException(String errorMessage) {
        // The state goes back to 10 only when a listener is registered; without one the exception
        // is dropped and the state is kept.
        if (mDeviceDataListener != null) {
            mDeviceDataListener.onMeasureException(errorMessage);
            onStateChange(10);
        }
    }

    @Override
    public void onBpSleep() {
        // With no listener, the sleep event is ignored entirely, including the disconnect below.
        if (mDeviceDataListener == null) return;
        mDeviceDataListener.onBpSleep();
        // The disconnect outcome is only logged here; this callback does not call onStateChange.
        DispatchUtils.performAsnycAction(new BluetoothDisconnectAction(mHandle), new DfthCallBack<Boolean>() {
            @Override
            public void onResponse(DfthResult<Boolean> booleanDfthResult) {
                boolean isDisconnect = booleanDfthResult.getReturnData();
                Logger.e("isDisconnect = " + String.valueOf(booleanDfthResult.getReturnData()));
            }
        });
    }

    @Override
    public void onStateChange(int state) {
        // Repeated reports of the same state are ignored; entering 11 drops the handle, so later
        // actions are built with a null handle until it is set again.
        if (mState != state) {
            super.onStateChange(state);
            if (state == 11) mHandle = null;
        }
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        // As with start and stop, this state is checked when the call is created.
        if (mState == 11) {
            return createCallByErrorMessage(false, "设备未连接");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                if (result.getReturnData()) onStateChange(11);
                return result;
            }
        };
    }

    public DfthCall<Boolean> createMeasurePlan(BpPlan bpPlan) {
        // Each query captures mHandle when the call is created, so a call built before a
        // disconnect keeps the old handle.
        return createCallByAction(new BPCreatePlanAction(mHandle, bpPlan));
    }

    public DfthCall<ArrayList<BpResult>> getPlanResult() {
        return createCallByAction(new BPPlanResultAction(mHandle));
    }

    public DfthCall<ArrayList<BpResult>> getManualResult() {
        return createCallByAction(new BPManualResultAction(mHandle));
    }

    public DfthCall<BpPlan> queryPlanStatus() {
        return createCallByAction(new BPPlanStatusAction(mHandle));
    }

    public DfthCall<BpStatus> queryDeviceStatus() {
        return createCallByAction(new BPDeviceStatusAction(mHandle));
    }

    public DfthCall<Boolean> deleteManualResult() {
        return createCallByAction(new BPManualResultDeleteAction(mHandle));
    }

    public DfthCall<Boolean> closeVoice() {
        return createCallByAction(new BPCloseVoiceAction(mHandle));
    }

    public DfthCall<Boolean> openVoice() {
        return createCallByAction(new BPOpenVoiceAction(mHandle));
    }

    public DfthCall<Integer> deviceVoiceStatus() {
        return createCallByAction(new BPVoiceStatusAction(mHandle));
    }

    /**
     * @return 是否支持声音提示
     */
    public DfthCall<Boolean> isSupportVoice() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Blocks on the version query inside this call's own execution.
                DfthResult<String> dfthResult = queryVersion().syncExecute();
                // 调用过程如果发生异常，则为 false
                boolean isSupport;
                try {
                    // Supported when judgeStringVersionBig returns true for the device version
                    // against "1.9.9"; any exception thrown during the comparison is reported as
                    // unsupported.
                    isSupport = StringUtils.judgeStringVersionBig(dfthResult.getReturnData(), "1.9.9");
                } catch (Exception e) {
                    e.printStackTrace();
                    isSupport = false;
                }
                // The version query's error message is passed through with the boolean.
                return new DfthResult<Boolean>(isSupport, dfthResult.getErrorMessage());
            }
        };
    }
}
