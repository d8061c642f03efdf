/*
 * Carries four lists for the home services screen (studios, disease tags, hospitals and
 * departments) and can travel between Android components as a Parcelable. The parcel constructor
 * reads the lists in the same order that writeToParcel writes them, so the two must change
 * together.
 */
package com.briverix.family.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.entity.HospitalBean;
import com.norravex.entity.StudioBean;

import java.util.ArrayList;
import java.util.List;

public class HomeAllServiceEntity implements Parcelable {
    //doc : 无忧名医工作室
    private List<StudioBean> wdStudioList;
    //doc : 按病种选择
    private List<DiseaseTagBean> diseaselList;
    //doc : 去医院
    private List<HospitalBean> hospitalList;
    //doc : 按科室选择
    private List<DepartmentBean> departmentList;

    public HomeAllServiceEntity()
    {
    }

    protected HomeAllServiceEntity(Parcel in) {
        // A null list written by writeTypedList comes back as null here, so a list that was never
        // set stays null after the round trip.
        wdStudioList = in.createTypedArrayList(StudioBean.CREATOR);
        diseaselList = in.createTypedArrayList(DiseaseTagBean.CREATOR);
        hospitalList = in.createTypedArrayList(HospitalBean.CREATOR);
        departmentList = in.createTypedArrayList(DepartmentBean.CREATOR);
    }

    public static final Creator<HomeAllServiceEntity> CREATOR = new Creator<HomeAllServiceEntity>() {
        @Override
        public HomeAllServiceEntity createFromParcel(Parcel in) {
            return new HomeAllServiceEntity(in);
        }

        @Override
        public HomeAllServiceEntity[] newArray(int size) {
            return new HomeAllServiceEntity[size];
        }
    };

    /**
     * The department, disease and hospital getters replace null with a new empty list stored in
     * the field, so items a caller adds to the result are kept in this object.
     */
    public List<DepartmentBean> getDepartmentList() {
        if (departmentList == null)
            departmentList = new ArrayList<>();
        return departmentList;
    }

    public List<DiseaseTagBean> getDiseaselList() {
        if (diseaselList == null)
            diseaselList = new ArrayList<>();
        return diseaselList;
    }

    public List<HospitalBean> getHospitalList() {
        if (hospitalList == null)
            hospitalList = new ArrayList<>();
        return hospitalList;
    }

    /**
     * Unlike the other getters, this one can return null.
     */
    public List<StudioBean> getWdStudioList() {
        return wdStudioList;
    }

    public void setDepartmentList(List<DepartmentBean> departmentList) {
        this.departmentList = departmentList;
    }

    public void setDiseaselList(List<DiseaseTagBean> diseaselList) {
        this.diseaselList = diseaselList;
    }

    public void setHospitalList(List<HospitalBean> hospitalList) {
        this.hospitalList = hospitalList;
    }

    public void setWdStudioList(List<StudioBean> wdStudioList) {
        this.wdStudioList = wdStudioList;
    }

    @Override
    public String toString() {
        return "HomeAllServiceEntity{" +
                "wdStudioList=" + wdStudioList +
                ", diseaselList=" + diseaselList +
                ", hospitalList=" + hospitalList +
                ", departmentList=" + departmentList +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is studios, disease tags, hospitals, departments, and it must match the parcel
        // constructor.
        parcel.writeTypedList(wdStudioList);
        parcel.writeTypedList(diseaselList);
        parcel.writeTypedList(hospitalList);
        parcel.writeTypedList(departmentList);
    }
}
