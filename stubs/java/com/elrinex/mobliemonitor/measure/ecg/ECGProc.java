// Stand-in for com.elrinex.mobliemonitor.measure.ecg.ECGProc of the device maker's ECG algorithm library (not served by any registry).
package com.elrinex.mobliemonitor.measure.ecg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for ECGProc, the device maker's ECG algorithm (com.elrinex.mobliemonitor.measure.ecg),
 * which no registry here serves. Only the members the SDK calls are here, each doing plain real
 * work on the samples, kept small:
 * - Filter_60Hz: a second-order IIR notch at 60 Hz; Filter: a first-order 0.05 Hz high-pass that
 *   removes baseline drift. Both keep their state per channel across blocks.
 * - ProcessData: finds R peaks on the reference lead (lead II when there are two or more
 *   channels): an adaptive threshold (learnt over the first 2 s) on the smoothed 16 ms change, a 250 ms
 *   refractory period. It takes the heart rate from the RR interval, measures the ST level (coded
 *   29 raised / 27 lowered beyond 0.1 mV) and the T peak, and marks a beat premature when its RR is
 *   under 80% of the running normal RR (ventricular when the QRS is wider than 120 ms).
 * - doResult: re-checks a whole recording (7 ints per beat, see ECGStroageResult): heart rates
 *   again from successive R peaks, prematurity against the median RR.
 * Samples are interleaved by point: data[point * chan + channel]. Amplitudes: sample * gain is uV.
 */
public class ECGProc {

    private static final double MIN_THRESHOLD = 150;    // µV，R 波检测的最低阈值
    private static final double NOISE_LIMIT = 5000;     // µV，超过的波峰当作干扰
    private static final int ST_LIMIT = 100;            // µV，ST 偏移超过此值判为抬高/压低

    private static final short RHYTHM_NORMAL = 1;
    private static final short RHYTHM_TACHY = 2;
    private static final short RHYTHM_SP = 8;
    private static final short RHYTHM_PVC = 13;
    private static final short RHYTHM_NOISE = 54;
    private static final short ST_HIGH = 29;
    private static final short ST_LOW = 27;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_PVC = 1;
    private static final int TYPE_SP = 2;
    private static final int TYPE_NOISE = -1;

    private int mSampling = 250;
    private int mChan;
    private int mRefChan;
    private double mScale = 1000;       // 输出幅度刻度：1mV 对应的数值
    private double mPeakFactor = 0.88;  // R 波幅度的平滑系数
    private int mHrWindow = 20;         // 平均心率用的心拍数

    // 滤波器状态
    private double[] mHpIn, mHpOut;
    private double[][] mNotch;
    private boolean mNotchStarted, mHpStarted;
    private double mNb0, mNb1, mNb2, mNa1, mNa2;

    // 检测用的缓存：每导联去基线后的 µV 值
    private double[][] mRing;
    private int mRingSize = 1500;
    private double[] mDetIn, mDetOut;
    private double mDetA;
    private long mFirstIndex = -1;
    private long mLastIndex = -1;

    // R 波检测状态
    private double mSignalPeak;
    private double mLearnMax;
    private boolean mInQrs;
    private long mQrsStart;
    private double mQrsMax;
    private long mLastDetect = -1;
    private final List<Long> mPending = new ArrayList<>();

    // 节律状态
    private long mLastR = -1;
    private double mMeanRR;
    private int[] mHrHistory;
    private int mHrCount;
    private int mHrPos;

    // ST 模板（参考导联的基准 ST）
    private boolean mHasTemplate;
    private int mTemplateSt;

    /**
     * @param sampling  采样率
     * @param chan      导联数
     * @param blockSize 每包点数（滤波和分析按实际数组长度处理）
     * @param bufferLen 检测缓存的点数
     * @param scale     输出幅度刻度，1mV 对应的数值（1000 即 µV）
     * @param peakFactor R 波幅度的平滑系数
     * @param hrWindow  平均心率用的心拍数
     * @param mode      分析模式，1 为实时分析（本实现只有这一种）
     * @param template  初始 ST 模板，可为 null
     */
    public void InitECGProc(int sampling, int chan, int blockSize, int bufferLen, double scale,
                            double peakFactor, int hrWindow, int mode, BeatResult[] template) {
        mSampling = sampling > 0 ? sampling : 250;
        mScale = scale > 0 ? scale : 1000;
        mPeakFactor = peakFactor > 0 && peakFactor < 1 ? peakFactor : 0.88;
        mHrWindow = hrWindow > 0 ? hrWindow : 20;
        mRingSize = Math.max(bufferLen, mSampling * 2);
        setup(chan);
        if (template != null) setTemplate(template);
    }

