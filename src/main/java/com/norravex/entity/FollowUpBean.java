/*
 * Holds one follow-up service order with its status codes, money, timestamps and nested user,
 * hospital, studio, doctor, service and member objects, and lets it pass between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the same fields in
 * the same sequence, so they must always change together. If a field is added, dropped or moved on
 * one side only, every later field is read into the wrong place. Five getters create an empty
 * object or list when their field is null and keep it, so a later write carries that empty value
 * instead of null.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Android rebuilds instances only through the public static final CREATOR field below, so that
 * field must keep its name and modifiers.
 */
public class FollowUpBean implements Parcelable {
    private int serviceType;        //随访类型
    private int isUse;              //是否有效
    private int orderType;              //订单类型
    private String orderNumber;          //订单编号
    private String formatTime;          //时间
    /**
     * The three string defaults on studioId, diseaseId and money hold only for the no-arg
     * constructor. The Parcel constructor overwrites them with whatever was written, null
     * included.
     */
    private String studioId = "0";             //个人工作室id
    private String diseaseId = "";           //疾病id
    /**
     * Null until it is set, or until getServiceMembers replaces it with an empty list.
     */
    private List<MemberBean> serviceMembers;
    private int count;
    private int effectiveCount;
    private int orderStatus;
    private String remark;
    private UserInfoBean userDto;
    private HospitalBean hospitalDto;
    private StudioBean wdStudioDto;
    private String tradeName;
    private int checkStatus;
    private int payType;
    /**
     * Kept as text with a default of "0". Nothing in this class parses it.
     */
    private String money = "0";
    private long createTime;
    private String orderInfo;
    /**
     * Public and also reachable through getDoctorDto and setDoctorDto. Unlike the lazy getters,
     * getDoctorDto returns null when this field is unset.
     */
    public DoctorEntity doctorDto;
    private String id;
    private String time;
    private int payStatus;
    private long lastUpdateTime;
    /**
     * Null until it is set, or until getOrderItems replaces it with an empty list.
     */
    private List<OrderItemsBean> orderItems;
    private ServiceEntity servpItemDto;
    public String addtion;         //其他信息
    public int effective_day;       //随访信息
    public int totalDay;            //服务包的随访天数
    public String reason;         //原因
    public String studioName;    //工作室的名称
    private String diseaseDesc;
    private MemberBean member;
    private String delayContent;

    /**
     * Leaves every object and list field null. Only studioId, diseaseId and money start with a
     * value.
     */
    public FollowUpBean() {
    }

    /**
     * A Parcel stores no field names, only values in sequence. This constructor must therefore
     * read in exactly the order writeToParcel wrote, and each read must use the same kind as its
     * write: int, long, string, typed list or parcelable.
     */
    protected FollowUpBean(Parcel in) {
        serviceType = in.readInt();
        isUse = in.readInt();
        orderType = in.readInt();
        orderNumber = in.readString();
        formatTime = in.readString();
        studioId = in.readString();
        diseaseId = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so this field can
        // still be null after unparcelling. getServiceMembers covers that case.
        serviceMembers = in.createTypedArrayList(MemberBean.CREATOR);
        count = in.readInt();
        effectiveCount = in.readInt();
        orderStatus = in.readInt();
        remark = in.readString();
        // Each nested object is read with its own class's loader so Android can find that class's
        // CREATOR. A null that writeParcelable wrote comes back as null.
        userDto = in.readParcelable(UserInfoBean.class.getClassLoader());
        hospitalDto = in.readParcelable(HospitalBean.class.getClassLoader());
        wdStudioDto = in.readParcelable(StudioBean.class.getClassLoader());
        tradeName = in.readString();
        checkStatus = in.readInt();
        payType = in.readInt();
        money = in.readString();
        createTime = in.readLong();
        orderInfo = in.readString();
        doctorDto = in.readParcelable(DoctorEntity.class.getClassLoader());
        id = in.readString();
        time = in.readString();
        payStatus = in.readInt();
        lastUpdateTime = in.readLong();
        // Like serviceMembers, this list can come back null, and getOrderItems replaces that null
        // with an empty list.
        orderItems = in.createTypedArrayList(OrderItemsBean.CREATOR);
        servpItemDto = in.readParcelable(ServiceEntity.class.getClassLoader());
        addtion = in.readString();
        effective_day = in.readInt();
        totalDay = in.readInt();
        reason = in.readString();
        studioName = in.readString();
        diseaseDesc = in.readString();
        member = in.readParcelable(MemberBean.class.getClassLoader());
        delayContent = in.readString();
    }

