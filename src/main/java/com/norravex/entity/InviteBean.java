/*
 * Holds one invitation record linking an applicant, a recipient and a viewed person by id and
 * name, along with a remark and two timestamps. It is parceled so it can pass between Android
 * components. Fields are private behind getters and setters, and the Parcel constructor reads them
 * in the order writeToParcel writes them.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteBean implements Parcelable {

    /**
     * id : 2
     * createTime : 1462521596128
     * recipentId : 1
     * remark : 设置adflkjsdf就发索取减肥
     * lastUpdateTime : 1464134980095
     * viewedName
     * applicantId : 2
     * viewedId : 2
     * recipentName
     * applicantName
     */
    private long id;
    private long createTime;
    private int recipentId;
    private String remark;
    private long lastUpdateTime;
    private String viewedName;
    private int applicantId;
    private int viewedId;
    private String recipentName;
    private String applicantName;

    public InviteBean() {
    }

    /**
     * Read order is id, createTime, recipentId, remark, lastUpdateTime, viewedName, applicantId,
     * viewedId, recipentName, applicantName, which is the same as writeToParcel.
     */
    protected InviteBean(Parcel in) {
        id = in.readLong();
        createTime = in.readLong();
        recipentId = in.readInt();
        remark = in.readString();
        lastUpdateTime = in.readLong();
        viewedName = in.readString();
        applicantId = in.readInt();
        viewedId = in.readInt();
        recipentName = in.readString();
        applicantName = in.readString();
    }

    public static final Creator<InviteBean> CREATOR = new Creator<InviteBean>() {
        @Override
        public InviteBean createFromParcel(Parcel in) {
            return new InviteBean(in);
        }

        @Override
        public InviteBean[] newArray(int size) {
            return new InviteBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public int getApplicantId() {
        return applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getRecipentId() {
        return recipentId;
    }

    public String getRecipentName() {
        return recipentName;
    }

    public String getRemark() {
        return remark;
    }

    public int getViewedId() {
        return viewedId;
    }

    public String getViewedName() {
        return viewedName;
    }

    public void setApplicantId(int applicantId) {
        this.applicantId = applicantId;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Takes an int and widens it into the long field. Because the field is private, an id beyond
     * the int range can be set only by the Parcel constructor.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRecipentId(int recipentId) {
        this.recipentId = recipentId;
    }

    public void setRecipentName(String recipentName) {
        this.recipentName = recipentName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setViewedId(int viewedId) {
        this.viewedId = viewedId;
    }

    public void setViewedName(String viewedName) {
        this.viewedName = viewedName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two longs lead, followed by the mix of int and String fields. Each write type must
        // equal the matching read type, because writing an int where a long is read shifts all the
        // data that follows.
        dest.writeLong(id);
        dest.writeLong(createTime);
        dest.writeInt(recipentId);
        dest.writeString(remark);
        dest.writeLong(lastUpdateTime);
        dest.writeString(viewedName);
        dest.writeInt(applicantId);
        dest.writeInt(viewedId);
        dest.writeString(recipentName);
        dest.writeString(applicantName);
    }
}
