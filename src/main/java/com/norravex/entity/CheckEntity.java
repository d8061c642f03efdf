/*
 * Carries one check-advice record, with item number, advice texts, timestamps, id and an attached
 * DoctorEntity, across Android components as a Parcelable. The Parcel constructor reads fields in
 * the order writeToParcel writes them, with the doctor last as a nested Parcelable.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckEntity implements Parcelable {

    private String itemNumber;
    private String adviceCheck;
    private long createTime;
    private String advice;
    private int id;
    private long lastUpdateTime;
    private DoctorEntity doctorDto;

    public CheckEntity() {
    }

    protected CheckEntity(Parcel in) {
        itemNumber = in.readString();
        adviceCheck = in.readString();
        createTime = in.readLong();
        advice = in.readString();
        id = in.readInt();
        lastUpdateTime = in.readLong();
        // Passes the DoctorEntity class loader so the nested object can be rebuilt. This comes
        // back null if null was written.
        doctorDto = in.readParcelable(DoctorEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemNumber);
        dest.writeString(adviceCheck);
        dest.writeLong(createTime);
        dest.writeString(advice);
        dest.writeInt(id);
        dest.writeLong(lastUpdateTime);
        // Must stay the last write to match the read order. A null doctor is written as null and
        // is only replaced when getDoctorDto is called.
        dest.writeParcelable(doctorDto, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckEntity> CREATOR = new Creator<CheckEntity>() {
        @Override
        public CheckEntity createFromParcel(Parcel in) {
            return new CheckEntity(in);
        }

        @Override
        public CheckEntity[] newArray(int size) {
            return new CheckEntity[size];
        }
    };

    public String getAdvice() {
        return advice;
    }

    public String getAdviceCheck() {
        return adviceCheck;
    }

    public long getCreateTime() {
        return createTime;
    }

    public DoctorEntity getDoctorDto() {
        // Creates and stores an empty DoctorEntity on first access when none is set, so callers
        // never get null. Reading through this getter therefore also changes the object's state.
        if (doctorDto == null) {
            doctorDto = new DoctorEntity();
        }
        return doctorDto;
    }

    public int getId() {
        return id;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setAdviceCheck(String adviceCheck) {
        this.adviceCheck = adviceCheck;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDoctorDto(DoctorEntity doctorDto) {
        this.doctorDto = doctorDto;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
