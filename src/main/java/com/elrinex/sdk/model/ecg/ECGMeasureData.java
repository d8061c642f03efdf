/*
 * Holds the samples for chan leads by pts points in one short array, sized at construction.
 * setData writes by lead and point, and datas returns the backing array itself, so later writes
 * are visible through it.
 */
package com.elrinex.sdk.model.ecg;

import java.io.Serializable;

/**
 * 一段多导联心电数据。数据按导联交错存放：第 pos 个点的第 chan 导联在 datas()[pos * chan() + chan]，
 * 与 .ecg 文件里的排列相同。adunit 为每毫伏的 AD 值。
 */
public class ECGMeasureData implements Serializable {
    private final int mChan;
    private final int mPts;
    private final float mAdunit;
    private final int mSampling;
    private final short[] mDatas;

    public ECGMeasureData(int chan, int pts, float adunit, int sampling) {
        mChan = chan;
        mPts = pts;
        mAdunit = adunit;
        mSampling = sampling;
        // Negative chan or pts is clamped to 0, giving an empty array; 12 leads by 250 points
        // gives 3000 shorts.
        mDatas = new short[Math.max(chan, 0) * Math.max(pts, 0)];
    }

    public void setData(int chan, int pos, int value) {
        // Lead 2 of point 3 with 12 leads lands at index 38; chan must stay below chan(). The cast
        // keeps the low 16 bits, so 40000 is stored as -25536.
        mDatas[pos * mChan + chan] = (short) value;
    }

    /**
     * 导联数
     */
    public int chan() {
        return mChan;
    }

    /**
     * 每个导联的点数
     */
    public int pts() {
        return mPts;
    }

    /**
     * 总点数 chan * pts
     */
    public int size() {
        return mDatas.length;
    }

    public float adunit() {
        return mAdunit;
    }

    public int sampling() {
        return mSampling;
    }

    public short[] datas() {
        return mDatas;
    }
}
