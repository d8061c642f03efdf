/*
 * Describes one disease tag that can be shown and picked in a drop-down menu and passed between
 * Android components in a Parcel. getMenuText and getTargetId expose the name and id to the menu,
 * while isChecked carries the selection state. The Parcel constructor reads the fields in exactly
 * the order that writeToParcel writes them, with isChecked last as a byte.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.base.activity.BaseDropDownMenuActivity;

/**
 * 描述：疾病标签
 */
public class DiseaseTagBean implements Parcelable, BaseDropDownMenuActivity.IMenuText {
    private String desp;
    private long createTime;
    /**
     * Public and mutable, so the selection can be toggled directly; it survives parceling as a 0
     * or 1 byte.
     */
    public boolean isChecked;
    private String imageUrl;
    private String name;
    private int sortNum;
    private String id;
    private String introduceUrl;
    /**
     * 类型 0：疾病分类，1：科室
     */
    private int type;
    private long lastUpdateTime;

    public DiseaseTagBean(String id, String name) {
        this.name = name;
        this.id = id;
    }

    /**
     * Leaves id null, so getTargetId returns null for a tag built this way.
     */
    public DiseaseTagBean(String name) {
        this.name = name;
    }

    /**
     * Every field keeps its default, so type is 0, the same value the type comment gives for
     * disease categories.
     */
    public DiseaseTagBean() { }

    /**
     * Must mirror the order in writeToParcel; reading one field out of place shifts every
     * following value.
     */
    protected DiseaseTagBean(Parcel in) {
        this.desp = in.readString();
        this.createTime = in.readLong();
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.sortNum = in.readInt();
        this.id = in.readString();
        this.introduceUrl = in.readString();
        this.type = in.readInt();
        this.lastUpdateTime = in.readLong();
        // Any nonzero byte reads as true, which matches the 1 written for a checked tag.
        this.isChecked = in.readByte() != 0;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desp);
        dest.writeLong(this.createTime);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeInt(this.sortNum);
        dest.writeString(this.id);
        dest.writeString(this.introduceUrl);
        dest.writeInt(this.type);
        dest.writeLong(this.lastUpdateTime);
        // Written as byte 1 or 0 and placed last, which is where the Parcel constructor reads it.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    @Override
    public String getMenuText() {
        return name;
    }

    public static final Creator<DiseaseTagBean> CREATOR = new Creator<DiseaseTagBean>() {
        @Override
        public DiseaseTagBean createFromParcel(Parcel source) {
            return new DiseaseTagBean(source);
        }

        @Override
        public DiseaseTagBean[] newArray(int size) {
            return new DiseaseTagBean[size];
        }
    };

    @Override
    public String getTargetId() {
        return id;
    }
}