    private void setup(int chan) {
        mChan = Math.max(chan, 1);
        mRefChan = mChan >= 2 ? 1 : 0;
        mHpIn = new double[mChan];
        mHpOut = new double[mChan];
        mNotch = new double[mChan][4];
        mRing = new double[mChan][mRingSize];
        mDetIn = new double[mChan];
        mDetOut = new double[mChan];
        // 一阶高通 y = a * (y' + x - x')，截止 0.05Hz（去漂移而不把 ST 段拉偏）
        double rc = 1.0 / (2 * Math.PI * 0.05);
        mDetA = rc / (rc + 1.0 / mSampling);
        // 60Hz 陷波（RBJ 二阶，Q = 10）
        double w0 = 2 * Math.PI * 60 / mSampling;
        double alpha = Math.sin(w0) / (2 * 10);
        double a0 = 1 + alpha;
        mNb0 = 1 / a0;
        mNb1 = -2 * Math.cos(w0) / a0;
        mNb2 = 1 / a0;
        mNa1 = -2 * Math.cos(w0) / a0;
        mNa2 = (1 - alpha) / a0;
        mHrHistory = new int[mHrWindow];
        resetState();
    }

    private void resetState() {
        mNotchStarted = mHpStarted = false;
        mFirstIndex = mLastIndex = -1;
        mSignalPeak = 0;
        mLearnMax = 0;
        mInQrs = false;
        mLastDetect = -1;
        mPending.clear();
        mLastR = -1;
        mMeanRR = 0;
        mHrCount = mHrPos = 0;
    }

    private void ensure(int chan) {
        if (mRing == null || chan != mChan) setup(chan);
    }

