/*
 * Holds one blood-sugar reading with its meal-time remark, a fasting flag glu, calendar fields
 * derived from its time in seconds and a status flag, and passes it between Android components as
 * a Parcelable that sorts by time. The three-argument constructor reads the current clock and
 * classifies the value into flag, with different ranges for glu true and false. getStateRes and
 * getState_ turn flag into string resource ids, while getDateStr and getTimeStr turn remark into a
 * label. setRemark(Integer) keeps glu in step with remark, and setTime rebuilds the calendar
 * fields. writeToParcel and the parcel constructor share one field order that ends with
 * hemoglobin.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.uitls.NumberUtil;

public class DeviceBloodSugarDataBean implements Parcelable, Comparable<DeviceBloodSugarDataBean> {

    private Long id;
    private long time;//时间戳（秒）
    private double bloodSugar;//血糖值
    private boolean glu;//true: 空腹/餐前
    private int remark;//0: 凌晨;        1: 空腹;
    //2: 早后;        3: 午前;
    //4: 午后;        5: 晚前;
    //6: 晚后;        7: 睡前;
    private int flag;//0: 偏低       1: 正常
    //2: 餐前偏高       3: 餐后偏高
    //4:偏高
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String date;
    private boolean upload;//是否已经上传网络
    /**
     * Public, and never set by the three-argument constructor, so it stays 0 unless assigned
     * directly or read from a parcel; it is the last value in the parcel layout.
     */
    public float hemoglobin;

    /**
     * remark and glu are taken as given and are not checked against each other here.
     */
    public DeviceBloodSugarDataBean(double bloodSugarValue, int remark, boolean glu) {
        bloodSugar = bloodSugarValue;
        time = System.currentTimeMillis();
        // The calendar fields come from the millisecond clock before time is cut to seconds below.
        CustomTimeUtils timeUtils=CustomTimeUtils.getInstance(time);
        year = timeUtils.getYear();

        month = timeUtils.getMonth();
        day = timeUtils.getDay();
        hour = timeUtils.getHour();
        minute= timeUtils.getMinute();
        date = timeUtils.getYYYYMMDD();
        this.remark = remark;
        this.glu = glu;
        // Whole seconds from here on, e.g. 5,500 ms becomes 5; getDateStr, getDateTime and setTime
        // multiply by 1000 again.
        time = time / 1000;

        upload = false;

        // Branches are tried in order and the first match wins. Any value below 3.9 gives 0
        // whether glu is set or not, e.g. 3.5. With glu, the normal bound is 6.1 and the high band
        // is 6.1 to 7.0; without it, they are 7.8 and 7.8 to 11.1. A value on a shared bound goes
        // to the earlier branch if inRange accepts it there, and a value that no branch matches
        // gives 4.
        if ((glu && bloodSugarValue < 3.9) || bloodSugarValue < 3.9) {//餐前偏低 餐后偏低
            flag = 0;
        } else if ((glu && NumberUtil.inRange(bloodSugarValue, 3.9, 6.1)) || (!glu && NumberUtil.inRange(bloodSugarValue, 3.9, 7.8))) {//餐前正常 餐后正常
            flag = 1;
        } else if ((glu && NumberUtil.inRange(bloodSugarValue, 6.1, 7.0))) {//餐前偏高 mmol/l
            flag = 2;
        } else if ((!glu && NumberUtil.inRange(bloodSugarValue, 7.8, 11.1))) {//餐后偏高
            flag = 3;
        } else {//餐前餐后偏高
            flag = 4;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, including glu as a byte and hemoglobin
     * last; a change on one side only shifts every later read.
     */
    protected DeviceBloodSugarDataBean(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        time = in.readLong();
        bloodSugar = in.readDouble();
        glu = in.readByte() != 0;
        remark = in.readInt();
        flag = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute=in.readInt();
        date=in.readString();
        upload = in.readByte() != 0;
        hemoglobin = in.readFloat();
    }

    public static final Creator<DeviceBloodSugarDataBean> CREATOR = new Creator<DeviceBloodSugarDataBean>() {
        @Override
        public DeviceBloodSugarDataBean createFromParcel(Parcel in) {
            return new DeviceBloodSugarDataBean(in);
        }

        @Override
        public DeviceBloodSugarDataBean[] newArray(int size) {
            return new DeviceBloodSugarDataBean[size];
        }
    };

    public DeviceBloodSugarDataBean() {

    }

    public double getBloodSugar() {
        return bloodSugar;
    }

    public String getDate() {
        return date;
    }

    /**
     * Combines month and day from time with the meal label. A remark outside 0 to 7 leaves the
     * label empty.
     */
    public String getDateStr() {
        CustomTimeUtils timeUtils = CustomTimeUtils.getInstance(time * 1000);
        String remarkStr = "";
        // Keep this table in step with getTimeStr, which holds the same remark-to-label mapping.
        switch (remark) {
            case 0:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_morning);
                break;
            case 1:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_empty);
                break;
            case 2:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_breakfast_after);

                break;
            case 3:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_lunch_before);
                break;
            case 4:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_lunch_after);
                break;
            case 5:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_dinner_before);
                break;
            case 6:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_dinner_after);
                break;
            case 7:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_bedtime);
                break;
        }
        // history_date is filled with the month, the day and the label; month and day come from
        // time, not from the stored fields.
        return BaseApp.getApp().getString(R.string.history_date,
                timeUtils.getMonth(),
                timeUtils.getDay(), remarkStr);
    }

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

    public boolean getGlu() {
        return glu;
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

    public int getRemark() {
        return remark;
    }

    /**
     * Flags 0 to 3 each have their own text; 4 and any other value get the high text.
     */
    public int getStateRes() {
        if (flag == 0) {//偏低
            return R.string.blood_sugar_low;
        } else if (flag == 1) {//正常
            return R.string.blood_sugar_normal;
        } else if (flag == 2) {//餐前偏高 mmol/l
            return R.string.blood_sugar_error1;
        } else if (flag == 3) {//餐后偏高
            return R.string.blood_sugar_error2;
        } else {//偏高
            return R.string.blood_sugar_height;
        }
    }

/**
 * Same flag mapping as getStateRes, onto the resources whose names end in an underscore.
 */
public int getState_() {
        if (flag == 0) {//偏低
            return R.string.blood_sugar_low_;
        } else if (flag == 1) {//正常
            return R.string.blood_sugar_normal_;
        } else if (flag == 2) {//餐前偏高 mmol/l
            return R.string.blood_sugar_error1_;
        } else if (flag == 3) {//餐后偏高
            return R.string.blood_sugar_error2_;
        } else {//偏高
            return R.string.blood_sugar_height_;
        }
    }
    public long getTime() {
        return time;
    }

    /**
     * Returns only the meal label for remark, or an empty string when remark is outside 0 to 7.
     */
    public String getTimeStr() {
        String remarkStr = "";
        switch (remark) {
            case 0:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_morning);
                break;
            case 1:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_empty);
                break;
            case 2:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_breakfast_after);
                break;
            case 3:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_lunch_before);
                break;
            case 4:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_lunch_after);
                break;
            case 5:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_dinner_before);
                break;
            case 6:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_dinner_after);
                break;
            case 7:
                remarkStr = BaseApp.getApp().getString(R.string.blood_sugar_dialog_bedtime);
                break;
        }
        return remarkStr;
    }

    public boolean getUpload() {
        return upload;
    }

    public int getYear() {
        return year;
    }

    public void setBloodSugar(double bloodSugar) {
        this.bloodSugar = bloodSugar;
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

    public void setGlu(boolean glu) {
        this.glu = glu;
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

    /**
     * Unlike the Integer overload, it leaves glu unchanged. A call with a primitive int argument
     * selects this overload.
     */
    public void setRemark(int remark) {
        this.remark = remark;
    }

    /**
     * Also derives glu: remarks 0, 1, 3 and 5 count as fasting or before a meal, the rest as after.
     * A null argument throws when unboxed.
     */
    public void setRemark(Integer remark) {
        this.remark = remark;
        this.glu = remark == 0 || remark == 1 || remark == 3 || remark == 5;
    }

    /**
     * Takes seconds and rebuilds year through date from time times 1000.
     */
    public void setTime(long time) {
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
        // writeValue is used for the boxed id so that a null is written and read back as null.
        dest.writeValue(id);
        dest.writeLong(time);
        dest.writeDouble(bloodSugar);
        dest.writeByte((byte) (glu ? 1 : 0));
        dest.writeInt(remark);
        dest.writeInt(flag);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(date);
        dest.writeByte((byte) (upload ? 1 : 0));
        // Written after upload to match the final readFloat in the parcel constructor.
        dest.writeFloat(hemoglobin);
    }

    @Override
    public int compareTo(DeviceBloodSugarDataBean dataBean) {
        if(time < dataBean.time) {
            return -1;
        } else if (time > dataBean.time) {
            return 1;
        }
        return 0;
    }
}
