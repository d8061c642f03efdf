/*
 * Serializable snapshot of a blood-pressure plan, filled through a no-argument constructor and
 * four setters, with no getters in this class. Both counts are shorts, so they range up to 32767.
 */
package com.elrinex.sdk.model.bp;

import java.io.Serializable;

/**
 * 血压计的计划运行状态：设备当前时间、计划总次数、已测次数和下次测量时间
 */
public class BpStatus implements Serializable {
    private long mCurrentTime;
    private short mTotalCount;
    private short mCurrentCount;
    private long mNextRunTime;

    public BpStatus() {
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public void setTotalCount(short totalCount) {
        mTotalCount = totalCount;
    }

    public void setCurrentCount(short currentCount) {
        mCurrentCount = currentCount;
    }

    public void setNextRunTime(long nextRunTime) {
        mNextRunTime = nextRunTime;
    }
}
