/*
 * Holds per-device-type settings parsed from server JSON, each entry pairing a device type with
 * its pairing password.
 */
package com.elrinex.sdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配置（服务器下发，datasCode 为 deviceConfig）
 */
public class DeviceConfig {

    /**
     * 各类设备的配置，没有配置的设备使用默认值
     */
    public List<Device> devices = new ArrayList<>();

    public static class Device {
        // 设备类型，见 SupportedDevice
        public int type;
        // 蓝牙配对密码
        public String pairPassword;
    }
}
