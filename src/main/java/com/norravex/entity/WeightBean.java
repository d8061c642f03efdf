/*
 * Stores one weight reading as a string, with its BMI, a three-way category flag derived from the
 * BMI, timestamps and remarks, and carries it across components as a Parcelable. The String
 * constructor computes BMI from the current member's height taken from HealthDataInjector, and
 * setBmi recomputes the flag with the same thresholds. getStateRes and getState_ map the flag to
 * string resources, and readings sort by createTimeStamp.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.uitls.NumberUtil;

/**
 * 体重
 */
public class WeightBean implements Parcelable, Comparable<WeightBean> {
    public int id;

    public String wValue = "0";  // 体重

    public double bmi;

    // 创建时间戳
    public long createTimeStamp;

    // 最后一次更新时间戳
    public long lastUpdateTimeStamp;

    // 备注
    public String remarks;

    /**
     * The value is 0 below 18.5, 1 when NumberUtil.inRange accepts the BMI between 18.5 and 23.9,
     * and 2 otherwise. It stays in step with bmi only through the String constructor and setBmi,
     * not when bmi is assigned directly.
     */
    public int flag;

    /**
     * The String constructor sets this to now, and getDateTime formats it, while compareTo orders
     * by createTimeStamp instead.
     */
    public long time;

    public String getDateTime() {
        // Formats the epoch milliseconds in time through the history_date_time resource using
        // month, day, hour and minute, so the layout comes from the app's string resources.
        CustomTimeUtils timeUtils = CustomTimeUtils.getInstance(time);
        return BaseApp.getApp().getString(R.string.history_date_time, timeUtils.getMonth(), timeUtils.getDay(),
                timeUtils.getHourStr(), timeUtils.getMinuteStr());
    }

    public WeightBean() {
    }

    public WeightBean(String wValue) {
        // Height is in centimetres and is converted to metres before squaring: 70 at 175 cm gives
        // 70 / 1.75² ≈ 22.86. wValue must parse as a number, or Float.parseFloat throws.
        this.wValue = wValue;

        // kg/m2
        bmi = Float.parseFloat(wValue)
                / Math.pow(HealthDataInjector.getInstance().getCurrentMember().getHeight() / 100f, 2);

        time = System.currentTimeMillis();

        flag = bmi < 18.5 ? 0 :
                NumberUtil.inRange(bmi, 18.5, 23.9) ? 1 : 2;
    }

    // kg/m2
    public void setBmi(double bmi) {
        this.bmi = bmi;

        // A BMI below 18.5, such as 17, gives flag 0 without consulting inRange.
        flag = bmi < 18.5 ? 0 :
                NumberUtil.inRange(bmi, 18.5, 23.9) ? 1 : 2;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * 0.体重过低  1. 正常范围   2. 超重
     *
     * @return
     */
    public int getStateRes() {
        // Maps flag 0, flag 1 and any other value to the three weight_scale_state strings;
        // getState_ does the same with the underscore-suffixed set.
        return flag == 0 ? R.string.weight_scale_state1 :
                flag == 1 ? R.string.weight_scale_state2 : R.string.weight_scale_state3;
    }

    public int getState_() {
        return flag == 0 ? R.string.weight_scale_state1_ :
                flag == 1 ? R.string.weight_scale_state2_ : R.string.weight_scale_state3_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.wValue);
        dest.writeDouble(this.bmi);
        dest.writeLong(this.createTimeStamp);
        dest.writeLong(this.lastUpdateTimeStamp);
        dest.writeString(this.remarks);
        dest.writeInt(this.flag);
        dest.writeLong(this.time);
    }

    protected WeightBean(Parcel in) {
        this.id = in.readInt();
        this.wValue = in.readString();
        this.bmi = in.readDouble();
        this.createTimeStamp = in.readLong();
        this.lastUpdateTimeStamp = in.readLong();
        this.remarks = in.readString();
        this.flag = in.readInt();
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<WeightBean> CREATOR = new Parcelable.Creator<WeightBean>() {
        @Override
        public WeightBean createFromParcel(Parcel source) {
            return new WeightBean(source);
        }

        @Override
        public WeightBean[] newArray(int size) {
            return new WeightBean[size];
        }
    };

    @Override
    public int compareTo(WeightBean o) {
        // Sorts ascending by createTimeStamp, not time, and compares with < and > instead of
        // subtracting, so large long differences cannot overflow to the wrong sign. Equal
        // timestamps return 0, so a stable sort keeps them in their existing order.
        if (createTimeStamp < o.createTimeStamp) {
            return -1;
        } else if (createTimeStamp > o.createTimeStamp) {
            return 1;
        } else {
            return 0;
        }
    }
}
