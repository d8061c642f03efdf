/*
 * Describes a department item with id, name, image, description, type, sort order, a list of
 * disease tags and a checked flag. Implementing IMenuText lets it feed a drop-down menu, with name
 * as the text and id, as a string, as the target id. It parcels every field, including isChecked
 * and the tag list through DiseaseTagBean.CREATOR, in a fixed order shared by the Parcel
 * constructor and writeToParcel.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.base.activity.BaseDropDownMenuActivity;

import java.util.List;

/**
 * 科室
 */

public class DepartmentBean implements Parcelable, BaseDropDownMenuActivity.IMenuText {

    private int id;
    private long createTime;
    private String name;
    private String imageUrl;
    private String desp;
    private long lastUpdateTime;
    private int type;
    private int sortNum;
    private List<DiseaseTagBean> diseaseTagList;

    /**
     * Selection state, carried through the parcel as one byte (1 for true, 0 for false).
     */
    public boolean isChecked = false;

    public DepartmentBean() {
    }

    /**
     * The two short constructors leave the other fields at their defaults, including a null tag
     * list.
     */
    public DepartmentBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public DepartmentBean(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Matches on both id and name. It calls name.equals, so neither this bean's name nor bean may
     * be null. Because the parameter is typed DepartmentBean, this overloads Object.equals instead
     * of overriding it, so only calls with a DepartmentBean-typed argument reach it.
     */
    public boolean equals(DepartmentBean bean) {
        return id == bean.getId() && name.equals(bean.getName());
    }

    protected DepartmentBean(Parcel in) {
        id = in.readInt();
        createTime = in.readLong();
        name = in.readString();
        imageUrl = in.readString();
        desp = in.readString();
        lastUpdateTime = in.readLong();
        type = in.readInt();
        sortNum = in.readInt();
        // Rebuilds the list that writeTypedList writes, so both must stay at the same position in
        // the order.
        diseaseTagList = in.createTypedArrayList(DiseaseTagBean.CREATOR);
        // Any non-zero byte reads as true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(desp);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(type);
        dest.writeInt(sortNum);
        dest.writeTypedList(diseaseTagList);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public static final Creator<DepartmentBean> CREATOR = new Creator<DepartmentBean>() {
        @Override
        public DepartmentBean createFromParcel(Parcel in) {
            return new DepartmentBean(in);
        }

        @Override
        public DepartmentBean[] newArray(int size) {
            return new DepartmentBean[size];
        }
    };

    public long getCreateTime() {
        return createTime;
    }

    public String getDesp() {
        return desp;
    }

    public List<DiseaseTagBean> getDiseaseTagList() {
        return diseaseTagList;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public String getMenuText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }

    @Override
    public String getTargetId() {
        // For id 12 the target id is "12". A bean built from a name alone gives "0".
        return String.valueOf(id);
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDiseaseTagList(List<DiseaseTagBean> diseaseTagList) {
        this.diseaseTagList = diseaseTagList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setType(int type) {
        this.type = type;
    }
}
