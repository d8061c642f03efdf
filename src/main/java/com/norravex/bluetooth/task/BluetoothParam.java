/*
 * Holds the raw bytes of one Bluetooth command plus an optional text tag, and can be written to
 * and read from a Parcel. Subclasses override getBytes to shape what is sent and parse to
 * recognise the matching response. The base parse matches nothing, so a plain instance never
 * completes a BluetoothTask.
 */
package com.norravex.bluetooth.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.kits.utils.DigitalUtils;

public class BluetoothParam implements Parcelable {

    /**
     * Lets the Android framework rebuild instances from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<BluetoothParam> CREATOR = new Creator<BluetoothParam>() {
        @Override
        public BluetoothParam createFromParcel(Parcel source) {
            return new BluetoothParam(source);
        }

        @Override
        public BluetoothParam[] newArray(int size) {
            return new BluetoothParam[size];
        }
    };

    /**
     * Stays null unless given in a constructor; getTag falls back to a hex rendering of data in
     * that case.
     */
    private String tag = null;
    protected byte[] data;

    /**
     * Reads the fields in the same order writeToParcel writes them: byte array first, then tag.
     */
    protected BluetoothParam(Parcel in) {
        this.data = in.createByteArray();
        this.tag = in.readString();
    }

    public BluetoothParam(byte[] data) {
        this.data = data;
    }

    public BluetoothParam(byte[] data, String desc) {
        this.data = data;
        this.tag = desc;
    }

    /**
     * The copy receives the same data array reference, not a cloned array, so later changes to the
     * array show in both.
     */
    public BluetoothParam copy() {
        return new BluetoothParam(this.data, this.tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 发送数据的时候就是data
     *
     * @return
     */
    public byte[] getBytes() {
        return data;
    }

    public String getTag() {
        // Without a tag, the data bytes rendered as a hex string serve as the label, so two
        // untagged params with equal bytes get equal tags.
        if (tag == null) {
            return DigitalUtils.bytesToHexString(data);
        } else {
            return tag;
        }
    }

    /**
     * 返回数据的时候来判断是否是当前的param
     *
     * @param response
     * @return
     */
    public boolean parse(byte[] response) {
        // Returning false means BluetoothTask.onResult reports no match for a base instance and
        // leaves its retry counter untouched.
        return false;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor, or data and tag would be
        // read into the wrong fields.
        dest.writeByteArray(this.data);
        dest.writeString(this.tag);
    }
}
