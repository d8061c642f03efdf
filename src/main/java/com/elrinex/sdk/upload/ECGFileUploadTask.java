/*
 * Uploads one ECG measurement in stages, resuming each file from the byte count the server already
 * holds. The local record's post field tracks progress: 1 after the file uploads, 2 after the
 * result update, 3 after the server task is created. run() retries upload() and then reports the
 * final state once. In one attempt: the raw ECG file (progress 0–75), its completion, a zip of the
 * DAT, SPORT and INI files (77–97), the result update (99), then an optional server task (100).
 * Callbacks reach the caller's listener on the main thread.
 */
package com.elrinex.sdk.upload;

import android.text.TextUtils;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;

import java.io.File;

/**
 * 心电图ECG文件上传任务
 */

public class ECGFileUploadTask extends UploadTask {
    private DfthLocalDatabase mDatabase;
    protected ECGResult mResult;
    protected ECGFileUploadListener mListener;
    private int mCurrentProgress;

    private RealDfthService mService;

    public ECGFileUploadTask(ECGResult result, ECGFileUploadListener listener) {
        this.mResult = result;
        this.mListener = listener;
        mService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        mDatabase = DfthSDKManager.getManager().getDatabase();
    }

    /**
     * Creates the server-side ECG record and returns its id, or null when the response has no
     * data.
     */
    private  String getEcgId(RealDfthService service, String userId, int leaders, long measureTime) {
        DfthServiceResult createECG = service.createECG(userId, leaders, measureTime).syncExecute();
        if (createECG.mData == null) {
            return null;
        }
        return ((CreateECGResponse) createECG.mData).id;
    }

    /**
     * Asks how many bytes of this file the server holds, keyed by record id, type and file name.
     */
    private DfthServiceResult<ECGFileSizeResponse> getFileOffset(RealDfthService service, String eid, File file, String type) {
        return service.getECGFileSize(eid, type, file.getName()).syncExecute();
    }

    /**
     * Progress only moves forward, so a retry restarting near zero is not shown: after 77 is
     * reported, a later 40 is dropped.
     */
    private void listener(final int currentProgress) {
        if (currentProgress >= mCurrentProgress) {
            mCurrentProgress = currentProgress;
            if (mInnerListener != null) {
                mInnerListener.onProgress(mResult, currentProgress);
            }

        }
    }

    /**
     * Clears mRunner and calls release() before the completion callback is sent.
     */
    private void listener(final boolean state) {
            mRunner = false;
            release();
            if (mInnerListener != null) {
                mInnerListener.onComplete(mResult, state);
            }

    }

