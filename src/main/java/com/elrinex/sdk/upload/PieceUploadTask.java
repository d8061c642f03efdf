/*
 * Uploads one ECG slice synchronously in run: a slice already marked uploaded is skipped, mRunner
 * is set for the duration, and uploadECGPiece is called through the SDK's service. On result code
 * 0 the slice is marked uploaded and saved to the database; any other code or exception is only
 * logged, leaving mUploaded false so the task can run again.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * 一个异常心电片段的上传任务。上传成功后片段标记为已上传并更新到数据库。
 */
public class PieceUploadTask extends UploadTask {
    private final ECGSlice mSlice;
    private volatile boolean mUploaded;

    public PieceUploadTask(ECGSlice slice) {
        mSlice = slice;
        // Starts as done when the slice was already uploaded, so run returns at once.
        mUploaded = slice.getUploaded() == ECGSlice.UPLOADED;
    }

    public boolean hasUploaded() {
        return mUploaded;
    }

    @Override
    public void run() {
        if (mUploaded) {
            return;
        }
        mRunner = true;
        try {
            RealDfthService service = (RealDfthService) DfthSDKManager.getManager().getDfthService();
            DfthServiceResult<?> result = service.uploadECGPiece(mSlice).syncExecute();
            if (result.mResult == 0) {
                mUploaded = true;
                mSlice.setUploaded(ECGSlice.UPLOADED);
                DfthLocalDatabase database = DfthSDKManager.getManager().getDatabase();
                database.updateECGSlice(mSlice);
            } else {
                Logger.e("片段上传失败:" + result.mMessage);
            }
        } catch (Exception e) {
            Logger.e(e, "片段上传失败");
        } finally {
            mRunner = false;
        }
    }
}
