/*
 * Holds one studio tag name and parcels it as a single string, so CREATOR can rebuild it inside
 * StudioBean's typed tag list.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：工作室标签
 * <p>
 * Parcelled inside StudioBean's lableDtos.
 */
public class StudioTagBean implements Parcelable {
    //    标签名
    public String name;

    public StudioTagBean() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null name comes back null.
     */
    protected StudioTagBean(Parcel in) {
        name = in.readString();
    }

    public static final Creator<StudioTagBean> CREATOR = new Creator<StudioTagBean>() {
        @Override
        public StudioTagBean createFromParcel(Parcel in) {
            return new StudioTagBean(in);
        }

        @Override
        public StudioTagBean[] newArray(int size) {
            return new StudioTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field written, so any new field must be written here and read in the
        // Parcel constructor in the same order.
        dest.writeString(name);
    }
}
