package com.norravex.kits.utils;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.Charset;

/**
 * 经典蓝牙配对工具
 */
public class BluetoothSppUtils {

    /**
     * 发起配对，配对结果通过系统广播 BluetoothDevice.ACTION_BOND_STATE_CHANGED 通知
     *
     * @param device 蓝牙设备
     * @return 是否成功发起配对
     */
    public static boolean createBond(BluetoothDevice device) {
        return device.createBond();
    }

    /**
     * 收到配对请求时设置配对码
     *
     * @param device 蓝牙设备
     * @param pin    配对码，如 "0000"
     * @return 是否设置成功
     */
    public static boolean setPin(BluetoothDevice device, String pin) {
        // 配对码按UTF-8编码成字节
        return device.setPin(pin.getBytes(Charset.forName("UTF-8")));
    }
}
