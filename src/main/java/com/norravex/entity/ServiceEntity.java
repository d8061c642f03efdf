/*
 * Carries one service item's identifiers and names, prices, counts, remaining counts and days,
 * timestamps, display texts and a selection flag, and makes it transferable as an Android Parcel.
 * Values arrive through setters or are restored by the Parcel constructor, which must read in
 * exactly the order writeToParcel writes. Several values exist twice under different names or
 * types, such as departmentId with department_id and sortNum with sort_num. Each of these is
 * written and read separately, and no method keeps a pair in step. getWorkTime is the only
 * accessor that changes what it returns: it substitutes a placeholder when the stored text is
 * empty.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ServiceEntity implements Parcelable {
    /**
     * Zero tells Android the parcel holds no file descriptors, which matches writeToParcel writing
     * only primitives and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves numbers at zero, isCheck false and strings null, except price, which starts as "0".
     */
    public ServiceEntity() {
    }

    /**
     * Reachable both directly and through isCheck and setCheck. It is the first value in the
     * parcel, stored as a single byte.
     */
    public boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private String activate_no_pic;
    private String activate_pic;
    private String servp_url;
    private long createTime;
    private int doctorId;
    private String doctorName;
    private int effective_day;
    private int id;
    private long lastUpdateTime;
    private int remainingDay;
    /**
     * base_price and the count_*_price fields are doubles, while price and originalPrice are
     * Strings. All of them are stored and parceled as given, with no conversion between the two
     * kinds.
     */
    private double base_price;
    private int diseaseId;
    private String diseaseName;
    private int departmentId;
    private String departmentName;
    private int hospitalId;
    private String hospitalName;
    private String workTime;
    private int serviceType;
    private int studioId;
    private String text;
    private int servpItemId;
    private String servpItemName;
    private int sortNum;
    private int status;

    private int isOpen;
    private int remainingCount;
    /**
     * The "0" default holds only for the no-arg constructor. The Parcel constructor replaces it
     * with whatever string was written, which may be null.
     */
    private String price = "0";
    private String originalPrice;

    /**
     * These counts and prices are plain stored values; nothing in the class derives one from
     * another.
     */
    private int secon_serv_count;
    private int count_secon;
    private int count_hu;
    private int count_high;
    /**
     * String field next to the int diseaseId. The two have separate accessors and separate parcel
     * slots, so setting one leaves the other unchanged.
     */
    private String disease_id;
    /**
     * String field next to the int departmentId, handled independently in the same way as
     * disease_id.
     */
    private String department_id;
    private String name;
    private String activeTips;
    private double count_high_price_fu;
    private double count_secon_price;
    private double count_high_price;
    private double count_secon_price_zhu;
    private double count_hu_price;

    private int hu_serv_count;
    /**
     * Reads values in the exact order writeToParcel writes them. Parcel data carries no field
     * names, so a mismatch is not detected; every later field would silently take bytes meant for
     * another.
     */
    protected ServiceEntity(Parcel in) {
        // Turns the leading byte back into isCheck, where any non-zero byte counts as true.
        isCheck = in.readByte() != 0;
        departmentName = in.readString();
        diseaseName = in.readString();
        doctorName = in.readString();
        servpItemName = in.readString();
        doctorId = in.readInt();
        hospitalId = in.readInt();
        departmentId = in.readInt();
        sortNum = in.readInt();
        id = in.readInt();
        hospitalName = in.readString();
        diseaseId = in.readInt();
        servpItemId = in.readInt();
        studioId = in.readInt();
        // Doubles and ints alternate here just as in writeToParcel. The types must match slot by
        // slot, not only the count of reads, because each readDouble and readInt consumes a
        // different number of bytes.
        count_hu_price = in.readDouble();
        // high_serv_count is declared much further down the class. Its place in the parcel is
        // fixed by this read position, not by where the field is declared.
        high_serv_count = in.readInt();
        count_secon_price = in.readDouble();
        count_secon = in.readInt();
        servp_url = in.readString();
        department_id = in.readString();
        count_secon_price_zhu = in.readDouble();
        hu_serv_count = in.readInt();
        count_high_price = in.readDouble();
        count_high_price_fu = in.readDouble();
        count_hu = in.readInt();
        activate_pic = in.readString();
        activate_no_pic = in.readString();
        secon_serv_count = in.readInt();
        effective_day = in.readInt();
        // createTime and lastUpdateTime were written with writeLong, so they must be read with
        // readLong. A readInt here would take only half of the value and misalign everything after
        // it.
        createTime = in.readLong();
        count_high = in.readInt();
        disease_id = in.readString();
        // Reads sort_num, which is kept apart from the sortNum read earlier; the two can hold
        // different numbers after unparceling.
        sort_num = in.readInt();
        name = in.readString();
        base_price = in.readDouble();
        lastUpdateTime = in.readLong();
        status = in.readInt();
        remainingCount = in.readInt();
        remainingDay = in.readInt();
        isOpen = in.readInt();
        // Restores price exactly as written, so a null price stays null instead of falling back to
        // "0".
        price = in.readString();
        originalPrice = in.readString();
        activeTips = in.readString();
        text = in.readString();
        // Restores the raw workTime, which may be null or empty. The placeholder is applied only
        // when getWorkTime is called.
        workTime = in.readString();
        serviceType = in.readInt();
        // hospitalLevel is the final value in the parcel. A field appended after it in both this
        // constructor and writeToParcel keeps every existing slot where it is.
        hospitalLevel = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild ServiceEntity objects from a Parcel;
     * newArray builds typed arrays of them.
     */
    public static final Creator<ServiceEntity> CREATOR = new Creator<ServiceEntity>() {
        @Override
        public ServiceEntity createFromParcel(Parcel in) {
            return new ServiceEntity(in);
        }

        @Override
        public ServiceEntity[] newArray(int size) {
            return new ServiceEntity[size];
        }
    };

    public double getCount_high_price_fu() {
        return count_high_price_fu;
    }

    public void setCount_high_price_fu(double count_high_price_fu) {
        this.count_high_price_fu = count_high_price_fu;
    }

    public double getCount_secon_price() {
        return count_secon_price;
    }

    public void setCount_secon_price(double count_secon_price) {
        this.count_secon_price = count_secon_price;
    }

    public double getCount_high_price() {
        return count_high_price;
    }

    public void setCount_high_price(double count_high_price) {
        this.count_high_price = count_high_price;
    }

    public double getCount_secon_price_zhu() {
        return count_secon_price_zhu;
    }

    public void setCount_secon_price_zhu(double count_secon_price_zhu) {
        this.count_secon_price_zhu = count_secon_price_zhu;
    }

    public double getCount_hu_price() {
        return count_hu_price;
    }

    public void setCount_hu_price(double count_hu_price) {
        this.count_hu_price = count_hu_price;
    }

    public String getActiveTips() {
        return activeTips;
    }

    public void setActiveTips(String activeTips) {
        this.activeTips = activeTips;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Returns the stored string unformatted: "0" for a fresh object, and possibly null after
     * setPrice(null) or after unparceling a null.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getServpItemId() {
        return servpItemId;
    }

    public void setServpItemId(int servpItemId) {
        this.servpItemId = servpItemId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getServpItemName() {
        return servpItemName;
    }

    public void setServpItemName(String servpItemName) {
        this.servpItemName = servpItemName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getStudioId() {
        return studioId;
    }

    public void setStudioId(int studioId) {
        this.studioId = studioId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getActivate_pic() {
        return activate_pic;
    }

    public void setActivate_pic(String activate_pic) {
        this.activate_pic = activate_pic;
    }

    public String getServp_url() {
        return servp_url;
    }

    public void setServp_url(String servp_url) {
        this.servp_url = servp_url;
    }

    public int getRemainingDay() {
        return remainingDay;
    }

    public void setRemainingDay(int remainingDay) {
        this.remainingDay = remainingDay;
    }

    public String getActivate_no_pic() {
        return activate_no_pic;
    }

    public void setActivate_no_pic(String activate_no_pic) {
        this.activate_no_pic = activate_no_pic;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Backed by a field declared further down. It is parceled last but does not appear in toString
     * output.
     */
    public int getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(int hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    /**
     * Returns a fixed Chinese placeholder message when workTime is null or has length zero, so
     * this getter never returns null. A stored "" yields the placeholder, while a single space is
     * returned unchanged, because TextUtils.isEmpty does not trim.
     */
    public String getWorkTime() {

        if (TextUtils.isEmpty(this.workTime)) {
            return "当前时间暂不提供服务";
        } else {
            return this.workTime;
        }
    }

    /**
     * Stores the value as given, including null or empty; any substitution happens only on read.
     */
    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getEffective_day() {
        return effective_day;
    }

    public void setEffective_day(int effective_day) {
        this.effective_day = effective_day;
    }

    public double getBase_price() {
        return base_price;
    }

    public void setBase_price(double base_price) {
        this.base_price = base_price;
    }

    /**
     * Declared among the accessors, but parceled like any other field, as the final int.
     */
    private int hospitalLevel;

    public int getCount_hu() {
        return count_hu;
    }

    public void setCount_hu(int count_hu) {
        this.count_hu = count_hu;
    }

    public int getCount_secon() {
        return count_secon;
    }

    public void setCount_secon(int count_secon) {
        this.count_secon = count_secon;
    }

    public String getDisease_id() {
        return disease_id;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public int getCount_high() {
        return count_high;
    }

    public void setCount_high(int count_high) {
        this.count_high = count_high;
    }

    /**
     * Returns high_serv_count, which is unrelated in code to count_high and the other counts; each
     * is set on its own.
     */
    public int getHigh_serv_count() {
        return high_serv_count;
    }

    public void setHigh_serv_count(int high_serv_count) {
        this.high_serv_count = high_serv_count;
    }

    public int getHu_serv_count() {
        return hu_serv_count;
    }

    public void setHu_serv_count(int hu_serv_count) {
        this.hu_serv_count = hu_serv_count;
    }

    public int getSecon_serv_count() {
        return secon_serv_count;
    }

    public void setSecon_serv_count(int secon_serv_count) {
        this.secon_serv_count = secon_serv_count;
    }

    /**
     * Reads sort_num, not sortNum; setting one leaves the other unchanged.
     */
    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    /**
     * These fields are declared after their accessors. Source order has no effect on the parcel
     * layout, which only the read and write sequences determine.
     */
    private int high_serv_count;
    private int sort_num;

    /**
     * Plain stored value. Nothing in this class decrements or recomputes it, including
     * remainingDay.
     */
    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }
    /**
     * Writes isCheck first, then every other field in a fixed order that the Parcel constructor
     * mirrors. flags is ignored and no value is transformed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false; the reader accepts any non-zero byte as true.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(departmentName);
        dest.writeString(diseaseName);
        dest.writeString(doctorName);
        dest.writeString(servpItemName);
        dest.writeInt(doctorId);
        dest.writeInt(hospitalId);
        dest.writeInt(departmentId);
        dest.writeInt(sortNum);
        dest.writeInt(id);
        dest.writeString(hospitalName);
        dest.writeInt(diseaseId);
        dest.writeInt(servpItemId);
        dest.writeInt(studioId);
        dest.writeDouble(count_hu_price);
        dest.writeInt(high_serv_count);
        dest.writeDouble(count_secon_price);
        dest.writeInt(count_secon);
        dest.writeString(servp_url);
        dest.writeString(department_id);
        dest.writeDouble(count_secon_price_zhu);
        dest.writeInt(hu_serv_count);
        dest.writeDouble(count_high_price);
        dest.writeDouble(count_high_price_fu);
        dest.writeInt(count_hu);
        dest.writeString(activate_pic);
        dest.writeString(activate_no_pic);
        dest.writeInt(secon_serv_count);
        dest.writeInt(effective_day);
        dest.writeLong(createTime);
        dest.writeInt(count_high);
        // disease_id and department_id go out as Strings, while diseaseId and departmentId go out
        // as ints in their own slots.
        dest.writeString(disease_id);
        dest.writeInt(sort_num);
        dest.writeString(name);
        dest.writeDouble(base_price);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(status);
        dest.writeInt(remainingCount);
        dest.writeInt(remainingDay);
        dest.writeInt(isOpen);
        // price is written as stored, so a null price travels as null and the "0" default is not
        // reapplied on the other side.
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeString(activeTips);
        dest.writeString(text);
        // Writes the raw field rather than getWorkTime(), so the placeholder never enters the
        // parcel and an empty value stays empty after transfer.
        dest.writeString(workTime);
        dest.writeInt(serviceType);
        dest.writeInt(hospitalLevel);
    }

    /**
     * Builds a debug string of the fields, with strings wrapped in single quotes and numbers bare.
     * A null string prints as 'null' inside the quotes. workTime appears raw, not as getWorkTime's
     * placeholder.
     */
    @Override
    public String toString() {
        return "ServiceEntity{" +
                "isCheck=" + isCheck +
                ", departmentName='" + departmentName + '\'' +
                ", diseaseName='" + diseaseName + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", servpItemName='" + servpItemName + '\'' +
                ", doctorId=" + doctorId +
                ", hospitalId=" + hospitalId +
                ", departmentId=" + departmentId +
                ", sortNum=" + sortNum +
                ", id=" + id +
                ", hospitalName='" + hospitalName + '\'' +
                ", diseaseId=" + diseaseId +
                ", servpItemId=" + servpItemId +
                ", studioId=" + studioId +
                ", count_hu_price=" + count_hu_price +
                ", high_serv_count=" + high_serv_count +
                ", count_secon_price=" + count_secon_price +
                ", count_secon=" + count_secon +
                ", servp_url='" + servp_url + '\'' +
                ", department_id='" + department_id + '\'' +
                ", count_secon_price_zhu=" + count_secon_price_zhu +
                ", hu_serv_count=" + hu_serv_count +
                ", count_high_price=" + count_high_price +
                ", count_high_price_fu=" + count_high_price_fu +
                ", count_hu=" + count_hu +
                ", activate_pic='" + activate_pic + '\'' +
                ", activate_no_pic='" + activate_no_pic + '\'' +
                ", secon_serv_count=" + secon_serv_count +
                ", effective_day=" + effective_day +
                ", createTime=" + createTime +
                ", count_high=" + count_high +
                ", disease_id='" + disease_id + '\'' +
                ", sort_num=" + sort_num +
                ", name='" + name + '\'' +
                ", base_price=" + base_price +
                ", lastUpdateTime=" + lastUpdateTime +
                ", status=" + status +
                ", remainingCount=" + remainingCount +
                ", remainingDay=" + remainingDay +
                ", isOpen=" + isOpen +
                ", price='" + price + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", activeTips='" + activeTips + '\'' +
                ", text='" + text + '\'' +
                ", workTime='" + workTime + '\'' +
                ", serviceType=" + serviceType +
                '}';
    }
}
