/*
 * Persistable record of one ECG measurement's upload state. It holds the ECG id, an int status and
 * the measurement time. The measurement time is mapped to a unique column, so there is one row per
 * measurement time. The three constants give status values 1 to 3, though the setter accepts any
 * int.
 */
package com.elrinex.sdk.model.ecg;

import com.orm.dsl.Column;
import com.orm.dsl.Unique;

import java.io.Serializable;

public class ECGFileUpload implements Serializable {
    public static final int CREATE_ID = 1;
    public static final int ECG_FILE_SUCCESS = 2;
    public static final int ZIP_FILE_SUCCESS = 3;

    @Column(name = "eid")
    private String mEcgId;
    @Column(name = "upload_status")
    private int mUploadStatus;
    @Column(name = "measure_time")
    @Unique
    private long mMeasureTime;

    public ECGFileUpload() {
    }

    public ECGFileUpload(String ecgId, int status, long measureTime) {
        mEcgId = ecgId;
        mUploadStatus = status;
        mMeasureTime = measureTime;
    }

    public String getEcgId() {
        return mEcgId;
    }

    public long getMeasureTime() {
        return mMeasureTime;
    }

    public int getUploadStatus() {
        return mUploadStatus;
    }

    public void setEcgId(String ecgId) {
        mEcgId = ecgId;
    }

    public void setMeasureTime(long measureTime) {
        mMeasureTime = measureTime;
    }

    public void setUploadStatus(int status) {
        mUploadStatus = status;
    }
}
