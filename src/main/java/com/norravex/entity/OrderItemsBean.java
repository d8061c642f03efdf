/*
 * Holds one order entry: doctor, department and hospital names, counts, per-item price, timestamps
 * and a nested DoctorEntity. It passes between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel share one fixed field order. The nested doctor goes through
 * writeParcelable and readParcelable, so DoctorEntity must itself be Parcelable with a working
 * CREATOR. Apart from the parcel code, every member is a plain accessor with no derived values or
 * checks.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItemsBean implements Parcelable {

    private String doctor_img;
    private long createTime;
    private String user_name;
    private String department_name;
    private String doctor_title;
    private int count;
    /**
     * serv_count is public and also has getServ_count/setServ_count, so code may change it either
     * way without going through the setter.
     */
    public int serv_count;
    private int id;
    private String doctor_name;
    private double per_price;
    private long lastUpdateTime;
    private String hospital_name;
    /**
     * ryUserId is public as well as having accessors, like serv_count.
     */
    public String ryUserId;
    private int monthCount;
    private int monthServCount;
    private int remainingCount;
    private int usedMonth;
    /**
     * Carried in the parcel as a nested Parcelable, so its class name is written along with its
     * fields.
     */
    private DoctorEntity doctorDto;

    public OrderItemsBean() {

    }

    /**
     * Reads in the same sequence writeToParcel writes; the int, long and double reads must line up
     * exactly, since a shifted read silently misinterprets every later field.
     */
    protected OrderItemsBean(Parcel in) {
        doctor_img = in.readString();
        createTime = in.readLong();
        user_name = in.readString();
        department_name = in.readString();
        doctor_title = in.readString();
        count = in.readInt();
        serv_count = in.readInt();
        id = in.readInt();
        doctor_name = in.readString();
        per_price = in.readDouble();
        lastUpdateTime = in.readLong();
        hospital_name = in.readString();
        ryUserId = in.readString();
        monthCount = in.readInt();
        monthServCount = in.readInt();
        remainingCount = in.readInt();
        usedMonth = in.readInt();
        // The DoctorEntity class loader lets the parcel find the nested class by name; a null
        // written on the other side reads back as null.
        doctorDto = in.readParcelable(DoctorEntity.class.getClassLoader());

    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<OrderItemsBean> CREATOR = new Creator<OrderItemsBean>() {
        @Override
        public OrderItemsBean createFromParcel(Parcel in) {
            return new OrderItemsBean(in);
        }

        @Override
        public OrderItemsBean[] newArray(int size) {
            return new OrderItemsBean[size];
        }
    };

    public String getDoctor_img() {
        return doctor_img;
    }

    public void setDoctor_img(String doctor_img) {
        this.doctor_img = doctor_img;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getServ_count() {
        return serv_count;
    }

    public void setServ_count(int serv_count) {
        this.serv_count = serv_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public double getPer_price() {
        return per_price;
    }

    public void setPer_price(double per_price) {
        this.per_price = per_price;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getRyUserId() {
        return ryUserId;
    }

    public void setRyUserId(String ryUserId) {
        this.ryUserId = ryUserId;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public int getMonthServCount() {
        return monthServCount;
    }

    public void setMonthServCount(int monthServCount) {
        this.monthServCount = monthServCount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public int getUsedMonth() {
        return usedMonth;
    }

    public void setUsedMonth(int usedMonth) {
        this.usedMonth = usedMonth;
    }

    public DoctorEntity getDoctorDto() {
        return doctorDto;
    }

    public void setDoctorDto(DoctorEntity doctorDto) {
        this.doctorDto = doctorDto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must stay in step with the Parcel constructor above.
        dest.writeString(doctor_img);
        dest.writeLong(createTime);
        dest.writeString(user_name);
        dest.writeString(department_name);
        dest.writeString(doctor_title);
        dest.writeInt(count);
        dest.writeInt(serv_count);
        dest.writeInt(id);
        dest.writeString(doctor_name);
        dest.writeDouble(per_price);
        dest.writeLong(lastUpdateTime);
        dest.writeString(hospital_name);
        dest.writeString(ryUserId);
        dest.writeInt(monthCount);
        dest.writeInt(monthServCount);
        dest.writeInt(remainingCount);
        dest.writeInt(usedMonth);
        // Passes the same flags on so the nested object is written under the caller's write mode.
        dest.writeParcelable(doctorDto,flags);
    }
}
