/*
 * Turns Bluetooth connect, handshake and command actions into lazily executed DfthCall objects,
 * and tracks a numeric connection state that subclasses share through mState and mHandle. When the
 * call from connect() is executed, it picks a Bluetooth 2.0 or 4.0 connect action and stores the
 * returned handle. It then binds data and state callbacks to that handle, handshakes, and for
 * device type 6 also syncs time; the handle is dropped on any failure or cancel. State changes
 * update mState at once and reach the bound state listener on the main thread. Subclasses supply
 * data binding, disconnect and measurement start and stop.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.Bluetooth2_0ConnectAction;
import com.elrinex.sdk.bluetooth.Bluetooth4_0ConnectAction;
import com.elrinex.sdk.bluetooth.BluetoothConnectAction;
import com.elrinex.sdk.bluetooth.BluetoothSyncAction;
import com.elrinex.sdk.bluetooth.HandShockAction;
import com.elrinex.sdk.bluetooth.QueryVersionAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

/**
 * T is the data listener type that subclasses deliver to. The class also implements the state
 * listener interface, so the connection handle can report state changes back into onStateChange.
 */
public abstract class InnerDfthDevice<T extends DfthDeviceDataListener> implements DfthDeviceStateListener {

    /**
     * 当前设备的用户ID
     */
    protected String mUserId = "-1";
    /**
     * 当前设备状态
     */
    protected int mState = 11;
    /**
     * 当前设备
     */
    protected BluetoothDevice mDevice;
    /**
     * 当前设备的socket连接对象
     */
    protected DeviceActionHandle mHandle;
    /**
     * 当前设备的状态监听器
     */
    protected DfthDeviceStateListener mDeviceStateListener;
    /**
     * 当前设备的数据监听器
     */
    protected T mDeviceDataListener;
    /**
     * 当前设备的扫描信息
     */
    protected ScanDeviceInfo mDeviceInfo;