    /**
     * Writes in the constructor's exact order and passes flags unchanged to each nested
     * parcelable. Null lists and null nested objects are written as markers, so the reader
     * restores them as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceType);
        dest.writeInt(isUse);
        dest.writeInt(orderType);
        dest.writeString(orderNumber);
        dest.writeString(formatTime);
        dest.writeString(studioId);
        dest.writeString(diseaseId);
        dest.writeTypedList(serviceMembers);
        dest.writeInt(count);
        dest.writeInt(effectiveCount);
        dest.writeInt(orderStatus);
        dest.writeString(remark);
        dest.writeParcelable(userDto, flags);
        dest.writeParcelable(hospitalDto, flags);
        dest.writeParcelable(wdStudioDto, flags);
        dest.writeString(tradeName);
        dest.writeInt(checkStatus);
        dest.writeInt(payType);
        dest.writeString(money);
        dest.writeLong(createTime);
        dest.writeString(orderInfo);
        dest.writeParcelable(doctorDto, flags);
        dest.writeString(id);
        dest.writeString(time);
        dest.writeInt(payStatus);
        dest.writeLong(lastUpdateTime);
        dest.writeTypedList(orderItems);
        dest.writeParcelable(servpItemDto, flags);
        dest.writeString(addtion);
        dest.writeInt(effective_day);
        dest.writeInt(totalDay);
        dest.writeString(reason);
        dest.writeString(studioName);
        dest.writeString(diseaseDesc);
        dest.writeParcelable(member, flags);
        dest.writeString(delayContent);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a bean and newArray to size arrays when it
     * unparcels arrays of this type.
     */
    public static final Creator<FollowUpBean> CREATOR = new Creator<FollowUpBean>() {
        @Override
        public FollowUpBean createFromParcel(Parcel in) {
            return new FollowUpBean(in);
        }

        @Override
        public FollowUpBean[] newArray(int size) {
            return new FollowUpBean[size];
        }
    };

    public String getAddtion() {
        return addtion;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getCount() {
        return count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDelayContent() {
        return delayContent;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public DoctorEntity getDoctorDto() {
        return doctorDto;
    }

    public int getEffectiveCount() {
        return effectiveCount;
    }

    public int getEffective_day() {
        return effective_day;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public HospitalBean getHospitalDto() {
        return hospitalDto;
    }

    public String getId() {
        return id;
    }

    public int getIsUse() {
        return isUse;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Returns the stored member, or creates and keeps an empty MemberBean when none is set, so
     * callers never receive null. The created object is also written out by writeToParcel
     * afterwards.
     */
    public MemberBean getMember() {
        if (member == null)
            member = new MemberBean();
        return member;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * Returns the live field, not a copy, so adding items to the returned list changes this bean.
     * A null field is first replaced by an empty ArrayList.
     */
    public List<OrderItemsBean> getOrderItems() {
        if (orderItems == null)
            orderItems = new ArrayList<>();
        return orderItems;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Same lazy pattern as getOrderItems. Callers that add to the returned list are editing this
     * bean's own list.
     */
    public List<MemberBean> getServiceMembers() {
        if (serviceMembers == null)
            serviceMembers = new ArrayList<>();
        return serviceMembers;
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Creates and keeps an empty ServiceEntity when the field is null, so chained calls on the
     * result do not hit null.
     */
    public ServiceEntity getServpItemDto() {
        if (servpItemDto == null)
            servpItemDto = new ServiceEntity();
        return servpItemDto;
    }

    public String getStudioId() {
        return studioId;
    }

    public String getStudioName() {
        return studioName;
    }

    public String getTime() {
        return time;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public String getTradeName() {
        return tradeName;
    }

    /**
     * Unlike getWdStudioDto, this returns null when no user is set.
     */
    public UserInfoBean getUserDto() {
        return userDto;
    }

    /**
     * Creates and keeps an empty StudioBean when none is set. getHospitalDto, by contrast, can
     * return null.
     */
    public StudioBean getWdStudioDto() {
        if (wdStudioDto == null)
            wdStudioDto = new StudioBean();
        return wdStudioDto;
    }

    public void setAddtion(String addtion) {
        this.addtion = addtion;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDelayContent(String delayContent) {
        this.delayContent = delayContent;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setDoctorDto(DoctorEntity doctorDto) {
        this.doctorDto = doctorDto;
    }

    public void setEffectiveCount(int effectiveCount) {
        this.effectiveCount = effectiveCount;
    }

    public void setEffective_day(int effective_day) {
        this.effective_day = effective_day;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public void setHospitalDto(HospitalBean hospitalDto) {
        this.hospitalDto = hospitalDto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Null is accepted here. The next getMember call then swaps it for a new empty MemberBean.
     */
    public void setMember(MemberBean member) {
        this.member = member;
    }

    /**
     * Any string is stored as given. A null replaces the "0" default and is written to the parcel
     * as null.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Keeps the caller's list itself, so later edits made through either reference show up in
     * both.
     */
    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Keeps the caller's list, and null is allowed. getServiceMembers then replaces a null with an
     * empty list.
     */
    public void setServiceMembers(List<MemberBean> serviceMembers) {
        this.serviceMembers = serviceMembers;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * A null stored here is replaced by a new empty ServiceEntity on the next getServpItemDto
     * call.
     */
    public void setServpItemDto(ServiceEntity servpItemDto) {
        this.servpItemDto = servpItemDto;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public void setStudioName(String studioName) {
        this.studioName = studioName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setUserDto(UserInfoBean userDto) {
        this.userDto = userDto;
    }

    /**
     * A null stored here is replaced by a new empty StudioBean on the next getWdStudioDto call.
     */
    public void setWdStudioDto(StudioBean wdStudioDto) {
        this.wdStudioDto = wdStudioDto;
    }
}
