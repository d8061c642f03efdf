/*
 * Delivery address passed as a Parcel of five strings: writeToParcel writes id, name, telePhone,
 * area and detail, and the Parcel constructor reads them back in that sequence.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：收货地址
 * <p>
 * Parcelled inside UserInfoBean as userAddressDto. The Parcel constructor reads in the order
 * writeToParcel writes.
 */
public class AddressBean implements Parcelable {
    //    id
    public String id;
    //    收件人
    public String name;
    //    联系电话
    public String telePhone;
    //    省市区，例如 四川省成都市武侯区
    public String area;
    //    详细地址
    public String detail;

    public AddressBean() {
    }

    /**
     * A new field must go at the same position here and in writeToParcel, or every later string
     * lands in the wrong field.
     */
    protected AddressBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.telePhone = in.readString();
        this.area = in.readString();
        this.detail = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single beans and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.telePhone);
        dest.writeString(this.area);
        dest.writeString(this.detail);
    }
}
