/*
 * Holds one blood-oxygen reading as text, with a state flag derived from it and timestamps, and
 * carries it between Android components as a Parcelable. The one-argument constructor and
 * setbOValue both parse the value and recompute flag. getStateRes and getState_ turn flag into
 * string resources. Readings sort by createTimeStamp, while getDateTime formats the separate time
 * field.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.uitls.NumberUtil;

/**
 * 描述：血氧
 */
public class OxygenBean implements Parcelable, Comparable<OxygenBean> {

    /**
     * Fields are public, so assigning bOValue directly skips the flag recalculation done in
     * setbOValue.
     */
    public int id;
    /**
     * The default "0" agrees with flag's default of 0, since 0 is below 94.
     */
    public String bOValue = "0";
    public long createTimeStamp;
    public long lastUpdateTimeStamp;
    public String remarks;

    public int flag;

    public long time;

    public OxygenBean() {
    }

    /**
     * time is stamped with the current clock, not taken from the value; a value that is not a
     * plain integer, such as "95.5" or null, makes Integer.parseInt throw and no object is
     * created.
     */
    public OxygenBean(String value) {
        this.bOValue = value;
        this.time = System.currentTimeMillis();
        // flag is 0 below 94, 1 inside NumberUtil.inRange(94, 100), and 2 otherwise. For example,
        // 93 gives 0, 96 gives 1 and 100 gives 1.
        this.flag = Integer.parseInt(value) < 94 ? 0 : NumberUtil.inRange(Integer.parseInt(value), 94, 100) ? 1 : 2;
    }

    protected OxygenBean(Parcel in) {
        id = in.readInt();
        bOValue = in.readString();
        createTimeStamp = in.readLong();
        lastUpdateTimeStamp = in.readLong();
        remarks = in.readString();
        flag = in.readInt();
        time = in.readLong();
    }

    public static final Creator<OxygenBean> CREATOR = new Creator<OxygenBean>() {
        @Override
        public OxygenBean createFromParcel(Parcel in) {
            return new OxygenBean(in);
        }

        @Override
        public OxygenBean[] newArray(int size) {
            return new OxygenBean[size];
        }
    };


    /**
     * Recomputes flag with the same rule as the constructor, so value and flag stay matched only
     * when changed through this method.
     */
    public void setbOValue(String bOValue) {
        this.bOValue = bOValue;
        flag = Integer.parseInt(bOValue) < 94 ? 0 : NumberUtil.inRange(Integer.parseInt(bOValue), 94, 100) ? 1 : 2;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Maps flag 0 and 1 to their own strings; every other flag, including values set directly on
     * the field, falls to the last resource.
     */
    public int getStateRes() {
        if (flag == 0) {
            return R.string.blood_oxygen_extremely_low;
        } else if (flag == 1) {
            return R.string.blood_oxygen_normal;
        } else {
            return R.string.blood_oxygen_other;
        }
    }

    /**
     * Same flag mapping as getStateRes, but returns the alternate resource set whose names end in
     * an underscore.
     */
    public int getState_() {
        if (flag == 0) {
            return R.string.blood_oxygen_extremely_low_;
        } else if (flag == 1) {
            return R.string.blood_oxygen_normal_;
        } else {
            return R.string.blood_oxygen_other_;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bOValue);
        dest.writeLong(createTimeStamp);
        dest.writeLong(lastUpdateTimeStamp);
        dest.writeString(remarks);
        dest.writeInt(flag);
        dest.writeLong(time);
    }

    /**
     * Sorts ascending by createTimeStamp, not by time, so readings built with the one-argument
     * constructor and never given createTimeStamp all compare equal.
     */
    @Override
    public int compareTo(OxygenBean o) {
        if (this.createTimeStamp < o.createTimeStamp) {
            return -1;
        } else if (this.createTimeStamp > o.createTimeStamp) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Uses time rather than createTimeStamp, filling the history_date_time resource with month,
     * day, hour and minute in that argument order.
     */
    public String getDateTime() {
        CustomTimeUtils instance = CustomTimeUtils.getInstance(time);
        return BaseApp.getApp().getString(R.string.history_date_time, instance.getMonth(), instance.getDay(), instance.getHourStr(), instance.getMinuteStr());
    }
}
