/*
 * Classifies motion from a stream of three-axis samples. For each sample, process takes the
 * per-axis change from the previous sample and that change's magnitude. It keeps a ten-sample
 * running sum, takes the mean of the last ten sums, and maps that mean to peaceful, slow or fast
 * motion. Buffers are circular over BUFF_SIZE slots indexed by mIndex, and a status is returned
 * only when it differs from the last one reported. processEmpty covers stretches with no samples,
 * and callers advance the mCurPos counter with addPos.
 */
package com.elrinex.sdk.Protocol.Ecg;

import com.elrinex.sdk.model.ecg.EcgSportData;

public class LocalSportAlgorithm {

    static final int FILTER_BUFF_SIZE = 10;
    public static final int STATUS_PEACEFUL = 0;
    public static final int STATUS_SLOW_MOTION = 100;
    public static final int STATUS_FAST_MOTION = 200;
    public static final int STATUS_UNKNOWN = -1;
    static final int BUFF_SIZE = 50;


    double mFilterBuf[] = new double[FILTER_BUFF_SIZE];
    int mFilterIndex = 0;
    double mSum = 0;

    double mData[] = new double[BUFF_SIZE];
    double mFilterData[] = new double[BUFF_SIZE];
    double mDiffData[] = new double[BUFF_SIZE];

    int mIndex = 0;
    EcgSportData mPrev = new EcgSportData();


    private int mPreStatus = STATUS_UNKNOWN;
    private int mCurPos = -1;

    private double filter(double in) {
        int k = getIndex(mFilterIndex, FILTER_BUFF_SIZE);
        mFilterIndex++;

        double oldest = mFilterBuf[k];
        mFilterBuf[k] = in;
        mSum += in;
        mSum -= oldest;
        // Returns zero until ten samples have entered the window, so the first nine filtered
        // values read as 0.
        if (mFilterIndex < FILTER_BUFF_SIZE) {
            return 0d;
        }
        return mSum * FILTER_BUFF_SIZE / FILTER_BUFF_SIZE;
    }

    private int getIndex(int in, int div) {

        // Wraps -1 to div-1, so the slot before zero is the last slot; it handles inputs from -div
        // upward.
        return (in + div) % (div);
    }

    public void addPos(int pos) {
        mCurPos += pos;
    }

    public int getCurPos() {
        return mCurPos;
    }

    public int process(EcgSportData sportData) {
        // The short casts wrap any difference that falls outside the short range.
        short x = (short) (sportData.getX() - mPrev.getX());
        short y = (short) (sportData.getY() - mPrev.getY());
        short z = (short) (sportData.getZ() - mPrev.getZ());
        EcgSportData d = new EcgSportData();
        d.setX(x);
        d.setY(y);
        d.setZ(z);
        mPrev = sportData;
        double n = d.mod();
        mData[getIndex(mIndex, BUFF_SIZE)] = n;
        double filtered = filter(n);
        mFilterData[getIndex(mIndex, BUFF_SIZE)] = filtered;
        double diff = filtered - mFilterData[getIndex(mIndex - 1, BUFF_SIZE)];
        mDiffData[getIndex(mIndex, BUFF_SIZE)] = diff;
        int status = STATUS_PEACEFUL;
        double sum = 0;
        for (int i = 0; i < FILTER_BUFF_SIZE; i++) {
            sum += mFilterData[getIndex(mIndex - i, BUFF_SIZE)];
        }
        mIndex = getIndex(mIndex + 1, BUFF_SIZE);
        double r = sum / FILTER_BUFF_SIZE;
        // Example: a mean of 150 gives slow motion, 250 gives fast motion, and 30 or less stays
        // peaceful.
        if (r > 200) {
            status = STATUS_FAST_MOTION;
        } else if (r > 30 && r <= 200) {
            status = STATUS_SLOW_MOTION;
        }
        // A second slow-motion result in a row returns STATUS_UNKNOWN, so callers see only
        // transitions.
        if (status == mPreStatus) {
            return STATUS_UNKNOWN;
        }
        mPreStatus = status;
        return status;
    }

    public int processEmpty(){
        if(mPreStatus!=STATUS_PEACEFUL){
            mPreStatus=STATUS_PEACEFUL;
            return STATUS_PEACEFUL;
        }
        return STATUS_UNKNOWN;
    }

}
