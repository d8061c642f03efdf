/*
 * Holds one record of ids, timestamps, a remark, a service time string, integer flags and two
 * nested typed lists, and lets Android pass it between components as a Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor must read them back in that same
 * order. A new field therefore has to be added at the same position in both methods.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServerBean implements Parcelable {
    private long createTime;
    /**
     * Starts at -1, so an object built with the no-arg constructor reports -1 until setId is
     * called. The Parcel constructor always overwrites it with the parceled value.
     */
    private int id = -1;
    private int isOpen;
    private long lastUpdateTime;
    private String remark;
    private List<RemarkData> remarkDatas;
    private String servTime;
    /**
     * Public and without accessors, unlike the other fields. It is still parceled, between isOpen
     * and remarkDatas.
     */
    public List<ServTimeBean> servTimeList;
    private int servType;

    public ServerBean() {
    }

    protected ServerBean(Parcel in) {
        this.id = in.readInt();
        this.createTime = in.readLong();
        this.remark = in.readString();
        this.lastUpdateTime = in.readLong();
        this.servTime = in.readString();
        this.servType = in.readInt();
        this.isOpen = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // both lists need a null check after unparceling.
        this.servTimeList = in.createTypedArrayList(ServTimeBean.CREATOR);
        this.remarkDatas = in.createTypedArrayList(RemarkData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getId() {
        return this.id;
    }

    public int getIsOpen() {
        return this.isOpen;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public List<RemarkData> getRemarkDatas() {
        return this.remarkDatas;
    }

    public String getServTime() {
        return this.servTime;
    }

    public int getServType() {
        return this.servType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkDatas(List<RemarkData> remarkDatas) {
        this.remarkDatas = remarkDatas;
    }

    public void setServTime(String servTime) {
        this.servTime = servTime;
    }

    public void setServType(int servType) {
        this.servType = servType;
    }

    /**
     * Each write is matched one to one by a read in the Parcel constructor. Inserting or
     * reordering a write without the matching read shifts every later value. flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.createTime);
        dest.writeString(this.remark);
        dest.writeLong(this.lastUpdateTime);
        dest.writeString(this.servTime);
        dest.writeInt(this.servType);
        dest.writeInt(this.isOpen);
        dest.writeTypedList(this.servTimeList);
        dest.writeTypedList(this.remarkDatas);
    }


    /**
     * Android looks up this static field by name to rebuild ServerBean objects from a Parcel, and
     * to build typed arrays through newArray.
     */
    public static final Creator<ServerBean> CREATOR = new Creator<ServerBean>() {
        public ServerBean createFromParcel(Parcel source) {
            return new ServerBean(source);
        }

        public ServerBean[] newArray(int size) {
            return new ServerBean[size];
        }
    };
}
