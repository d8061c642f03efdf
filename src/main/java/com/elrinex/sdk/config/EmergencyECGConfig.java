/*
 * Groups the thresholds for emergency ECG uploads: a rhythm list, empty by default, plus beat-gap,
 * heart-rate and ST limits, each with its own continueTime and intervalTime in milliseconds.
 */
package com.elrinex.sdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急心电片段上传条件。时间均为毫秒：continueTime 为异常持续多久才上传，intervalTime 为上传片段的时长。
 */
public class EmergencyECGConfig {

    /**
     * 需要上传的心律，默认没有
     */
    public List<Rhythm> rhythms = new ArrayList<>();
    public Peak peak = new Peak();
    public HR hr = new HR();
    public ST st = new ST();

    public static class Rhythm {
        public int rhythm;
        public long continueTime;
        public long intervalTime;
    }

    /**
     * 相邻心拍位置差（采样点数）的上下限
     */
    public static class Peak {
        /**
         * Default window is 75 to 500 sample points between neighbouring beats; continueTime 0
         * sets no required duration.
         */
        public int maxPeak = 500;
        public int minPeak = 75;
        public long continueTime = 0;
        public long intervalTime = 20 * 1000;
    }

    /**
     * 心率上下限
     */
    public static class HR {
        public int maxHR = 120;
        public int minHR = 40;
        /**
         * A rate outside 40 to 120 must last 30 * 1000 = 30,000 ms, and the uploaded fragment
         * spans 20,000 ms.
         */
        public long continueTime = 30 * 1000;
        public long intervalTime = 20 * 1000;
    }

    /**
     * ST 抬高/压低的判断码
     */
    public static class ST {
        public int stHigh = 29;
        public int stLow = 27;
        public long continueTime = 30 * 1000;
        public long intervalTime = 20 * 1000;
    }
}
