package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * description：工作室（医生团队）及其服务包
 * <p>
 * Passed between the buy screens under "data" and "studio". The parcel format is the order of the
 * writes in writeToParcel, and the Parcel constructor must mirror it exactly. The server fields
 * are public because fastjson (HttpResponse, MemberConfig) fills only public fields and setters.
 */
public class StudioBean implements Parcelable {
    //    id
    public int id;
    //    工作室名
    public String name;
    //    工作室id
    public int studioId;
    //    工作室名称
    public String studioName;
    //    工作室id（团队服务包所属）
    public int wdStudioId;
    //    工作室名称（团队服务包所属）
    public String wdStudioName;
    //    工作室头像
    public String imgUrl;
    //    图片地址
    public String imageUrl;
    //    介绍
    public String introduce;
    //    备注
    public String remark;
    //    是否已加入：0 未加入，1 已加入
    public int hasJoin;
    //    是否专家
    public int isExpert;
    //    医院id
    public int hospitalId;
    //    医院名
    public String hospitalName;
    //    科室id
    public int departmentId;
    //    科室名
    public String departmentName;
    //    病种id
    public int diseaseId;
    //    病种名
    public String diseaseName;
    //    医生id
    public int doctorId;
    //    医生名
    public String doctorName;
    //    医生职称
    public String doctorTitle;
    //    服务包名
    public String servpItemName;
    //    服务包介绍地址
    public String servpUrl;
    //    创建工作室的医生
    public DoctorEntity doctorDto;
    //    专家
    public DoctorEntity expert;
    //    医生
    public DoctorEntity doctor;
    //    护士
    public DoctorEntity nurse;
    //    专家建议
    public AdviceEntity expertAdvice;
    //    团队医生
    public List<DoctorEntity> doctorDtos;
    //    服务包
    public List<ServiceEntity> servpItemList;
    //    标签
    public List<StudioTagBean> lableDtos;
    //    标签文字
    public List<String> studioLables;
    /**
     * UI selection state, set on the client. Parcelled as one byte.
     */
    private boolean checked;

    /**
     * Set on the client when the flow started from the family-service entry. Parcelled as one
     * byte, written last.
     */
    public boolean isChooseFamilyService;

    public StudioBean() {
    }

    /**
     * Only the id is set, e.g. from a scanned studio QR code; the rest is loaded by id.
     */
    public StudioBean(int id) {
        this.id = id;
    }

    /**
     * Reads in the same order writeToParcel writes. Lists written as null come back null, and the
     * list getters cover that.
     */
    protected StudioBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        studioId = in.readInt();
        studioName = in.readString();
        wdStudioId = in.readInt();
        wdStudioName = in.readString();
        imgUrl = in.readString();
        imageUrl = in.readString();
        introduce = in.readString();
        remark = in.readString();
        hasJoin = in.readInt();
        isExpert = in.readInt();
        hospitalId = in.readInt();
        hospitalName = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        diseaseId = in.readInt();
        diseaseName = in.readString();
        doctorId = in.readInt();
        doctorName = in.readString();
        doctorTitle = in.readString();
        servpItemName = in.readString();
        servpUrl = in.readString();
        doctorDto = in.readParcelable(DoctorEntity.class.getClassLoader());
        expert = in.readParcelable(DoctorEntity.class.getClassLoader());
        doctor = in.readParcelable(DoctorEntity.class.getClassLoader());
        nurse = in.readParcelable(DoctorEntity.class.getClassLoader());
        expertAdvice = in.readParcelable(AdviceEntity.class.getClassLoader());
        doctorDtos = in.createTypedArrayList(DoctorEntity.CREATOR);
        servpItemList = in.createTypedArrayList(ServiceEntity.CREATOR);
        lableDtos = in.createTypedArrayList(StudioTagBean.CREATOR);
        studioLables = in.createStringArrayList();
        checked = in.readByte() != 0;
        isChooseFamilyService = in.readByte() != 0;
    }

    public static final Creator<StudioBean> CREATOR = new Creator<StudioBean>() {
        @Override
        public StudioBean createFromParcel(Parcel in) {
            return new StudioBean(in);
        }

        @Override
        public StudioBean[] newArray(int size) {
            return new StudioBean[size];
        }
    };

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public DoctorEntity getDoctor() {
        return doctor;
    }

    public DoctorEntity getDoctorDto() {
        return doctorDto;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one stored on the bean. Callers
     * change this list in place.
     */
    public List<DoctorEntity> getDoctorDtos() {
        if (doctorDtos == null) {
            doctorDtos = new ArrayList<>();
        }
        return doctorDtos;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public DoctorEntity getExpert() {
        return expert;
    }

    /**
     * May return null; the studio header checks for that.
     */
    public AdviceEntity getExpertAdvice() {
        return expertAdvice;
    }

    public int getHasJoin() {
        return hasJoin;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsExpert() {
        return isExpert;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one stored on the bean.
     */
    public List<StudioTagBean> getLableDtos() {
        if (lableDtos == null) {
            lableDtos = new ArrayList<>();
        }
        return lableDtos;
    }

    public String getName() {
        return name;
    }

    public DoctorEntity getNurse() {
        return nurse;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one stored on the bean.
     */
    public List<ServiceEntity> getServpItemList() {
        if (servpItemList == null) {
            servpItemList = new ArrayList<>();
        }
        return servpItemList;
    }

    public String getServpItemName() {
        return servpItemName;
    }

    public String getServpUrl() {
        return servpUrl;
    }

    public int getStudioId() {
        return studioId;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one stored on the bean.
     */
    public List<String> getStudioLables() {
        if (studioLables == null) {
            studioLables = new ArrayList<>();
        }
        return studioLables;
    }

    public String getStudioName() {
        return studioName;
    }

    public int getWdStudioId() {
        return wdStudioId;
    }

    public String getWdStudioName() {
        return wdStudioName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public void setDoctorDtos(List<DoctorEntity> doctorDtos) {
        this.doctorDtos = doctorDtos;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire format for the Parcel constructor. Change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(studioId);
        dest.writeString(studioName);
        dest.writeInt(wdStudioId);
        dest.writeString(wdStudioName);
        dest.writeString(imgUrl);
        dest.writeString(imageUrl);
        dest.writeString(introduce);
        dest.writeString(remark);
        dest.writeInt(hasJoin);
        dest.writeInt(isExpert);
        dest.writeInt(hospitalId);
        dest.writeString(hospitalName);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(diseaseId);
        dest.writeString(diseaseName);
        dest.writeInt(doctorId);
        dest.writeString(doctorName);
        dest.writeString(doctorTitle);
        dest.writeString(servpItemName);
        dest.writeString(servpUrl);
        dest.writeParcelable(doctorDto, flags);
        dest.writeParcelable(expert, flags);
        dest.writeParcelable(doctor, flags);
        dest.writeParcelable(nurse, flags);
        dest.writeParcelable(expertAdvice, flags);
        dest.writeTypedList(doctorDtos);
        dest.writeTypedList(servpItemList);
        dest.writeTypedList(lableDtos);
        dest.writeStringList(studioLables);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (isChooseFamilyService ? 1 : 0));
    }
}
