/*
 * Holds one member's profile, along with that member's device and studio lists, and carries it
 * between Android components as a Parcelable. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, so the two lists are edited together. Instances sort by id.
 * getDeviceList and getStudioList create their lists on first access so callers never receive
 * null. getDisplayDec builds a one-line label from name, getSextext and getAgeInteger.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.CustomTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberBean implements Parcelable, Comparable<MemberBean> {

    private long id;
    private String headImageUrl;
    private String name;
    private String age;
    private int sex;
    private int height;
    private int weight;
    /**
     * ownerId is reached through two accessor pairs, getOwner/setOwner and getOwnerId/setOwnerId,
     * which read and write this same field.
     */
    private int ownerId;
    private String phone;
    private String address;
    /**
     * The empty-string default only applies to objects built with the no-argument constructor;
     * after a Parcel round trip, inviteCode and diseaseDesc hold whatever was written, including
     * null.
     */
    private String inviteCode = "";
    private String idCard;
    private List<DeviceBean> deviceList;
    private List<StudioBean> studioList;
    private String diseaseDesc = "";
    private String memberNumber;
    private int addType;


    public MemberBean() {
    }


    @Override
    public int compareTo(MemberBean o) {
        if (id < o.getId()) {
            return -1;
        } else if (id > o.getId()) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setStudioList(List<StudioBean> studioList) {
        this.studioList = studioList;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Stores a new empty list when the field is null, then sorts the stored list in place by
     * DeviceBean's natural order on every call; callers get the field itself, so the reordering is
     * visible to anyone holding that list, and a list passed to setDeviceList must support
     * sorting.
     */
    public List<DeviceBean> getDeviceList() {
        if (deviceList == null) {
            this.deviceList = new ArrayList<>();
        }
        Collections.sort(deviceList);
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * Creates and keeps an empty list when none is set, like getDeviceList, but returns it in its
     * existing order.
     */
    public List<StudioBean> getStudioList() {
        if (studioList == null) {
            this.studioList = new ArrayList<>();
        }
        return studioList;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }


    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getAge() {
        return age;
    }


    /**
     * A blank age passes the calendar from the no-argument CustomTimeUtils.getInstance() to
     * getAge; otherwise the stored age string is handed to CustomTimeUtils.getInstance(age) first.
     */
    public int getAgeInteger() {
        if (CustomTextUtils.isBlank(age)) {
            return CustomTimeUtils.getAge(CustomTimeUtils.getInstance().getCalendar());
        } else {
            return CustomTimeUtils.getAge(CustomTimeUtils.getInstance(age).getCalendar());
        }
    }

    public void setAge(String age) {
        this.age = age;
    }


    public int getSex() {
        return sex;
    }


    public String getSextext() {
        // Only the value 1 yields the first label; 0, an unset field or any other number yields
        // the second.
        return sex == 1 ? "男" : "女";
    }


    public void setSex(int sex) {
        this.sex = sex;
    }


    public int getHeight() {
        return height;
    }


    public void setHeight(int height) {
        this.height = height;
    }


    public int getWeight() {
        return weight;
    }


    public void setWeight(int weight) {
        this.weight = weight;
    }


    public int getOwner() {
        return ownerId;
    }


    public void setOwner(int owner) {
        this.ownerId = owner;
    }


    public String getPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getAddress() {
        return address;
    }


    public void setAddress(String address) {
        this.address = address;
    }


    public int getOwnerId() {
        return ownerId;
    }


    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * A null or empty name returns the fixed placeholder without computing age; otherwise the
     * parts are joined with single spaces, e.g. name "Li", sex 1 and a computed age of 30 give
     * "Li", the first sex label and "30".
     */
    public String getDisplayDec() {
        if (TextUtils.isEmpty(name)) {
            return "未设置当前患者";
        }
        return name + " " + getSextext() + " " + getAgeInteger();
    }

    @Override
    public String toString() {
        // addType is not included in this text.
        return "MemberBean{" +
                "id=" + id +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", name='" + name + '\'' +
                ", age='" + age + '\'' +
                ", sex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", ownerId=" + ownerId +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", idCard='" + idCard + '\'' +
                ", deviceList=" + deviceList +
                ", studioList=" + studioList +
                ", diseaseDesc='" + diseaseDesc + '\'' +
                ", memberNumber='" + memberNumber + '\'' +
                '}';
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; a field added to one method
     * must go into the other at the same position.
     */
    protected MemberBean(Parcel in) {
        id = in.readLong();
        headImageUrl = in.readString();
        name = in.readString();
        age = in.readString();
        sex = in.readInt();
        height = in.readInt();
        weight = in.readInt();
        ownerId = in.readInt();
        phone = in.readString();
        address = in.readString();
        inviteCode = in.readString();
        idCard = in.readString();
        // createTypedArrayList returns null when a null list was written, so these fields can be
        // null after unparceling; the lazy getters cover that case.
        deviceList = in.createTypedArrayList(DeviceBean.CREATOR);
        studioList = in.createTypedArrayList(StudioBean.CREATOR);
        diseaseDesc = in.readString();
        memberNumber = in.readString();
        addType = in.readInt();
    }

    public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
        @Override
        public MemberBean createFromParcel(Parcel in) {
            return new MemberBean(in);
        }

        @Override
        public MemberBean[] newArray(int size) {
            return new MemberBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero states the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(headImageUrl);
        dest.writeString(name);
        dest.writeString(age);
        dest.writeInt(sex);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(ownerId);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(inviteCode);
        dest.writeString(idCard);
        // writeTypedList writes each element through its own writeToParcel, so DeviceBean and
        // StudioBean must stay readable by their CREATORs above.
        dest.writeTypedList(deviceList);
        dest.writeTypedList(studioList);
        dest.writeString(diseaseDesc);
        dest.writeString(memberNumber);
        dest.writeInt(addType);
    }
}
