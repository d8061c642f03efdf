/*
 * Holds one further-consultation record (order, doctor, user and member data plus an int state)
 * and passes it between Android components as a Parcelable. A Parcel carries no field names, so
 * the protected Parcel constructor and writeToParcel must handle the fields in the same sequence.
 * CREATOR connects that constructor to the framework. Getters and setters are plain field access,
 * except getMemberDto, which fills memberDto lazily from userDto.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FurtherConsultationBean implements Parcelable {
    /**
     * Candidate values for the state code. The class itself never compares state with them, so any
     * int passes through setState and the parcel unchanged.
     */
    public static final int CHECKED_NO = 1;
    public static final int WAIT_CHECK = 2;
    public static final int CHECKED_YES = 3;
    public static final int WAIT_POST = 4;
    public static final int POSTED = 5;


    public String orderId;
    public String url;
    public String reason;
    public String medicalNumber;
    public String doctorSign;
    public String createTimeStamp;
    public DoctorEntity doctorDto;
    public int userId;
    public UserInfoBean userDto;
    public DoctorEntity medicalDto;
    public String desp;
    public int doctorId;
    public String prescription;
    public String lastUpdateTimeStamp;
    public int medicalId;
    public String id;
    public int state;
    /**
     * This is the only private field, so outside code reaches it through getMemberDto, which fills
     * it from userDto when it is null.
     */
    private MemberBean memberDto;
    public String price;

    public FurtherConsultationBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Nested objects are read with
     * their own class loaders so that their CREATORs can be found. Adding or moving one read
     * without the matching write shifts every later value.
     */
    protected FurtherConsultationBean(Parcel in) {
        orderId = in.readString();
        url = in.readString();
        reason = in.readString();
        medicalNumber = in.readString();
        doctorSign = in.readString();
        createTimeStamp = in.readString();
        doctorDto = in.readParcelable(DoctorEntity.class.getClassLoader());
        userId = in.readInt();
        userDto = in.readParcelable(UserInfoBean.class.getClassLoader());
        medicalDto = in.readParcelable(DoctorEntity.class.getClassLoader());
        desp = in.readString();
        doctorId = in.readInt();
        prescription = in.readString();
        lastUpdateTimeStamp = in.readString();
        medicalId = in.readInt();
        id = in.readString();
        state = in.readInt();
        price = in.readString();
        // memberDto is read last, after price, which matches its last place in writeToParcel even
        // though it is declared before price.
        memberDto = in.readParcelable(MemberBean.class.getClassLoader());
    }

    /**
     * Entry point for unparceling. createFromParcel hands the Parcel to the protected constructor,
     * and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<FurtherConsultationBean> CREATOR = new Creator<FurtherConsultationBean>() {
        @Override
        public FurtherConsultationBean createFromParcel(Parcel in) {
            return new FurtherConsultationBean(in);
        }

        @Override
        public FurtherConsultationBean[] newArray(int size) {
            return new FurtherConsultationBean[size];
        }
    };

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public String getDesp() {
        return desp;
    }

    public DoctorEntity getDoctorDto() {
        return doctorDto;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorSign() {
        return doctorSign;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdateTimeStamp() {
        return lastUpdateTimeStamp;
    }

    public DoctorEntity getMedicalDto() {
        return medicalDto;
    }

    public int getMedicalId() {
        return medicalId;
    }

    public String getMedicalNumber() {
        return medicalNumber;
    }

    public MemberBean getMemberDto() {
        // Fallback when no member was set or parceled: it takes the member held by userDto and
        // caches it, so later calls return that same object even if userDto is replaced
        // afterwards. userDto must be non-null in that case.
        if (memberDto == null) memberDto = userDto.getMemberDto();
        return memberDto;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrescription() {
        return prescription;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public UserInfoBean getUserDto() {
        return userDto;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDoctorDto(DoctorEntity doctorDto) {
        this.doctorDto = doctorDto;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorSign(String doctorSign) {
        this.doctorSign = doctorSign;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdateTimeStamp(String lastUpdateTimeStamp) {
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
    }

    public void setMedicalDto(DoctorEntity medicalDto) {
        this.medicalDto = medicalDto;
    }

    public void setMedicalId(int medicalId) {
        this.medicalId = medicalId;
    }

    public void setMedicalNumber(String medicalNumber) {
        this.medicalNumber = medicalNumber;
    }

    public void setMemberDto(MemberBean memberDto) {
        this.memberDto = memberDto;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserDto(UserInfoBean userDto) {
        this.userDto = userDto;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents, such as file descriptors, are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the contract that the Parcel constructor reads back. Strings and
        // ints are written directly. The three nested objects go through writeParcelable, which
        // also records each object's class, so a null nested value comes back as null.
        dest.writeString(orderId);
        dest.writeString(url);
        dest.writeString(reason);
        dest.writeString(medicalNumber);
        dest.writeString(doctorSign);
        dest.writeString(createTimeStamp);
        dest.writeParcelable(doctorDto, flags);
        dest.writeInt(userId);
        dest.writeParcelable(userDto, flags);
        dest.writeParcelable(medicalDto, flags);
        dest.writeString(desp);
        dest.writeInt(doctorId);
        dest.writeString(prescription);
        dest.writeString(lastUpdateTimeStamp);
        dest.writeInt(medicalId);
        dest.writeString(id);
        dest.writeInt(state);
        dest.writeString(price);
        dest.writeParcelable(memberDto, flags);
    }
}
