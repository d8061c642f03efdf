/*
 * Parcelable holder for one lung-function reading together with its device and patient details,
 * with every value kept as text. Fields are filled through setters or restored from a parcel, and
 * none of them is parsed or checked here. The only derived outputs are getDateTime, which treats
 * time as seconds and formats it through CustomTimeUtils and a string resource, and toString,
 * which joins the fields into one line of text.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;

public class BreathHomeDataFromBean implements Parcelable {

    // 类型
    private String type;
    // 保留字段
    private String reserve;
    // 数据
    private String data;
    //  肺功能
    private String pefValue;
    //  肺功能
    private String fev1Value;
    //  肺功能
    private String fvcValue;
    //  肺功能
    private String mef75Value;
    //  肺功能
    private String mef50Value;
    //  肺功能
    private String mef25Value;
    //  肺功能
    private String mmefValue;
    //  标识
    private String imei;
    //  协议版本
    private String protocolVersion;
    //  通道
    private String channeling;
    /**
     * Stored as given; nothing here checks it against the data string.
     */
    private String length;
    //  总和
    private String sum;
    //  序号
    private String num;
    //  日期
    private String date;
    //  性别
    private String gender;
    //  年龄
    private String age;
    //  身高
    private String height;
    //  体重
    private String weight;
    //  CRC效验
    private String CRC;

    /**
     * Public and in seconds: getDateTime multiplies it by 1000, so 90 becomes 90000 milliseconds.
     * BBoxDataBean's constructor, by contrast, stores milliseconds in its own time field.
     */
    public long time;

    /**
     * Leaves every field null and time at 0.
     */
    public BreathHomeDataFromBean() {
    }

    /**
     * Reads in the order writeToParcel writes, which differs from the declaration order: the
     * identity and patient fields first, then the seven measurements, then reserve, data, CRC and
     * finally the long time. Both methods must change together, or values land in the wrong
     * fields.
     */
    protected BreathHomeDataFromBean(Parcel in) {
        this.type = in.readString();
        this.imei = in.readString();
        this.protocolVersion = in.readString();
        this.channeling = in.readString();
        this.length = in.readString();
        this.sum = in.readString();
        this.num = in.readString();
        this.date = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.pefValue = in.readString();
        this.fev1Value = in.readString();
        this.fvcValue = in.readString();
        this.mef75Value = in.readString();
        this.mef50Value = in.readString();
        this.mef25Value = in.readString();
        this.mmefValue = in.readString();
        this.reserve = in.readString();
        this.data = in.readString();
        this.CRC = in.readString();
        this.time = in.readLong();
    }

    /**
     * Getters return the stored text as is, so any of them can return null on an instance built
     * with the empty constructor.
     */
    public String getAge() {
        return age;
    }

    /**
     * Returns the stored check value; nothing in this class computes or verifies it.
     */
    public String getCRC() {
        return CRC;
    }

    public String getChanneling() {
        return channeling;
    }

    /**
     * Returns the raw data text as stored; nothing here decodes it.
     */
    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    /**
     * Month, day, hour and minute from CustomTimeUtils fill the history_date_time resource, the
     * same format BBoxDataBean uses.
     */
    public String getDateTime() {
        CustomTimeUtils custom = CustomTimeUtils.getInstance(time * 1000);
        return BaseApp.getApp().getString(R.string.history_date_time, custom.getMonth(), custom.getDay(), custom.getHourStr(), custom.getMinuteStr());
    }

    public String getFev1Value() {
        return fev1Value;
    }

    public String getFvcValue() {
        return fvcValue;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public String getImei() {
        return imei;
    }

    public String getLength() {
        return length;
    }

    public String getMef25Value() {
        return mef25Value;
    }

    public String getMef50Value() {
        return mef50Value;
    }

    public String getMef75Value() {
        return mef75Value;
    }

    public String getMmefValue() {
        return mmefValue;
    }

    public String getNum() {
        return num;
    }

    public String getPefValue() {
        return pefValue;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getReserve() {
        return reserve;
    }

    public String getSum() {
        return sum;
    }

    /**
     * Type is text here, unlike the int type codes of BBoxDataBean.
     */
    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters store the text unchanged; numeric fields such as age or the flow values are never
     * parsed.
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * The parameter name differs only in case from the field it assigns.
     */
    public void setCRC(String cRC) {
        CRC = cRC;
    }

    public void setChanneling(String channeling) {
        this.channeling = channeling;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFev1Value(String fev1Value) {
        this.fev1Value = fev1Value;
    }

    public void setFvcValue(String fvcValue) {
        this.fvcValue = fvcValue;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setMef25Value(String mef25Value) {
        this.mef25Value = mef25Value;
    }

    public void setMef50Value(String mef50Value) {
        this.mef50Value = mef50Value;
    }

    public void setMef75Value(String mef75Value) {
        this.mef75Value = mef75Value;
    }

    public void setMmefValue(String mmefValue) {
        this.mmefValue = mmefValue;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPefValue(String pefValue) {
        this.pefValue = pefValue;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Lists every field except CRC and time, in the same order as the parcel.
     */
    @Override
    public String toString() {
        return "PefDataFromBleBean [type=" + type + ", imei=" + imei
                + ", protocolVersion=" + protocolVersion + ", channeling="
                + channeling + ", length=" + length + ", sum=" + sum
                + ", num=" + num + ", date=" + date + ", gender=" + gender
                + ", age=" + age + ", height=" + height + ", weight=" + weight
                + ", pefValue=" + pefValue + ", fev1Value=" + fev1Value
                + ", fvcValue=" + fvcValue + ", mef75Value=" + mef75Value
                + ", mef50Value=" + mef50Value + ", mef25Value=" + mef25Value
                + ", mmefValue=" + mmefValue + ", reserve=" + reserve
                + ", data=" + data + "]";
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every String field is written with writeString, which also carries null, so null fields
     * survive a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.imei);
        dest.writeString(this.protocolVersion);
        dest.writeString(this.channeling);
        dest.writeString(this.length);
        dest.writeString(this.sum);
        dest.writeString(this.num);
        dest.writeString(this.date);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.pefValue);
        dest.writeString(this.fev1Value);
        dest.writeString(this.fvcValue);
        dest.writeString(this.mef75Value);
        dest.writeString(this.mef50Value);
        dest.writeString(this.mef25Value);
        dest.writeString(this.mmefValue);
        dest.writeString(this.reserve);
        dest.writeString(this.data);
        dest.writeString(this.CRC);
        // time goes last as a long, and the constructor reads it last with readLong.
        dest.writeLong(this.time);
    }

    /**
     * Used by the platform to rebuild instances through the protected Parcel constructor and to
     * size arrays.
     */
    public static final Parcelable.Creator<BreathHomeDataFromBean> CREATOR = new Parcelable.Creator<BreathHomeDataFromBean>() {
        @Override
        public BreathHomeDataFromBean createFromParcel(Parcel source) {
            return new BreathHomeDataFromBean(source);
        }

        @Override
        public BreathHomeDataFromBean[] newArray(int size) {
            return new BreathHomeDataFromBean[size];
        }
    };
}
