/*
 * Represents one heart-rate reading and derives a low, normal or high band code from its numeric
 * string value. It turns that band into string resources and turns the reading time into a
 * formatted month, day, hour and minute for display. Instances sort by createTimeStamp and are
 * parceled field by field in matching order.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.uitls.NumberUtil;

public class HeartRateBean implements Parcelable, Comparable<HeartRateBean> {


    /**
     * id : 0
     * hRValue : 0
     * createTimeStamp : 0
     * lastUpdateTimeStamp : 0
     * remarks : 0
     * flag:0（<60，偏低）（60~100，正常）（>100，偏高）
     * time
     */

    public int id;
    public String hRValue;
    public long createTimeStamp;
    public long lastUpdateTimeStamp;
    public String remarks;
    /**
     * Band code: 0 below 60, 1 when NumberUtil.inRange accepts the value for 60..100, and 2
     * otherwise. Only the String constructor and sethRValue keep it in step with hRValue.
     */
    public int flag;
    /**
     * Reading time used by getDateTime. The String constructor sets it to the current clock, and
     * the no-arg constructor leaves it at 0.
     */
    public long time;

    public HeartRateBean(String hRValue) {
        this.hRValue = hRValue;
        this.time = System.currentTimeMillis();
        // Integer.parseInt throws NumberFormatException on a non-numeric value. Example: "45" is
        // below 60, giving flag 0, and "72" gives 1 if inRange counts it within 60..100.
        this.flag = Integer.parseInt(hRValue) < 60 ? 0 : (NumberUtil.inRange(Integer.parseInt(hRValue), 60, 100) ? 1 : 2);
    }

    public HeartRateBean() {
    }

    protected HeartRateBean(Parcel in) {
        id = in.readInt();
        hRValue = in.readString();
        createTimeStamp = in.readLong();
        lastUpdateTimeStamp = in.readLong();
        remarks = in.readString();
        flag = in.readInt();
        time = in.readLong();
    }

    public static final Creator<HeartRateBean> CREATOR = new Creator<HeartRateBean>() {
        @Override
        public HeartRateBean createFromParcel(Parcel in) {
            return new HeartRateBean(in);
        }

        @Override
        public HeartRateBean[] newArray(int size) {
            return new HeartRateBean[size];
        }
    };

    public int getFlag() {
        return flag;
    }

    public void sethRValue(String hRValue) {
        this.hRValue = hRValue;
        this.flag = Integer.parseInt(hRValue) < 60 ? 0 : (NumberUtil.inRange(Integer.parseInt(hRValue), 60, 100) ? 1 : 2);
    }

    public String getDateTime() {
        CustomTimeUtils customTimeUtils = CustomTimeUtils.getInstance(this.time);
        return BaseApp.getApp().getString(R.string.history_date_time, customTimeUtils.getMonth(), customTimeUtils.getDay(), customTimeUtils.getHourStr(), customTimeUtils.getMinuteStr());
    }


    /**
     * Maps flag to a string resource id. Any flag other than 0 or 1 falls through to the high
     * resource.
     */
    public int getState_() {
        if (flag == 0) {
            return R.string.blood_heart_rate_low_;
        } else if (flag == 1) {
            return R.string.blood_heart_rate_ideal_;
        } else {
            return R.string.blood_heart_rate_height_;
        }
    }

    /**
     * Parallel mapping to a second set of string resources, with the same 0, 1 and otherwise split
     * as getState_.
     */
    public int getStateRes() {
        if (flag == 0) {
            return R.string.blood_heart_rate_low;
        } else if (flag == 1) {
            return R.string.blood_heart_rate_ideal;
        } else {
            return R.string.blood_heart_rate_height;
        }
    }

    @Override
    public int compareTo(HeartRateBean another) {
        // Ordering uses createTimeStamp, not time, so readings built with the String constructor
        // all share 0 and sort before any dated reading. Explicit < and > comparisons avoid the
        // overflow that a long subtraction cast to int could hit.
        if (this.createTimeStamp < another.createTimeStamp) {
            return -1;
        }
        if (this.createTimeStamp > another.createTimeStamp) {
            return 1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(hRValue);
        dest.writeLong(createTimeStamp);
        dest.writeLong(lastUpdateTimeStamp);
        dest.writeString(remarks);
        dest.writeInt(flag);
        dest.writeLong(time);
    }
}
