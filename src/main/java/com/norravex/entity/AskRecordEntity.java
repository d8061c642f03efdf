/*
 * Parcelable record of one consultation: answer text, creation time, id, url and the member,
 * doctor and user objects involved. The nested objects are parcelled as Parcelables and read back
 * with their own class loaders.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：咨询记录
 */
public class AskRecordEntity implements Parcelable {
    private String answerContent;
    private long createTime;
    private MemberBean memberDto;
    private DoctorEntity doctorDto;
    private UserInfoBean userDto;
    private int id;
    private String url;

    public static final Parcelable.Creator<AskRecordEntity> CREATOR = new Parcelable.Creator<AskRecordEntity>() {
        public AskRecordEntity createFromParcel(Parcel source) {
            return new AskRecordEntity(source);
        }

        public AskRecordEntity[] newArray(int size) {
            return new AskRecordEntity[size];
        }
    };

    public AskRecordEntity() {
    }

    /**
     * Field order here must mirror writeToParcel: a string, a long, three nested parcelables, an
     * int and a string; a mismatch shifts every later value.
     */
    protected AskRecordEntity(Parcel in) {
        this.answerContent = in.readString();
        this.createTime = in.readLong();
        // Each nested object is read with its own class's loader so the platform can find its
        // CREATOR.
        this.memberDto = in.readParcelable(MemberBean.class.getClassLoader());
        this.doctorDto = in.readParcelable(DoctorEntity.class.getClassLoader());
        this.userDto = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.id = in.readInt();
        this.url = in.readString();
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Never returns null: a missing doctor is replaced by an empty DoctorEntity that is kept, so
     * it is also parcelled afterwards.
     */
    public DoctorEntity getDoctorDto() {
        if (doctorDto == null) {
            doctorDto = new DoctorEntity();
        }
        return doctorDto;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlike getDoctorDto, this method and getUserDto may return null.
     */
    public MemberBean getMemberDto() {
        return memberDto;
    }

    public String getUrl() {
        return url;
    }

    public UserInfoBean getUserDto() {
        return userDto;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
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

    public void setMemberDto(MemberBean memberDto) {
        this.memberDto = memberDto;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserDto(UserInfoBean userDto) {
        this.userDto = userDto;
    }

    /**
     * Returns 0 because no file descriptors are flattened.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null nested object is written as null and comes back as null through the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answerContent);
        dest.writeLong(this.createTime);
        dest.writeParcelable(this.memberDto, flags);
        dest.writeParcelable(this.doctorDto, flags);
        dest.writeParcelable(this.userDto, flags);
        dest.writeInt(this.id);
        dest.writeString(this.url);
    }
}
