/*
 * A plain device record holding ids, a click count, two int flags, a network name and two time
 * values, sent across components as a Parcelable. writeToParcel and the parcel constructor handle
 * the eight fields in one fixed sequence. Each field must keep the same position and the same read
 * and write type on both sides.
 */
package com.briverix.family.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description ：设备bean
 */
public class UserDeviceBean implements Parcelable {

    private long id;
    private long deviceId;
    private int clickCount;
    /**
     * isOpen and isBind are stored as int and copied unchanged; this class gives no meaning to
     * their values.
     */
    private int isOpen;
    private long createTime;
    private int isBind;
    private String netName;
    private long lastUpdateTime;

    public UserDeviceBean()
    {
    }

    /**
     * Reads long, long, int, int, long, int, String, long. Changing a type here without changing
     * writeToParcel shifts every later field.
     */
    protected UserDeviceBean(Parcel in) {
        id = in.readLong();
        deviceId = in.readLong();
        clickCount = in.readInt();
        isOpen = in.readInt();
        createTime = in.readLong();
        isBind = in.readInt();
        // A null netName written by writeString is read back as null.
        netName = in.readString();
        lastUpdateTime = in.readLong();
    }

    public static final Creator<UserDeviceBean> CREATOR = new Creator<UserDeviceBean>() {
        @Override
        public UserDeviceBean createFromParcel(Parcel in) {
            return new UserDeviceBean(in);
        }

        @Override
        public UserDeviceBean[] newArray(int size) {
            return new UserDeviceBean[size];
        }
    };

    public int getClickCount() {
        return clickCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getId() {
        return id;
    }

    public int getIsBind() {
        return isBind;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getNetName() {
        return netName;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setNetName(String netName) {
        this.netName = netName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order identical to the parcel constructor.
        parcel.writeLong(id);
        parcel.writeLong(deviceId);
        parcel.writeInt(clickCount);
        parcel.writeInt(isOpen);
        parcel.writeLong(createTime);
        parcel.writeInt(isBind);
        parcel.writeString(netName);
        parcel.writeLong(lastUpdateTime);
    }
}
