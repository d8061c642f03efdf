/*
 * Measurement settings with a fixed lead count and block size. Sampling defaults to 250, and
 * adUnit and continueTime can change. The default adUnit of 0 falls under "<= 0 means unknown",
 * and the default continueTime of 0 means an ordinary measurement.
 */
package com.elrinex.sdk.model.ecg;

/**
 * 心电测量配置：导联数、每包点数、采样率、AD单位（每毫伏AD值，<=0 表示未知）和连续测量时长（毫秒，0 为普通测量）
 */
public class EcgConfig {
    private static final int DEFAULT_SAMPLING = 250;

    private final int mLeadCount;
    private final int mBlockSize;
    private int mSampling = DEFAULT_SAMPLING;
    private double mAdUnit;
    private long mContinueTime;

    public EcgConfig(int leadCount, int blockSize) {
        mLeadCount = leadCount;
        mBlockSize = blockSize;
    }

    public int getLeadCount() {
        return mLeadCount;
    }

    public int getSampling() {
        return mSampling;
    }

    public void setSampling(int sampling) {
        mSampling = sampling;
    }

    public double getAdUnit() {
        return mAdUnit;
    }

    public void setAdUnit(double adUnit) {
        mAdUnit = adUnit;
    }

    public long getContinueTime() {
        return mContinueTime;
    }

    public void setContinueTime(long continueTime) {
        mContinueTime = continueTime;
    }
}
