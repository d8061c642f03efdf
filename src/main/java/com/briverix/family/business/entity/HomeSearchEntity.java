/*
 * Holds search results for hospitals, doctors, departments and disease tags, with getters that
 * never return null. Only the hospital, doctor and department lists are written to and read from a
 * parcel, in that order on both sides. The disease tag list is left out of both the parcel and
 * toString.
 */
package com.briverix.family.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.HospitalBean;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchEntity implements Parcelable {
    //doc : 医院
    private List<HospitalBean> hospitalList;
    //doc : 医生
    private List<DoctorEntity> doctorList;
    //doc : 科室
    private List<DepartmentBean> departmentList;
    //doc : 病种（不参与序列化）
    private List<DiseaseTagBean> diseaseList;

    public HomeSearchEntity()
    {
    }

    /**
     * After unparcelling, diseaseList is null until getDiseaseTagBeans creates an empty list, so
     * disease tags never survive a transfer.
     */
    protected HomeSearchEntity(Parcel in) {
        hospitalList = in.createTypedArrayList(HospitalBean.CREATOR);
        doctorList = in.createTypedArrayList(DoctorEntity.CREATOR);
        departmentList = in.createTypedArrayList(DepartmentBean.CREATOR);
    }

    public static final Creator<HomeSearchEntity> CREATOR = new Creator<HomeSearchEntity>() {
        @Override
        public HomeSearchEntity createFromParcel(Parcel in) {
            return new HomeSearchEntity(in);
        }

        @Override
        public HomeSearchEntity[] newArray(int size) {
            return new HomeSearchEntity[size];
        }
    };

    /**
     * Each getter stores a new empty list when the field is null, so later adds through the
     * returned list are kept in this object.
     */
    public List<DepartmentBean> getDepartmentList() {
        if (departmentList == null)
            departmentList = new ArrayList<>();
        return departmentList;
    }

    public List<DiseaseTagBean> getDiseaseTagBeans() {
        if (diseaseList == null)
            diseaseList = new ArrayList<>();
        return diseaseList;
    }

    public List<DoctorEntity> getDoctorList() {
        if (doctorList == null)
            doctorList = new ArrayList<>();
        return doctorList;
    }

    public List<HospitalBean> getHospitalList() {
        if (hospitalList == null)
            hospitalList = new ArrayList<>();
        return hospitalList;
    }

    public void setDepartmentList(List<DepartmentBean> departmentList) {
        this.departmentList = departmentList;
    }

    /**
     * Stores the list as given. Passing null is allowed, since the getter replaces it with an
     * empty list.
     */
    public void setDiseaseTagBeans(List<DiseaseTagBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public void setDoctorList(List<DoctorEntity> doctorList) {
        this.doctorList = doctorList;
    }

    public void setHospitalList(List<HospitalBean> hospitalList) {
        this.hospitalList = hospitalList;
    }

    @Override
    public String toString() {
        return "HomeSearchEntity{" +
                "hospitalList=" + hospitalList +
                ", doctorList=" + doctorList +
                ", departmentList=" + departmentList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must keep the hospital, doctor, department order of the parcel constructor; a mismatch
        // would hand each list the creator of another type.
        parcel.writeTypedList(hospitalList);
        parcel.writeTypedList(doctorList);
        parcel.writeTypedList(departmentList);
    }
}
