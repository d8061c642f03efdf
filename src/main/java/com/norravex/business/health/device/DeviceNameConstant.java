/*
 * Bluetooth device names grouped by device kind: blood-oxygen meters, blood pressure,
 * three-in-one, breath and weight. BLOOD_PRESSURE holds a single entry; its trailing comma adds
 * none.
 */
package com.norravex.business.health.device;

/**
 * 蓝牙设备名称
 */

public interface DeviceNameConstant {


    String[] BLOODO_XYGEN_RATES_NAMES = new String[]
            { //血氧仪
                    "PC-60NW-1",
                    "POD",
                    "PC-68B"
            };

    String[] BLOOD_PRESSURE =new String[]{"RBP",}; //血压仪

    String[] THREE_MIX_ONE = new String[]{"BBOX-S320", "Laya Technology"};   //三合仪

    String[] HUXIJIA = new String[]{"huxijia-", "B8"};  //呼吸仪

    String[] WEIGHT = new String[]{"Chipsea-BLE"}; //体重仪
}
