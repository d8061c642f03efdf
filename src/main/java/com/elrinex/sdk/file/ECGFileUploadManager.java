/*
 * Sends ECG results, stored ECG files and live slices to two uploaders that share the SDK
 * database. The segment uploader starts as soon as the singleton is built, and the piece uploader
 * runs only between pieceStart and pieceDone. Most entry points first check the matching
 * ecgUploadConfig flag. The synchronous processECGResult skips that check: it uploads, then reads
 * the upload state back from the database. startCheckUnUpload schedules a task that queues again
 * every result the database lists as not uploaded.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.upload.ECGFileUploadTask;
import com.elrinex.sdk.upload.ECGSegmentFileUpload;
import com.elrinex.sdk.upload.PieceUpload;

import java.util.List;

/**
 * 管理心电文件上传
 */
public class ECGFileUploadManager {
    public enum FileType {
        // 压缩包，包括dat\ini\ecg文件
        DOWNLOAD_ZIP("10101"),
        // 运动文件
        SPORT("10102"),
        // 心电文件
        ECG("10103"),
        // dat数据文件
        DAT("10104"),
        // ini文件
        INI("10106"),
        // pdf
        PDF("10107"),
        // 上传压缩包
        UPLOAD_ZIP("10108"),
        // 数据
        DATA("10201");

        /**
         * Code string returned by toString, so string concatenation or String.valueOf gives this
         * code rather than the constant name.
         */
        private String mType;

        FileType(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }
    }

    // region ecg tasks store


    private static ECGFileUploadManager sManager;

    /**
     * Creates the single instance lazily on the first call; the constructor needs DfthSDKManager's
     * database to be available at that moment.
     */
    public static ECGFileUploadManager getManager() {
        if (sManager == null) {
            sManager = new ECGFileUploadManager();
        }

        return sManager;
    }

    private DfthLocalDatabase mDatabase;
    private ECGSegmentFileUpload mECGSegmentUpload;
    private PieceUpload mPieceUpload;

    private ECGFileUploadManager() {
        mDatabase = DfthSDKManager.getManager().getDatabase();
        mECGSegmentUpload = new ECGSegmentFileUpload(mDatabase);
        mPieceUpload = new PieceUpload(mDatabase);

        // Only the segment uploader starts here; piece uploading waits for pieceStart.
        mECGSegmentUpload.startProcess();
    }

    public void pieceDone(){
        if(mPieceUpload != null){
            mPieceUpload.stopProcess();
        }
    }

    public void pieceStart(){
        if(mPieceUpload != null){
            mPieceUpload.startProcess();
        }
    }

    public ECGFileUploadTask getUploadTask(ECGResult ecgResult, ECGFileUploadListener listener) {
        return mECGSegmentUpload.getTaskByResult(ecgResult, listener);
    }

    public void processECGFile(EcgStorageInfo ecgFileResult) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }

        mECGSegmentUpload.process(ecgFileResult);
    }

    public void processECGPiece(ECGSlice slice) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadPieceECG) {
            return;
        }

        mPieceUpload.process(slice);
    }

    // 同步上传文件，按数据库中的上传状态返回结果
    public DfthServiceResult<Void> processECGResult(ECGResult result, ECGFileUploadListener listener) {
        ECGFileUploadTask task = new ECGFileUploadTask(result, listener);
        mECGSegmentUpload.syncUpload(task);

        String msg = "";
        int code = 0;
        // Looks the result up again by measurement start time so the status reflects what
        // syncUpload recorded; a post value of 3 gives code 0 with an empty message, and any other
        // value gives code 1 with a network-error message.
        ECGResult dbTemResult = mDatabase.getECGResult(result.getMeasureStartTime());
        if (dbTemResult.getPost() == 3) {
            code = 0;
        } else {
            code = 1;
        }
        msg = code == 0 ? "" : "网络错误";

        return new DfthServiceResult<>(code, msg);
    }

    public void processECGResult(ECGResult result) {
        // 测量的文件处理，结束PieceUpload
        this.pieceDone();

        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }

        ECGFileUploadTask task = new ECGFileUploadTask(result, null);
        mECGSegmentUpload.executeUpload(task);
    }

    public void startCheckUnUpload() {
        int millisecond = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reCheckTime;
        DispatchUtils.performTimer(new DispatchTask() {
            @Override
            public void accept(Object o) throws Exception {
                List<ECGResult> resultList = mDatabase.getAllNoUploadECGResults();

                for (ECGResult result : resultList) {
                    Logger.e("轮询到--->" + "---测量时间--->" + result.getMeasureStartTime() + "---结束时间--->" + result.getMeasureEndTime());
                    processECGResult(result);
                }
            }
        }, millisecond);
    }

    // endregion ecg tasks store
}