    private static short clamp(double v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    /**
     * 60Hz 陷波，in 和 out 都按点交错
     */
    public void Filter_60Hz(short[] in, int chan, int blockSize, short[] out) {
        ensure(chan);
        int pts = Math.min(in.length, out.length) / mChan;
        if (!mNotchStarted && pts > 0) {
            // 以第一个点为稳态起点，避免直流分量造成的起始振荡
            for (int c = 0; c < mChan; c++) Arrays.fill(mNotch[c], in[c]);
            mNotchStarted = true;
        }
        for (int c = 0; c < mChan; c++) {
            double[] s = mNotch[c];
            for (int i = 0; i < pts; i++) {
                double x = in[i * mChan + c];
                double y = mNb0 * x + mNb1 * s[0] + mNb2 * s[1] - mNa1 * s[2] - mNa2 * s[3];
                s[1] = s[0];
                s[0] = x;
                s[3] = s[2];
                s[2] = y;
                out[i * mChan + c] = clamp(y);
            }
        }
    }

    /**
     * 去基线漂移（0.05Hz 高通）
     */
    public void Filter(short[] in, int chan, int blockSize, short[] out) {
        ensure(chan);
        int pts = Math.min(in.length, out.length) / mChan;
        if (!mHpStarted && pts > 0) {
            for (int c = 0; c < mChan; c++) mHpIn[c] = in[c];
            mHpStarted = true;
        }
        for (int c = 0; c < mChan; c++) {
            for (int i = 0; i < pts; i++) {
                double x = in[i * mChan + c];
                double y = mDetA * (mHpOut[c] + x - mHpIn[c]);
                mHpIn[c] = x;
                mHpOut[c] = y;
                out[i * mChan + c] = clamp(y);
            }
        }
    }

    /**
     * 分析一包数据。count 是本包第一个点从测量开始算的序号。
     * 返回 [导联][心拍]：单导只有第 0 行，多导第 0、1 行分别是第 0、1 导联；本包没有完成的心拍时返回 null。
     * 心拍在 R 波后 0.4 秒的数据到齐后才出结果，所以可能出现在下一包。
     */
    public ECGResult[][] ProcessData(short[] data, int length, int count, int chan, double gain) {
        if (data == null || chan <= 0) return null;
        ensure(chan);
        int pts = Math.min(length, data.length) / mChan;
        List<ECGResult[]> beats = new ArrayList<>();
        for (int i = 0; i < pts; i++) {
            long index = (long) count + i;
            if (mFirstIndex < 0) {
                mFirstIndex = index;
                for (int c = 0; c < mChan; c++) mDetIn[c] = data[c] * gain;
            }
            int slot = (int) (index % mRingSize);
            for (int c = 0; c < mChan; c++) {
                double x = data[i * mChan + c] * gain;
                double y = mDetA * (mDetOut[c] + x - mDetIn[c]);
                mDetIn[c] = x;
                mDetOut[c] = y;
                mRing[c][slot] = y;
            }
            mLastIndex = index;
            detect(index);
            while (!mPending.isEmpty() && index >= mPending.get(0) + mSampling * 2 / 5) {
                beats.add(measure(mPending.remove(0)));
            }
        }
        if (beats.isEmpty()) return null;
        int rows = Math.min(mChan, 2);
        ECGResult[][] results = new ECGResult[rows][beats.size()];
        for (int b = 0; b < beats.size(); b++) {
            for (int r = 0; r < rows; r++) {
                results[r][b] = beats.get(b)[r];
            }
        }
        return results;
    }

    private double value(int chan, long index) {
        return mRing[chan][(int) (index % mRingSize)];
    }

    /**
     * 参考导联上找 R 波。检测量是 16ms 内的幅度变化（QRS 陡，T 波和基线漂移平缓），
     * 越过阈值到回落之间算一个 QRS，R 波取其中偏离 QRS 前电平最远的点。
     * 开始的 2 秒只学习幅度（阈值取平滑后最大变化量的 0.3），不出心拍。
     */
    private void detect(long index) {
        int k = Math.max(mSampling / 60, 1);
        // 16ms 的变化量再取 16ms 平均，压低噪声
        double v = 0;
        if (index - 2 * k >= mFirstIndex) {
            for (long i = index - k + 1; i <= index; i++) {
                v += Math.abs(value(mRefChan, i) - value(mRefChan, i - k));
            }
            v /= k;
        }
        if (index - mFirstIndex < mSampling * 2L) {
            if (v < NOISE_LIMIT) mLearnMax = Math.max(mLearnMax, v);
            return;
        }
        if (mSignalPeak == 0 && mLastDetect < 0) mSignalPeak = mLearnMax;
        // 长时间没有心拍（1.5 秒以上）时阈值逐渐降低，以适应幅度变小
        if (mLastDetect >= 0 && index - mLastDetect > mSampling * 3 / 2) {
            mSignalPeak *= 0.995;
        }
        double threshold = Math.max(MIN_THRESHOLD, mSignalPeak * 0.3);
        if (mInQrs) {
            mQrsMax = Math.max(mQrsMax, v);
            if (v < threshold / 2 || index - mQrsStart > mSampling * 3 / 20) {
                mInQrs = false;
                long from = Math.max(mQrsStart - k, mFirstIndex);
                double level = value(mRefChan, from);
                long r = from;
                double max = -1;
                for (long i = from; i <= index; i++) {
                    double d = Math.abs(value(mRefChan, i) - level);
                    if (d > max) {
                        max = d;
                        r = i;
                    }
                }
                mLastDetect = r;
                mPending.add(r);
                if (mQrsMax < NOISE_LIMIT) {
                    mSignalPeak = mPeakFactor * mSignalPeak + (1 - mPeakFactor) * mQrsMax;
                }
            }
        } else if (v >= threshold && (mLastDetect < 0 || index - mLastDetect > mSampling / 4)) {
            mInQrs = true;
            mQrsStart = index;
            mQrsMax = v;
        }
    }

    /**
     * 缓存里 [from, to) 的平均值，超出缓存的部分不计
     */
    private double mean(int chan, long from, long to) {
        long lo = Math.max(from, Math.max(mFirstIndex, mLastIndex - mRingSize + 1));
        long hi = Math.min(to, mLastIndex + 1);
        if (hi <= lo) return 0;
        double sum = 0;
        for (long i = lo; i < hi; i++) sum += value(chan, i);
        return sum / (hi - lo);
    }

    /**
     * R 波前 120~80ms（PR 段）的平均电平
     */
    private double baseline(int chan, long r) {
        return mean(chan, r - mSampling * 3 / 25, r - mSampling * 2 / 25);
    }

    /**
     * R 波两侧偏离 PR 段不少于 R 波 25% 的连续点数，作为 QRS 宽度
     */
    private int qrsWidth(long r) {
        double base = baseline(mRefChan, r);
        double limit = Math.abs(value(mRefChan, r) - base) * 0.25;
        long lo = Math.max(mFirstIndex, mLastIndex - mRingSize + 1);
        long max = mSampling / 5;
        long left = r;
        while (left > lo && r - left < max && Math.abs(value(mRefChan, left - 1) - base) >= limit) left--;
        long right = r;
        while (right < mLastIndex && right - r < max && Math.abs(value(mRefChan, right + 1) - base) >= limit) right++;
        return (int) (right - left + 1);
    }

    private ECGResult[] measure(long r) {
        int fs = mSampling;
        double amp = Math.abs(value(mRefChan, r) - baseline(mRefChan, r));
        boolean noise = amp >= NOISE_LIMIT;

        long rr = 0;
        int hr = 0;
        if (!noise && mLastR >= 0) {
            rr = r - mLastR;
            if (rr > 0 && rr <= 3L * fs) hr = (int) Math.round(60.0 * fs / rr);
        }

        int type;
        if (noise) {
            type = TYPE_NOISE;
        } else if (hr > 0 && mMeanRR > 0 && rr < mMeanRR * 0.8) {
            type = qrsWidth(r) > fs * 3 / 25 ? TYPE_PVC : TYPE_SP;
        } else {
            type = TYPE_NORMAL;
        }

        if (!noise) mLastR = r;
        // 平均 RR 和平均心率只用正常心拍
        if (type == TYPE_NORMAL && hr > 0) {
            mMeanRR = mMeanRR == 0 ? rr : 0.9 * mMeanRR + 0.1 * rr;
            mHrHistory[mHrPos] = hr;
            mHrPos = (mHrPos + 1) % mHrHistory.length;
            if (mHrCount < mHrHistory.length) mHrCount++;
        }
        int meanHr = 0;
        if (mHrCount > 0) {
            int sum = 0;
            for (int i = 0; i < mHrCount; i++) sum += mHrHistory[i];
            meanHr = sum / mHrCount;
        }

        short rhythm;
        if (type == TYPE_NOISE) rhythm = RHYTHM_NOISE;
        else if (type == TYPE_PVC) rhythm = RHYTHM_PVC;
        else if (type == TYPE_SP) rhythm = RHYTHM_SP;
        else if (meanHr > 100) rhythm = RHYTHM_TACHY;
        else rhythm = RHYTHM_NORMAL;

        // ST：R 后 100~120ms 的均值减去 R 前 120~80ms（PR 段）的均值，按刻度换算
        int[] st = new int[mChan];
        short[] stCodes = new short[mChan];
        for (int c = 0; c < mChan; c++) {
            double base = baseline(c, r);
            double level = mean(c, r + fs / 10, r + fs * 3 / 25);
            st[c] = (int) Math.round((level - base) / 1000.0 * mScale);
            int deviation = st[c] - (mHasTemplate && c == mRefChan ? mTemplateSt : 0);
            stCodes[c] = deviation >= ST_LIMIT ? ST_HIGH : deviation <= -ST_LIMIT ? ST_LOW : 0;
        }

        // T 波顶点：R 后 150~400ms 内偏离 PR 段最远的点
        double base = baseline(mRefChan, r);
        long tPeak = r;
        double tMax = -1;
        for (long i = r + fs * 3 / 20; i <= Math.min(r + fs * 2 / 5, mLastIndex); i++) {
            double d = Math.abs(value(mRefChan, i) - base);
            if (d > tMax) {
                tMax = d;
                tPeak = i;
            }
        }

        int rows = Math.min(mChan, 2);
        ECGResult[] results = new ECGResult[rows];
        for (int row = 0; row < rows; row++) {
            ECGResult result = new ECGResult();
            result._diagnose._Rhythm = rhythm;
            result._diagnose._Classify2 = (short) type;
            result._diagnose._Waveform = noise ? RHYTHM_NOISE : 0;
            result._diagnose._TPeak = (int) tPeak;
            result._beat.ST_Max = st[row];
            result._beat.MeanHR = meanHr;
            result.mPeak = (int) r;
            result.mHr = hr;
            result.mBeatType = type;
            result.mST = stCodes;
            results[row] = result;
        }
        return results;
    }

    /**
     * 设置 ST 模板：以后参考导联的 ST 相对 template[0].ST_Max 判断抬高或压低
     */
    public void setTemplate(BeatResult[] template) {
        if (template == null || template.length == 0 || template[0] == null) return;
        mTemplateSt = template[0].ST_Max;
        mHasTemplate = true;
    }

    /**
     * 整段复核。before 和 after 都是每心拍 7 个 int（见 ECGStroageResult），mode 为复核方式（1 为整段）。
     * 心率按相邻 R 波重算；RR 小于中位 RR 的 80% 为早搏（原为室性的保持室性，否则为室上性）；
     * 复核心律写进第 7 个字段（_Rhythm2）和心拍类型，其余字段原样保留。
     */
    public void doResult(int[] before, int[] after, int mode) {
        int n = Math.min(before.length, after.length) / ECGStroageResult.INT_COUNT;
        System.arraycopy(before, 0, after, 0, n * ECGStroageResult.INT_COUNT);
        int fs = mSampling;

        long[] rrs = new long[n];
        int rrCount = 0;
        long lastPeak = -1;
        for (int i = 0; i < n; i++) {
            int k = i * ECGStroageResult.INT_COUNT;
            if (before[k] == RHYTHM_NOISE) continue;
            int peak = before[k + 3];
            if (lastPeak >= 0 && peak - lastPeak > 0 && peak - lastPeak <= 3L * fs) rrs[rrCount++] = peak - lastPeak;
            lastPeak = peak;
        }
        long median = 0;
        if (rrCount > 0) {
            long[] sorted = Arrays.copyOf(rrs, rrCount);
            Arrays.sort(sorted);
            median = sorted[rrCount / 2];
        }

        lastPeak = -1;
        for (int i = 0; i < n; i++) {
            int k = i * ECGStroageResult.INT_COUNT;
            if (before[k] == RHYTHM_NOISE) {
                after[k + 4] = 0;
                after[k + 5] = TYPE_NOISE;
                after[k + 6] = RHYTHM_NOISE;
                continue;
            }
            int peak = before[k + 3];
            long rr = lastPeak >= 0 ? peak - lastPeak : 0;
            int hr = rr > 0 && rr <= 3L * fs ? (int) Math.round(60.0 * fs / rr) : 0;
            lastPeak = peak;

            int type = TYPE_NORMAL;
            short rhythm = RHYTHM_NORMAL;
            if (hr > 0 && median > 0 && rr < median * 0.8) {
                boolean ventricular = before[k + 5] == TYPE_PVC || before[k] == RHYTHM_PVC;
                type = ventricular ? TYPE_PVC : TYPE_SP;
                rhythm = ventricular ? RHYTHM_PVC : RHYTHM_SP;
            } else if (hr > 100) {
                rhythm = RHYTHM_TACHY;
            }
            after[k + 4] = hr;
            after[k + 5] = type;
            after[k + 6] = rhythm;
        }
    }

    /**
     * 释放：清掉缓存和状态，之后要重新 InitECGProc
     */
    public void ReleaseECGProc() {
        mRing = null;
        mNotch = null;
        mHpIn = mHpOut = mDetIn = mDetOut = null;
        mHrHistory = null;
        mHasTemplate = false;
        mPending.clear();
    }
}
