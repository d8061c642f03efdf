/*
 * Persisted record of one abnormal ECG segment to upload: the bytes from offset, size long, inside
 * the .ecg file at path. User, device, timing and diagnosis columns travel with it.
 * RealDfthService.uploadECGPiece reads that range, adds a 12-byte header built from leaderCount,
 * sliceTime and adunit, and posts it. The uploaded column tracks progress.
 */
package com.elrinex.sdk.model.ecg;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * 需要上传的一段异常心电：在 .ecg 文件 path 中从 offset 开始的 size 个字节。
 * uploaded 为 2 时表示已上传。
 */
@Table
public class ECGSlice {
    /**
     * Compare getUploaded with this; any other value, including the default 0, means not yet
     * uploaded.
     */
    public static final int UPLOADED = 2;

    /**
     * uploadECGPiece passes this as the user of the upload request.
     */
    @Column(name = "userId")
    private String mUserId;
    @Column(name = "mac")
    private String mMac;
    @Column(name = "startTime")
    private long mStartTime;
    /**
     * Milliseconds. readPieceData divides by 1000 into an int of seconds, so 1,700,000,000,999
     * becomes 1,700,000,000.
     */
    @Column(name = "slice_time")
    private long mSliceTime;
    @Column(name = "path")
    private String mPath;
    /**
     * readPieceData seeks here. If offset plus size passes the end of the file, readFully fails
     * and the upload reports a read error.
     */
    @Column(name = "slice_offset")
    private long mOffset;
    /**
     * Cast to int when the buffer is sized, so size plus the 12 header bytes must fit in an int.
     */
    @Column(name = "slice_size")
    private long mSize;
    /**
     * Written into the header as a short at byte 0.
     */
    @Column(name = "leaderCount")
    private int mLeaderCount;
    @Column(name = "heartRate")
    private int mHeartRate;
    @Column(name = "rhythm")
    private int mRhythm;
    @Column(name = "type")
    private int mType;
    @Column(name = "diseases")
    private String mDiseases;
    @Column(name = "symptom")
    private String mSymptom;
    @Column(name = "symptomLast")
    private String mSymptomLast;
    /**
     * Written into header bytes 8 to 11 as a float.
     */
    @Column(name = "adunit")
    private float mAdunit;
    @Column(name = "uploaded")
    private int mUploaded;

    public ECGSlice() {
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    /**
     * 测量开始时间
     */
    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    /**
     * 片段开始时间
     */
    public long getSliceTime() {
        return mSliceTime;
    }

    public void setSliceTime(long sliceTime) {
        mSliceTime = sliceTime;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public long getOffset() {
        return mOffset;
    }

    public void setOffset(long offset) {
        mOffset = offset;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public int getLeaderCount() {
        return mLeaderCount;
    }

    public void setLeaderCount(int leaderCount) {
        mLeaderCount = leaderCount;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public void setHeartRate(int heartRate) {
        mHeartRate = heartRate;
    }

    public void setRhythm(int rhythm) {
        mRhythm = rhythm;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getDiseases() {
        return mDiseases;
    }

    public void setDiseases(String diseases) {
        mDiseases = diseases;
    }

    public String getSymptom() {
        return mSymptom;
    }

    public void setSymptom(String symptom) {
        mSymptom = symptom;
    }

    public String getSymptomLast() {
        return mSymptomLast;
    }

    public void setSymptomLast(String symptomLast) {
        mSymptomLast = symptomLast;
    }

    public float getAdunit() {
        return mAdunit;
    }

    public void setAdunit(float adunit) {
        mAdunit = adunit;
    }

    public int getUploaded() {
        return mUploaded;
    }

    public void setUploaded(int uploaded) {
        mUploaded = uploaded;
    }
}
