/*
 * Describes a device the user has bound, with names, image, type, id, timestamps and bind and open
 * states, and defines int codes 31 to 45 for device kinds. It parcels eleven fields in a fixed
 * order shared by the Parcel constructor and writeToParcel. isLocalOpen is not written, but is
 * reset from isOpen whenever an instance is built. Sorting compares ids, and toString shows only
 * isOpen.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定的设备
 */
@SuppressWarnings("all")
public class DeviceBean implements Parcelable, Comparable<DeviceBean> {


    private String imgUrl;
    private String airName;
    private String deviceEN;
    private long createTime;
    private String name;
    private String deviceZH;
    private int id;
    /**
     * Not checked against the kind codes below; any int is stored.
     */
    private int type;
    private long lastUpdateTime;

    /**
     * 体重秤
     */
    public static final int WEIGHT_SCALE = 31;
    /**
     * 血压
     */
    public static final int BLOOD_PRESSURE = 32;
    /**
     * 血糖仪
     */
    public static final int BLOOD_SUGAR = 33;
    /**
     * 血氧仪
     */
    public static final int BLOOD_OXYGEN = 34;
    /**
     * 心率
     */
    public static final int HEART_RATE = 35;
    /**
     * 心电
     */
    public static final int TK_ECG = 36;
    /**
     * 尿酸仪
     */
    public static final int UA = 37;
    /**
     * 血脂
     */
    public static final int HDL = 38;
    /**
     * 呼吸
     */
    public static final int BREATHE = 39;
    /**
     * 尿常规
     */
    public static final int ROUTINE_URINE_TEST = 40;
    /**
     * 血常规
     */
    public static final int BLOOD_ROUTINE = 41;
    /**
     * 肝功能
     */
    public static final int ALT = 42;
    /**
     * 肾功能
     */
    public static final int RENAL_FUNCTION = 43;
    /**
     * 电解质
     */
    public static final int ELECTROLYTE = 44;
    /**
     * 疼痛
     */
    public static final int PAIN = 45;

    /**
     * 是否绑定
     */
    private int isBind;

    /**
     * 设备是否开启功能
     */
    private int isOpen;

    /**
     * A public local copy of the open state that can be changed without touching isOpen. setIsOpen
     * does not update it, and it is not parcelled.
     */
    public int isLocalOpen;

    public DeviceBean() {
        // isOpen still holds its default 0 here, so a bean made this way starts with isLocalOpen
        // at 0 until it is set directly.
        this.isLocalOpen = isOpen;
    }

    protected DeviceBean(Parcel in) {
        imgUrl = in.readString();
        airName = in.readString();
        deviceEN = in.readString();
        createTime = in.readLong();
        name = in.readString();
        deviceZH = in.readString();
        id = in.readInt();
        type = in.readInt();
        lastUpdateTime = in.readLong();
        isBind = in.readInt();
        isOpen = in.readInt();
        // Re-derived from isOpen after reading, since writeToParcel does not write isLocalOpen.
        // Any local change is therefore lost when the bean crosses a Parcel.
        isLocalOpen = isOpen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(airName);
        dest.writeString(deviceEN);
        dest.writeLong(createTime);
        dest.writeString(name);
        dest.writeString(deviceZH);
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(isBind);
        // isOpen must stay the last write to match the Parcel constructor, which reads it last
        // before deriving isLocalOpen.
        dest.writeInt(isOpen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    public String getAirName() {
        return airName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceEN() {
        return deviceEN;
    }

    public String getDeviceZH() {
        return deviceZH;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsBind() {
        return isBind;
    }

    public boolean getIsOpen() {
        // Only 1 counts as open; 0, 2 or a negative value all return false.
        return isOpen == 1;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAirName(String airName) {
        this.airName = airName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceEN(String deviceEN) {
        this.deviceEN = deviceEN;
    }

    public void setDeviceZH(String deviceZH) {
        this.deviceZH = deviceZH;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(DeviceBean deviceBean) {
        // Integer.compare gives the sign directly, with no overflow for extreme ids. Equal ids
        // compare as 0 even when other fields differ.
        return Integer.compare(getId(), deviceBean.getId());
    }

    @Override
    public String toString() {
        // Prints only isOpen, such as "DeviceBean{isOpen=1}", so logs show nothing else about the
        // device.
        return "DeviceBean{" +
                "isOpen=" + isOpen +
                '}';
    }
}
