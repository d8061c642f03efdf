/*
 * Mutable record of one ECG measurement: start and end times plus the file path without suffix.
 * The end time has a setter but no getter here.
 */
package com.elrinex.sdk.model.ecg;

/**
 * 一次心电测量的开始、结束时间和文件路径（不含后缀）
 */
public class ECGMeasureInfo {
    private long mStartMeasureTime;
    private long mEndMeasureTime;
    private String mFilePath;

    public ECGMeasureInfo() {
    }

    public long getStartMeasureTime() {
        return mStartMeasureTime;
    }

    public void setStartMeasureTime(long startMeasureTime) {
        mStartMeasureTime = startMeasureTime;
    }

    public void setEndMeasureTime(long endMeasureTime) {
        mEndMeasureTime = endMeasureTime;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }
}
