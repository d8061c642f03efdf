/*
 * Holds one ECG history record with its heart-rate text and an image link. Records sort by time
 * and map to normal or high display resources by flag.
 */
package com.norravex.entity;

import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;

/**
 * Description：心电图历史记录
 */
public class EcgBean implements Comparable<EcgBean> {

    public int id;
    public String user_id;
    public String state;
    public long createTime;
    public long lastUpdateTime;
    //心率
    public String heart;
    public long time;
    public int flag;
    //心电图url链接
    public String heartElectric_url;


    public EcgBean(){

    }
    /**
     * An i of 0 marks the record normal with flag 0, and any other value marks it abnormal with
     * flag 1. Time is kept in milliseconds here.
     */
    public EcgBean(String heart, int i) {
        this.heart = heart;
        time=System.currentTimeMillis();
        if (i == 0) {
            state = "正常";
            flag = 0;
        } else {
            state = "异常";
            flag = 1;
        }
    }

    @Override
    public int compareTo(EcgBean another) {
        if (time < another.time) {
            return -1;
        } else if (time >another.time) {
            return 1;
        }
        return 0;
    }

    public String getDateTime() {
        // Passes time in directly because it is in milliseconds, unlike the weight bean, which
        // stores seconds.
        CustomTimeUtils customTimeUtils=CustomTimeUtils.getInstance(time);
        return BaseApp.getApp().getString(R.string.history_date_time, customTimeUtils.getMonth(), customTimeUtils.getDay(),
                customTimeUtils.getHourStr(), customTimeUtils.getMinuteStr());
    }

    public int getFlag() {
        return flag;
    }

    public int getStateRes() {
        // Only flag 0 counts as normal; every other value, including one set through the public
        // field, maps to the high resource.
        if (flag == 0) {
            return R.string.ua_normal;
        } else {
            return R.string.ua_height;
        }
    }


    public int getState_() {
        if (flag == 0) {
            return R.string.ua_normal_;
        } else {
            return R.string.ua_height_;
        }
    }
}
