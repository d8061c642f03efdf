/*
 * Holds one blood-pressure reading (systolic, diastolic, heart rate) with its time in seconds, the
 * calendar fields derived from that time and a status flag, and passes it between Android
 * components as a Parcelable that sorts by time. The three-argument constructor reads the current
 * clock, fills the calendar fields and classifies the pressure pair into flag. getState and
 * getState_ turn flag into string resource ids. Of the two setTime overloads, only the boxed one
 * rebuilds the calendar fields. The parcel constructor and writeToParcel share one field order.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.uitls.NumberUtil;

public class DeviceBloodPressureDataBean implements Parcelable, Comparable<DeviceBloodPressureDataBean> {

    private Long id;
    private long time;
    private int systolicPressure;//收缩压
    private int diastolicPressure;//舒张压
    private int heartRate;//心率
    /**
     * Set only by the three-argument constructor, setFlag and the parcel constructor; changing
     * either pressure through its setter does not reclassify the reading.
     */
    private int flag = 0;//0: 低血压; 1:正常;
    // 2:偏高
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String date;
    private boolean upload;//是否已经上传网络

    public DeviceBloodPressureDataBean(int systolicPressure, int diastolicPressure, int heartRate) {
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
        this.heartRate = heartRate;
        time = System.currentTimeMillis();
        // The calendar fields come from the millisecond clock before the division below.
        CustomTimeUtils timeUtils=CustomTimeUtils.getInstance(time);
        year = timeUtils.getYear();
        month = timeUtils.getMonth();
        day = timeUtils.getDay();
        hour = timeUtils.getHour();
        minute= timeUtils.getMinute();
        date = timeUtils.getYYYYMMDD();
        // After this, time holds whole seconds, e.g. 5,500 ms becomes 5; getDateTime multiplies by
        // 1000 again.
        time = time / 1000;

        upload = false;

        // Both gates must pass to leave the low case: diastolic above 59 and systolic above 89. A
        // reading of 120 over 55 fails the diastolic gate and gets 0 whatever the systolic value
        // is.
        if (diastolicPressure > 59 && systolicPressure > 89) {  //血压范围:60-90/90-140
            // Past the gates, flag is 1 only when NumberUtil.inRange accepts both diastolic for 60
            // to 90 and systolic for 90 to 140; if either check fails the result is 2.
            if (NumberUtil.inRange(diastolicPressure, 60, 90) && NumberUtil.inRange(systolicPressure, 90, 140)) {
                flag = 1;
            } else {
                flag = 2;
            }
        } else { //血压过低 低血压
            flag = 0;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field moved or added on one side only
     * misaligns every later read.
     */
    protected DeviceBloodPressureDataBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        time = in.readLong();
        systolicPressure = in.readInt();
        diastolicPressure = in.readInt();
        heartRate = in.readInt();
        flag = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute=in.readInt();
        date=in.readString();
        upload = in.readByte() != 0;
    }

    public static final Creator<DeviceBloodPressureDataBean> CREATOR = new Creator<DeviceBloodPressureDataBean>() {
        @Override
        public DeviceBloodPressureDataBean createFromParcel(Parcel in) {
            return new DeviceBloodPressureDataBean(in);
        }

        @Override
        public DeviceBloodPressureDataBean[] newArray(int size) {
            return new DeviceBloodPressureDataBean[size];
        }
    };

    public DeviceBloodPressureDataBean() {

    }

    public String getDate() {
        return date;
    }

    /**
     * Formats from time rather than from the stored calendar fields, so it matches the plain
     * setTime(long) overload too.
     */
    public String getDateTime() {
        CustomTimeUtils timeUtils = CustomTimeUtils.getInstance(time * 1000);
        return BaseApp.getApp().getString(R.string.history_date_time,
                timeUtils.getMonth(),
                timeUtils.getDay(),
                timeUtils.getHourStr(),
                timeUtils.getMinuteStr());
    }

    public int getDay() {
        return day;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    public int getFlag() {
        return flag;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHour() {
        return hour;
    }

    public Long getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Flags 0 and 1 each have their own text; any other flag, including one stored through
     * setFlag, gets the third.
     */
    public int getState(){

        if (flag == 0) {//低血压
            return R.string.blood_pressure_state1;
        } else if (flag == 1) {//正常
            return R.string.blood_pressure_state2;
        }else {
            return R.string.blood_pressure_state3;
        }
    }
/**
 * Same flag mapping as getState, onto the resources whose names end in an underscore.
 */
public int getState_(){

        if (flag == 0) {//低血压
            return R.string.blood_pressure_state1_;
        } else if (flag == 1) {//正常
            return R.string.blood_pressure_state2_;
        }else {
            return R.string.blood_pressure_state3_;
        }
    }
    public int getSystolicPressure() {
        return systolicPressure;
    }

    public long getTime() {
        return time;
    }

    public boolean getUpload() {
        return upload;
    }

    public int getYear() {
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    /**
     * Stores seconds only and leaves year through date as they were. A call with a primitive long
     * argument selects this overload.
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Rebuilds the calendar fields from time times 1000. It is reached only with a boxed Long
     * argument, and a null argument throws when unboxed.
     */
    public void setTime(Long time) {
        this.time = time;
        CustomTimeUtils instance = CustomTimeUtils.getInstance(time*1000);
        this.year = instance.getYear();
        this.month = instance.getMonth();
        this.day = instance.getDay();
        this.hour = instance.getHour();
        this.minute = instance.getMinute();
        this.date = instance.getYYYYMMDD();
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed id so that a null survives the round trip.
        dest.writeValue(id);
        dest.writeLong(time);
        dest.writeInt(systolicPressure);
        dest.writeInt(diastolicPressure);
        dest.writeInt(heartRate);
        dest.writeInt(flag);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(date);
        dest.writeByte((byte) (upload ? 1 : 0));
    }

    @Override
    public int compareTo(DeviceBloodPressureDataBean dataBean) {
        if(time < dataBean.time) {
            return -1;
        } else if (time > dataBean.time) {
            return 1;
        }
        return 0;
    }
}
