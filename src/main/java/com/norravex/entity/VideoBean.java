/*
 * Describes one exam record with a name, report text, a list of URL strings and an exam date held
 * as a "yyyy.MM.dd" string, and carries it across components as a Parcelable. getTime and setTime
 * convert between that string and epoch milliseconds using the default locale and time zone. The
 * Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.kits.utils.CustomTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoBean implements Parcelable {
    public int id;

    public String name;

    // yyyy.MM.dd
    public String examTime;

    public List<String> urls;

    public String reportContent;

    public long createTime, lastUpdateTime;

    public VideoBean() {
    }

    public long getTime() {
        // A blank or unparseable examTime yields the current time instead of an error, so a
        // missing date reads as now. A parsed date gives midnight at the start of that day in the
        // default time zone.
        if (!CustomTextUtils.isBlank(examTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            Date date = null;
            try {
                date = format.parse(examTime);

                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return System.currentTimeMillis();
    }

    public void setTime(long time) {
        Date date = new Date(time);
        // The time of day is dropped: any millisecond value within one day formats to the same
        // string, so getTime afterwards returns that day's midnight rather than the value passed
        // in.
        examTime = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // reportContent is written before examTime, not in declaration order, and the constructor
        // reads it at the same position.
        dest.writeString(this.reportContent);
        dest.writeString(this.examTime);
        dest.writeStringList(this.urls);
        dest.writeLong(this.createTime);
        dest.writeLong(this.lastUpdateTime);
    }

    protected VideoBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.reportContent = in.readString();
        this.examTime = in.readString();
        // createStringArrayList pairs with writeStringList and returns null when null was written.
        this.urls = in.createStringArrayList();
        this.createTime = in.readLong();
        this.lastUpdateTime = in.readLong();
    }

    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
