/*
 * Holds one blood-pressure reading (systolic, diastolic, pulse, time, type, device and plan) as a
 * database row, filled either by setters or from a download response through transform. Two range
 * checks classify a reading: isCorrectData uses exclusive bounds and isValidData uses slightly
 * different inclusive ones. isUnnormalData separately flags values at or beyond fixed limits.
 * setMeasureTime and transform keep the inherited measure start time equal to mMeasureTime.
 */
package com.elrinex.sdk.model.bp;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.listener.ResponseTransformLocalModel;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.orm.dsl.Column;

public class BpResult extends DfthDataResult implements ResponseTransformLocalModel<DownloadBpDataResponse, BpResult> {
    public static final int BP_RESULT_NOT_UPLOAD = 0;
    public static final int BP_RESULT_UPLOADED = 1;

    @Column(name = "result_id")
    private String mResultId;

    @Column(name = "sbp")
    private int mSbp;

    @Column(name = "dbp")
    private int mDbp;

    @Column(name = "pulse_rate")
    private int mPulseRate;

    @Column(name = "measure_time")
    private long mMeasureTime;

    @Column(name = "type")
    private long mType;

    @Column(name = "is_upload")
    private int mIsUpload;

    @Column(name = "plan_id")
    private int mPlanId;

    @Column(name = "mac_address")
    private String mMacAddress;

    /**
     * A new reading starts as processed, not uploaded, and linked to plan id 0.
     */
    public BpResult() {
        super();
        mProcessDone = 1;
        mPlanId = 0;
        mIsUpload = BP_RESULT_NOT_UPLOAD;
    }

    /**
     * Copies every stored field, including the inherited user id, measure start and end times and
     * processing flag, so the two objects match field for field.
     */
    public void copyOf(BpResult bpResult) {
        mResultId = bpResult.mResultId;
        mSbp = bpResult.mSbp;
        mDbp = bpResult.mDbp;
        mPulseRate = bpResult.mPulseRate;
        mMeasureTime = bpResult.mMeasureTime;
        mType = bpResult.mType;
        mPlanId = bpResult.mPlanId;
        mMacAddress = bpResult.mMacAddress;
        mIsUpload = bpResult.mIsUpload;
        this.mMeasureStartTime = bpResult.mMeasureStartTime;
        this.mMeasureEndTime = bpResult.mMeasureEndTime;
        this.mUserId = bpResult.mUserId;
        mProcessDone = bpResult.mProcessDone;
    }

    public int getDbp() {
        return mDbp;
    }

    public int getIsUpload() {
        return mIsUpload;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public long getMeasureTime() {
        return mMeasureTime;
    }

    public int getPlanId() {
        return mPlanId;
    }

    public int getPulseRate() {
        return mPulseRate;
    }

    public String getResultId() {
        return mResultId;
    }

    public int getSbp() {
        return mSbp;
    }

    public long getType() {
        return mType;
    }

    /**
     * All four conditions must hold, with exclusive bounds: SBP 120, DBP 80 and pulse 70 pass, but
     * SBP 260 or pulse 30 fail.
     */
    public boolean isCorrectData() {
        if (!(mSbp > mDbp)) {
            return false;
        }

        if (!(mSbp > 50 && mSbp < 260)) {
            return false;
        }

        if (!(mDbp > 20 && mDbp < 200)) {
            return false;
        }

        if (!(mPulseRate > 30 && mPulseRate < 200)) {
            return false;
        }

        return true;
    }

    public boolean isUnnormalData() {
        // True when any one value touches or passes its limit, so SBP 160 alone or DBP 50 alone is
        // enough; the check does not consider validity.
        return mSbp <= 80 || mSbp >= 160 || mDbp <= 50 || mDbp >= 100;
    }

    /**
     * 判断测量的血压数据是否符合要求
     *
     * @return 是否是符合要求的数据。
     */
    public boolean isValidData() {
        // The bounds differ from isCorrectData: DBP 160 fails here but passes there, and SBP 260
        // passes here but fails there.
        if (!(mSbp > mDbp)) {
            return false;
        }

        if (!(mSbp >= 70 && mSbp <= 260)) {
            return false;
        }

        if (!(mDbp >= 40 && mDbp <= 150)) {
            return false;
        }

        if (!(mPulseRate >= 30 && mPulseRate <= 200)) {
            return false;
        }

        return true;
    }

    public void setDbp(int dbp) {
        mDbp = dbp;
    }

    public void setIsUpload(int isUpload) {
        mIsUpload = isUpload;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public void setMeasureTime(long measureTime) {
        this.mMeasureStartTime = measureTime;
        mMeasureTime = measureTime;
    }

    public void setPlanId(int planId) {
        mPlanId = planId;
    }

    public void setPulseRate(int pulseRate) {
        mPulseRate = pulseRate;
    }

    public void setResultId(String resultId) {
        mResultId = resultId;
    }

    public void setSbp(int sbp) {
        mSbp = sbp;
    }

    public void setType(long type) {
        mType = type;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mSbp = ").append(mSbp).append('\n');
        stringBuilder.append("  mDbp = ").append(mDbp).append('\n');
        stringBuilder.append("  mPulseRate = ").append(mPulseRate).append('\n');
        stringBuilder.append("  mMeasureTime = ").append(TimeUtils.getTimeStr(mMeasureTime, "yyyy/MM/dd HH:mm:ss")).append('\n');
        stringBuilder.append("  mUserId = ").append(mUserId).append('\n');
        stringBuilder.append('\n');
        return stringBuilder.toString();
    }

    @Override
    public BpResult transform(DownloadBpDataResponse source) {
        mResultId = source.id;
        mUserId = source.mId;
        mSbp = source.systolic;
        mDbp = source.diastolic;
        mPulseRate = source.pulseRate;
        // Downloaded readings are marked BP_RESULT_UPLOADED. measuringTime is copied without unit
        // conversion into both time fields, and mProcessDone keeps whatever value the object
        // already had.
        mIsUpload = BP_RESULT_UPLOADED;
        mMacAddress = source.mac;
        mType = source.measureMode;
        mMeasureStartTime = source.measuringTime;
        mMeasureTime = source.measuringTime;

        return this;
    }
}
