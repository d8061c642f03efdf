/*
 * Plain holder of one plan's public fields with no logic; createTime, standard and pattern have no
 * units or ranges given here.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器上的一个血压测量计划
 */
public class DownloadBpPlanResponse implements Serializable {
    // 用户编号
    public String mId;
    // 白天、夜间测量间隔（秒）
    public int dayInterval;
    public int nightInterval;
    // 计划开始、结束时间（毫秒）
    public long measuringBegin;
    public long measuringEnd;
    public long createTime;
    public int standard;
    public int pattern;
}
