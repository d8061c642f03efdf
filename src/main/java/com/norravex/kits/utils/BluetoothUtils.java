/*
 * Walks BLE advertising data one segment at a time to pull out the device name, preferring the
 * complete name over the shortened one. Parsing stops at a zero length byte, at a segment that
 * runs past the end of the array, or at the end of the array. The result wraps the chosen name, or
 * null when neither name type appears.
 */
package com.norravex.kits.utils;

import java.nio.charset.Charset;

/**
 * BLE 相关工具
 */
public class BluetoothUtils {

    /**
     * 广播数据类型：不完整的设备名称
     */
    private static final int TYPE_SHORT_LOCAL_NAME = 0x08;
    /**
     * 广播数据类型：完整的设备名称
     */
    private static final int TYPE_COMPLETE_LOCAL_NAME = 0x09;

    /**
     * 解析BLE广播数据(scanRecord)
     * 广播数据由若干段组成，每段为：长度(1字节) + 类型(1字节) + 数据(长度-1字节)，长度为0时结束
     *
     * @param scanRecord 扫描得到的广播数据
     * @return 解析结果，没有名称时 getName() 返回 null
     */
    public static BleAdvertisedData parseAdertisedData(byte[] scanRecord) {
        String shortName = null;
        String completeName = null;
        if (scanRecord != null) {
            int index = 0;
            while (index < scanRecord.length) {
                int length = scanRecord[index] & 0xFF;
                if (length == 0) {
                    break;
                }
                // 本段超出数据长度则停止解析
                if (index + length >= scanRecord.length) {
                    break;
                }
                int type = scanRecord[index + 1] & 0xFF;
                if (type == TYPE_COMPLETE_LOCAL_NAME) {
                    // The name starts after the length and type bytes and is length-1 bytes long.
                    // A later segment of the same type overwrites an earlier one.
                    completeName = new String(scanRecord, index + 2, length - 1, Charset.forName("UTF-8")).trim();
                } else if (type == TYPE_SHORT_LOCAL_NAME) {
                    shortName = new String(scanRecord, index + 2, length - 1, Charset.forName("UTF-8")).trim();
                }
                // Skips the length byte plus the length bytes it covers; for example, index 0 with
                // length 5 moves to index 6.
                index += length + 1;
            }
        }
        // 优先使用完整名称
        return new BleAdvertisedData(completeName != null ? completeName : shortName);
    }

    /**
     * 广播数据解析结果
     */
    public static class BleAdvertisedData {
        private final String name;

        BleAdvertisedData(String name) {
            this.name = name;
        }

        /**
         * 设备名称
         */
        public String getName() {
            return name;
        }
    }
}
