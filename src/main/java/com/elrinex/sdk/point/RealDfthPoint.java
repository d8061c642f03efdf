/*
 * Keeps the enable flag, app id and channel id as final fields fixed at construction.
 */
package com.elrinex.sdk.point;

/**
 * 埋点实现，保存是否开启埋点及其应用、渠道编号
 */
public class RealDfthPoint implements DfthPoint {
    private final boolean mEnable;
    private final String mAppId;
    private final String mChannelId;

    public RealDfthPoint(boolean enable, String appId, String channelId) {
        mEnable = enable;
        mAppId = appId;
        mChannelId = channelId;
    }
}
