/*
 * Carries a device's id, open switch and net name between Android components as a Parcelable. The
 * switch is held as an int, and newInstance maps a nullable Boolean onto it.
 */
package com.norravex.business.health.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EditDeviceBean implements Parcelable {

    public long deviceId;
    public int isOpen;
    public String netName;

    public EditDeviceBean() {
    }

    public EditDeviceBean(long deviceId, int isOpen, String netName) {
        this.deviceId = deviceId;
        this.isOpen = isOpen;
        this.netName = netName;
    }

    public static EditDeviceBean newInstance(long deviceId, Boolean isOpen, String netName) {
        // A null or false Boolean becomes 0; only true becomes 1.
        return new EditDeviceBean(deviceId, isOpen != null && isOpen ? 1 : 0, netName);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: long id, int switch, then
     * name. Changing one side without the other mixes up the values.
     */
    protected EditDeviceBean(Parcel in) {
        deviceId = in.readLong();
        isOpen = in.readInt();
        netName = in.readString();
    }

    public static final Creator<EditDeviceBean> CREATOR = new Creator<EditDeviceBean>() {
        @Override
        public EditDeviceBean createFromParcel(Parcel in) {
            return new EditDeviceBean(in);
        }

        @Override
        public EditDeviceBean[] newArray(int size) {
            return new EditDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(deviceId);
        dest.writeInt(isOpen);
        dest.writeString(netName);
    }
}
