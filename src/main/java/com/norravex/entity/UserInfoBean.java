/*
 * Holds one user's profile, login credentials and chat-service identifiers, and passes them
 * between Android components as a Parcelable. newInstance and the string setters supply defaults,
 * so age holds a date string from getYYYYMMDD and height and weight hold whole numbers.
 * getAgeInteger turns either a birth date or a plain number of years back into an age. The Parcel
 * constructor reads fields in the same order that writeToParcel writes them, so the two must be
 * edited together. clone gives a shallow copy that shares the nested member and address objects
 * with the original.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.CustomTimeUtils;

import java.util.Calendar;

/**
 * Most fields are public and can be assigned directly, which skips the normalizing done by setAge,
 * setHeight(String) and setWeight(String). memberDto is private and is read only through
 * getMemberDto, which creates it on demand.
 */
public class UserInfoBean implements Parcelable, Cloneable {
	//id
    public long id;
//    用户身份证
    public String idCard;
//    口令
    public String token;
//    头像地址
    public String headImageUrl = "";
//    昵称
    public String nickName;
//    年龄
    public String age;
//    性别
    public int sex;
//    身高
    public int height;
//    体重
    public int weight;
//    关联成员
    private MemberBean memberDto;
//    关联地址
    public AddressBean userAddressDto;
//语言
    public int language = 0;
//    登录名
    public String loginName;
//    是否是vip
    public int isVip;
//    vip编号
    public String vipNumber;
//    地域
    public String area;
//    密码
    public String password;
    public String code;
//    创建时间
    private long createTime;
//    最后更新时间
    private long lastUpdateTime;
//    是否有效
    private String isUse;
//    第三方登录appId
    private String appIdAt3rd;
//    用户类型
    private int userType;
//    删除标志位
    private int isDelete;
//    login im所需要  用户当前是否在线
    private String isOnline;
//    login im所需要  accountType
    private String accountType;
//    login im所需要  sdkAppId
    private String sdkAppId;
//    login im所需要  identifier
    private String identifier;
//    login im所需要  校验签名
    private String userSig;
//    融云token
    public String ryToken;
//    融云appId
    public String ryAppId;
//    融云userId
    public String ryUserId;
//    医保卡号码
    public String medicalCode;
//    app微信第三方唯一标识
    public String unionId;
//    帮助页地址
    private String helpUrl;

    /**
     * 获取默认的 userinfobean
     *
     * @return
     */
    public static UserInfoBean newInstance() {
        UserInfoBean bean = new UserInfoBean();
        // The default birth date is built by taking the time util's year and subtracting 18, so a
        // year of Y becomes Y - 18 while month and day are kept.
        CustomTimeUtils timeUtils = CustomTimeUtils.getInstance();
        timeUtils.set(Calendar.YEAR, timeUtils.getYear() - 18);
        bean.age = timeUtils.getYYYYMMDD();
        // Height and weight start at 0, so getStepSize returns 0 until a real height is set.
        bean.sex = 1;
        bean.height = 0;
        bean.weight = 0;      // 体重
        bean.language = 0;

        return bean;
    }

    /**
     * 通过生日（或年龄）获得年龄
     *
     * @return
     */
    public static int getAgeInteger(String birthDate) {
        CustomTimeUtils timeUtils;

        // A blank input falls back to the no-argument time util instance, the same starting point
        // newInstance uses, and the result is whatever getAge computes for that calendar.
        if (CustomTextUtils.isBlank(birthDate)) {
            timeUtils = CustomTimeUtils.getInstance();
        } else {
            // A purely numeric input is taken as an age in years, not a date. For example, "30"
            // becomes the getYYYYMMDD string for the year 30 years back, and that string is then
            // parsed like any other birth date.
            if (!CustomTextUtils.isBlank(birthDate) && CustomTextUtils.isNumeric(birthDate)){  // 如果是个年龄
                CustomTimeUtils ageUtils = CustomTimeUtils.getInstance();
                ageUtils.set(Calendar.YEAR, ageUtils.getYear() - Integer.parseInt(birthDate));
                birthDate = ageUtils.getYYYYMMDD();
            }
            // Non-numeric input is handed straight to CustomTimeUtils.getInstance(String) as a
            // birth date, so it must be in a format that method accepts.
            timeUtils = CustomTimeUtils.getInstance(birthDate);
        }

        return CustomTimeUtils.getAge(timeUtils.getCalendar());
    }

