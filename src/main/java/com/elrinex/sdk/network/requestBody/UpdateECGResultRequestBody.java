/*
 * Instances come from create, which copies the lead count, measurement start and end, heart-rate
 * average, maximum and minimum, and the beat, PVC and sp counts from an ECGResult into matching
 * private fields; the class has no setters or getters.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.Serializable;

/**
 * 更新服务器上心电记录分析结果的请求体
 */
public class UpdateECGResultRequestBody implements Serializable {
    private int line;
    private long measureBegin;
    private long measureEnd;
    private int heartRateAvg;
    private int heartRateMax;
    private int heartRateMin;
    private int beatCount;
    private int pvcCount;
    private int spCount;

    /**
     * A null result throws NullPointerException at the first getter call.
     */
    public static UpdateECGResultRequestBody create(ECGResult result) {
        UpdateECGResultRequestBody body = new UpdateECGResultRequestBody();
        // The ECGResult getter is getLeaders, and its value is stored as line, the same field name
        // CreateECGRequestBody uses for the lead count.
        body.line = result.getLeaders();
        body.measureBegin = result.getMeasureStartTime();
        body.measureEnd = result.getMeasureEndTime();
        body.heartRateAvg = result.getAverHr();
        body.heartRateMax = result.getMaxHr();
        body.heartRateMin = result.getMinHr();
        body.beatCount = result.getBeatCount();
        body.pvcCount = result.getPvcCount();
        body.spCount = result.getSpCount();
        return body;
    }
}
