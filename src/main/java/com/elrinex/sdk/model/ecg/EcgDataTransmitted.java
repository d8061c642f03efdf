/*
 * Carries one chunk of transmitted ECG data: the waveform block, per-beat results, motion samples,
 * heart rate, rhythm, lead-off flag, start time and two data-kind flags. Instances come from
 * create() because the constructor is private, and they are filled through the setters. release()
 * clears the references and counters, then hands the object to a process-wide pool.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.base.ObjectPool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EcgDataTransmitted implements Serializable {

    private ECGMeasureData mEcgData;
    private int mLeadOffFlag;

    private int mRhythm;
    private int mHeartRate;

    private long mStartTime;
    private boolean mIsEmptyData;
    private boolean mIsSupplyData;

    private ECGStroageResult[] mDatData;

    private List<EcgSportData> mSportData;

    private EcgDataTransmitted() {

    }

    public static EcgDataTransmitted create() {
        return new EcgDataTransmitted();
    }

    public float getAdunit() {
        // Requires the waveform block to be set; otherwise this throws NullPointerException.
        return mEcgData.adunit();
    }

    public ECGStroageResult[] getDatData() {
        return mDatData;
    }

    public ECGMeasureData getEcgData() {
        return mEcgData;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public int getLeadOffFlag() {
        return mLeadOffFlag;
    }

    public int getRhythm() {
        return mRhythm;
    }

    public List<EcgSportData> getSportData() {
        return mSportData;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public boolean isEmptyData() {
        return mIsEmptyData;
    }

    public boolean isLeadOff() {
        // Any nonzero flag counts as lead-off.
        return mLeadOffFlag != 0;
    }

    public boolean isSupplyData() {
        return mIsSupplyData;
    }

    public void release() {
        mEcgData = null;
        mDatData = null;
        mSportData = null;
        mLeadOffFlag = 0;
        mRhythm = 0;
        mHeartRate = 0;
        mStartTime = 0;

        // Fields are cleared before the object is handed to the pool, so no data from this chunk
        // stays reachable through it.
        EcgDataTransmittedPool.getInstance().releaseObject(this);
    }

    public void setDatData(ECGStroageResult[] datData) {
        this.mDatData = datData;
    }

    public void setEcgData(ECGMeasureData ecgData) {
        this.mEcgData = ecgData;
    }

    public void setEmptyData(boolean emptyData) {
        mIsEmptyData = emptyData;
    }

    public void setHeartRate(int heartRate) {
        this.mHeartRate = heartRate;
    }

    public void setLeadOffFlag(int leadOffFlag) {
        this.mLeadOffFlag = leadOffFlag;
    }

    public void setRhythm(int rhythm) {
        this.mRhythm = rhythm;
    }

    /**
     * Each group of three shorts becomes one EcgSportData appended to the list, so repeated calls
     * accumulate. E.g. length 7 yields entries at offsets 0 and 3, and the last value is ignored.
     * A null array leaves the list as it is.
     */
    public void setSportData(short[] sportData) {
        if (sportData == null) {
            return;
        }

        if (mSportData == null) {
            mSportData = new ArrayList<>();
        }

        for (int i=2; i<sportData.length; i+=3) {
            EcgSportData data = new EcgSportData(sportData, i-2);
            mSportData.add(data);
        }
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setSupplyData(boolean isSupplyData) {
        mIsSupplyData = isSupplyData;
    }

    private static class EcgDataTransmittedPool extends ObjectPool<EcgDataTransmitted> {

        private static EcgDataTransmittedPool sInstance;

        /**
         * Created on first use and then shared by every instance's release.
         */
        static EcgDataTransmittedPool getInstance() {
            if (sInstance == null) {
                sInstance = new EcgDataTransmittedPool();
            }
            return sInstance;
        }

        public EcgDataTransmittedPool() {
            super(30);
        }

        @Override
        protected EcgDataTransmitted createBaseObject() {
            return new EcgDataTransmitted();
        }
    }
}
