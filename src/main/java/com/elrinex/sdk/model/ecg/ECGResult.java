/*
 * Persistent ECG measurement result. @Table and @Column bind each field to a named column, and
 * DfthDataResult adds the user, start, end and done columns, with start time marked @Unique.
 * Besides the server record id and local path, it holds the upload stage, device address,
 * heart-rate figures and beat counts. copyOf overwrites this instance in place from another, and
 * the accessors here also reach the inherited end time and done flag.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.Serializable;

/**
 * 一次心电测量的结果。The row is stored by RealLocalDatabase, passed to the chart screen as a
 * Serializable extra, and sent to the server as Gson JSON in "remark".
 * post is the upload step reached: 0 none, 1 files uploaded, 2 result updated on the server,
 * 3 service task created (done).
 */
@Table
public class ECGResult extends DfthDataResult implements Serializable {

    /**
     * Server record id. RealDfthService.downloadECGFile fetches the archive by getEid(), so it
     * must be set before a download.
     */
    @Column(name = "eid")
    private String mEid;

    @Column(name = "path")
    private String mPath;

    @Column(name = "leaders")
    private int mLeaders;

    @Column(name = "post")
    private int mPost;

    @Column(name = "mac_address")
    private String mMacAddress;

    /**
     * Minimum, average and maximum heart rate are set independently; nothing here keeps min <=
     * average <= max.
     */
    @Column(name = "aver_hr")
    private int mAverHr;

    @Column(name = "max_hr")
    private int mMaxHr;

    @Column(name = "min_hr")
    private int mMinHr;

    @Column(name = "beat_count")
    private int mBeatCount;

    @Column(name = "pvc_count")
    private int mPvcCount;

    @Column(name = "sp_count")
    private int mSpCount;

    @Column(name = "disease")
    private String mDisease;

    public ECGResult() {
        super();
    }

    /**
     * All fields are copied, including inherited ones. String fields are shared, not cloned.
     */
    public void copyOf(ECGResult ecgResult) {
        // Reads the argument's fields directly, so a null argument throws NullPointerException
        // before anything is copied. A field added to this class or to DfthDataResult must also be
        // added here, or copies keep their old value.
        mEid = ecgResult.mEid;
        mPath = ecgResult.mPath;
        mLeaders = ecgResult.mLeaders;
        mPost = ecgResult.mPost;
        mMacAddress = ecgResult.mMacAddress;
        mAverHr = ecgResult.mAverHr;
        mMaxHr = ecgResult.mMaxHr;
        mMinHr = ecgResult.mMinHr;
        mBeatCount = ecgResult.mBeatCount;
        mPvcCount = ecgResult.mPvcCount;
        mSpCount = ecgResult.mSpCount;
        mDisease = ecgResult.mDisease;
        this.mMeasureStartTime = ecgResult.mMeasureStartTime;
        this.mMeasureEndTime = ecgResult.mMeasureEndTime;
        this.mUserId = ecgResult.mUserId;
        mProcessDone = ecgResult.mProcessDone;
    }

    public int getAverHr() {
        return mAverHr;
    }

    public int getBeatCount() {
        return mBeatCount;
    }

    public String getEid() {
        return mEid;
    }

    public int getLeaders() {
        return mLeaders;
    }

    public int getMaxHr() {
        return mMaxHr;
    }

    /**
     * DfthDataResult declares mMeasureEndTime without accessors, so callers reach it through this
     * getter and setMeasureEndTime.
     */
    public long getMeasureEndTime() {
        return mMeasureEndTime;
    }

    public int getMinHr() {
        return mMinHr;
    }

    public String getPath() {
        return mPath;
    }

    public int getPost() {
        return mPost;
    }

    /**
     * 1 when the analysis has finished.
     */
    public int getProcessDone() {
        return mProcessDone;
    }

    public int getPvcCount() {
        return mPvcCount;
    }

    public int getSpCount() {
        return mSpCount;
    }

    public void setAverHr(int averHr) {
        mAverHr = averHr;
    }

    public void setBeatCount(int beatCount) {
        mBeatCount = beatCount;
    }

    public void setDisease(String disease) {
        mDisease = disease;
    }

    public void setEid(String eid) {
        mEid = eid;
    }

    public void setLeaders(int leaders) {
        mLeaders = leaders;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public void setMaxHr(int maxHr) {
        mMaxHr = maxHr;
    }

    public void setMeasureEndTime(long measureEndTime) {
        mMeasureEndTime = measureEndTime;
    }

    public void setMinHr(int minHr) {
        mMinHr = minHr;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setPost(int post) {
        mPost = post;
    }

    /**
     * The inherited done column gets its setter here, as the end time does.
     */
    public void setProcessDone(int processDone) {
        mProcessDone = processDone;
    }

    public void setPvcCount(int pvcCount) {
        mPvcCount = pvcCount;
    }

    public void setSpCount(int spCount) {
        mSpCount = spCount;
    }
}
