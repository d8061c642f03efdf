/*
 * Shared connect logic for both transports. perform() checks the device and calls the subclass
 * connect(). Once the link is up, the subclass calls createHandle, which builds an InnerHandle and
 * completes the action with it. InnerHandle is the returned DeviceActionHandle: received bytes go
 * to a CommandParser chosen by device type, parsed events go to one-shot listeners keyed by
 * command code, and state changes fan out to registered listeners. Its write and disconnect go
 * back to the subclass.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.device.InnerDfthDevice;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 蓝牙连接动作 2.0和4.0的连接后操作近似，所以抽象出来
 */
public abstract class BluetoothConnectAction extends Action<InnerDfthDevice, DeviceActionHandle> {

    protected int mDeviceType;

    public BluetoothConnectAction(String name, InnerDfthDevice device, int deviceType) {
        super(name, 60000, device);
        mDeviceType = deviceType;
    }

    protected void createHandle() {
        mReturnData = new InnerHandle();
        // Stored before callBackData so the handle is kept even when the action has already
        // stopped and callBackData ignores it.
        callBackData(mReturnData, "");
    }

    @Override
    protected void destroy() {
    }

    protected abstract void disconnect();

    protected abstract void connect();

    protected abstract void initHandle();

    protected abstract void write(byte[] datas);

    /**
     * Forwards to the handle that createHandle stored in mReturnData.
     */
    protected void onDataChange(byte[] datas, int length) {
        ((InnerHandle) mReturnData).onDataChange(datas, length);
    }

    protected void onStateChange(int state) {
        ((InnerHandle) mReturnData).onStateChange(state);
    }

    @Override
    protected void perform() {
        if (mInputData == null) {
            callBackData(null, "设备不存在");
            return;
        }

        connect();
    }


    private class InnerHandle implements CommandParser.ParserCommandEventListener,
            DeviceActionHandle, DfthDeviceStateListener {

        private CommandParser mParser;
        private Map<CommandCode, DeviceActionHandle.CommandEventListener> mListeners;
        private List<DfthDeviceStateListener> mStateListeners;

        public InnerHandle() {
            mListeners = Collections.synchronizedMap(
                    new HashMap<CommandCode, DeviceActionHandle.CommandEventListener>());
            mStateListeners = Collections.synchronizedList(new ArrayList<DfthDeviceStateListener>());
            mParser = CommandParser.createParser(mDeviceType, this);
            mParser.bindStateListener(this);
            // initHandle runs last in the constructor, once the parser and listener collections
            // exist.
            initHandle();
        }

        @Override
        public void bindDataChange(DfthDeviceDataListener listener) {
            mParser.bindDataListener(listener);
        }

        @Override
        public void bindEventListener(CommandCode code, CommandEventListener listener) {
            // One listener per code; binding again replaces the previous one.
            mListeners.put(code, listener);
        }

        @Override
        public void bindStateChange(DfthDeviceStateListener listener) {
            mStateListeners.add(listener);
        }

        @Override
        public void disconnect() {
            BluetoothConnectAction.this.disconnect();
        }

        @Override
        public void event(CommandCode code, Bundle data) {
            // remove makes each listener one-shot: it answers the first event for its code and
            // must be bound again for the next.
            DeviceActionHandle.CommandEventListener listener = mListeners.remove(code);
            if (listener != null) {
                listener.response(data);
            }
        }

        void onDataChange(byte[] datas, int length) {
            try {
                // Parse errors are logged and dropped, so they do not reach the reader loops.
                mParser.parse(datas, 0, length);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        @Override
        public void onStateChange(int state) {
            synchronized (this) {
                for (DfthDeviceStateListener stateListener
                        : new ArrayList<DfthDeviceStateListener>(mStateListeners)) {
                    if (stateListener != null) {
                        stateListener.onStateChange(state);
                    }
                }
            }
        }

        @Override
        public void unBindStateChange(DfthDeviceStateListener listener) {
            synchronized (this) {
                mStateListeners.remove(listener);
            }
        }

        @Override
        public void write(byte[] datas) {
            BluetoothConnectAction.this.write(datas);
        }
    }
}
