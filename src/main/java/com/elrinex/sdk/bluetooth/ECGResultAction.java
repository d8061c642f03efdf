/*
 * Finishes an ECG measurement: it clears the saved measure time, marks the upload piece done and
 * checks the recorded file. When twice analysis is enabled, it runs the stored results through
 * ECGProc.doResult a second time and writes them back to the file. It then fills the database
 * ECGResult for the start time with counts, heart rates, end time and disease text, updates the
 * row, and hands the result to the upload manager and to callBackData. destroy releases the
 * processor.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.WorkThread.EcgFilesWriter;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;

public class ECGResultAction extends Action<ECGMeasureInfo, ECGResult> {

    private ECGProcessor mProcessor;
    private String mUserId;
    private ECGParamsConfig mConfig;

    public ECGResultAction(ECGParamsConfig config, ECGMeasureInfo info, ECGProcessor processor, String userId) {
        // The timeout is 36,000,000 ms, which is ten hours.
        super("心电结果数据分析", 36000000L, info);
        mProcessor = processor;
        mUserId = userId;
        mConfig = config;
    }

    @Override
    protected void destroy() {
        if (mProcessor != null) {
            mProcessor.release();
        }
    }

    @Override
    protected void perform() {

        SdkApp.saveMeasureTime(0L);//测量结束
        ECGFileUploadManager.getManager().pieceDone();

        String path = mInputData.getFilePath();
        // The file is checked against the processor's getAdunit, getChan and getSampling values
        // before it is read.
        ECGUtils.checkFileValid(path, mInputData.getStartMeasureTime(), mProcessor.getAdunit(), mProcessor.getChan(), mProcessor.getSampling());

        ECGLocal ecgLocal = new ECGLocal(path, 1, mInputData.getStartMeasureTime());

        if (DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.twiceAnalysis) {
            ECGProc proc = mProcessor.getProc();
            ECGStroageResult[] results = ecgLocal.getResults();
            // The second pass needs stored results and a processor; without them the file's
            // results are used as they are.
            if (results != null && results.length != 0 && proc != null) {
                // each result occupies 7 ints in the flat buffers
                int[] before = new int[results.length * 7];
                int index = 0;
                for (int i = 0; i < results.length; i++) {
                    // Each result writes itself into before at offset index; e.g. the third result
                    // fills before[14] to before[20].
                    results[i].generateResult(before, index);
                    index = index + 7;
                }

                int buffer[] = new int[results.length * 7];

                if (proc != null) {
                    // doResult reads before and fills buffer, which is then read back in the same
                    // 7-int strides.
                    proc.doResult(before, buffer, 1);
                }

                ECGStroageResult[] twiceResults = new ECGStroageResult[results.length];
                index = 0;
                // before.length / 7 equals results.length, so every slot in twiceResults is filled.
                for (int i = 0; i < before.length / 7; i++) {
                    twiceResults[i] = new ECGStroageResult(buffer, index);
                    index = index + 7;
                }

                // The second-pass results are written to the file and also set on ecgLocal.
                EcgFilesWriter.writeTwiceResult(path, twiceResults);

                ecgLocal.reset(twiceResults);

            }
        }

        // This instance is created after the second-pass write, from the same path and start time.
        ECGLocal ecgLocal2 = new ECGLocal(path, 1, mInputData.getStartMeasureTime());
        // The row for this measurement is looked up by its start time and updated, not inserted.
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResult(mInputData.getStartMeasureTime());
        result.setLeaders(mProcessor.getChan());
        result.setUserId(mUserId);
        result.setPath(path);
        result.setMeasureStartTime(mInputData.getStartMeasureTime());
        // The end time is the start time plus the recording interval; e.g. a start of 1000 and an
        // interval of 60000 give 61000.
        result.setMeasureEndTime(mInputData.getStartMeasureTime() + ecgLocal2.getIntervalTime());
        result.setSpCount(ecgLocal2.getSPCount());
        result.setPvcCount(ecgLocal2.getPVCCount());
        result.setMaxHr(ecgLocal2.getMax_hr());
        result.setMinHr(ecgLocal2.getMin_hr());
        result.setAverHr(ecgLocal2.getAver_hr());
        result.setBeatCount(ecgLocal2.getBeatCount());
        // The row is marked as processed before it is saved.
        result.setProcessDone(1);
        result.setMacAddress(mConfig.getMacAddress());

        // The disease bytes read from the file are turned into a string for storage.
        result.setDisease(ECGUtils.diseaseBytestransformString(ecgLocal2.getECGResult()));

        DfthSDKManager.getManager().getDatabase().updateECGResult(result);

        Logger.e("测量结束--->---测量时间--->" + (result.getMeasureStartTime()) + "---结束时间--->" + result.getMeasureEndTime());

        // Upload processing follows the database update and receives the same completed result
        // object.
        ECGFileUploadManager.getManager().processECGResult(result);

        callBackData(result, "");
    }

}
