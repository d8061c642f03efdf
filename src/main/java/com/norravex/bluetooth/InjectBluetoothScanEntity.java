/*
 * Pairs a target object and method, through InjectInvoker, with the scan conditions read from its
 * InScan annotation. The conditions are read once and then exposed through plain getters.
 */
package com.norravex.bluetooth;

import com.norravex.bluetooth.annotation.InScan;

import java.lang.reflect.Method;

/**
 * 带扫描条件的 {@link InjectInvoker}
 * 保存 {@link InScan} 上配置的扫描参数，供扫描回调读取
 */
public class InjectBluetoothScanEntity extends InjectInvoker {
    /**
     * 服务uuid
     */
    private String[] uuids;
    /**
     * mac地址
     */
    private String mac;
    /**
     * 设备名称
     */
    private String[] names;
    /**
     * 扫描超时时间,单位毫秒
     */
    private int timeout;
    /**
     * 是否超时自动停止扫描
     */
    private boolean timeoutEnable;
    /**
     * 间隔扫描时间,单位毫秒
     */
    private int spaceScanTime;
    /**
     * 是否间隔扫描
     */
    private boolean spaceScanEnable;

    /**
     * Copies every InScan value into a field when the entity is built, so the annotation is not
     * read again. Unset values take the InScan defaults, for example timeout 10000 ms and
     * spaceScanTime 2000 ms.
     */
    public InjectBluetoothScanEntity(Object object, Method method, InScan inScan) {
        super(object, method);
        this.uuids = inScan.uuids();
        this.mac = inScan.mac();
        this.names = inScan.names();
        this.timeout = inScan.timeout();
        this.timeoutEnable = inScan.timeoutEnable();
        this.spaceScanTime = inScan.spaceScanTime();
        this.spaceScanEnable = inScan.spaceScanEnable();
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this entity's conditions;
     * getNames behaves the same way.
     */
    public String[] getUuids() {
        return uuids;
    }

    public String getMac() {
        return mac;
    }

    public String[] getNames() {
        return names;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean getTimeoutEnable() {
        return timeoutEnable;
    }

    public int getSpaceScanTime() {
        return spaceScanTime;
    }

    public boolean getSpaceScanEnable() {
        return spaceScanEnable;
    }
}
