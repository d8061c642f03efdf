/*
 * Carries one app version-update record as public fields and lets Android pass it between
 * components through a Parcel. The Parcel constructor and writeToParcel handle the same ten fields
 * in the same order, so both must be changed together.
 */
package com.norravex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：App版本升级
 */

public class AppBean implements Parcelable {
    /** 代码块号 */
    public int id;
    /** 创建时间 */
    public long createTime;
    /** 版本号 */
    public int versionCode;
    /** 版本名字 */
    public String versionName;
    /** 更新备注 */
    public String remark;
    /** 最后一次更新时间 */
    public long lastUpdateTime;
    /** 更新标题 */
    public String name;
    /** 更新类型 */
    public int type;
    /** 地址 */
    public String url;
    public int userType;


    public AppBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, long, int, String, String, long,
     * String, int, String, int. Any mismatch shifts every later field onto the wrong value.
     */
    protected AppBean(Parcel in) {
        id = in.readInt();
        createTime = in.readLong();
        versionCode = in.readInt();
        versionName = in.readString();
        remark = in.readString();
        lastUpdateTime = in.readLong();
        name = in.readString();
        type = in.readInt();
        url = in.readString();
        userType = in.readInt();
    }


    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<AppBean> CREATOR = new Creator<AppBean>() {
        @Override
        public AppBean createFromParcel(Parcel in) {
            return new AppBean(in);
        }

        @Override
        public AppBean[] newArray(int size) {
            return new AppBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(remark);
        dest.writeLong(lastUpdateTime);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(userType);
    }
}
