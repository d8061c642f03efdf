/*
 * Holds one breath-test reading (FEV1, PEF, FVC), the person's height, weight, age and gender,
 * three calibration floats, an update marker, a CRC string and a device string, and moves them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order and with the same types, because Parcel data carries no field
 * names. CREATOR is what the framework calls to rebuild an instance. toString gives a
 * comma-separated line of the measurement and profile values.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BreathHomeDetectedBean implements Parcelable {
    private long id; //id
    private float FEV1;
    private int PEF;
    private float FVC;

    private int height; //身高
    private int weight; //体重
    private int age; //  年龄
    private int gender; // 性别
    private float pefCalibration;//pef值校准系数
    private float fev1Calibration;//1秒容校准系数
    private float fvcCalibration;//fvc校准系数
    private int isUpdate;//是否更新

    /**
     * Stored and parcelled as given. Nothing in this class computes or checks it, and toString
     * leaves it out, along with id and deviceCversionB1.
     */
    private String CRC;//CRC校验码

    private String deviceCversionB1;

    public BreathHomeDetectedBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, FEV1, PEF, FVC, the four profile ints,
     * the three calibration floats, isUpdate, then the two strings. A new field needs a matching
     * read and write at the same position in both, or every later value shifts.
     */
    protected BreathHomeDetectedBean(Parcel in) {
        id = in.readLong();
        FEV1 = in.readFloat();
        PEF = in.readInt();
        FVC = in.readFloat();
        height = in.readInt();
        weight = in.readInt();
        age = in.readInt();
        gender = in.readInt();
        pefCalibration = in.readFloat();
        fev1Calibration = in.readFloat();
        fvcCalibration = in.readFloat();
        isUpdate = in.readInt();
        CRC = in.readString();
        deviceCversionB1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeFloat(FEV1);
        dest.writeInt(PEF);
        dest.writeFloat(FVC);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(age);
        dest.writeInt(gender);
        dest.writeFloat(pefCalibration);
        dest.writeFloat(fev1Calibration);
        dest.writeFloat(fvcCalibration);
        dest.writeInt(isUpdate);
        dest.writeString(CRC);
        dest.writeString(deviceCversionB1);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        // The order is PEF, FEV1, FVC, the PEF/FEV1/FVC calibrations, gender, age, height, weight
        // and isUpdate, with a comma before the first value and after the last. For example, PEF
        // 320, FEV1 2.5, FVC 3.1 and calibrations of 1.0 give a line starting
        // ",320,2.5,3.1,1.0,1.0,1.0,".
        return "," + PEF + "," + FEV1 + ","
                + FVC + "," + pefCalibration + ","
                + fev1Calibration + "," + fvcCalibration + "," + gender + "," + age + "," + height + ","
                + weight + "," + isUpdate + ",";
    }

    public static final Creator<BreathHomeDetectedBean> CREATOR = new Creator<BreathHomeDetectedBean>() {
        @Override
        public BreathHomeDetectedBean createFromParcel(Parcel in) {
            return new BreathHomeDetectedBean(in);
        }

        @Override
        public BreathHomeDetectedBean[] newArray(int size) {
            return new BreathHomeDetectedBean[size];
        }
    };

    public int getAge() {
        return age;
    }

    public String getCRC() {
        return CRC;
    }

    public String getDeviceCversionB1() {
        return deviceCversionB1;
    }

    public float getFEV1() {
        return FEV1;
    }

    public float getFVC() {
        return FVC;
    }

    public float getFev1Calibration() {
        return fev1Calibration;
    }

    public float getFvcCalibration() {
        return fvcCalibration;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    /**
     * isUpdate is an int field and is widened to float here, so 1 comes back as 1.0f.
     */
    public float getIsUpdate() {
        return isUpdate;
    }

    public int getPEF() {
        return PEF;
    }

    public float getPefCalibration() {
        return pefCalibration;
    }

    public int getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCRC(String CRC) {
        this.CRC = CRC;
    }

    public void setDeviceCversionB1(String deviceCversionB1) {
        this.deviceCversionB1 = deviceCversionB1;
    }

    public void setFEV1(float FEV1) {
        this.FEV1 = FEV1;
    }

    public void setFVC(float FVC) {
        this.FVC = FVC;
    }

    public void setFev1Calibration(float fev1Calibration) {
        this.fev1Calibration = fev1Calibration;
    }

    public void setFvcCalibration(float fvcCalibration) {
        this.fvcCalibration = fvcCalibration;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setPEF(int PEF) {
        this.PEF = PEF;
    }

    public void setPefCalibration(float pefCalibration) {
        this.pefCalibration = pefCalibration;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
