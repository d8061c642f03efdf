/*
 * Static helpers over measurement results: lookup of an ECG result by exact start time, and
 * in-place sorting of any result list by start time, newest first.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.model.result.DfthDataResult;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ECGResultUtils {

    public static ECGResult findResultByMeasureTime(Collection<ECGResult> ecgResults,
                                                    long measureTime) {
        // A null or empty collection, or no exact match, gives null; null entries are skipped and
        // the first match wins.
        if (ecgResults != null) {
            if (ecgResults.size() == 0) {
                return null;
            }

            for (ECGResult ecgResult : ecgResults) {
                if (ecgResult != null &&
                        ecgResult.getMeasureStartTime() == measureTime) {
                    return ecgResult;
                }
            }
        }
        return null;
    }

    public static <T extends DfthDataResult> void sortResultsDescTime(List<T> dfthDataResults) {
        // 按测量开始时间降序排列
        Collections.sort(dfthDataResults, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                if (lhs.getMeasureStartTime() > rhs.getMeasureStartTime()) {
                    return -1;
                }
                if (lhs.getMeasureStartTime() == rhs.getMeasureStartTime()) {
                    return 0;
                }
                return 1;
            }
        });
    }
}
