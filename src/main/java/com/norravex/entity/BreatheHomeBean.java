/*
 * Represents one breathing result with FVC, FEV1 and PEF kept as numeric strings, and classifies
 * it as normal or not. Percentages are derived on demand: PEF against a fixed 5.5, FEV1 against
 * 2.2 or 3.0 chosen by the current member's sex, and FEV1 as a percent of FVC. flag caches the
 * verdict; the converting constructor computes it, or getStateRes and getState_ compute it lazily.
 * Instances parcel their fields and sort by createTime.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;

public class BreatheHomeBean implements Parcelable, Comparable<BreatheHomeBean> {
    public int id;
    /**
     * A fresh bean holds parseable "1" values, so the percentage getters work before any data is
     * set.
     */
    public String fvc = "1";
    public String fev1 = "1";
    public String pef = "1"; // 峰值流速
    public long lastUpdateTime;
    public long createTime;
    public String user_id;
    public long time;


    /**
     * -1 means the verdict is not yet computed. 0 selects the normal string resources, and any
     * other value selects the error ones.
     */
    public int flag = -1;

    public BreatheHomeBean() {
    }

    protected BreatheHomeBean(Parcel in) {
        id = in.readInt();
        fvc = in.readString();
        fev1 = in.readString();
        pef = in.readString();
        user_id = in.readString();
        createTime = in.readLong();
        lastUpdateTime = in.readLong();
        flag = in.readInt();
        time = in.readLong();
    }

    public BreatheHomeBean(BreathHomeDataFromBean bean) {
        fev1 = bean.getFev1Value();
        pef = bean.getPefValue();
        fvc = bean.getFvcValue();
        time = System.currentTimeMillis();
        // Normal (0) needs PEF% and FEV1% both at least 80, plus FEV1/FVC above 70 or a raw FEV1
        // of 80 or more. For example, pef "4.4" gives 80, fev1 "2.2" with sex 0 gives 100, and fvc
        // "2.75" gives a ratio of 80, so flag is 0.
        flag = (getPefP() >= 80) && (getFev1P() >= 80) && (getFev1_fvc() > 70 || Float.parseFloat(fev1) >= 80) ? 0 : 1;
    }

    @Override
    public int compareTo(BreatheHomeBean other) {
        return Long.compare(this.createTime, other.createTime);
    }

    public int compareTo(BBoxDataBean other) {
        if (this.createTime < other.createTime) {
            return -1;
        } else if (this.createTime > other.createTime) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(fvc);
        dest.writeString(fev1);
        dest.writeString(pef);
        dest.writeString(user_id);
        dest.writeLong(createTime);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(flag);
        dest.writeLong(time);
    }

    public static final Creator<BreatheHomeBean> CREATOR = new Creator<BreatheHomeBean>() {
        @Override
        public BreatheHomeBean createFromParcel(Parcel in) {
            return new BreatheHomeBean(in);
        }

        @Override
        public BreatheHomeBean[] newArray(int size) {
            return new BreatheHomeBean[size];
        }
    };

    public String getDateTime() {
        CustomTimeUtils timeUtils = CustomTimeUtils.getInstance(time);
        return BaseApp.getApp()
                .getString(R.string.history_date_time, timeUtils.getMonth(), timeUtils.getDay(), timeUtils.getHourStr(), timeUtils.getMinuteStr());
    }

    public float getFev1P() {
        // Throws if fev1 is not numeric, and needs a current member from HealthDataInjector. Sex 0
        // divides by 2.2 and any other value divides by 3.0.
        return ((Float.parseFloat(fev1) * 100)
                / (HealthDataInjector.getInstance().getCurrentMember().getSex() == 0 ? 2.2f : 3.0f));
    }

    public int getFlag() {
        return flag;
    }

    public float getFev1_fvc() {
        // Float division, so an fvc of "0" yields Infinity or NaN rather than an exception.
        return (Float.parseFloat(fev1) * 100) / Float.parseFloat(fvc);
    }

    public int getStateRes() {
        // Computed once and then kept in flag, so later changes to the values or to the member's
        // sex do not change the result.
        if (flag == -1) {
            flag = (getPefP() >= 80) && (getFev1P() >= 80) && (getFev1_fvc() > 70 || Float.parseFloat(fev1) >= 80) ? 0 : 1;
        }
        return flag == 0 ? R.string.breathe_home_normal : R.string.breathe_error;
    }

    public int getState_(int i) {
        if (flag == -1) {
            flag = (getPefP() >= 80) && (getFev1P() >= 80) && (getFev1_fvc() > 70 || Float.parseFloat(fev1) >= 80) ? 0 : 1;
        }
        return flag == 0 ? R.string.breathe_home_normal_ : R.string.breathe_error_;
    }

    public float getPefP() {
        return (Float.parseFloat(pef) * 100) / 5.5f;
    }
}
