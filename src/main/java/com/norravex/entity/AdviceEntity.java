/*
 * Parcelable holder for three advice texts: monitoring indicators, health science and doctor
 * advice.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdviceEntity implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor when the platform unparcels them.
     */
    public static final Parcelable.Creator<AdviceEntity> CREATOR = new Parcelable.Creator<AdviceEntity>() {
        public AdviceEntity createFromParcel(Parcel source) {
            return new AdviceEntity(source);
        }

        public AdviceEntity[] newArray(int size) {
            return new AdviceEntity[size];
        }
    };
    private String monitoringIndicators;

    private String healthScience;

    private String doctorAdvice;

    public AdviceEntity() {

    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    protected AdviceEntity(Parcel in) {
        this.monitoringIndicators = in.readString();
        this.healthScience = in.readString();
        this.doctorAdvice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each getter replaces a null field with an empty string and stores it, so after a call
     * writeToParcel writes an empty string instead of null.
     */
    public String getDoctorAdvice() {
        if (this.doctorAdvice == null) this.doctorAdvice = "";
        return this.doctorAdvice;
    }

    public String getHealthScience() {
        if (this.healthScience == null) this.healthScience = "";
        return this.healthScience;
    }

    public String getMonitoringIndicators() {
        if (this.monitoringIndicators == null) this.monitoringIndicators = "";
        return this.monitoringIndicators;
    }

    /**
     * Setters accept null; the getters then turn it into an empty string on the next read.
     */
    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public void setHealthScience(String healthScience) {
        this.healthScience = healthScience;
    }

    public void setMonitoringIndicators(String monitoringIndicators) {
        this.monitoringIndicators = monitoringIndicators;
    }

    /**
     * The write order here must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.monitoringIndicators);
        dest.writeString(this.healthScience);
        dest.writeString(this.doctorAdvice);
    }
}
