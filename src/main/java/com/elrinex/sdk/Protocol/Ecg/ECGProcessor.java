/*
 * Runs each incoming ECG slice through a lazily created ECGProc. The first slice fixes the channel
 * count, block size, sampling rate and AD unit. Every slice is then optionally notch-filtered and
 * filtered in place, analysed with a running sample offset, and annotated with rhythm, heart rate
 * and per-beat storage results. The last heart rate is carried across slices, so a slice with no
 * analysis result still reports one. For single-channel data, beats from 20 to 60 s after
 * measurement start are averaged into an ST baseline template that is pushed to ECGProc once.
 */
package com.elrinex.sdk.Protocol.Ecg;

import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Constant.EcgConstant;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

import java.util.ArrayList;
import java.util.List;

public class ECGProcessor {
    /**
     * Running sample offset passed to ProcessData; it grows by each slice's pts so beat positions
     * continue across slices.
     */
    private int mCount = 0;
    private final static String TAG = ECGProcessor.class.getSimpleName();
    private ECGProc mProc = null;
    private float mAdunit;
    private int mSampling;
    private int mChan;
    private int mBlockSize;
    /**
     * Replaced on the first slice by 1000 / adunit.
     */
    private double mGain = 12.3;
    private boolean mFilterStatus = false;
    private boolean mAlgorithm = false;
    /**
     * Scratch buffer reused across slices and reallocated only when the slice size changes.
     */
    private short[] mFilterDataBuf = null;
    private DiagnoseShowStrategy mStrategy = new DiagnoseShowStrategy();
    private int mResultCount = 0;
    private long mMeasureStartedTime = 0;
    /**
     * Heart rate of the latest analysed beat, reused when ProcessData returns null.
     */
    private int mLastHr;
    /**
     * Beats collected for the ST baseline average; emptied once the template is set.
     */
    private List<BeatResult> mResults = new ArrayList<>();

    public ECGProcessor(boolean filterstatus,
                        boolean algorithm,
                        long measurestarttime) {
        mFilterStatus = filterstatus;
        mAlgorithm = algorithm;
        mMeasureStartedTime = measurestarttime;
    }


    class DiagnoseShowStrategy {
        public int getShowDiagnose(int diagnose) {
            return diagnose;
        }
    }

    /**
     * Collects beats with |ST_Max| under 1000 while 20 to 60 s have elapsed, then on the first
     * call after 60 s averages them into the template. Past 60 s nothing more is collected, so
     * once the list is cleared every later call leaves at the early return.
     */
    private void setSTBaseValue(long measureStartedTime, ECGResult[] results) {
        long elapsed = System.currentTimeMillis() - measureStartedTime;

        if (elapsed >= 20 * 1000 && elapsed <= 60 * 1000) {
            for (ECGResult item : results) {
                if (Math.abs(item._beat.ST_Max) < 1000) {
                    mResults.add(item._beat);
                }
            }
        }

        if (elapsed <= 60 * 1000 || mResults.size() <= 0) return;

        BeatResult[] template = new BeatResult[1];
        // template.length - 1 is 0, so the first collected beat becomes the template and its
        // ST_Max is overwritten with the mean. Example: ST_Max values 40, 50 and 60 sum to 150,
        // and 150 / 3 gives 50.
        template[0] = mResults.get(template.length - 1);

        for (BeatResult item : mResults.subList(1, mResults.size())) {
            template[0].ST_Max += item.ST_Max;
        }

        template[0].ST_Max /= mResults.size();

        mProc.setTemplate(template);
        mResults.clear();
    }


