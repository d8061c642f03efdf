package com.norravex.bluetooth.connect;

/**
 * 任务队列对设备连接的操作
 * 由BLE和经典蓝牙的设备控制类实现
 */
public interface BluetoothDeviceListener {

    /**
     * 是否已断开连接
     */
    boolean isDisconnected();

    /**
     * 连接设备，连接成功后执行task
     *
     * @param task 连接成功后要执行的任务
     */
    void connect(Runnable task);

    /**
     * 发送数据
     *
     * @param data 数据
     */
    void writeCharacteristic(byte[] data);
}
