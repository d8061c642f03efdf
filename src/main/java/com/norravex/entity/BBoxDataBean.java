/*
 * Holds one measured value of blood sugar, uric acid (the urine field) or cholesterol, with a flag
 * grading it low, normal or high. The value constructor and the setChol and setUrine setters parse
 * the text and set type and flag together. getStateRes and getState_ map type and flag to string
 * resources for display. Readings sort by createTime and format their time through
 * CustomTimeUtils.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;

public class BBoxDataBean implements Parcelable, Comparable<BBoxDataBean> {
    public static final Parcelable.Creator<BBoxDataBean> CREATOR = new Parcelable.Creator<BBoxDataBean>() {
        public BBoxDataBean createFromParcel(Parcel source) {
            return new BBoxDataBean(source);
        }

        public BBoxDataBean[] newArray(int size) {
            return new BBoxDataBean[size];
        }
    };
    public int id;
    public String user_id;
    public int type;
    /**
     * Value fields default to the text "0", so the fields of the types not in use still hold
     * numeric text.
     */
    public String sugar = "0";
    public String chol = "0";
    public String urine = "0";
    public long createTime;
    public long lastUpdateTime;
    // 0是低 1是正常 2 是高
    public int flag;
    /**
     * The value constructor sets this to the current time in milliseconds, and getDateTime formats
     * it directly.
     */
    public long time;

    /**
     * @param params 输入的参数
     * @param type   参数的类型
     *               1 代表血糖
     *               2 代表尿酸
     *               3 代表胆固醇
     */
    public BBoxDataBean(String params, int type) {
        // Type 1 stores the sugar text but computes no flag, so flag stays 0.
        this.type = type;
        if (type == 1) {
            sugar = params;
        } else if (type == 2) {
            urine = params;
            // A non-numeric params throws NumberFormatException out of the constructor.
            float amountValue = Float.parseFloat(params);
            boolean male = HealthDataInjector.getInstance().getCurrentMember().getSex() == 1;
            // Sex 1 uses the 356.9 limit and any other sex uses 297.4: a value of 300 gives flag 1
            // for sex 1 and flag 2 otherwise. Uric acid has no low grade.
            if ((male && amountValue >= 356.9) || (!male && amountValue >= 297.4)) {
                flag = 2;
            } else {
                flag = 1;
            }
        } else if (type == 3) {
            chol = params;
            double amountValue = Float.parseFloat(params);
            // Cholesterol example: 2.5 gives 0, 5.2 gives 1 and 6.0 gives 2.
            if (amountValue < 2.9) {
                flag = 0;
            } else if (amountValue >= 6.0) {
                flag = 2;
            } else {
                flag = 1;
            }
        }
        this.time = System.currentTimeMillis();
    }

    protected BBoxDataBean(Parcel in) {
        this.id = in.readInt();
        this.user_id = in.readString();
        this.type = in.readInt();
        this.sugar = in.readString();
        this.chol = in.readString();
        this.urine = in.readString();
        this.createTime = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.flag = in.readInt();
        this.time = in.readLong();
    }

    public BBoxDataBean() {
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Types other than 2 and 3 return 0, which names no resource; for cholesterol, flags 0 and 1
     * share the normal string.
     */
    public int getState_() {
        if (type == 2) {
            if (flag == 1) {
                return R.string.ua_normal_;
            } else {
                return R.string.ua_height_;
            }
        } else if (type == 3) {
            if (flag == 0) {
                return R.string.hdl_normal_;
            } else if (flag == 1) {
                return R.string.hdl_normal_;
            } else {
                return R.string.hdl_height_;
            }
        }
        return 0;
    }

    /**
     * Same mapping as getState_, but onto the strings without the trailing underscore.
     */
    public int getStateRes() {
        if (type == 2) {
            if (flag == 1) {
                return R.string.ua_normal;
            } else {
                return R.string.ua_height;
            }
        } else if (type == 3) {
            if (flag == 0) {
                return R.string.hdl_normal;
            } else if (flag == 1) {
                return R.string.hdl_normal;
            } else {
                return R.string.hdl_height;
            }
        }
        return 0;
    }

    /**
     * Also switches type to 3 and regrades the flag with the constructor's limits.
     */
    public void	setChol(String chol) {
        this.chol = chol;
        this.type = 3;
        double params = Float.parseFloat(chol);
        if (params < 2.9) {
            flag = 0;
        } else if (params >= 6.0) {
            flag = 2;
        } else {
            flag = 1;
        }
    }

    /**
     * Takes sex from the caller instead of the current member; sex 1 gets the higher limit.
     */
    public void setUrine(String urine, int sex) {
        this.urine = urine;
        this.type = 2;
        float params = Float.parseFloat(urine);
        if ((sex == 1 && params >= 356.9) || (sex != 1 && params >= 297.4)) {
            flag = 2;
        } else {
            flag = 1;
        }
    }

    // 进行大小比较的回调方法
    @Override
    public int compareTo(BBoxDataBean another) {
        // Orders by createTime ascending; time, the field shown by getDateTime, plays no part.
        if (createTime < another.createTime) {
            return -1;
        } else if (createTime > another.createTime) {
            return 1;
        }
        return 0;
    }

    public String getDateTime() {
        CustomTimeUtils custom = CustomTimeUtils.getInstance(time);
        return BaseApp.getApp().getString(R.string.history_date_time, custom.getMonth(), custom.getDay(), custom.getHourStr(), custom.getMinuteStr());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeInt(this.id);
        dest.writeString(this.user_id);
        dest.writeInt(this.type);
        dest.writeString(this.sugar);
        dest.writeString(this.chol);
        dest.writeString(this.urine);
        dest.writeLong(this.createTime);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.flag);
        dest.writeLong(this.time);
    }
}
