/*
 * Handle for a connected device. Callers send raw bytes with write, end the link with disconnect,
 * and register listeners for streamed data, connection state and replies to a given CommandCode.
 * Only state listeners can be unbound here.
 */
package com.elrinex.sdk.handle;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

/**
 * 已连接设备的操作句柄：写命令、断开，以及数据、状态和命令应答的监听
 */
public interface DeviceActionHandle {

    /**
     * 设备对某个命令的应答
     */
    interface CommandEventListener {
        void response(Bundle data);
    }

    void bindDataChange(DfthDeviceDataListener listener);

    /**
     * 绑定命令应答监听，收到一次应答后解除
     */
    void bindEventListener(CommandCode code, CommandEventListener listener);

    void bindStateChange(DfthDeviceStateListener listener);

    void unBindStateChange(DfthDeviceStateListener listener);

    void disconnect();

    void write(byte[] datas);
}
