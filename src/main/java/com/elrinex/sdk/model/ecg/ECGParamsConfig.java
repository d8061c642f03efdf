/*
 * Algorithm parameters for one ECG device, keyed by a MAC address that is fixed at construction.
 * Symptom and symptom duration are strings that default to "-1" and "0". Extending
 * java.util.Observable lets observers register with addObserver.
 */
package com.elrinex.sdk.model.ecg;

import java.util.Observable;

/**
 * 一台心电设备的算法参数：设备地址和用户选择的身体症状。症状 "-1" 表示没有选择，
 * 观察者（ECGServiceStrategy）在症状变化时得到通知。
 */
public class ECGParamsConfig extends Observable {
    private final String mMacAddress;
    private String mSymptom = "-1";
    private String mSymptomLast = "0";

    public ECGParamsConfig(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    /**
     * 症状编号
     */
    public String getSymptom() {
        return mSymptom;
    }

    /**
     * 症状持续时间
     */
    public String getSymptomLast() {
        return mSymptomLast;
    }
}
