/*
 * Default handlers for GATT events: connection state, characteristic and descriptor reads and
 * writes, write timeouts and errors, notifications, service discovery and RSSI. A subclass
 * overrides only the events it needs, and the rest do nothing. By default, only the
 * connection-error and service-discovery-error handlers do any work: they log the message through
 * Logger at error level.
 */
package com.norravex.bluetooth.callback;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * TargetApi marks the class as JELLY_BEAN_MR2 (API 18) code, the level at which the BluetoothGatt
 * types it takes were added to Android.
 */
@SuppressWarnings("unused")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LiteBluetoothGattCallback {

    // 创建GATT连接成功
    public void connection(BluetoothGatt gatt) {
    }


    // 蓝牙连接成功
    public void onConnectSuccess() {
    }

    // 连接中
    public void onConnecting() {
    }


    //蓝牙连接断开
    public void onDisconnect() {
    }

    // 连接失败
    public void onConnectError(String message) {
        // An override that does not call super loses this log line.
        Logger.e(String.format("onConnectError() called with: error = [%s]", message));
    }

    public void onConnectTimeout() {

    }

    /**
     * Write timeout and error handlers receive the bytes of the write concerned, so a subclass can
     * tell which payload failed.
     */
    public void onCharacteristicWriteTimeout(byte[] data) {

    }

    public void onDescriptorWriteTimeout(byte[] data) {

    }

    public void onCharacteristicRead(byte[] data) {

    }

    public void onCharacteristicWrite(byte[] data) {
    }

    public void onDescriptorWrite(byte[] data) {

    }

    public void onDescriptorRead(byte[] data) {

    }

    /**
     * The uuid parameter arrives with the new value, so one handler can serve several notifying
     * characteristics.
     */
    public void onCharacteristicChanged(String uuid, byte[] data) {

    }

    public void onCharacteristicWriteError(String message, byte[] data) {
    }

    public void onDescriptorWriteError(String message, byte[] data) {
    }

    public void getServicesDiscoveredList(List<BluetoothGattService> list) {

    }

    public void getCharacteristicDiscoveredList(List<BluetoothGattCharacteristic> list) {

    }

    public void getDescriptorDiscoveredList(List<BluetoothGattDescriptor> list) {

    }

    public void onCharacteristicNotificationError() {

    }

    public void onCharacteristicNotificationSuccess() {

    }

    public void onReadRemoteRssi(int rssi) {

    }

    public void onServicesDiscoveredSuccess() {

    }

    public void onServicesDiscoveredError(String message) {
        Logger.e(String.format("onServicesDiscoveredError() called with: error = [%s]", message));
    }

    public void onServicesDiscoverTimeout() {

    }

}