    /**
     * Only stores the scanned device and its info; no connection is attempted, and mState keeps
     * its initial value 11, the only state in which connect() proceeds.
     */
    public InnerDfthDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        mDevice = device;
        mDeviceInfo = deviceInfo;
    }

    /**
     * 数据传输
     */
    protected abstract void innerBindDataListener();

    /**
     * 断开连接
     */
    public abstract DfthCall<Boolean> disconnect();

    /**
     * 开始测量
     */
    public abstract DfthCall<Boolean> startMeasure();

    /**
     * 停止测量
     */
    public abstract DfthCall<Boolean> stopMeasure();

    /**
     * 设置数据监听
     */
    public void bindDataListener(T listener) {
        this.mDeviceDataListener = listener;
    }

    /**
     * 设置设备状态监听
     */
    public void bindStateListener(DfthDeviceStateListener listener) {
        this.mDeviceStateListener = listener;
    }

    /**
     * 设置当前设备的用户
     */
    public void bindUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * 获取设备类型
     */
    public int getDeviceType() {
        // Reads from the scan info, so a device built with null deviceInfo throws here, and
        // connect() reads this too.
        return mDeviceInfo.getDeviceType();
    }

    /**
     * 获取设备状态
     */
    public int getDeviceState() {
        return mState;
    }

    /**
     * 获取蓝牙设备对象
     */
    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * 获取扫描到的广播信息
     */
    public ScanDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * 获取设备连接的句柄
     */
    public DeviceActionHandle getHandle() {
        return mHandle;
    }

    /**
     * 获取设备名称
     */
    public String getDeviceName() {
        // Name and MAC address both come from the current BluetoothDevice, which
        // setBluetoothDevice can replace at any time.
        return mDevice.getName();
    }

    /**
     * 获取蓝牙设备的MAC地址
     */
    public String getMacAddress() {
        return mDevice.getAddress();
    }

    /**
     * 获取当前设备绑定的用户
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * 设置当前的蓝牙设备
     */
    public void setBluetoothDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    /**
     * 设置测试的用户
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * 解除当前的数据监听
     */
    public void unBindDataListener() {
        this.mDeviceDataListener = null;
    }

    /**
     * 连接适配
     */
    public BluetoothConnectAction createAction(BluetoothDevice device, int deviceType) {
        // A bt type of 1 selects the Bluetooth 2.0 connect action; every other value falls back to
        // the 4.0 action. Both are given this device so the action can refer back to it.
        int deviceBtType = SupportedDevice.getDeviceBtType(device.getAddress(), deviceType);
        if (deviceBtType == 1) {
            return new Bluetooth2_0ConnectAction(this, deviceType);
        } else {
            return new Bluetooth4_0ConnectAction(this, deviceType);
        }
    }

    /**
     * 创建连接支持
     */
    public DfthCall<Boolean> connect() {
        // The state check runs when connect() is called, not when the returned call executes, so a
        // state change between building and executing the call is not seen.
        if (mState != 11) return createCallByErrorMessage(false, "设备已连接");
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                //连接
                BluetoothConnectAction action = createAction(mDevice, mDeviceInfo.getDeviceType());
                // Stored in mCancell before the blocking connect starts, so the call holds the
                // running action for the whole connect.
                mCancell = action;
                //执行连接
                DfthResult<DeviceActionHandle> connectResult = DispatchUtils.perfromSyncAction(action);
                // If cancelled during the connect, any handle that was opened is closed and the
                // method returns before the handle is stored.
                if (isCancelled()) {
                    DeviceActionHandle cancelledHandle = connectResult.getReturnData();
                    if (cancelledHandle != null) cancelledHandle.disconnect();
                    return cancelResult();
                }
                // Assigned before binding because innerBindDataListener and handShock both read
                // mHandle; handShock builds its action from the handle at that moment, so this
                // order matters.
                mHandle = connectResult.getReturnData();
                String resultMessage = connectResult.getErrorMessage();
                //创建成功
                int resultCode = 0;
                if (mHandle != null) {
                    Log.e("dfth_sdk", "创建socket成功");
                    // Data and state callbacks are attached before the handshake, so events the
                    // handle sends during the handshake already reach this device.
                    innerBindDataListener();
                    mHandle.bindStateChange(InnerDfthDevice.this);
                    //执行握手
                    DfthResult<Boolean> handShockResult = handShock().syncExecute();
                    if (isCancelled()) {
                        mHandle.disconnect();
                        mHandle = null;
                        return cancelResult();
                    }
                    // A nonzero code is set once the handshake returns, and each branch below
                    // resets it to 0 except a failure branch reached while the call is cancelled.
                    resultCode = 1000000;
                    //如果握手成功
                    if (handShockResult.getReturnData()) {
                        Log.e("dfth_sdk", "握手成功");
                        //同步时间
                        if (getDeviceType() == 6) {
                            handShockResult = syncTime().syncExecute();
                            //如果不成功，则断开连接
                            if (!handShockResult.getReturnData()) {
                                if (!isCancelled()) resultCode = 0;
                                // A failed sync tears the connection down, leaving mHandle null so
                                // the result below reports false with the sync's error message.
                                mHandle.disconnect();
                                mHandle = null;
                                resultMessage = handShockResult.getErrorMessage();
                            } else {
                                onStateChange(10);
                                resultCode = 0;
                            }
                        } else {
                            onStateChange(10);
                            resultCode = 0;
                        }
                    } else {
                        Log.e("dfth_sdk", "握手失败");
                        if (!isCancelled()) resultCode = 0;
                        mHandle.disconnect();
                        mHandle = null;
                        resultMessage = handShockResult.getErrorMessage();
                    }
                } else {
                    Log.e("dfth_sdk", "创建Socket失败");
                    resultCode = 0;
                }
                // The boolean result is whether a handle survived: true only after the handshake
                // and, for type 6, the time sync succeeded. The message is the connect action's,
                // unless a failed later step replaced it.
                DfthResult<Boolean> result = new DfthResult<Boolean>(mHandle != null, resultMessage);
                result.setErrorCode(resultCode);
                return result;
            }
        };
    }

    /**
     * 当前设备状态改变
     */
    @Override
    public void onStateChange(final int state) {
        // mState changes on the caller's thread at once, while the listener runs later on the main
        // thread with the state value captured here.
        mState = state;
        if (mDeviceStateListener != null) {
            DispatchUtils.performMainThread(new DispatchTask<Integer>(state) {
                @Override
                public void accept(Integer integer) throws Exception {
                    mDeviceStateListener.onStateChange(integer);
                }
            });
        }
    }

    /**
     * 查询设备的版本信息
     */
    public DfthCall<String> queryVersion() {
        // The action captures mHandle when queryVersion() is called, so a call built before
        // connecting keeps a null handle even if executed afterwards.
        return createCallByAction(new QueryVersionAction(mHandle));
    }

    /**
     * 创建一个任务返回调用
     */
    protected <T> DfthCall<T> createCallByAction(final Action<?, T> action) {
        // Each execute passes the same action instance, built once by the caller, to
        // DispatchUtils.perfromSyncAction and returns its result unchanged.
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }

    /**
     * 创建出错返回调用
     */
    protected <T> DfthCall<T> createCallByErrorMessage(final T returnData, final String errorMessage) {
        // Builds a call that does no device work and always returns the given data and message;
        // used for precondition failures found when a call is built.
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                return new DfthResult<T>(returnData, errorMessage);
            }
        };
    }

    /**
     * 握手
     */
    private DfthCall<Boolean> handShock() {
        // Handshake and time sync build their actions from mHandle at call time, so connect()
        // calls them only after storing the handle.
        return createCallByAction(new HandShockAction(mHandle));
    }

    /**
     * 同步时间
     */
    private DfthCall<Boolean> syncTime() {
        return createCallByAction(new BluetoothSyncAction(mHandle));
    }

}
