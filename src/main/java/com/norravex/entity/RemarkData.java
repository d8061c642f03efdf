/*
 * Holds a type, price text and open status, and carries them between Android components as a
 * Parcelable; the Parcel constructor reads the three fields in the same order writeToParcel writes
 * them, and the rest are plain accessors.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemarkData implements Parcelable{

    private String type;
    private String price;
    private int openStatus;

    /**
     * Reads type, price, then openStatus, matching writeToParcel exactly.
     */
    protected RemarkData(Parcel in) {
        type = in.readString();
        price = in.readString();
        openStatus = in.readInt();
    }

    public static final Creator<RemarkData> CREATOR = new Creator<RemarkData>() {
        @Override
        public RemarkData createFromParcel(Parcel in) {
            return new RemarkData(in);
        }

        @Override
        public RemarkData[] newArray(int size) {
            return new RemarkData[size];
        }
    };

    public RemarkData() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read back at the same position in the Parcel constructor.
        dest.writeString(type);
        dest.writeString(price);
        dest.writeInt(openStatus);
    }
}
