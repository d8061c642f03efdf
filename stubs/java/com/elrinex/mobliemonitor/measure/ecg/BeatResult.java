// Stand-in for com.elrinex.mobliemonitor.measure.ecg.BeatResult of the device maker's ECG algorithm library (not served by any registry).
package com.elrinex.mobliemonitor.measure.ecg;

/**
 * Stand-in for BeatResult of the device maker's ECG algorithm library
 * (com.elrinex.mobliemonitor.measure.ecg), which no registry here serves. It holds what ECGProc
 * measures on one beat: the ST level and the mean heart rate. Only the fields the SDK uses are here.
 */
public class BeatResult {

    /**
     * 该心拍参考导联的 ST 偏移（J 点后 60~80ms 相对 PR 段），单位 µV（按 InitECGProc 的幅度刻度）
     */
    public int ST_Max;

    /**
     * 最近若干正常心拍的平均心率，次/分
     */
    public int MeanHR;
}
