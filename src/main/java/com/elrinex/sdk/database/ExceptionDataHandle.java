/*
 * Repairs interrupted ECG records on a background thread. It loads every unuploaded ECG result and
 * runs ECGUtils.checkFileValid on each one that has a path. For records whose end time is not
 * after their start, it rebuilds the end time from the length of the record's .ecg file. A record
 * whose file cannot be opened is deleted by its start time.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.util.List;

/**
 * 启动时在后台整理异常数据：对分析完成但未上传完的心电记录，补齐缺失的描述文件和文件头，
 * 结束时间不晚于开始时间的按 .ecg 文件长度重算结束时间；文件已无法读取的记录从数据库删除。
 */
public class ExceptionDataHandle {

    private ExceptionDataHandle() {
    }

    /**
     * Returns at once; the thread is neither kept nor joined, so callers cannot wait for the
     * repair to finish.
     */
    public static void startHandle(final RealLocalDatabase database) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                handle(database);
            }
        }, "dfth_exception_data");
        thread.start();
    }

    private static void handle(DfthLocalDatabase database) {
        List<ECGResult> results;
        // A failing read just ends the pass; nothing is retried.
        try {
            results = database.getAllNoUploadECGResults();
        } catch (Exception e) {
            Logger.e(e, "读取未上传心电记录失败");
            return;
        }
        if (results == null) {
            return;
        }
        for (ECGResult result : results) {
            // Records without a path cannot be checked and are left unchanged.
            if (result.getPath() == null) {
                continue;
            }
            ECGUtils.checkFileValid(result);
            // Only a record whose end time is not after its start is rewritten.
            if (result.getMeasureEndTime() > result.getMeasureStartTime()) {
                continue;
            }
            ECGFormat format = null;
            try {
                format = new ECGFormat(result.getPath() + ECGFileFormat.ECG);
                // For start 1,000,000 and timeLength() 60,000, the end becomes 1,060,000, in the
                // same unit as the start time.
                result.setMeasureEndTime(result.getMeasureStartTime() + format.timeLength());
                database.updateECGResult(result);
            } catch (Exception e) {
                Logger.e("心电文件不可用，删除记录:" + result.getPath());
                database.deleteECGResult(result.getMeasureStartTime());
            } finally {
                // Runs on both paths; format is still null when the constructor threw.
                IOUtils.closeSlient(format);
            }
        }
    }
}
