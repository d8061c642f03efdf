/*
 * Loads per-beat results from a recording's peak data file and can rewrite each beat's type from
 * its rhythm value. It then runs statistic2, which computes heart-rate minimum, maximum and mean
 * with their peak positions and sorts beat indexes into per-rhythm lists. The lists are package
 * fields read directly by ECGLocal. statistic2 can be rerun on other beats; it resets the
 * heart-rate figures but only appends to the lists. The ECG length is read lazily from the
 * matching waveform file, and any failure during loading is logged and leaves fields at their
 * defaults.
 */
package com.elrinex.sdk.model.ecg;

import android.util.Log;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ecg.ECGPeakFile;

import java.util.ArrayList;

// 读取心拍结果文件, 统计心率及各类心律事件出现的位置
public class ECGResultClassify {
    /**
     * Number of beats after a fake beat (type -1) that are kept out of heart-rate statistics.
     */
    final static int MIN_DURATION = 10;
    int beat_count;
    ArrayList<Integer> AS = new ArrayList<>();
    ArrayList<Integer> AHS = new ArrayList<>();
    ArrayList<Integer> SS = new ArrayList<>();
    ArrayList<Integer> single_pvc = new ArrayList<>(); //  单发室早
    ArrayList<Integer> pair_pvc_count = new ArrayList<>(); // 成对室早
    ArrayList<Integer> BIGEMINY = new ArrayList<>(); //二联律
    ArrayList<Integer> TRIGEMINY = new ArrayList<>(); // 三联律
    ArrayList<Integer> VT = new ArrayList<>(); //　室速
    ArrayList<Integer> single_SP = new ArrayList<>(); // 单发房早
    ArrayList<Integer> AT = new ArrayList<>(); // 房速
    ArrayList<Integer> ST = new ArrayList<>(); // 窦速
    ArrayList<Integer> AF = new ArrayList<>(); // 心房颤
    ArrayList<Integer> AV = new ArrayList<>(); // 房室传导阻滞
    ArrayList<Integer> VR = new ArrayList<>();
    ArrayList<Integer> non_beat = new ArrayList<>(); // 非搏动
    ArrayList<Integer> leak_beat = new ArrayList<>(); // 漏搏
    ArrayList<Integer> R_On_T_PVC = new ArrayList<>(); // R on T 室早
    private String mPath;
    ECGStroageResult[] result = null;
    int min_hr = 0, max_hr = 0, mean_hr = 0;
    int max_hr_time, min_hr_time;
    int ecg_length = 0;
    long ecg_start_time;
    int ST_HEART = 0;

    public ECGResultClassify(String file, int drop_count_100, long ecg_starttime) {
        try {
            mPath = file;
            ecg_start_time = ecg_starttime;
            DescriptionFile des = DescriptionFileUtils.getFile(file);
            int size = des.getDatDataBlockSize(); // dat 文件块大小
            // True when the description file reports the twice flag, in which case beat types from
            // the file are kept. An exception from that query leaves it false.
            boolean isHaveit = false;
            try {
                isHaveit = des.isHaveTwice();
            } catch (Exception e) {
            }

            ECGPeakFile f = new ECGPeakFile(file + ECGFileFormat.DAT.toString(), size);
            try {
            result = new ECGStroageResult[f.size()];

            // drop_count_100 为 0 时, 按心律值重新设置心拍类型
            for (int i = 0; i < result.length; i++) {
                result[i] = f.read(i);
                if (drop_count_100 == 0) {
                    // A _Classify2 value of 21930 in any of the first 11 beats also stops
                    // reclassification for that beat and every later one.
                    if (i <= 10 && result[i]._Classify2 == 21930) {
                        isHaveit = true;
                    }
                    if (!isHaveit) {
                        // Rhythm values 12 to 20 become type 1, values 3 or 8 become type 2, 54
                        // becomes -1 (dropped), and all others become 0.
                        if (result[i]._Rhythm > 11 && result[i]._Rhythm < 21) {
                            result[i]._beat_type = 1; // 单发室早
                        } else if (result[i]._Rhythm == 3 ||
                                result[i]._Rhythm == 8) {
                            result[i]._beat_type = 2;
                        } else if (result[i]._Rhythm == 54) {
                            result[i]._beat_type = -1;
                        } else {
                            result[i]._beat_type = 0;
                        }
                    }
                    if (i == 0 || i == 1) // 前两个心拍不计心率
                        result[i]._hr = 0;
                }
            }
            } finally {
                f.close();
            }

            statistic2(result);
        } catch (Exception e) {
            Log.e("dfth_sdk", "error_message->" + e.getMessage());
        }
    }

