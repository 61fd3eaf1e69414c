/*
 * Posts and removes one ongoing notification that tells the user location coordinates are being
 * uploaded and opens MainActivity when tapped. notify picks a path by API level: from Android 8.0
 * it first registers the shared channel and builds with the platform builder, and below that it
 * uses NotificationCompat. Both paths post under the caller's id, while the tap intent uses
 * NOTIFICATION_ID_BASE as its request code. cancel undoes notify by removing that id and, on 8.0
 * and later, deleting the channel, which the next notify creates again.
 */
package com.solvolio.common.keepalive.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solvolio.common.R;
import com.solvolio.common.MainActivity;

/**
 * 通知
 *
 */

public class NotificationUtil {

    //<editor-fold desc="属性">
    // 基础ID
    public static final int NOTIFICATION_ID_BASE = 3;
    /**
     * Channel ID shared by notify and cancel; a channel deleted by cancel is recreated under the
     * same ID by the next notifyO.
     */
    private static final String NOTIFICATION_CHANNEL_ID_BASE = "zhongke_notification";
    //</editor-fold>


    /**
     * 通知逻辑
     *
     * @param id
     * @param context
     */
    public static void notify(int id, Context context) {
        // Channels exist only from API 26, and there a notification needs its channel registered
        // before it is posted, which notifyO does before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyO(id, NOTIFICATION_CHANNEL_ID_BASE, context);
        } else {
            notifyNormal(id, NOTIFICATION_CHANNEL_ID_BASE, context);
        }
    }


    /**
     * Android 8.0 以下展示通知
     */
    private static void notifyNormal(int id, String channelId, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        String content = "正在上传经纬度信息";
        int icon = R.mipmap.ic_launcher;
        // Below API 26 the channel ID passed here has no channel to refer to, so the priority set
        // next decides how prominent the notification is.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(getDefaultIntent(NOTIFICATION_ID_BASE, context))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon);

        Notification notification = builder.build();

        // Plain assignment replaces every flag the builder set, leaving only FLAG_ONGOING_EVENT,
        // so the notification cannot be swiped away and stays until cancel removes it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // The visibility field exists only from Lollipop; public visibility shows the full text on
        // a secure lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.visibility = NotificationCompat.VISIBILITY_PUBLIC;
        }
        // getSystemService may return null; then nothing is posted and no error is raised.
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }


    }

    /**
     * 为了兼容 Android 8.x 添加
     *
     * @param id
     * @param channelId
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void notifyO(int id, String channelId, Context context) {
        // 设置此 channel 下通知的重要性
        String channelName = context.getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists does not add a second one, so this runs on
        // every notify; IMPORTANCE_HIGH takes the role the priority plays on the older path.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        // The notification is tied to the channel by this ID, which is why the channel is created
        // first.
        Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);
        String title = context.getString(R.string.app_name);
        String content = "正在上传经纬度信息";
        int icon = R.mipmap.ic_launcher;
        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(getDefaultIntent(NOTIFICATION_ID_BASE, context))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon);

        Notification notification = notificationBuilder.build();
        // As in notifyNormal, the assignment leaves FLAG_ONGOING_EVENT as the only flag.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.visibility = Notification.VISIBILITY_PUBLIC;
        }
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
    }

    private static PendingIntent getDefaultIntent(int requestCode, Context context) {

        Intent intent = new Intent(context, MainActivity.class);

        // The request code is always NOTIFICATION_ID_BASE. With FLAG_CANCEL_CURRENT, each call
        // cancels the previously issued PendingIntent for MainActivity (which opens the app) and replaces it.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 关闭通知
     *
     * @param id
     * @param context
     */
    public static void cancel(int id, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removes only the notification posted under this id; others stay.
            manager.cancel(id);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager != null) {
                manager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID_BASE);
            }

        }
    }
}
