/*
 * Holds what a Bluetooth scan found for one device: its MAC address, device type, Bluetooth type
 * and scan time. The device type and address can be changed after construction. The Bluetooth type
 * and scan time are fixed once built.
 */
package com.elrinex.sdk.device.factory;

public class ScanDeviceInfo {
    private String mMacAddress;
    private int mDeviceType;
    private int mDeviceBtType;
    private long mScanTime;

    /**
     * Used when the address is not yet known: the address starts as an empty string until
     * setMacAddress replaces it.
     */
    public ScanDeviceInfo(int deviceType, int deviceBtType, long scanTime) {
        this("", deviceType, deviceBtType, scanTime);
    }

    public ScanDeviceInfo(String macAddress, int deviceType, int deviceBtType, long scanTime) {
        this.mDeviceBtType = deviceBtType;
        this.mDeviceType = deviceType;
        this.mMacAddress = macAddress;
        this.mScanTime = scanTime;
    }

    public int getDeviceBtType() {
        return mDeviceBtType;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public long getScanTime() {
        return mScanTime;
    }

    public void setDeviceType(int mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    public void setMacAddress(String mMacAddress) {
        this.mMacAddress = mMacAddress;
    }

}
