// Stand-in for com.elrinex.mobliemonitor.measure.ecg.ECGResult of the device maker's ECG algorithm library (not served by any registry).
package com.elrinex.mobliemonitor.measure.ecg;

/**
 * Stand-in for ECGResult of the device maker's ECG algorithm library
 * (com.elrinex.mobliemonitor.measure.ecg), which no registry here serves. One analysed beat on one
 * lead, as ECGProc.ProcessData returns it: the diagnosis codes in _diagnose and the beat
 * measurements in _beat. The package-private fields carry what ECGStroageResult stores.
 */
public class ECGResult {

    public Diagnose _diagnose = new Diagnose();

    public BeatResult _beat = new BeatResult();

    /** R 波位置（从测量开始算的点序号） */
    int mPeak;
    /** 由前一个 RR 间期算出的心率，0 表示无法计算 */
    int mHr;
    /** 心拍类型：0 正常，1 室性早搏，2 室上性早搏，-1 干扰（假心拍） */
    int mBeatType;
    /** 各导联的 ST 判断：0 正常，29 抬高，27 压低 */
    short[] mST;

    /**
     * 诊断结果
     */
    public static class Diagnose {
        /** 心律：1 正常，2 心动过速，8 单发房早，13 单发室早，54 干扰 */
        public short _Rhythm;
        /** 心拍分类，同 mBeatType */
        public short _Classify2;
        /** 波形：54 为干扰，否则 0 */
        public short _Waveform;
        /** T 波顶点位置（点序号） */
        public int _TPeak;
    }
}
