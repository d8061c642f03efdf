/*
 * Wraps an ECGResultClassify built from a recording's files and exposes its results as counts,
 * heart-rate figures and a 40-byte summary. The map links rhythm codes to the classifier's own
 * index lists, so it holds the same list objects and sees whatever statistic2 appends. getRhythm
 * turns a code into itself when its list has entries and into 0 otherwise, and getECGResult builds
 * its flag bytes on it. reset reruns the statistics on new beats and rebuilds the map.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按心律编号汇总本地心拍分类结果
 */
public class ECGLocal {
    public final static List<Short> mDiseaseList = Arrays.asList((short) 13,
            (short) 12,
            (short) 3,
            (short) 10,
            (short) 9,
            (short) 2,
            (short) 7,
            (short) 6,
            (short) 23,
            (short) 24,
            (short) 8,
            (short) 54);

    final Map<Short, ArrayList<Integer>> mMaps = new HashMap<>();
    final ECGResultClassify retClassify;

    public ECGLocal(String file) {
        // Passes 1 for drop_count_100, so the classifier keeps the beat types read from the file.
        this(file, 1, 0);
    }

    public ECGLocal(String file, int drop_count_100, long ecg_starttime) {
        retClassify = new ECGResultClassify(file, drop_count_100, ecg_starttime);
        initalize();
    }

    private byte getRhythm(short rhythm) {
        short val = rhythm;
        if (mMaps.get(rhythm).size() <= 0) {
            val = 0;
        }
        return (byte) val;
    }

    private void initalize() {
        mMaps.put((short) 24, retClassify.VR);
        mMaps.put((short) 5, retClassify.AS);
        mMaps.put((short) 7, retClassify.AHS);
        mMaps.put((short) 6, retClassify.SS);
        mMaps.put((short) 2, retClassify.ST);
        mMaps.put((short) 12, retClassify.VT);
        mMaps.put((short) 3, retClassify.AT);
        mMaps.put((short) 13, retClassify.single_pvc);
        mMaps.put((short) 15, retClassify.BIGEMINY);
        mMaps.put((short) 16, retClassify.TRIGEMINY);
        mMaps.put((short) 8, retClassify.single_SP);
        mMaps.put((short) 23, retClassify.AF);
    }

    public int getAver_hr() {
        int aver = retClassify.mean_hr;
        int min = getMin_hr();
        int max = getMax_hr();
        // When the mean is not strictly between the adjusted min and max, the midpoint is
        // returned; e.g. min 60, max 100 and mean 100 give 80.
        if (aver <= min || aver >= max) {
            aver = (max + min) / 2;
        }
        return aver;
    }

    public int getBeatCount() {
        return retClassify.beat_count;
    }

    public byte[] getECGResult() {
        // Bytes 23 to 39 are never written and stay 0.
        byte[] results = new byte[40];
        int index = 0;

        //0-11 [保留]12字节ST_Heart
        for (int i = 0; i < 12; i++) {
            results[index++] = (byte) retClassify.ST_HEART;
        }

        //12-13 置 0
        results[index++] = (byte) 0;
        results[index++] = (byte) 0;

        // 14-22 心律标志
        index = 14;
        results[index++] = getRhythm((short) 24);
        // Byte 15 is 5 when any of rhythms 5, 7 or 6 has entries; byte 16 is 2 when rhythm 2 or 12
        // has entries.
        int absolute_val = Math.max(getRhythm((short) 5), Math.max(getRhythm(
                (short) 7), getRhythm((short) 6)));
        results[index++] = (byte) (absolute_val <= 0 ? 0 : 5);
        absolute_val = Math.max(getRhythm((short) 2), getRhythm((short) 12));
        results[index++] = (byte) (absolute_val > 0 ? 2 : 0);
        results[index++] = getRhythm((short) 3);
        results[index++] = getRhythm((short) 13);
        results[index++] = getRhythm((short) 15);
        results[index++] = getRhythm((short) 16);
        results[index++] = getRhythm((short) 8);
        results[index++] = getRhythm((short) 23);
        return results;
    }

    public int getIntervalTime() {
        return retClassify.getEcgLength();
    }

    public Map<Short, ArrayList<Integer>> getMap() {
        return mMaps;
    }

    public int getMaxHrPeak() {
        return retClassify.max_hr_time;
    }

    public int getMax_hr() {
        // Returns the larger of the raw max and min.
        if (retClassify.max_hr < retClassify.min_hr) {
            return retClassify.min_hr;
        }
        return retClassify.max_hr;
    }

    public int getMinHrPeak() {
        return retClassify.min_hr_time;
    }

    public int getMin_hr() {
        // A negative min falls back to the max when that is positive, else to 0.
        if (retClassify.min_hr < 0) {
            if (retClassify.max_hr > 0) {
                return retClassify.max_hr;
            }
            return 0;
        }
        return retClassify.min_hr;
    }

    public int getPVCCount() {
        // Counts beats of type 1 (single PVC), one per beat.
        return mMaps.get((short) 13).size();
    }

    public ECGStroageResult[] getResults() {
        return retClassify.result;
    }

    public int getSPCount() {
        return mMaps.get((short) 8).size();
    }

    public boolean isHaveDisease() {
        // Only the twelve mapped rhythm lists are checked.
        for (Short key : mMaps.keySet()) {
            if (mMaps.get(key).size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rhythm lists and the map are cleared first, then the map is refilled with the list
     * references after statistic2 has run on the new beats.
     */
    public void reset(ECGStroageResult[] beats) {
        // statistic2 only appends to these lists, so they must be emptied first or indexes from
        // the previous beats would remain.
        for (ArrayList<Integer> list : mMaps.values()) {
            list.clear();
        }
        mMaps.clear();
        retClassify.statistic2(beats);
        initalize();
    }
}
