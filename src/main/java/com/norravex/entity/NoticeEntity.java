/*
 * Holds the data for one in-app notice and can post it as a system notification. notifyMsg does
 * nothing while SystemUtils.isInBackground reports true. Otherwise it builds a channel on newer
 * releases and a notification titled from this notice. That notification opens
 * SchemeFilterActivity with targetUrl as its data. The notice id serves as both the PendingIntent
 * request code and the notification id. Fields travel through a Parcel in a fixed order shared by
 * the constructor and writeToParcel.
 */
package com.norravex.entity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.norravex.R;
import com.norravex.base.activity.SchemeFilterActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.BuildVersionUtils;

import io.rong.common.SystemUtils;

public class NoticeEntity implements Parcelable {

    private int id;
    /**
     * Both defaults resolve the app name string when the object is constructed, so
     * BaseApp.getApp() must already be available then; the Parcel constructor overwrites them.
     */
    private String title = BaseApp.getApp().getString(R.string.app_name);
    private String content = BaseApp.getApp().getString(R.string.app_name);
    private long time;
    private String extra;
    private String targetUrl;
    private String type;

    /**
     * type is read before targetUrl, matching the order writeToParcel uses.
     */
    protected NoticeEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        time = in.readLong();
        extra = in.readString();
        type = in.readString();
        targetUrl = in.readString();
    }

    public void notifyMsg() {
        if (SystemUtils.isInBackground(BaseApp.getApp()))
            return;
        NotificationManager notificationManager = (NotificationManager)
                BaseApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);

        // Without the notification service there is nothing to post to, so the method returns
        // quietly.
        if (notificationManager == null){
            return;
        }

        Notification.Builder builder = new Notification.Builder(BaseApp.getApp());

        // The channel id is always the app name while its visible name is this notice's title;
        // creating a channel whose id already exists updates its name, so the latest notice's
        // title becomes the channel name.
        if (BuildVersionUtils.hasO()) {
            NotificationChannel mChannel = new NotificationChannel(BaseApp.getApp().getString(R.string.app_name), getTitle(), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
            // Must equal the id of the channel created just above, or the notification is attached
            // to a channel that does not exist.
            String CHANNEL_ID = String.valueOf(BaseApp.getApp().getString(R.string.app_name));
            builder.setChannelId(CHANNEL_ID);
        }

        builder.setSmallIcon(BaseApp.isUserApp() ? R.mipmap.ic_launcher_user : R.mipmap.ic_launcher_doctor);
        builder.setContentTitle(getTitle());
        builder.setContentText(getContent());
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);


        Intent intent = new Intent(BaseApp.getApp(), SchemeFilterActivity.class);
        // Uri.parse throws on null, so targetUrl must be set before calling notifyMsg.
        intent.setData(Uri.parse(getTargetUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE only exists from API 23, and newer releases reject PendingIntents that
        // declare neither mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the notice id, so notices sharing an id and an equal intent share
        // one PendingIntent, which FLAG_UPDATE_CURRENT refreshes rather than duplicates.
        PendingIntent fullPendingIntent = PendingIntent.getActivity(BaseApp.getApp(), getId(), intent, pendingFlags);
        builder.setContentIntent(fullPendingIntent);
        Notification notification = builder.build();
        // Posting with an id already on screen replaces that notification instead of adding
        // another.
        notificationManager.notify(getId(), notification);
    }

    public static final Creator<NoticeEntity> CREATOR = new Creator<NoticeEntity>() {
        @Override
        public NoticeEntity createFromParcel(Parcel in) {
            return new NoticeEntity(in);
        }

        @Override
        public NoticeEntity[] newArray(int size) {
            return new NoticeEntity[size];
        }
    };


    public NoticeEntity() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeString(extra);
        dest.writeString(type);
        dest.writeString(targetUrl);
    }
}
