/*
 * create copies a BpResult's systolic and diastolic pressure, pulse rate, MAC address, type and
 * measure time into a new body; the field names are those of DownloadBpDataResponse minus its id
 * and mId.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.bp.BpResult;

import java.io.Serializable;

/**
 * 上传一条血压数据的请求体，字段与下载的血压数据相同
 */
public class UploadBpDataRequestBody implements Serializable {
    private int systolic;
    private int diastolic;
    private int pulseRate;
    private String mac;
    private long measureMode;
    // 测量时间（毫秒）
    private long measuringTime;

    public static UploadBpDataRequestBody create(BpResult result) {
        UploadBpDataRequestBody body = new UploadBpDataRequestBody();
        body.systolic = result.getSbp();
        body.diastolic = result.getDbp();
        body.pulseRate = result.getPulseRate();
        body.mac = result.getMacAddress();
        // The BpResult type value is stored under the name measureMode.
        body.measureMode = result.getType();
        body.measuringTime = result.getMeasureTime();
        return body;
    }
}
