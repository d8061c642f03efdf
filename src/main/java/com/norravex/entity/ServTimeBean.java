/*
 * Holds a doctor's service-time settings and carries them between Android components as a
 * Parcelable. Only doctor_id, servTimes, isOR and workTime are written and read back, in that
 * order. servType is not part of the parcel, so a copy rebuilt from a Parcel has servType null.
 * Fields sit between their accessors; none of the methods validate or derive values.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServTimeBean implements Parcelable {

    private String doctor_id;
    private String servTimes;

    public String getServType() {
        return servType;
    }

    public void setServType(String servType) {
        this.servType = servType;
    }

    /**
     * Not written by writeToParcel or read by the Parcel constructor.
     */
    private String servType;
    private int isOR;

    public int getIsOR() {
        return isOR;
    }

    public void setIsOR(int isOR) {
        this.isOR = isOR;
    }


    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    private int workTime;

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getServTimes() {
        return servTimes;
    }

    public void setServTimes(String servTimes) {
        this.servTimes = servTimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four in this same order.
        dest.writeString(doctor_id);
        dest.writeString(servTimes);
        dest.writeInt(isOR);
        dest.writeInt(workTime);
    }

    public static final Creator<ServTimeBean> CREATOR = new Creator<ServTimeBean>() {
        @Override
        public ServTimeBean createFromParcel(Parcel in) {
            return new ServTimeBean(in);
        }

        @Override
        public ServTimeBean[] newArray(int size) {
            return new ServTimeBean[size];
        }
    };

    public ServTimeBean() {

    }

    /**
     * Reads in the same order writeToParcel writes; servType keeps its default of null.
     */
    protected ServTimeBean(Parcel in) {
        doctor_id = in.readString();
        servTimes = in.readString();
        isOR = in.readInt();
        workTime =in.readInt();
    }
}