    /**
     * 步长（身高的0.45倍）
     *
     * @return
     */
    public float getStepSize(){

        // Step length is 0.45 of height, in the same unit as height: a height of 170 gives 76.5,
        // and the default height of 0 gives 0.
        return .45f * height;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAge() {
        return age;
    }

    public String getAppIdAt3rd() {
        return appIdAt3rd;
    }

    public String getArea() {
        return area;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public long getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getIsUse() {
        return isUse;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getLanguage() {
        return language;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMedicalCode() {
        return medicalCode;
    }

    public MemberBean getMemberDto() {
        // Never returns null. A missing member, as after newInstance or after reading a parcel
        // that carried none, is replaced by a new empty MemberBean that is stored and returned
        // again on later calls.
        if (null == memberDto)
            memberDto = new MemberBean();
        return memberDto;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getRyAppId() {
        return ryAppId;
    }

    public String getRyToken() {
        return ryToken;
    }

    public String getRyUserId() {
        return ryUserId;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }

    public AddressBean getUserAddressDto() {
        return userAddressDto;
    }

    public String getUserSig() {
        return userSig;
    }

    public int getUserType() {
        return userType;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public int getWeight() {
        return weight;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAge(String age) {
        // Blank and purely numeric inputs are both replaced by the getYYYYMMDD string for 20 years
        // before the current year. Passing "35" therefore stores that 20-years-back date, not an
        // age of 35. Only non-numeric strings are kept as given. This default is 20 years, while
        // newInstance uses 18.
        if (CustomTextUtils.isBlank(age) || CustomTextUtils.isNumeric(age)) {
            CustomTimeUtils timeUtils = CustomTimeUtils.getInstance();
            timeUtils.set(Calendar.YEAR, timeUtils.getYear() - 20);
            age = timeUtils.getYYYYMMDD();
        }
        this.age = age;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHeight(String height) {
        // Blank or non-numeric text sets height to 0 instead of throwing, and "172" becomes 172.
        // The int overload above stores its argument unchanged.
        if (CustomTextUtils.isBlank(height) || !CustomTextUtils.isNumeric(height))
            this.height = 0;
        else
            this.height = Integer.parseInt(height);
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMedicalCode(String medicalCode) {
        this.medicalCode = medicalCode;
    }

    public void setMemberDto(MemberBean memberDto) {
        this.memberDto = memberDto;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRyAppId(String ryAppId) {
        this.ryAppId = ryAppId;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }

    public void setRyUserId(String ryUserId) {
        this.ryUserId = ryUserId;
    }

    public void setSdkAppId(String sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserAddressDto(AddressBean userAddressDto) {
        this.userAddressDto = userAddressDto;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeight(String weight) {
        // Uses the same parse rule as setHeight(String): "abc" or "" gives 0, and "65" gives 65.
        if (CustomTextUtils.isBlank(weight) || !CustomTextUtils.isNumeric(weight))
            this.weight = 0;
        else
            this.weight = Integer.parseInt(weight);
    }

    @Override
    public String toString() {
        // Lists every field except memberDto and helpUrl, and prints password, token, userSig and
        // ryToken as plain text. The address is rendered by AddressBean's own toString.
        return "UserInfoBean{" +
                "id=" + id +
                ", idCard='" + idCard + '\'' +
                ", token='" + token + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", age='" + age + '\'' +
                ", sex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", language=" + language +
                ", loginName='" + loginName + '\'' +
                ", isVip=" + isVip +
                ", vipNumber='" + vipNumber + '\'' +
                ", area='" + area + '\'' +
                ", password='" + password + '\'' +
                ", code='" + code + '\'' +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                ", isUse='" + isUse + '\'' +
                ", appIdAt3rd='" + appIdAt3rd + '\'' +
                ", userType=" + userType +
                ", isDelete=" + isDelete +
                ", isOnline='" + isOnline + '\'' +
                ", accountType='" + accountType + '\'' +
                ", sdkAppId='" + sdkAppId + '\'' +
                ", identifier='" + identifier + '\'' +
                ", userSig='" + userSig + '\'' +
                ", ryToken='" + ryToken + '\'' +
                ", ryAppId='" + ryAppId + '\'' +
                ", ryUserId='" + ryUserId + '\'' +
                ", medicalCode='" + medicalCode + '\'' +
                ", unionId='" + unionId + '\'' +
                ", userAddressDto=" + userAddressDto +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. memberDto sits between height and weight, not in
        // declaration order. helpUrl is written last.
        dest.writeLong(this.id);
        // Strings may be null: writeString records null and readString returns it. As a result,
        // headImageUrl can come back null even though its field default is "".
        dest.writeString(this.idCard);
        dest.writeString(this.token);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.age);
        dest.writeInt(this.sex);
        dest.writeInt(this.height);
        // The private field is written directly rather than through getMemberDto, so parcelling
        // does not create an empty member. A null member is recorded as a null marker and read
        // back as null.
        dest.writeParcelable(this.memberDto, flags);
        dest.writeInt(this.weight);
        dest.writeInt(this.language);
        dest.writeString(this.loginName);
        dest.writeInt(this.isVip);
        dest.writeString(this.vipNumber);
        dest.writeString(this.area);
        dest.writeString(this.password);
        dest.writeString(this.code);
        dest.writeLong(this.createTime);
        dest.writeLong(this.lastUpdateTime);
        dest.writeString(this.isUse);
        dest.writeString(this.appIdAt3rd);
        dest.writeInt(this.userType);
        dest.writeInt(this.isDelete);
        dest.writeString(this.isOnline);
        dest.writeString(this.accountType);
        dest.writeString(this.sdkAppId);
        dest.writeString(this.identifier);
        dest.writeString(this.userSig);
        dest.writeString(this.ryToken);
        dest.writeString(this.ryAppId);
        dest.writeString(this.ryUserId);
        dest.writeString(this.medicalCode);
        dest.writeString(this.unionId);
        // The address is nested the same way as the member. Unlike memberDto it has no lazy
        // getter, so a null address stays null after reading.
        dest.writeParcelable(this.userAddressDto, flags);
        dest.writeString(this.helpUrl);
    }

    /**
     * Leaves every field at its Java default, apart from headImageUrl "" and language 0.
     * newInstance is the path that also fills in age and sex.
     */
    public UserInfoBean() {
    }

    /**
     * Each read here must match the type and position of the corresponding write in writeToParcel;
     * otherwise every later field is read from the wrong bytes.
     */
    protected UserInfoBean(Parcel in) {
        this.id = in.readLong();
        this.idCard = in.readString();
        this.token = in.readString();
        this.headImageUrl = in.readString();
        this.nickName = in.readString();
        this.age = in.readString();
        this.sex = in.readInt();
        this.height = in.readInt();
        // The MemberBean class loader lets the Parcel instantiate the nested object's class when
        // unpacking.
        this.memberDto = in.readParcelable(MemberBean.class.getClassLoader());
        this.weight = in.readInt();
        this.language = in.readInt();
        this.loginName = in.readString();
        this.isVip = in.readInt();
        this.vipNumber = in.readString();
        this.area = in.readString();
        this.password = in.readString();
        this.code = in.readString();
        this.createTime = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.isUse = in.readString();
        this.appIdAt3rd = in.readString();
        this.userType = in.readInt();
        this.isDelete = in.readInt();
        this.isOnline = in.readString();
        this.accountType = in.readString();
        this.sdkAppId = in.readString();
        this.identifier = in.readString();
        this.userSig = in.readString();
        this.ryToken = in.readString();
        this.ryAppId = in.readString();
        this.ryUserId = in.readString();
        this.medicalCode = in.readString();
        this.unionId = in.readString();
        this.userAddressDto = in.readParcelable(AddressBean.class.getClassLoader());
        // helpUrl is last on both sides, so any field added after it must be appended in the same
        // position in both methods.
        this.helpUrl = in.readString();
    }

    // clone
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field value, so memberDto and userAddressDto refer to the same
        // objects as the source, and changing them through the copy also changes the original.
        // Callers still have to handle CloneNotSupportedException because of the declared throws
        // clause.
        return super.clone();
    }

    /**
     * Parcel and Bundle readers use this to rebuild instances: createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an empty array of the requested
     * length.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
