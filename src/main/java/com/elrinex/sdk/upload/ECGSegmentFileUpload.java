/*
 * Schedules segment uploads for one ongoing recording. Each process() call checks whether the
 * current interval has passed since the last queued upload. If it has, it reloads the record and
 * queues an ECGSegmentUploadTask. The schedule resets when info for a different recording arrives.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

public class ECGSegmentFileUpload extends ECGFileUpload {
    private DfthLocalDatabase mDatabase;
    private UploadInfo mInfo;

    public ECGSegmentFileUpload(DfthLocalDatabase database) {
        super();
        this.mDatabase = database;
    }

    /**
     * Timing starts at the measurement start, so the first segment is queued one interval after
     * it.
     */
    private void initInfo(EcgStorageInfo info) {
        mInfo = new UploadInfo();
        mInfo.mInfo = info;
        mInfo.mLastUploadTime = mInfo.mInfo.getMeasureStartTime();
        mInfo.mEcgId = null;
        mInfo.mIndex = 0;
    }

    public void process(EcgStorageInfo info) {
        if (mInfo == null || !mInfo.mInfo.equals(info)) {
            initInfo(info);
        }

        long current = System.currentTimeMillis();
        // The interval comes from the configured segment times through ArrayUtils.getTime, chosen
        // by mIndex, the number of segments queued so far.
        long time = ArrayUtils.getTime(mInfo.mIndex, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgSegmentTime);
        if (current - mInfo.mLastUploadTime > time) {
            mInfo.mLastUploadTime = current;
            mInfo.mIndex++;
            ECGResult result = mDatabase.getECGResult(mInfo.mInfo.getMeasureStartTime());
            this.executeUpload(new ECGSegmentUploadTask(result));
        }
    }

    private final class UploadInfo {
        EcgStorageInfo mInfo;
        long mLastUploadTime;
        String mEcgId;
        int mIndex;
    }
}
