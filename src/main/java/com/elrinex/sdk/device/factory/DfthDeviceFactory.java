package com.elrinex.sdk.device.factory;

import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.dispatch.DfthCall;

/**
 * 设备工厂：扫描并创建设备
 */
public interface DfthDeviceFactory {

    /**
     * 扫描单导心电设备
     *
     * @param macAddress 指定设备的 MAC 地址，为空时取扫描到的第一台单导心电设备
     * @return 执行后得到设备，没有找到时为 null，错误信息说明原因
     */
    DfthCall<DfthSingleECGDevice> getSingleEcgDevice(String macAddress);
}
