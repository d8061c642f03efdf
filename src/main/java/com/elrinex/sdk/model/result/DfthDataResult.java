/*
 * Base for persisted measurement results: user, start time, end time and done columns, with the
 * start time marked @Unique. The fields are protected so subclasses such as ECGResult read and
 * copy them directly. Only user id and start time get accessors here.
 */
package com.elrinex.sdk.model.result;

import com.orm.dsl.Column;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 * 测量结果的基类：用户、测量起止时间和处理状态
 */
public class DfthDataResult implements Serializable {
    @Column(name = "userId")
    protected String mUserId;

    @Unique
    @Column(name = "measure_start_time")
    protected long mMeasureStartTime;

    @Column(name = "measure_end_time")
    protected long mMeasureEndTime;

    @Column(name = "done")
    protected int mProcessDone;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public long getMeasureStartTime() {
        return mMeasureStartTime;
    }

    public void setMeasureStartTime(long measureStartTime) {
        mMeasureStartTime = measureStartTime;
    }
}
