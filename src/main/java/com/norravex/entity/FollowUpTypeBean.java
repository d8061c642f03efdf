/*
 * Describes one follow-up service type and carries it between Android components as a Parcelable.
 * It holds a name, image references, a base price, per-level prices, and for each doctor group
 * (high, second, nurse) a remaining-slot counter and a per-doctor service count.
 * FollowUpDoctorBean.newInstance reads those prices and counts and decrements the public slot
 * counters on this object, so a single instance tracks how many doctors of each group can still be
 * added. getBaseInstance builds a local video entry whose id stays 0, and newInstance applies no
 * slot limit or level pricing to such an entry.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.kits.BaseApp;

public class FollowUpTypeBean implements Parcelable {
    private int id;
    private String name;
    /**
     * Most per-level prices are ints. The two Float fields below may be null, and String.valueOf
     * then turns them into "null" in FollowUpDoctorBean.
     */
    private int count_hu_price;
    private int count_secon_price;
    public Float count_secon_price_zhu;
    private int count_high_price;
    public Float count_high_price_fu;
    private String activate_pic;
    private String activate_no_pic;
    private String effective_day;
    private long createTime;
    private double base_price;
    private long lastUpdateTime;
    /**
     * Public so newInstance can decrement them directly. Each reaching 0 blocks further doctors of
     * that group, and the matching *_serv_count sets the per-doctor count.
     */
    public int count_high;
    public int high_serv_count;
    public int count_secon;
    public int secon_serv_count;
    public int count_hu;
    public int hu_serv_count;
    /**
     * Starts at 1 for the no-arg constructor, but the Parcel constructor replaces it with whatever
     * was written.
     */
    public int count = 1;
    public String remark;
    public String detailsPic;
    public String servp_url;

    public FollowUpTypeBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch shifts every later
     * value into the wrong field.
     */
    protected FollowUpTypeBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        count_hu_price = in.readInt();
        count_secon_price = in.readInt();
        // readValue returns an Object, so a cast is needed. It gives back the boxed Float or the
        // null that writeValue stored.
        count_secon_price_zhu = (Float) in.readValue(Float.class.getClassLoader());
        count_high_price = in.readInt();
        count_high_price_fu = (Float) in.readValue(Float.class.getClassLoader());
        activate_pic = in.readString();
        activate_no_pic = in.readString();
        effective_day = in.readString();
        createTime = in.readLong();
        base_price = in.readDouble();
        lastUpdateTime = in.readLong();
        count_high = in.readInt();
        high_serv_count = in.readInt();
        count_secon = in.readInt();
        secon_serv_count = in.readInt();
        count_hu = in.readInt();
        hu_serv_count = in.readInt();
        count = in.readInt();
        remark = in.readString();
        detailsPic = in.readString();
        servp_url = in.readString();
    }

    /**
     * Sets only the name, the two image fields and the remark. The id stays 0 and base_price stays
     * 0.0, so a doctor bean built from this type gets price 0 and number 1.
     */
    public static FollowUpTypeBean getBaseInstance() {
        FollowUpTypeBean bean = new FollowUpTypeBean();
        bean.name = BaseApp.getApp().getString(R.string.follow_up_add_type_video);
        // The image fields hold mipmap resource ids converted to decimal strings, so code that
        // shows them has to parse them back to int.
        bean.activate_no_pic = String.valueOf(R.mipmap.ic_follow_up_video_selected);
        bean.activate_pic = String.valueOf(R.mipmap.ic_follow_up_video_normal);
        // The remark is a fixed literal, while the name comes from a string resource.
        bean.remark = "视频随访";
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order as the Parcel constructor reads. Moving, adding or removing a field
     * on one side only breaks unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(count_hu_price);
        dest.writeInt(count_secon_price);
        // writeValue records a type tag before the value, which lets a null Float survive the
        // round trip, something writeFloat cannot do.
        dest.writeValue(count_secon_price_zhu);
        dest.writeInt(count_high_price);
        dest.writeValue(count_high_price_fu);
        dest.writeString(activate_pic);
        dest.writeString(activate_no_pic);
        dest.writeString(effective_day);
        dest.writeLong(createTime);
        dest.writeDouble(base_price);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(count_high);
        dest.writeInt(high_serv_count);
        dest.writeInt(count_secon);
        dest.writeInt(secon_serv_count);
        dest.writeInt(count_hu);
        dest.writeInt(hu_serv_count);
        dest.writeInt(count);
        dest.writeString(remark);
        dest.writeString(detailsPic);
        dest.writeString(servp_url);
    }

    /**
     * Android rebuilds instances and sizes arrays of this type through this field, so it must stay
     * public static final and be named CREATOR.
     */
    public static final Creator<FollowUpTypeBean> CREATOR = new Creator<FollowUpTypeBean>() {
        @Override
        public FollowUpTypeBean createFromParcel(Parcel in) {
            return new FollowUpTypeBean(in);
        }

        @Override
        public FollowUpTypeBean[] newArray(int size) {
            return new FollowUpTypeBean[size];
        }
    };

    public String getActivate_no_pic() {
        return activate_no_pic;
    }

    public String getActivate_pic() {
        return activate_pic;
    }

    /**
     * FollowUpDoctorBean.newInstance copies this into each doctor bean's price before any level
     * pricing.
     */
    public double getBase_price() {
        return base_price;
    }

    public int getCount_high() {
        return count_high;
    }

    public int getCount_high_price() {
        return count_high_price;
    }

    public int getCount_hu() {
        return count_hu;
    }

    public int getCount_hu_price() {
        return count_hu_price;
    }

    public int getCount_secon() {
        return count_secon;
    }

    public int getCount_secon_price() {
        return count_secon_price;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEffective_day() {
        return effective_day;
    }

    public int getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public void setActivate_no_pic(String activate_no_pic) {
        this.activate_no_pic = activate_no_pic;
    }

    public void setActivate_pic(String activate_pic) {
        this.activate_pic = activate_pic;
    }

    public void setBase_price(double base_price) {
        this.base_price = base_price;
    }

    /**
     * Resets the remaining high-group slots that newInstance counts down. Setting 0 blocks adding
     * any level 7 or 8 doctor.
     */
    public void setCount_high(int count_high) {
        this.count_high = count_high;
    }

    public void setCount_high_price(int count_high_price) {
        this.count_high_price = count_high_price;
    }

    public void setCount_hu(int count_hu) {
        this.count_hu = count_hu;
    }

    public void setCount_hu_price(int count_hu_price) {
        this.count_hu_price = count_hu_price;
    }

    public void setCount_secon(int count_secon) {
        this.count_secon = count_secon;
    }

    public void setCount_secon_price(int count_secon_price) {
        this.count_secon_price = count_secon_price;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEffective_day(String effective_day) {
        this.effective_day = effective_day;
    }

    /**
     * An id of 0 makes FollowUpDoctorBean.newInstance skip the slot check and level pricing
     * entirely.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