    /**
     * mListener is read when the posted task runs, so a listener swapped in by getTaskByResult
     * gets later events.
     */
    private final ECGFileUploadListener mInnerListener = new ECGFileUploadListener() {

        @Override public void onComplete(final ECGResult result, final boolean state) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask() {
                    @Override public void accept(Object o) throws Exception {
                        mListener.onComplete(result, state);
                    }
                });
            }
        }

        @Override public void onProgress(final ECGResult result, final int progress) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask() {
                    @Override public void accept(Object o) throws Exception {
                        mListener.onProgress(result, progress);
                    }
                });
            }
        }
    };

    /**
     * Any result code other than 0 counts as failure.
     */
    private static boolean updateECGResult(RealDfthService service, ECGResult result) {
        DfthServiceResult ecgResult = service.updateECGResult(result.getUserId(), result.getEid(), result).syncExecute();
        return ecgResult.mResult == 0;
    }

    private boolean upload() {
        Logger.e("任务开始--->"+"---测量时间--->"+mResult.getMeasureStartTime()+"---结束时间--->"+mResult.getMeasureEndTime());
        // The record is reloaded on every attempt, so the post check below sees what earlier
        // attempts stored.
        ECGResult result = mDatabase.getECGResult(mResult.getMeasureStartTime());
        mResult.copyOf(result);
        // Post 3 means the whole chain already finished, so the attempt succeeds without sending
        // anything.
        if (result.getPost() == 3) {
            Logger.e("任务执行完毕--->"+"---测量时间--->"+mResult.getMeasureStartTime()+"---结束时间--->"+mResult.getMeasureEndTime());
        } else {
            Logger.e("开始执行任务--->"+"---测量时间--->"+mResult.getMeasureStartTime()+"---结束时间--->"+mResult.getMeasureEndTime());
            boolean uploaded = processFileUpload(mResult, ECGFileUploadManager.FileType.ECG.toString(), mResult.getPath() + ECGFileFormat.ECG, new ECGFileUploadListener() {
                @Override public void onComplete(ECGResult result, boolean success) {
                }

                @Override public void onProgress(ECGResult result, int progress) {
                    // Scales ECG file progress into 0–75: 60 percent of the file reports 45.
                    listener((int) (0.75f * progress));
                }
            });
            if (!uploaded) {
                return false;
            }
            File ecgFile = new File(mResult.getPath() + ECGFileFormat.ECG);
            boolean complete = uploadComplete(mService, mResult.getEid(), ECGFileUploadManager.FileType.ECG.toString(), ecgFile.length());
            if (!complete) {
                return false;
            }

            // Post 1 is stored once the server confirms the ECG file, before zipping starts.
            mResult.setPost(1);
            mDatabase.updateECGResult(mResult);
            listener(77);
            File zipFile = null;
            try {
                // zipFile returns an existing archive unchanged, so a retry does not rebuild it.
                zipFile = zipFile(mResult.getPath(), ECGFileFormat.DAT, ECGFileFormat.SPORT, ECGFileFormat.INI);
                uploaded = processFileUpload(mResult, ECGFileUploadManager.FileType.UPLOAD_ZIP.toString(), zipFile.getAbsolutePath(), new ECGFileUploadListener() {
                    @Override public void onComplete(ECGResult result, boolean success) {
                    }

                    @Override public void onProgress(ECGResult result, int progress) {
                        // Maps zip progress onto 77–97: 50 percent reports 87.
                        listener((int) (77 + 0.2f * progress));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If zipping throws, uploaded still holds true from the ECG step, so the null check
            // below is what stops that path.
            if (!uploaded) {
                return false;
            }
            if (zipFile == null) {
                return false;
            }
            complete = uploadComplete(mService, mResult.getEid(), ECGFileUploadManager.FileType.UPLOAD_ZIP.toString(), zipFile.length());
            if (!complete) {
                return false;
            }
            listener(97);
            mResult.setPost(1);
            mDatabase.updateECGResult(mResult);
            // If this update fails, a retry resends nothing for either file, because the server
            // offsets already reach each file's length. Only the completion calls are repeated.
            boolean updateResult = updateECGResult(mService, mResult);
            if (!updateResult) {
                return false;
            }
            mResult.setPost(2);
            mDatabase.updateECGResult(mResult);
            listener(99);
            // With allECGTask off, post stays at 2, progress stops at 99, and the attempt
            // succeeds.
            if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.allECGTask) {
                return true;
            }
            DfthServiceResult createTask = mService.createECGServiceTask(mResult.getUserId(), mResult.getEid(), 3).syncExecute();
            if (createTask.mResult != 0) {
                return false;
            }
            mResult.setPost(3);
            mDatabase.updateECGResult(mResult);
            listener(100);
            Logger.e("执行任务成功--->"+"---测量时间--->"+mResult.getMeasureStartTime()+"---结束时间--->"+mResult.getMeasureEndTime());
            return true;
        }
        return true;
    }

    /**
     * Confirms to the server that the file of this type is finished at the given size; result code
     * 0 is success.
     */
    private boolean uploadComplete(RealDfthService service, String eid, String type, long size) {
        DfthServiceResult complete = service.uploadFileComplete(eid, type, size, "").syncExecute();
        return complete.mResult == 0;
    }

    private boolean uploadFile(RealDfthService service, String eid, String type, String filePath, long start, long size, ECGFileUploadListener listener) {
        DfthServiceResult result = service.uploadFile(mResult, eid, type, filePath, start, size, listener).syncExecute();
        return result.mResult == 0;
    }

    /**
     * Resumes from the server's count. With a 10,000-byte file and a server size of 6,000, it
     * sends start 6000 and size 4000. If the server already has the full length, it returns true
     * without sending. A failed query or missing data returns false.
     */
    private boolean uploadFile(RealDfthService service, String eid, String type, String filePath, ECGFileUploadListener listener) {
        boolean result = false;
        File ecgFile = new File(filePath);
        DfthServiceResult<ECGFileSizeResponse> offset = getFileOffset(service, eid, ecgFile, type);
        if (offset.mResult != 0 || offset.mData == null) {
            return false;
        }
        long fileSize = offset.mData.fileSize;
        long pos = fileSize;
        if (ecgFile.length() <= pos) {
            return true;
        }
        result = uploadFile(service, eid, type, filePath, pos, ecgFile.length() - pos, listener);
        return result;
    }

    /**
     * Any archive already at parent plus the ZIP suffix is returned as is. Otherwise the files
     * named parent plus each format suffix are zipped into it.
     */
    private File zipFile(String parent, ECGFileFormat... formats) throws Exception {
        File zipFile = new File(parent + ECGFileFormat.ZIP);
        if (zipFile.exists()) {
            return zipFile;
        }
        File[] file = new File[formats.length];
        for (int i = 0; i < formats.length; i++) {
            file[i] = new File(parent + formats[i].toString());
        }
        ZipUtil zipUtil = new ZipUtil();
        zipFile = zipUtil.doZip(file, parent + ECGFileFormat.ZIP);
        return zipFile;
    }

    /**
     * Equal only when measurement start times match, whatever the listeners; the queue's duplicate
     * checks and removals depend on this.
     */
    @Override public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ECGFileUploadTask) {
            ECGFileUploadTask task = (ECGFileUploadTask) obj;
            if (task.mResult != null) {
                if (task.mResult.getMeasureStartTime() == mResult.getMeasureStartTime()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getCurrentProgress() {
        return mCurrentProgress;
    }

    public ECGResult getResult() {
        return mResult;
    }

    /**
     * The server id is created the first time it is needed and saved to the database, so retries
     * reuse it. A null or empty id fails the step before anything is sent.
     */
    protected boolean processFileUpload(ECGResult result, String type, String path, ECGFileUploadListener listener) {
        if (result.getEid() == null) {
            result.setEid(this.getEcgId(mService, result.getUserId(), result.getLeaders(), result.getMeasureStartTime()));
            this.mDatabase.updateECGResult(result);
        }
        if (TextUtils.isEmpty(result.getEid())) {
            return false;
        }
        return this.uploadFile(mService, result.getEid(), type, path, listener);
    }

    /**
     * Makes at most reUploadCount + 1 attempts, 100 ms apart: with 2, up to three attempts.
     */
    @Override public void run() {
        int reUploadCount = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reUploadCount;
        boolean state = false;
        for (int i = 0; i <= reUploadCount; i++) {
            state = upload();

            if (state) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        listener(state);
    }
}
