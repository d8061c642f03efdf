// Stand-in for com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult of the device maker's ECG algorithm library (not served by any registry).
package com.elrinex.mobliemonitor.measure.ecg;

import java.nio.ByteBuffer;

/**
 * Stand-in for ECGStroageResult of the device maker's ECG algorithm library
 * (com.elrinex.mobliemonitor.measure.ecg), which no registry here serves. One beat as it is stored
 * in the .dat file. getByte() gives the 40-byte big-endian record: 12 shorts of ST codes (bytes
 * 0-23), then _Rhythm, _Classify2, _Waveform (shorts), _Peak (int), _hr, _beat_type, _Rhythm2
 * (shorts) in bytes 24-39, the part EcgFilesWriter.writeTwiceResult rewrites in place. The int[]
 * form used for the second analysis (generateResult, ECGProc.doResult) keeps the same seven fields
 * in the same order, 7 ints per beat.
 */
public class ECGStroageResult {

    /** 一条 .dat 记录的字节数 */
    private static final int BLOCK_SIZE = 40;
    /** int[] 形式里每个心拍占的个数 */
    static final int INT_COUNT = 7;
    private static final int ST_COUNT = 12;

    public short _Rhythm;
    public short _Classify2;
    public short _Waveform;
    public int _Peak;
    public short _hr;
    public short _beat_type;
    /** 复核（离线）心律，实时分析时与 _Rhythm 相同 */
    public short _Rhythm2;
    /** 各导联 ST 判断，读回的记录没有 */
    public short[] _ST;
    /** 心拍测量值，只在实时分析时有 */
    public BeatResult _beat_result;

    public ECGStroageResult(ECGResult result) {
        _Rhythm = result._diagnose._Rhythm;
        _Classify2 = result._diagnose._Classify2;
        _Waveform = result._diagnose._Waveform;
        _Peak = result.mPeak;
        _hr = (short) result.mHr;
        _beat_type = (short) result.mBeatType;
        _Rhythm2 = result._diagnose._Rhythm;
        _ST = result.mST;
        _beat_result = result._beat;
    }

    /**
     * 从 7 个一组的 int 数组里取出 index 开始的一个心拍
     */
    public ECGStroageResult(int[] buffer, int index) {
        _Rhythm = (short) buffer[index];
        _Classify2 = (short) buffer[index + 1];
        _Waveform = (short) buffer[index + 2];
        _Peak = buffer[index + 3];
        _hr = (short) buffer[index + 4];
        _beat_type = (short) buffer[index + 5];
        _Rhythm2 = (short) buffer[index + 6];
    }

    /**
     * 把本心拍写进 buffer 的 index 开始的 7 个位置
     */
    public void generateResult(int[] buffer, int index) {
        buffer[index] = _Rhythm;
        buffer[index + 1] = _Classify2;
        buffer[index + 2] = _Waveform;
        buffer[index + 3] = _Peak;
        buffer[index + 4] = _hr;
        buffer[index + 5] = _beat_type;
        buffer[index + 6] = _Rhythm2;
    }

    /**
     * .dat 文件里的一条记录（大端）
     */
    public byte[] getByte() {
        ByteBuffer buf = ByteBuffer.allocate(BLOCK_SIZE);
        for (int i = 0; i < ST_COUNT; i++) {
            buf.putShort(_ST != null && i < _ST.length ? _ST[i] : 0);
        }
        buf.putShort(_Rhythm);
        buf.putShort(_Classify2);
        buf.putShort(_Waveform);
        buf.putInt(_Peak);
        buf.putShort(_hr);
        buf.putShort(_beat_type);
        buf.putShort(_Rhythm2);
        return buf.array();
    }
}
