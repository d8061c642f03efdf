package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.entity.doctor.DoctorTitleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * description：医生信息
 * <p>
 * Parcelable doctor record, passed between screens under keys such as "doctor" and "bean". The
 * parcel format is the order of the writes in writeToParcel, and the Parcel constructor must
 * mirror it exactly. The server fields are public because HttpResponse models are read with
 * fastjson, which fills only public fields and setters; Gson reads them as well.
 */
public class DoctorEntity implements Parcelable {
    //    id
    public int id;
    //    登录名
    public String loginName;
    //    口令
    public String token;
    //    昵称（姓名）
    public String nickName;
    //    头像地址
    public String headImageUrl;
    //    融云用户id
    public String ryUserId;
    //    是否专家：0 不是专家，1 专家，其他非 0 值为另一种专家标识
    public int isExpert;
    //    是否已关注：0 未关注，1 已关注
    public int isFocus;
    //    职称级别
    public int level;
    //    职称
    public String positionName;
    //    职称类型
    public DoctorTitleDto doctorTitleDto;
    //    医院名
    public String hospitalName;
    //    医院
    public HospitalBean hospitalDto;
    //    科室名
    public String departmentName;
    //    科室
    public DepartmentBean departmentDto;
    //    简介
    public String introduce;
    //    擅长
    public String goodAt;
    //    论文
    public String contentArticle;
    //    科研项目
    public String contentProject;
    //    获奖情况
    public String contentPrize;
    //    备注
    public String remark;
    //    图文咨询
    public ServiceEntity text;
    //    语音咨询
    public ServiceEntity voice;
    //    视频咨询
    public ServiceEntity video;
    //    医生参与的团队服务包
    public List<StudioBean> doctorServpItemList;
    //    医生的工作室
    public List<StudioBean> studioList;
    //    医生所在的工作室
    public List<StudioBean> wdstudio;
    /**
     * Set on the client, not sent by the server. It holds the unit price as text, for example
     * "50.0", and is parcelled with the rest.
     */
    private String displayPrice;

    /**
     * 是否为你推荐. A UI flag set by the studio page; it is parcelled as one byte, written last.
     */
    public boolean isForYou;

    public DoctorEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes. Nested beans use their own CREATOR or class
     * loader.
     */
    protected DoctorEntity(Parcel in) {
        id = in.readInt();
        loginName = in.readString();
        token = in.readString();
        nickName = in.readString();
        headImageUrl = in.readString();
        ryUserId = in.readString();
        isExpert = in.readInt();
        isFocus = in.readInt();
        level = in.readInt();
        positionName = in.readString();
        doctorTitleDto = in.readParcelable(DoctorTitleDto.class.getClassLoader());
        hospitalName = in.readString();
        hospitalDto = in.readParcelable(HospitalBean.class.getClassLoader());
        departmentName = in.readString();
        departmentDto = in.readParcelable(DepartmentBean.class.getClassLoader());
        introduce = in.readString();
        goodAt = in.readString();
        contentArticle = in.readString();
        contentProject = in.readString();
        contentPrize = in.readString();
        remark = in.readString();
        text = in.readParcelable(ServiceEntity.class.getClassLoader());
        voice = in.readParcelable(ServiceEntity.class.getClassLoader());
        video = in.readParcelable(ServiceEntity.class.getClassLoader());
        doctorServpItemList = in.createTypedArrayList(StudioBean.CREATOR);
        studioList = in.createTypedArrayList(StudioBean.CREATOR);
        wdstudio = in.createTypedArrayList(StudioBean.CREATOR);
        displayPrice = in.readString();
        isForYou = in.readByte() != 0;
    }

    public static final Creator<DoctorEntity> CREATOR = new Creator<DoctorEntity>() {
        @Override
        public DoctorEntity createFromParcel(Parcel in) {
            return new DoctorEntity(in);
        }

        @Override
        public DoctorEntity[] newArray(int size) {
            return new DoctorEntity[size];
        }
    };

    public String getContentArticle() {
        return contentArticle;
    }

    public String getContentPrize() {
        return contentPrize;
    }

    public String getContentProject() {
        return contentProject;
    }

