/*
 * Records one weight reading for the current member and classifies it by body mass index. The
 * weight constructor takes the member id and height from the HealthDataInjector singleton, stamps
 * the current time, fills the calendar fields and the flag, then stores time in seconds.
 * getDateTime converts that time back to milliseconds for display. getState and getState_ map the
 * same three flags to two different resource sets, and compareTo orders readings by time. The
 * Parcel constructor and writeToParcel round-trip every field in one fixed order.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.uitls.NumberUtil;

public class DeviceWeightScaleDataBean implements Parcelable, Comparable<DeviceWeightScaleDataBean> {

    /**
     * Boxed, so it can be null; writeValue and readValue carry a null through a parcel intact.
     */
    private Long id;
    private long memberId;
    private double weight;
    private double bodyMassIndex;
    private int flag;
    /**
     * Once the weight constructor finishes, this holds seconds since the epoch, not milliseconds.
     */
    private long time;
    //年月日时分  默认格式化
    private int year, month, day, hour, minute;
    private String date;
    /**
     * Boxed: it is null after the no-arg constructor and false for a fresh reading from the weight
     * constructor.
     */
    private Boolean upload;

    @Override
    public int compareTo(DeviceWeightScaleDataBean another) {
        // Uses explicit comparisons rather than subtraction, which avoids long overflow. Two
        // readings stamped in the same second compare equal, since time holds seconds.
        if (time < another.time) {
            return -1;
        } else if (time > another.time) {
            return 1;
        }
        return 0;
    }

    public DeviceWeightScaleDataBean(double weight) {
        // Needs a current member, and the singleton is queried again for the height on the next
        // line.
        this.memberId = HealthDataInjector.getInstance().getCurrentMember().getId();
        this.weight = weight;
        // Height is divided by 100 before squaring. Example: weight 70 and height 175 give 70 /
        // 1.75² = 70 / 3.0625 ≈ 22.86.
        this.bodyMassIndex = this.weight / (Math.pow(HealthDataInjector.getInstance().getCurrentMember().getHeight() / 100f, 2));
        this.time = System.currentTimeMillis();
        // The calendar fields are read from the millisecond timestamp, so this must run before
        // time is divided by 1000 below.
        CustomTimeUtils customTimeUtils = CustomTimeUtils.getInstance(time);
        this.year = customTimeUtils.getYear();
        this.month = customTimeUtils.getMonth();
        this.day = customTimeUtils.getDay();
        this.hour = customTimeUtils.getHour();
        this.minute = customTimeUtils.getMinute();
        this.date = customTimeUtils.getYYYYMMDD();
        // From here on time is in seconds; getDateTime multiplies by 1000L to get back to
        // milliseconds.
        time = time / 1000;
        upload = false;
        // A BMI below 18.5 gives flag 0, 18.5 to 23.9 gives 1, and anything else gives 2; the
        // 22.86 example above lands on 1.
        if (bodyMassIndex < 18.5) {
            flag = 0;
        } else if (NumberUtil.inRange(bodyMassIndex, 18.5, 23.9)) {
            flag = 1;
        } else {
            flag = 2;
        }
    }

    /**
     * Leaves every field at its default, with id and upload null and flag 0, so getState reports
     * the first state until setFlag runs.
     */
    public DeviceWeightScaleDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public double getWeight() {
        return this.weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBodyMassIndex() {
        return this.bodyMassIndex;
    }

    public void setBodyMassIndex(double bodyMassIndex) {
        this.bodyMassIndex = bodyMassIndex;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Takes the same three flags as getState_ but maps each one to a different resource set; any
     * flag other than 0 or 1 picks the third.
     */
    public int getState() {
        if (flag == 0) {
            return R.string.weight_scale_state1;
        } else if (flag == 1) {
            return R.string.weight_scale_state2;
        } else {
            return R.string.weight_scale_state3;
        }
    }

    public int getState_() {
        if (flag == 0) {
            return R.string.weight_scale_state1_;
        } else if (flag == 1) {
            return R.string.weight_scale_state2_;
        } else {
            return R.string.weight_scale_state3_;
        }
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getUpload() {
        return this.upload;
    }

    public void setUpload(Boolean upload) {
        this.upload = upload;
    }

    public String getDateTime() {
        // Converts the stored seconds back to milliseconds before formatting the month, day, hour
        // and minute.
        CustomTimeUtils customTimeUtils = CustomTimeUtils.getInstance(time * 1000L);
        return BaseApp.getApp().getString(R.string.history_date_time, customTimeUtils.getMonth(), customTimeUtils.getDay(), customTimeUtils.getHourStr(), customTimeUtils.getMinuteStr());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; adding or reordering a
        // field on one side only misreads every later field.
        dest.writeValue(this.id);
        dest.writeLong(this.memberId);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bodyMassIndex);
        dest.writeInt(this.flag);
        dest.writeLong(this.time);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeString(this.date);
        dest.writeValue(this.upload);
    }

    protected DeviceWeightScaleDataBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.memberId = in.readLong();
        this.weight = in.readDouble();
        this.bodyMassIndex = in.readDouble();
        this.flag = in.readInt();
        this.time = in.readLong();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.date = in.readString();
        this.upload = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DeviceWeightScaleDataBean> CREATOR = new Parcelable.Creator<DeviceWeightScaleDataBean>() {
        @Override
        public DeviceWeightScaleDataBean createFromParcel(Parcel source) {
            return new DeviceWeightScaleDataBean(source);
        }

        @Override
        public DeviceWeightScaleDataBean[] newArray(int size) {
            return new DeviceWeightScaleDataBean[size];
        }
    };

    private static final long serialVersionUID = 1L;
}