    public void process(EcgDataTransmitted sliceEcgData) {
        if (sliceEcgData == null || sliceEcgData.getEcgData() == null) return;
        // Initialised from the first non-null slice, whose format later slices are taken to share.
        // The scale argument mGain * adunit is 1000: adunit 2.5 gives mGain 400, and 400 * 2.5 =
        // 1000.
        if (mProc == null) {
            mProc = new ECGProc();
            mChan = sliceEcgData.getEcgData().chan();
            mBlockSize = sliceEcgData.getEcgData().pts();
            mSampling = sliceEcgData.getEcgData().sampling();
            mAdunit = sliceEcgData.getEcgData().adunit();
            mGain = 1000.0 / sliceEcgData.getEcgData().adunit();
            mProc.InitECGProc(sliceEcgData.getEcgData().sampling(), mChan, mBlockSize, 1500, mGain * sliceEcgData.getEcgData().adunit(), 0.88, 20, 1, null);
        }


        ECGMeasureData ecgdata = sliceEcgData.getEcgData();

        if (mFilterDataBuf == null || mFilterDataBuf.length != ecgdata.size()) {
            mFilterDataBuf = new short[ecgdata.size()];
        }

        // The 60 Hz filter runs before the general filter. Each one writes into mFilterDataBuf,
        // and unless the slice is marked empty that output is copied back into the slice, so the
        // next filter and later readers see filtered samples.
        if (mAlgorithm) {
            mProc.Filter_60Hz(ecgdata.datas(), mChan, mBlockSize, mFilterDataBuf);
            if (!sliceEcgData.isEmptyData()) {
                System.arraycopy(mFilterDataBuf, 0, ecgdata.datas(), 0, ecgdata.size());
            }
        }

        if (mFilterStatus) {
            mProc.Filter(ecgdata.datas(), mChan, mBlockSize, mFilterDataBuf);
            if (!sliceEcgData.isEmptyData()) {
                System.arraycopy(mFilterDataBuf, 0, ecgdata.datas(), 0, ecgdata.size());
            }
        }

        // With no filtering the raw samples are copied in, so ProcessData always reads
        // mFilterDataBuf.
        if (!mAlgorithm && !mFilterStatus) {
            System.arraycopy(ecgdata.datas(), 0, mFilterDataBuf, 0, ecgdata.size());
        }

        ECGResult[][] results = mProc.ProcessData(mFilterDataBuf, mFilterDataBuf.length, mCount, mChan, mGain);
        mCount += ecgdata.pts();

        // No beats were analysed in this slice: report the previous heart rate and leave rhythm
        // and storage results untouched.
        if (results == null) {
            sliceEcgData.setHeartRate(mLastHr);
            return;
        }

        int length = results[0].length;
        mResultCount += length;

        int diagnose = 0;

        // The slice's diagnosis and heart rate come from the last beat of result row 0.
        int classify = results[0][length - 1]._diagnose._Classify2;

        int tpeak = results[0][length - 1]._diagnose._TPeak;
        int rhythm = results[0][length - 1]._diagnose._Rhythm;
        mLastHr = results[0][length - 1]._beat.MeanHR;

        // Rhythm codes above 12 collapse to 13, so the range check below admits codes 2 to 13.
        if (rhythm > 12) {
            rhythm = 13;
        }

        // Waveform code 54 takes precedence over rhythm. Rhythm code 10 also zeroes the reported
        // heart rate.
        if (results[0][length - 1]._diagnose._Waveform == 54) {
            diagnose = mStrategy.getShowDiagnose(54);
        } else {
            if (rhythm > 1 && rhythm < 24) {
                diagnose = mStrategy.getShowDiagnose(rhythm);
                if (rhythm == 10) {
                    mLastHr = 0;
                }
            }
        }
        // Any diagnosis not in DISEASE_LIST is reported as rhythm 1.
        sliceEcgData.setRhythm(!EcgConstant.DISEASE_LIST.contains((short) diagnose) ? 1 : diagnose);

        // Twelve-channel data takes storage beats from result row 1, and all other data from row
        // 0. The array length always comes from row 0.
        int index = (mChan == 12) ? 1 : 0;

        ECGStroageResult[] storageResults = new ECGStroageResult[results[0].length];

        for (int i = 0; i < storageResults.length; i++) {
            storageResults[i] = new ECGStroageResult(results[index][i]);
        }

        sliceEcgData.setDatData(storageResults);

        // The automatic ST baseline applies only to single-channel data.
        if (sliceEcgData.getEcgData().chan() == 1) {
            setSTBaseValue(mMeasureStartedTime, results[0]);
        }
        sliceEcgData.setHeartRate(mLastHr);
    }

    /**
     * Pushes the given beat as the sole template, as ECGServiceStrategy does with its averaged
     * beat. process must have run at least once so that mProc exists.
     */
    public void setStBaseValue(BeatResult beatResult) {
        if (beatResult == null) return;
        BeatResult[] template = new BeatResult[1];
        template[0] = beatResult;
        mProc.setTemplate(template);
    }

    /**
     * The null check lets release be called before any slice has arrived.
     */
    public void release() {
        if (mProc != null) {
            mProc.ReleaseECGProc();
        }

        mProc = null;
        mStrategy = null;
    }

    public int getSampling() {
        return mSampling;
    }

    public float getAdunit() {
        return mAdunit;
    }

    public int getChan() {
        return mChan;
    }

    public ECGProc getProc() {
        return mProc;
    }

    public int getResultCount() {
        return mResultCount;
    }

    public class STDiagnose {
        public int mmLead;
        public int mmST;
        public int mCount;
    }
}