    /**
     * An absent department becomes an empty DepartmentBean kept on this object, so this never
     * returns null.
     */
    public DepartmentBean getDepartmentDto() {
        if (departmentDto == null) {
            departmentDto = new DepartmentBean();
        }
        return departmentDto;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    /**
     * The name of the first studio in getWdstudio(), the one the team list opens on tap. Empty
     * when the doctor belongs to no studio.
     */
    public String getDisplayStudioLabel() {
        if (getWdstudio().isEmpty() || getWdstudio().get(0) == null) {
            return "";
        }
        return getWdstudio().get(0).getName();
    }

    /**
     * Never returns null: a missing list is replaced by an empty one stored on the bean.
     */
    public List<StudioBean> getDoctorServpItemList() {
        if (doctorServpItemList == null) {
            doctorServpItemList = new ArrayList<>();
        }
        return doctorServpItemList;
    }

    /**
     * May return null; DoctorType treats that as NONE.
     */
    public DoctorTitleDto getDoctorTitleDto() {
        return doctorTitleDto;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    /**
     * An absent hospital becomes an empty HospitalBean kept on this object, so this never returns
     * null. Its name is then "".
     */
    public HospitalBean getHospitalDto() {
        if (hospitalDto == null) {
            hospitalDto = new HospitalBean();
        }
        return hospitalDto;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsExpert() {
        return isExpert;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public int getLevel() {
        return level;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getRemark() {
        return remark;
    }

    public String getRyUserId() {
        return ryUserId;
    }

    /**
     * The doctor entry sent in a follow-up order's jsonData: this doctor's id, one service, and
     * the display price when one was set.
     */
    public FollowUpDoctorBean.SendBean getSendBean() {
        FollowUpDoctorBean.SendBean bean = new FollowUpDoctorBean.SendBean();
        bean.setDoctorId(id);
        bean.setCount(1);
        if (displayPrice != null) {
            try {
                bean.setPer_price(Double.parseDouble(displayPrice));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one stored on the bean.
     */
    public List<StudioBean> getStudioList() {
        if (studioList == null) {
            studioList = new ArrayList<>();
        }
        return studioList;
    }

    /**
     * 图文咨询. Never returns null: a missing service becomes an empty, not open ServiceEntity.
     */
    public ServiceEntity getText() {
        if (text == null) {
            text = new ServiceEntity();
        }
        return text;
    }

    public String getToken() {
        return token;
    }

    /**
     * 视频咨询. Never returns null, like getText().
     */
    public ServiceEntity getVideo() {
        if (video == null) {
            video = new ServiceEntity();
        }
        return video;
    }

    /**
     * 语音咨询. Never returns null, like getText().
     */
    public ServiceEntity getVoice() {
        if (voice == null) {
            voice = new ServiceEntity();
        }
        return voice;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one stored on the bean.
     */
    public List<StudioBean> getWdstudio() {
        if (wdstudio == null) {
            wdstudio = new ArrayList<>();
        }
        return wdstudio;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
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
        dest.writeString(loginName);
        dest.writeString(token);
        dest.writeString(nickName);
        dest.writeString(headImageUrl);
        dest.writeString(ryUserId);
        dest.writeInt(isExpert);
        dest.writeInt(isFocus);
        dest.writeInt(level);
        dest.writeString(positionName);
        dest.writeParcelable(doctorTitleDto, flags);
        dest.writeString(hospitalName);
        dest.writeParcelable(hospitalDto, flags);
        dest.writeString(departmentName);
        dest.writeParcelable(departmentDto, flags);
        dest.writeString(introduce);
        dest.writeString(goodAt);
        dest.writeString(contentArticle);
        dest.writeString(contentProject);
        dest.writeString(contentPrize);
        dest.writeString(remark);
        dest.writeParcelable(text, flags);
        dest.writeParcelable(voice, flags);
        dest.writeParcelable(video, flags);
        dest.writeTypedList(doctorServpItemList);
        dest.writeTypedList(studioList);
        dest.writeTypedList(wdstudio);
        dest.writeString(displayPrice);
        dest.writeByte((byte) (isForYou ? 1 : 0));
    }
}
