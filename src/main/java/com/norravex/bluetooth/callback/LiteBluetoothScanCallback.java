package com.norravex.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * ble device scanner callback
 */
@SuppressWarnings("unused")
public abstract class LiteBluetoothScanCallback {
    //扫描到的设备mac地址
    public String mac;
    //扫描到的设备名称
    public String[] names;
    //扫描到设备的uuid
    public String[] uuid;
    //扫描超时时间,单位毫秒
    public int timeout = 10000;
    //是否超时自动停止扫描
    public boolean timeoutEnable = true;
    //间隔执行扫描的间隔时间,默认2秒
    public int spaceScanTime = 2000;
    //是否间隔执行扫描
    public boolean spaceScanEnable = false;


    /**
     * With this constructor no filter is set: mac and names stay null.
     */
    public LiteBluetoothScanCallback() {
    }

    public LiteBluetoothScanCallback(String mac) {
        this.mac = mac;
    }

    /**
     * The names array is stored as passed, not copied.
     */
    public LiteBluetoothScanCallback(String[] names) {
        this.names = names;
    }

    /**
     * Defaults apply to every constructor: 10000 ms timeout with auto stop, and interval scanning
     * off with a 2000 ms gap.
     */
    public LiteBluetoothScanCallback(String mac, String[] names) {
        this.mac = mac;
        this.names = names;
    }

    /**
     * scan device callback
     *
     * @param device
     * @param rssi
     * @param scanRecord
     */
    public abstract void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * scan error callback
     *
     * @param message
     */
    public void onScanError(String message) {
    }

    /**
     * scan start callback
     */
    public void onScanStart() {
    }

    /**
     * scan stop
     * callback
     */
    public void onSanStop() {
    }

    /**
     * runtime permission检查拒绝权限
     */
    public void onPermissionsDenied() {
    }

    /**
     * runtime permission检查禁止申请权限
     */
    public void onPermissionsNeverAskAgain() {
    }
}
