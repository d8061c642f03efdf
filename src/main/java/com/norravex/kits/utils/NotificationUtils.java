/*
 * Builds and posts status-bar notifications, cancels them by id, and makes activity PendingIntents
 * for their click action. create posts the notification under the given id and also returns its
 * builder, so a caller can change fields and repost through notify with the same id, which
 * replaces the shown notification. cancel removes it by that id, and getDefalutIntent supplies the
 * pendingIntent that create takes.
 */
package com.norravex.kits.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;

/**
 * This class is the util class for notification
 */
public class NotificationUtils {

    public static void cancel(Context context, int id) {
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public static Notification.Builder create(Context context, int id, int iconId, String title, String content, String ticker, boolean isUseSound, boolean isUseVibrator, boolean isCancel, boolean isOngoing, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Sound is added whenever isUseSound is set, except when vibration is off and the ringer
        // is in vibrate mode. Example: isUseVibrator false, RINGER_MODE_VIBRATE and isUseSound
        // true give defaults 0, while isUseVibrator true in the same mode gives DEFAULT_VIBRATE |
        // DEFAULT_SOUND.
        boolean ring = true;//是否响铃
        int defaults = 0;
        if(isUseVibrator){
            ring = true;//是否响铃
            defaults = Notification.DEFAULT_VIBRATE;//使用振动
        }else if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && isUseSound){//非振动模式下才考虑使用声音
            ring = false;//是否响铃
        }

        if(ring && isUseSound){//手机声音属性设置为振动时不响铃，否则响铃
            defaults = defaults | Notification.DEFAULT_SOUND;//使用声音
        }

        Notification.Builder notifyBuilder = new Notification.Builder(context);

        // The later setAutoCancel(isCancel) call replaces this value, so isCancel decides it.
        notifyBuilder.setAutoCancel(true);//设置这个标志当用户单击面板就可以让通知将自动取消
        notifyBuilder.setDefaults(defaults);
        notifyBuilder.setContentTitle(title);    // 主标题
        notifyBuilder.setContentText(content); // 显示的内容
        notifyBuilder.setTicker(ticker); // 在状态栏的显示的提示
        notifyBuilder.setSmallIcon(iconId); // 设置显示的小图标
        notifyBuilder.setAutoCancel(isCancel); //单击后取消
        notifyBuilder.setOngoing(isOngoing); //右划是否可以取消
        notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
        notifyBuilder.setContentIntent(pendingIntent); //设置通知栏点击意图

        // build() exists from API 16 on; older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(id, notifyBuilder.build());
        } else {
            notificationManager.notify(id, notifyBuilder.getNotification());
        }
        return notifyBuilder;
    }

    public static PendingIntent getDefalutIntent(Context context, int requestCode, Intent intent, int flag) {
        // A null intent becomes an empty Intent, so PendingIntent.getActivity always receives one.
        if (intent == null) {
            intent = new Intent();
        }
        // On API 23 and up, FLAG_IMMUTABLE is added to whatever flags the caller passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flag);
    }

    public static void notify(Context context, int id, Notification.Builder builder) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(id, builder.build());
        } else {
            notificationManager.notify(id, builder.getNotification());
        }
    }
}
