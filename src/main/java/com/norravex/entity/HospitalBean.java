/*
 * Models a hospital with its ids, descriptive text and a list of studios. It also serves as a
 * drop-down menu item by supplying its name as the menu text and its id as the target id. All
 * fields are private behind getters and setters. The Parcel constructor and writeToParcel share
 * one field sequence that differs from declaration order. The studio list travels as a typed list
 * rebuilt through StudioBean.CREATOR.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.base.activity.BaseDropDownMenuActivity;

import java.util.List;

public class HospitalBean implements Parcelable,BaseDropDownMenuActivity.IMenuText{

    /**
     * createTime : 1457598870930
     * id : 1
     * name : 中山大学第一附属医院
     * level : 1
     * worshopdtos : []
     */

    private long createTime;
    private int id;
    private int departmentId;
    private int diseaseId;
    private int servpItemId;
    /**
     * Defaults to an empty string, so getMenuText gives a non-null label for beans built without a
     * name. setName or a parcel can still put null here.
     */
    private String name = "";
    private String address;
    private String introduce;
    private int level;
    private long lastUpdateTime;
    private String imageUrl;
    private String hospitalCenterName;
    private List<StudioBean> worshopdtos;

    public HospitalBean() {
    }

    public HospitalBean(String name) {
        this.name = name;
    }

    /**
     * Enough for a menu entry, because getTargetId and getMenuText use only id and name.
     */
    public HospitalBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * createTime is declared first but read ninth, after level, to match its place in
     * writeToParcel. Reordering either side alone corrupts every later field.
     */
    protected HospitalBean(Parcel in) {
        id = in.readInt();
        departmentId = in.readInt();
        diseaseId = in.readInt();
        servpItemId = in.readInt();
        name = in.readString();
        address = in.readString();
        introduce = in.readString();
        level = in.readInt();
        createTime = in.readLong();
        imageUrl = in.readString();
        lastUpdateTime = in.readLong();
        hospitalCenterName = in.readString();
        // Rebuilds the studio list element by element with StudioBean.CREATOR. A null list written
        // by writeTypedList comes back as null.
        worshopdtos = in.createTypedArrayList(StudioBean.CREATOR);
    }

    public static final Creator<HospitalBean> CREATOR = new Creator<HospitalBean>() {
        @Override
        public HospitalBean createFromParcel(Parcel in) {
            return new HospitalBean(in);
        }

        @Override
        public HospitalBean[] newArray(int size) {
            return new HospitalBean[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public String getHospitalCenterName() {
        return hospitalCenterName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getMenuText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public int getServpItemId() {
        return servpItemId;
    }

    @Override
    public String getTargetId() {
        // The menu identifies entries by string, so the int id is converted. For example, the
        // unset id 0 yields "0".
        return String.valueOf(id);
    }

    public List<StudioBean> getWorshopdtos() {
        return worshopdtos;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setHospitalCenterName(String hospitalCenterName) {
        this.hospitalCenterName = hospitalCenterName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServpItemId(int servpItemId) {
        this.servpItemId = servpItemId;
    }

    public void setWorshopdtos(List<StudioBean> worshopdtos) {
        this.worshopdtos = worshopdtos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(departmentId);
        dest.writeInt(diseaseId);
        dest.writeInt(servpItemId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(introduce);
        dest.writeInt(level);
        dest.writeLong(createTime);
        dest.writeString(imageUrl);
        dest.writeLong(lastUpdateTime);
        dest.writeString(hospitalCenterName);
        // Each studio is written by its own writeToParcel, so StudioBean's parcel format must stay
        // in step with the CREATOR read in the Parcel constructor.
        dest.writeTypedList(worshopdtos);
    }
}
