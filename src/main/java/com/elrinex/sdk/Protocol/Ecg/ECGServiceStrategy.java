/*
 * Decides which stretches of a recorded ECG file to upload as pieces, and schedules those uploads.
 * processTask handles each analysed slice: it checks the user id and upload config, holds off for
 * 30 s after empty data, then has getServiceTask turn every storage result into an ECG_TYPE via
 * isECGException. That method checks body symptoms, a one-time template upload, and whether
 * rhythm, peak spacing, heart rate or ST stay past configured thresholds for a configured time,
 * with start times kept in ECGTime. Each flagged type is sent after half its interval by
 * sendPieceTask, which cuts the newest bytes of the channel file and hands them to
 * ECGFileUploadManager.
 */
package com.elrinex.sdk.Protocol.Ecg;

import android.text.TextUtils;

import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.JSONUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ECGServiceStrategy implements Observer {
    private boolean mStop;

    /**
     * One upload decision. mModel 0 means nothing is sent, and mType holds the codes written as
     * the slice's diseases.
     */
    public static class ECG_TYPE {
        /**
         * Piece length in ms; sendPieceTask turns it into a byte count.
         */
        private long mIntervalTime;
        // 0 none, 1 emergency, 2 body symptom, 3 template
        private int mModel;
        // indices: 0 rhythm, 1 ST, 2 heart rate, 3 peak
        private int[] mType = new int[4];
        private ECGStroageResult mResult;
    }

    /**
     * Start times of ongoing threshold conditions. Long.MAX_VALUE means not started: current minus
     * it stays negative, so no duration check can fire.
     */
    public static class ECGTime {
        /**
         * First time each rhythm code was seen since the last rhythm trigger.
         */
        private HashMap<Integer, Long> mRhythmTimes;
        private long mMaxPeakTime;
        private long mMinPeakTime;
        private long mMaxStTime;
        private long mMinStTime;
        private long mMaxHrTime;
        private long mMinHrTime;
        private long mSelectBodyTime;

        public ECGTime() {
            mRhythmTimes = new HashMap<>();
            mMaxPeakTime = Long.MAX_VALUE;
            mMinPeakTime = Long.MAX_VALUE;
            mMaxStTime = Long.MAX_VALUE;
            mMinStTime = Long.MAX_VALUE;
            mMaxHrTime = Long.MAX_VALUE;
            mMinHrTime = Long.MAX_VALUE;
        }
    }
    private ECGStroageResult mPreResult;
    private EcgStorageInfo mInfo;
    /**
     * Set by the first rhythm-10 peak upload and never cleared, so that upload happens once per
     * instance.
     */
    private boolean mNonSend = false;
    /**
     * The template piece is uploaded at most once per instance.
     */
    private boolean mIsSendTemp = false;
    private boolean mIsSelectBody;
    /**
     * Recent beats with a usable ST value, averaged into an ST template when an ST event fires.
     */
    private LinkedList<ECGStroageResult> mResults = new LinkedList<>();
    private String mUserId;


    private ECGTime mTime;
    private long mEmptyTime;

    public ECGServiceStrategy(String id, EcgStorageInfo ecgStorageInfo) {
        mUserId = id;
        mInfo = ecgStorageInfo;
        mTime = new ECGTime();
        mStop = false;
    }

    /**
     * isECGException runs before mPreResult is updated, so peak checks compare each result with
     * the one before it. A result without a peak clears mPreResult, so no spacing is measured
     * across it. A null result array yields one model-0 type, which processTask skips.
     */
    public List<ECG_TYPE> getServiceTask(EcgDataTransmitted data) {
        List<ECG_TYPE> types = new ArrayList<>();
        ECGStroageResult[] results = data.getDatData();
        if (results != null) {
            for (ECGStroageResult result : results) {
                if (result == null) continue;
                ECG_TYPE type = isECGException(data, result);
                if (result._Peak > 0) {
                    addResult(result);
                    mPreResult = result;
                } else {
                    mPreResult = null;
                }
                if (type.mModel > 0) {
                    type.mResult = result;
                    types.add(type);
                }
            }
        } else {
            types.add(createNullType());
        }

        return types;
    }

    /**
     * Keeps only beats with |ST_Max| under 1000. The oldest is dropped once more than 10 are held,
     * so up to 11 remain.
     */
    private void addResult(ECGStroageResult result) {
        if (result == null) return;
        if (result._beat_result == null) return;
        if (Math.abs(result._beat_result.ST_Max) >= 1000) return;
        if (mResults.size() > 10) {
            mResults.remove(0);
        }
        mResults.add(result);
    }

    public void processTask(EcgDataTransmitted data, ECGParamsConfig config, ECGProcessor processor) {
        if (TextUtils.isEmpty(mUserId)) return;
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadPieceECG) return;

        // Empty data restarts a 30 s hold-off, during which no slice is checked and mPreResult
        // stays cleared. mEmptyTime starts at 0, so no hold-off applies before the first empty
        // slice.
        if (data.isEmptyData()) {
            mEmptyTime = System.currentTimeMillis();
            mPreResult = null;
            return;
        }

        if (System.currentTimeMillis() - mEmptyTime <= 30 * 1000) {
            mPreResult = null;
            return;
        }

        // Observable.addObserver ignores an observer that is already registered, so calling this
        // for every slice registers only once.
        config.addObserver(this);

        for (ECG_TYPE ecgType : getServiceTask(data)) {
            if (ecgType.mModel != 0) {
                if (data.getEcgData().chan() == 1) {
                    // ST events 0x1D (29, high) and 0x1B (27, low) from checkST refresh the ST
                    // template on single-channel recordings.
                    if (ecgType.mType[1] == 0x1D || ecgType.mType[1] == 0x1B) {
                        setTemplate(processor);
                    }
                }

                final long duration = ecgType.mIntervalTime;
                // sendPieceTask takes the newest bytes of the file when it runs, so waiting half
                // the interval puts the event roughly mid-piece.
                long delayTime = duration / 2;
                // _Peak is a sample index: a peak of 500 at 250 Hz gives startTime + 2000 ms. At
                // 50 or below, the current time is used instead.
                final float peak = ecgType.mResult._Peak;
                final long reportTime = peak > 50 ?
                        (long) (data.getStartTime() + peak / data.getEcgData().sampling() * 1000) : System.currentTimeMillis();

                DispatchUtils.performDelay(new DispatchTask() {
                    @Override
                    public void accept(Object ob) throws Exception {
                        sendPieceTask(ecgType, data, config, reportTime - delayTime, duration);
                    }
                }, delayTime);
            }
        }

    }

    private ECG_TYPE createNullType() {
        ECG_TYPE type = new ECG_TYPE();
        type.mModel = 0;
        return type;
    }

    /**
     * Returns model 0 until startUploadEmergencyECGTime has passed since the data's start time.
     * Precedence runs: body symptom (model 2), lead-off (nothing), one-time template (model 3),
     * skip of rhythm 54 or beat_type -1, then all four threshold checks. Several checks can fire
     * together, each setting its own mType slot.
     */
    private ECG_TYPE isECGException(EcgDataTransmitted data, ECGStroageResult result) {
        long current = System.currentTimeMillis();
        long left = current - data.getStartTime();

        ECG_TYPE ecg_type = new ECG_TYPE();

        ecg_type.mModel = 0;
        if (left <= DfthConfig.getConfig().ecgConfig.ecgUploadConfig.startUploadEmergencyECGTime)
            return ecg_type;

        if (mIsSelectBody) {
            mTime.mSelectBodyTime = 0;
            mIsSelectBody = false;
            ecg_type.mModel = 2;
            ecg_type.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.physicalSymptomConfig.intervalTime;
            return ecg_type;
        }

        if (data.isLeadOff()) return ecg_type;

        boolean uploadTemplate = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.upload;
        long templateStartTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.startUploadTime;
        if (uploadTemplate && left > templateStartTime && !mIsSendTemp) {
            mIsSendTemp = true;
            ecg_type.mIntervalTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgTemplateConfig.intervalTime;
            ecg_type.mModel = 3;
            return ecg_type;
        }

        if (result._Rhythm == 54) return ecg_type;
        if (result._beat_type == -1) return ecg_type;
        // Ends as the largest interval among the checks that fire: rhythm 30000 and HR 20000 give
        // 30000. The rhythm interval is clamped at 0.
        long intervalTime = 0;

        short rhythm = result._Rhythm;
        if (rhythm > 1) {
            if (checkRhythm(rhythm, current, ecg_type)) {
                intervalTime = Math.max(0, ArrayUtils.getRhythm(rhythm, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.rhythms).intervalTime);
            }
        }

        // Spacing is measured only when the previous peak lies beyond sample 1000. diff is the
        // sample distance between consecutive peaks.
        if (mPreResult != null && mPreResult._Peak > 1000) {

            int diff = result._Peak - mPreResult._Peak;

            if (checkPeak(result._Rhythm, diff, current, ecg_type)) {
                intervalTime = Math.max(intervalTime, DfthConfig.getConfig()
                        .ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.intervalTime);
            }

        }

        if (result._hr != 0) {
            if (checkHR(result._hr, current, ecg_type)) {
                intervalTime = Math.max(intervalTime, DfthConfig.getConfig()
                        .ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.intervalTime);
            }
        }

        if (result._ST != null && checkST(result._ST[0], current, ecg_type)) {
            intervalTime = Math.max(intervalTime, DfthConfig.getConfig()
                    .ecgConfig.ecgUploadConfig.emergencyECGConfig.st.intervalTime);
        }

        ecg_type.mIntervalTime = intervalTime;

        return ecg_type;
    }

    /**
     * The rhythm must be listed in config. Its timer keeps the first sighting, with a stored 0
     * treated as unset. Once continueTime has passed it fires and passes Long.MAX_VALUE to fillMap
     * for the whole rhythm map.
     */
    private boolean checkRhythm(int rhythm, long current, ECG_TYPE ecg_type) {

        if (!ArrayUtils.containsRhythm(rhythm, DfthConfig.getConfig()
                .ecgConfig.ecgUploadConfig.emergencyECGConfig.rhythms)) {
            return false;
        }

        Long oldt = mTime.mRhythmTimes.get(rhythm);
        if (oldt == null || oldt == 0) oldt = Long.MAX_VALUE;

        mTime.mRhythmTimes.put(rhythm, Math.min(current, oldt));

        long time = mTime.mRhythmTimes.get(rhythm);

        long itemTime = ArrayUtils.getRhythm(rhythm, DfthConfig.getConfig()
                .ecgConfig.ecgUploadConfig.emergencyECGConfig.rhythms).continueTime;

        if (current - time >= itemTime) {
            ecg_type.mModel = 1;
            ecg_type.mType[0] = rhythm;
            ArrayUtils.fillMap(mTime.mRhythmTimes, Long.MAX_VALUE);
            return true;
        }

        return false;
    }

    /**
     * Negative spacing counts as 0. Rhythm 10 triggers code 200 at once, but only once per
     * instance. Otherwise, spacing at or above maxPeak starts the high timer and cancels the low
     * one; at or below minPeak it starts the low timer; in between both are cancelled. Example:
     * continueTime 5000, with high spacing seen at 1000 and on every check up to 6000, fires code
     * 200 at 6000 and resets the timer.
     */
    private boolean checkPeak(int rhythm, int peak, long current, ECG_TYPE ecg_type) {
        peak = peak > 0 ? peak : 0;

        if (rhythm == 10 && !mNonSend) {
            ecg_type.mType[3] = 200;
            ecg_type.mModel = 1;
            mNonSend = true;
            return true;
        }

        int maxPeak = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.maxPeak;
        int minPeak = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.minPeak;
        long continueTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.peak.continueTime;

        if (peak >= maxPeak) {
            mTime.mMaxPeakTime = Math.min(mTime.mMaxPeakTime, current);
            mTime.mMinPeakTime = Long.MAX_VALUE;
        } else {
            if (peak <= minPeak) {
                mTime.mMinPeakTime = Math.min(mTime.mMinPeakTime, current);
            } else {
                mTime.mMinPeakTime = Long.MAX_VALUE;
            }
            mTime.mMaxPeakTime = Long.MAX_VALUE;
        }

        if (current - mTime.mMaxPeakTime >= continueTime) {
            ecg_type.mModel = 1;
            ecg_type.mType[3] = 200;
            mTime.mMaxPeakTime = Long.MAX_VALUE;
            return true;
        }

        if (current - mTime.mMinPeakTime >= continueTime) {
            ecg_type.mModel = 1;
            ecg_type.mType[3] = 201;
            mTime.mMinPeakTime = Long.MAX_VALUE;
            return true;
        }

        return false;
    }

    /**
     * Same two-timer scheme as checkPeak, but the ST value must equal stHigh or stLow exactly; it
     * reports code 29 or 27.
     */
    private boolean checkST(int st, long current, ECG_TYPE ecg_type) {
        int maxSt = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stHigh;
        int minSt = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.stLow;
        long continueTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.st.continueTime;

        if (st == maxSt) {
            mTime.mMaxStTime = Math.min(mTime.mMaxStTime, current);
            mTime.mMinStTime = Long.MAX_VALUE;
        } else {
            if (st == minSt) {
                mTime.mMinStTime = Math.min(mTime.mMinStTime, current);
            } else {
                mTime.mMinStTime = Long.MAX_VALUE;
            }
            mTime.mMaxStTime = Long.MAX_VALUE;
        }

        if (current - mTime.mMaxStTime >= continueTime) {
            ecg_type.mModel = 1;
            ecg_type.mType[1] = 29;
            mTime.mMaxStTime = Long.MAX_VALUE;
            return true;
        }

        if (current - mTime.mMinStTime >= continueTime) {
            ecg_type.mModel = 1;
            ecg_type.mType[1] = 27;
            mTime.mMinStTime = Long.MAX_VALUE;
            return true;
        }

        return false;
    }

    /**
     * Same two-timer scheme with inclusive limits, reporting code 100 for high and 101 for low.
     */
    private boolean checkHR(int hr, long current, ECG_TYPE ecg_type) {
        int maxHr = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.maxHR;
        int minHr = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.minHR;
        long continueTime = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.emergencyECGConfig.hr.continueTime;

        if (hr >= maxHr) {
            mTime.mMaxHrTime = Math.min(mTime.mMaxHrTime, current);
            mTime.mMinHrTime = Long.MAX_VALUE;
        } else {
            if (hr <= minHr) {
                mTime.mMinHrTime = Math.min(mTime.mMinHrTime, current);
            } else {
                mTime.mMinHrTime = Long.MAX_VALUE;
            }
            mTime.mMaxHrTime = Long.MAX_VALUE;
        }

        if (current - mTime.mMaxHrTime >= continueTime) {
            ecg_type.mModel = 1;
            ecg_type.mType[2] = 100;
            mTime.mMaxHrTime = Long.MAX_VALUE;
            return true;
        }

        if (current - mTime.mMinHrTime >= continueTime) {
            ecg_type.mModel = 1;
            ecg_type.mType[2] = 101;
            mTime.mMinHrTime = Long.MAX_VALUE;
            return true;
        }
        return false;
    }

    private void sendPieceTask(ECG_TYPE ecg_type, EcgDataTransmitted data, ECGParamsConfig config, long ecgStartTime, long duration) {

        // Checked here, when the delayed task runs, so sends scheduled before stop are dropped.
        if(mStop) return ;

        ECGSlice slice = new ECGSlice();
        slice.setMac(config.getMacAddress());
        slice.setUserId(mInfo.getUserId());
        slice.setLeaderCount(data.getEcgData().chan());
        slice.setHeartRate(data.getHeartRate());
        slice.setStartTime(data.getStartTime());
        slice.setPath(mInfo.getDataFilename());
        slice.setRhythm(data.getRhythm());
        slice.setType(ecg_type.mModel);
        slice.setDiseases(JSONUtils.arrayToInt(ecg_type.mType));
        slice.setSymptom(config.getSymptom());
        slice.setSymptomLast(config.getSymptomLast());
        slice.setAdunit((float) mInfo.getConfig().getAdUnit());

        try {
            // Bytes are seconds * sampling * 2 bytes per sample * channels. For example, 10000 ms
            // at 250 Hz on 1 channel gives 10 * 250 * 2 = 5000. Integer division drops partial
            // seconds, so 1500 ms counts as 1 s. The offset counts back from the current end of
            // the channel file.
            long size = duration / 1000 * data.getEcgData().sampling() * 2 * data.getEcgData().chan();
            long offset = mInfo.getEcgChannel().size() - size;
            slice.setOffset(offset);
            slice.setSize(size);
            // Converts the offset past the header into elapsed ms. For example, 10000 bytes on 1
            // channel at 250 Hz is 5000 samples, which is 20 s, or 20000 ms after start.
            slice.setSliceTime(data.getStartTime() + (long) ((offset - ECGFormat.HEAD_SIZE) / 2 / data.getEcgData().chan() * 1.0 / data.getEcgData().sampling() * 1000));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A piece whose offset is not above zero, as when the file is shorter than the piece, is
        // not uploaded.
        if (slice.getOffset() > 0) {
            ECGFileUploadManager.getManager().processECGPiece(slice);
        }
    }

    /**
     * Averages ST_Max of the held beats into the first beat's BeatResult, which is changed in
     * place. It then passes that beat to the processor as the template and empties the list.
     */
    private void setTemplate(ECGProcessor processor) {
        if (mResults.isEmpty()) return;
        BeatResult base = mResults.get(0)._beat_result;
        for (ECGStroageResult result : mResults.subList(1, mResults.size())) {
            base.ST_Max += result._beat_result.ST_Max;
        }
        base.ST_Max /= mResults.size();
        processor.setStBaseValue(base);
        mResults.clear();
    }

    @Override
    public void update(Observable observable, Object o) {
        // A symptom other than "-1" or "0" flags body selection. The next isECGException call that
        // passes the start-time check consumes the flag.
        if (observable instanceof ECGParamsConfig) {
            if (!DfthConfig.getConfig().
                    ecgConfig.ecgUploadConfig.physicalSymptomConfig.upload)
                return;

            ECGParamsConfig config = ((ECGParamsConfig) observable);
            if (!config.getSymptom().equals("-1") && !config.getSymptom().equals("0")) {
                mIsSelectBody = true;
                mTime.mSelectBodyTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Blocks delayed sends only; processTask can still schedule new ones afterwards.
     */
    public void stop() {
        mStop = true;
    }
}
