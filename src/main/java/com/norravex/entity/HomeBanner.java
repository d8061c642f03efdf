/*
 * Carries one home-screen banner entry (image and link URLs, text, sort number and show flag) and
 * parcels it field by field so it can pass between Android components. The two-argument
 * constructor builds a banner from just the two URLs, and toString renders every field in one
 * string.
 */
package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBanner implements Parcelable {

    /**
     * positionType : 1
     * createTime : 1470292568847
     * imageUrl
     * linkUrl
     * sortNum : 3
     * id : 6
     * despContent : 三餐营养健康搭配
     * title : 病无忧、给自己部分健康
     * content : 三餐营养健康搭配
     * lastUpdateTime : 1470292568847
     * isShow : 1
     */
    public int positionType;
    public long createTime;
    public String imageUrl;
    /**
     * Starts as an empty string, so a banner built by the no-arg constructor has a non-null link.
     * The Parcel constructor and the two-argument constructor both overwrite it and can set it to
     * null.
     */
    public String linkUrl = "";
    public int sortNum;
    public int id;
    public String despContent;
    public String title;
    public String content;
    public long lastUpdateTime;
    public int isShow;

    public HomeBanner() {
    }

    /**
     * Reads in the same order writeToParcel writes. Each int, long and String read must line up
     * with its write, or every later value is misread.
     */
    protected HomeBanner(Parcel in) {
        positionType = in.readInt();
        createTime = in.readLong();
        imageUrl = in.readString();
        linkUrl = in.readString();
        sortNum = in.readInt();
        id = in.readInt();
        despContent = in.readString();
        title = in.readString();
        content = in.readString();
        lastUpdateTime = in.readLong();
        isShow = in.readInt();
    }

    /**
     * Sets only the two URLs. Every numeric field stays 0 and the remaining text fields stay null.
     */
    public HomeBanner(String imageUrl,String linkUrl){
        this.imageUrl=imageUrl;
        this.linkUrl=linkUrl;
    }

    public static final Creator<HomeBanner> CREATOR = new Creator<HomeBanner>() {
        @Override
        public HomeBanner createFromParcel(Parcel in) {
            return new HomeBanner(in);
        }

        @Override
        public HomeBanner[] newArray(int size) {
            return new HomeBanner[size];
        }
    };

    @Override
    public String toString() {
        return "HomeBanner{" +
                "positionType=" + positionType +
                ", createTime=" + createTime +
                ", imageUrl='" + imageUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", sortNum=" + sortNum +
                ", id=" + id +
                ", despContent='" + despContent + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", isShow=" + isShow +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(positionType);
        dest.writeLong(createTime);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        dest.writeInt(sortNum);
        dest.writeInt(id);
        dest.writeString(despContent);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(isShow);
    }
}
