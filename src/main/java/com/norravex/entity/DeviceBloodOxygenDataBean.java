/*
 * Holds one blood-oxygen reading (oxygen value, perfusion index, pulse rate) with its time, the
 * calendar fields derived from that time and a status flag, and passes it between Android
 * components as a Parcelable that sorts by time. The three-argument constructor reads the current
 * clock, fills the calendar fields and classifies the oxygen value into flag. getState and
 * getState_ then turn flag into string resource ids. setTime is the other path that rebuilds the
 * calendar fields, from a time in seconds. The parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.uitls.NumberUtil;

public class DeviceBloodOxygenDataBean implements Parcelable, Comparable<DeviceBloodOxygenDataBean> {

    private static final long serialVersionUID = 1L;
    /**
     * Boxed so it can be null; writeValue and readValue carry a null id through a parcel
     * unchanged.
     */
    private Long id;
    private long time;//时间戳（秒）
    private int oxygen;//血氧值
    private double perfusionIndex;//灌注指数
    private int pulseRate;//心率
    /**
     * Set only by the three-argument constructor, setFlag and the parcel constructor; setOxygen
     * leaves it as it was, so change both together.
     */
    private int flag = 0;//血氧的状态
    private int year;//年
    private int month;//月
    private int day;//天
    private int hour;//小时
    private int minute;//分钟
    private String date;
    private boolean upload;//是否已经上传网络


    public DeviceBloodOxygenDataBean(int pulseRate, int oxygen, double perfusionIndex) {
        // 血氧和心率的数据
        this.pulseRate = pulseRate;
        this.oxygen = oxygen;
        this.perfusionIndex = perfusionIndex;
        // The calendar fields are read from this millisecond value before the division below, so
        // they keep the full clock reading even though time ends up in seconds.
        time = System.currentTimeMillis();
        CustomTimeUtils timeUtils=CustomTimeUtils.getInstance(time);
        year = timeUtils.getYear();
        month = timeUtils.getMonth();
        day = timeUtils.getDay();
        hour = timeUtils.getHour();
        minute= timeUtils.getMinute();
        date = timeUtils.getYYYYMMDD();
        // Cuts to whole seconds, e.g. 5,500 ms becomes 5; getDateTime and setTime multiply by 1000
        // to turn it back into milliseconds.
        time = time / 1000;

        upload = false;

        // Any value below 90 gives 0, e.g. 85; a value that NumberUtil.inRange accepts for 90 to
        // 99 gives 1; every other value gives 2.
        if (oxygen < 90) {//极低氧
            flag = 0;
        } else if (NumberUtil.inRange(oxygen, 90, 99)) {//正常值
            flag = 1;
        }else{  //其他值
            flag=2;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side only
     * shifts every later read.
     */
    protected DeviceBloodOxygenDataBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        time = in.readLong();
        oxygen = in.readInt();
        perfusionIndex = in.readDouble();
        pulseRate = in.readInt();
        flag = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute=in.readInt();
        date=in.readString();
        upload = in.readByte() != 0;
    }

    public DeviceBloodOxygenDataBean() {
    }

    public static final Creator<DeviceBloodOxygenDataBean> CREATOR = new Creator<DeviceBloodOxygenDataBean>() {
        @Override
        public DeviceBloodOxygenDataBean createFromParcel(Parcel in) {
            return new DeviceBloodOxygenDataBean(in);
        }

        @Override
        public DeviceBloodOxygenDataBean[] newArray(int size) {
            return new DeviceBloodOxygenDataBean[size];
        }
    };

    /**
     * Maps flag to a string resource id; any flag other than 0 or 1, including one stored through
     * setFlag, gets the third text.
     */
    public int getState(){
        if (flag == 0) {//低氧
            return R.string.blood_oxygen_extremely_low;
        } else if (flag == 1) {//正常
            return R.string.blood_oxygen_normal;
        }else {
            return R.string.blood_oxygen_other;
        }

    }


 /**
  * Same flag mapping as getState, onto the resources whose names end in an underscore.
  */
 public int getState_(){
        if (flag == 0) {//低氧
            return R.string.blood_oxygen_extremely_low_;
        } else if (flag == 1) {//正常
            return R.string.blood_oxygen_normal_;
        }else {
            return R.string.blood_oxygen_other_;
        }

    }
    public String getDate() {
        return date;
    }

    /**
     * Formats from time, not from the stored month, day, hour and minute fields, so the text
     * follows time even if those fields were set separately.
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

    public int getFlag() {
        return flag;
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

    public int getOxygen() {
        return oxygen;
    }

    public double getPerfusionIndex() {
        return perfusionIndex;
    }

    public int getPulseRate() {
        return pulseRate;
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

    public void setFlag(int flag) {
        this.flag = flag;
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

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public void setPerfusionIndex(double perfusionIndex) {
        this.perfusionIndex = perfusionIndex;
    }

    public void setPulseRate(int pulseRate) {
        this.pulseRate = pulseRate;
    }

    /**
     * Takes seconds and also rebuilds year through date from time times 1000; a later setYear or
     * similar call overrides only that one field.
     */
    public void setTime(long time) {
        this.time = time ;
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
        // writeValue is used for the boxed id so that a null is written and read back as null.
        dest.writeValue(id);
        dest.writeLong(time);
        dest.writeInt(oxygen);
        dest.writeDouble(perfusionIndex);
        dest.writeInt(pulseRate);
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
    public int compareTo(DeviceBloodOxygenDataBean dataBean) {
        if(time < dataBean.time) {
            return -1;
        } else if (time > dataBean.time) {
            return 1;
        }
        return 0;
    }
}
