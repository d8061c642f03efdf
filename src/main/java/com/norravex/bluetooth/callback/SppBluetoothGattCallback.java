/*
 * A plain class rather than an interface, so every callback already has a body. A subclass that
 * overrides onConnectError or onCreateServiceError without calling super drops the log line.
 */
package com.norravex.bluetooth.callback;

import android.bluetooth.BluetoothSocket;

import com.orhanobut.logger.Logger;

/**
 * 经典蓝牙(SPP)连接回调，均在主线程执行
 * 默认实现为空，子类只需重写需要的事件，两个出错回调默认打印日志
 */
@SuppressWarnings("unused")
public class SppBluetoothGattCallback {

    // 连接成功
    public void onConnectSuccess(BluetoothSocket bluetoothSocket) {
    }

    // 连接失败
    public void onConnectError(String message) {
        // The message goes in through %s, so a null message prints as "null" instead of throwing.
        Logger.e(String.format("onConnectError() called with: error = [%s]", message));
    }

    // 连接断开
    public void onDisconnect() {
    }

    // 服务端建立成功
    public void onCreateServiceSuccess() {
    }

    // 服务端建立失败
    public void onCreateServiceError(String message) {
        Logger.e(String.format("onCreateServiceError() called with: error = [%s]", message));
    }

    // 收到数据
    public void onRead(byte[] data) {
    }

    // 数据发送成功
    public void onWrite(byte[] data) {
    }

    // 数据发送失败
    public void onWriteError(String message, byte[] data) {
    }
}
