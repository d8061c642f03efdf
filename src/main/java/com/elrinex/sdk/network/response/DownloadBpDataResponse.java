/*
 * Public fields match UploadBpDataRequestBody one for one, plus the id and mId that the request
 * body does not carry.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器上的一条血压数据
 */
public class DownloadBpDataResponse implements Serializable {
    // 血压数据编号
    public String id;
    // 用户编号
    public String mId;
    public int systolic;
    public int diastolic;
    public int pulseRate;
    public String mac;
    public long measureMode;
    // 测量时间（毫秒）
    public long measuringTime;
}
