package com.norravex.entity.doctor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：医生职称类型
 * <p>
 * Parcelled inside DoctorEntity. type is public so that fastjson can fill it.
 */
public class DoctorTitleDto implements Parcelable {
    /**
     * 类型 0：医生，1：护士，2：技师，3：药师. DoctorType maps 0 to NORMAL and any other value to
     * NURSE.
     */
    public int type;

    public DoctorTitleDto() {
    }

    protected DoctorTitleDto(Parcel in) {
        type = in.readInt();
    }

    public static final Creator<DoctorTitleDto> CREATOR = new Creator<DoctorTitleDto>() {
        @Override
        public DoctorTitleDto createFromParcel(Parcel in) {
            return new DoctorTitleDto(in);
        }

        @Override
        public DoctorTitleDto[] newArray(int size) {
            return new DoctorTitleDto[size];
        }
    };

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