    // 按心拍类型和心律值归类; 与前一心拍心律相同的连续段只记录一次
    private boolean addRhythm(ECGStroageResult[] results, int i, int IsDependOffLine) {
        short _beat_type = results[i]._beat_type; // 搏动类型
        short prev, cur;
        // When there is no previous beat (i is 0 or results[i - 1] is null), prev is -1.
        // With IsDependOffLine 0 the code uses _Rhythm, otherwise _Rhythm2.
        ECGStroageResult last = i > 0 ? results[i - 1] : null;
        if (IsDependOffLine == 0) {
            prev = last == null ? -1 : last._Rhythm; // 前
            cur = results[i]._Rhythm; // 当前
        } else {
            prev = last == null ? -1 : last._Rhythm2; // 前
            cur = results[i]._Rhythm2; // 当前
        }

        if (_beat_type == -1) // 假心拍, 直接丢弃
        {
            return false;
        }
        // Beat types 1 and 2 are recorded for every such beat, apart from the rhythm grouping
        // below.
        if (_beat_type == 1) {
            single_pvc.add(i);
        }
        if (_beat_type == 2)
            single_SP.add(i);


        // For grouped rhythms a run of equal values adds only its first index; e.g. rhythm 23 on
        // beats 5, 6, 7 and 9, with beat 8 different, adds 5 and 9. A list that is still empty
        // takes the index even when the previous beat had the same code. Codes 9, 14 and 22 add
        // every beat. The result is true only for codes that are grouped or set ST_HEART, and
        // statistic2 ignores it.
        switch (cur) // 当前心律值
        {
            case 2:
                if (ST.size() == 0 || !(cur == prev)) {
                    ST.add(i); // 记录的是 ECGStroageResult 数组的 index
                    return true;
                }
                return true;
            case 3:
                if (AT.size() == 0 || !(cur == prev)) {
                    AT.add(i);
                    return true;
                }
                return true;
            case 6:
                if (SS.size() == 0 || !(cur == prev)) {
                    SS.add(i);
                    return true;
                }
                return true;
            case 7:
                if (AHS.size() == 0 || !(cur == prev)) {
                    AHS.add(i);
                    return true;
                }
                return true;
            case 9:
                leak_beat.add(i);
                return false;
            case 10:
                if (non_beat.size() == 0 || !(cur == prev)) {
                    non_beat.add(i);
                    return true;
                }
                return true;
            case 14:
                pair_pvc_count.add(i);
                return false;
            case 15:
                if (BIGEMINY.size() == 0 || !(cur == prev)) {
                    BIGEMINY.add(i);
                    return true;
                }
                return true;
            case 16:
                if (TRIGEMINY.size() == 0 || !(cur == prev)) {
                    TRIGEMINY.add(i);
                    return true;
                }
                return true;
            case 20:
                if (R_On_T_PVC.size() == 0 || !(cur == prev)) {
                    R_On_T_PVC.add(i);
                    return true;
                }
                return true;
            case 22:
                AV.add(i);
                return false;
            case 23:
                if (AF.size() == 0 || !(cur == prev)) {
                    AF.add(i);
                    return true;
                }
                return true;
            case 24:
                if (VR.size() == 0 || !(cur == prev)) {
                    VR.add(i);
                    return true;
                }
                return true;
            case 27:
                // Codes 27 and 29 go into no list; the latest one seen is kept in ST_HEART.
                ST_HEART = cur;
                return true;
            case 29:
                ST_HEART = cur;
                return true;
            default:
                return false;
        }
    }

    public int getEcgLength() {
        // Zero means not yet read, so a failed or zero-length read is retried on the next call.
        if (ecg_length == 0) {
            try {
                ECGFormat format = new ECGFormat(mPath + ECGFileFormat.ECG.toString());
                try {
                    ecg_length = format.timeLength();
                } finally {
                    format.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ecg_length;
    }

    public void statistic2(ECGStroageResult[] results) {
        // Only the heart-rate figures are reset here; the rhythm lists keep earlier entries unless
        // the caller clears them.
        min_hr = max_hr = mean_hr = 0;
        beat_count = results.length;
        int last_non_beat = Integer.MAX_VALUE, hr_count = 0;
        for (int i = 0; i < results.length; i++) {
            // Beats that are null or have heart rate 0 are skipped for both heart rate and rhythm.
            // This includes the first two beats when reclassification ran.
            if (results[i] == null || results[i]._hr == 0) {
                continue;
            }
            if (results[i]._beat_type == -1) {
                last_non_beat = i;
            }
            // 假心拍及其后的 10 个心拍不计入心率统计
            if (i - last_non_beat > MIN_DURATION || last_non_beat == Integer.MAX_VALUE) {
                hr_count++;
                if (min_hr == 0) {
                    min_hr = results[i]._hr;
                    min_hr_time = results[i]._Peak;
                } else {
                    if (results[i]._hr < min_hr) {
                        min_hr = results[i]._hr;
                        min_hr_time = results[i]._Peak;
                    }
                }

                // Rates of 300 or more count toward the mean and minimum but never become the
                // maximum.
                if (results[i]._hr > max_hr && results[i]._hr < 300) {
                    max_hr = results[i]._hr;
                    max_hr_time = results[i]._Peak;
                }

                mean_hr += results[i]._hr;
                last_non_beat = Integer.MAX_VALUE;
            }

            // Called with 1, so the grouping uses _Rhythm2, while the reclassification in the
            // constructor used _Rhythm.
            addRhythm(results, i, 1);
        }

        if (hr_count != 0) {
            // The mean is truncated; e.g. rates 60, 71 and 80 give 211 / 3 = 70.
            mean_hr = (int) (mean_hr / (float) hr_count);
        }
    }
}
