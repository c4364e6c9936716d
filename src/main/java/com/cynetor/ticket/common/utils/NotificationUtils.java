/*
 * Wraps NotificationManager to show, update and cancel a progress notification through one shared,
 * lazily created instance. init must run first to store the Context and fetch the manager.
 * sendNotification builds and keeps a builder that updateNotification then reuses, so an update
 * must follow a send. On Android O and later, the channel has to exist before a notification is
 * sent on it.
 */
package com.cynetor.ticket.common.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    private NotificationUtils(){}

    private static class NotificationUtilsHolder {
        /**
         * Holder idiom: the JVM creates the instance only when getInstance first touches this
         * class, which is thread-safe without locks.
         */
        private static final NotificationUtils notificationUtils = new NotificationUtils();
    }

    public static NotificationUtils getInstance() {
        return NotificationUtilsHolder.notificationUtils;
    }

    public void init(Context context){
        this.context = context;
        if (context != null) {
            // With a null Context the manager is not fetched, and the other methods then have no
            // manager to call.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        // A null sound combined with high importance keeps the notification prominent but silent.
        channel.setSound(null,null);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
    }

    public void sendNotification(String channelId, String title, String text, int progress, int smallIcon , int notifyId){
        builder = new NotificationCompat.Builder(context,channelId);
        // setOnlyAlertOnce stops repeated notify calls for the same id from alerting again. The
        // progress max is 100, so progress works as a percent: 40 fills 40%.
        builder.setContentTitle((CharSequence) title)
                .setContentText((CharSequence) text)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setPriority(1)
                .setProgress(100, progress, false)
                .setOngoing(false);

        notificationManager.notify(notifyId, builder.build());
    }

    public void updateNotification(String text, int progress , int notifyId){
        // Changes the builder from the last sendNotification, so title, icon and channel stay from
        // that send; notifyId should match that send's id.
        builder.setContentText((CharSequence) text);
        builder.setProgress(100, progress, false);
        notificationManager.notify(notifyId, builder.build());
    }

    public void cancelNotification(int notifyId){
        notificationManager.cancel(notifyId);
    }

}
