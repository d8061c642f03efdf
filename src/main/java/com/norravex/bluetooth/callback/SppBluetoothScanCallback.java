package com.norravex.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * spp device scanner callback
 */
@SuppressWarnings("unused")
public abstract class SppBluetoothScanCallback {
    //扫描到的设备mac地址
    public String mac;
    //扫描到的设备名称
    public String[] names;
    //扫描超时时间,单位毫秒
    public int timeout = 10000;
    //是否超时自动停止扫描
    public boolean timeoutEnable = true;
    //间隔执行扫描的间隔时间,默认2秒
    public int spaceScanTime = 2000;
    //是否间隔执行扫描
    public boolean spaceScanEnable = false;

    /**
     * No filter is set here: mac and names stay null, and the default timing fields apply.
     */
    public SppBluetoothScanCallback() {
    }

    public SppBluetoothScanCallback(String mac) {
        this.mac = mac;
    }

    public SppBluetoothScanCallback(String[] names) {
        this.names = names;
    }

    /**
     * The array is stored as passed, so later changes by the caller show up here.
     */
    public SppBluetoothScanCallback(String mac, String[] names) {
        this.mac = mac;
        this.names = names;
    }

    /**
     * scan device callback
     *
     * @param device
     */
    public abstract void onScan(BluetoothDevice device);

    /**
     * Default no-op for bound devices. Only onScan is abstract and must be implemented.
     */
    public void onScanBound(BluetoothDevice device) {

    }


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
