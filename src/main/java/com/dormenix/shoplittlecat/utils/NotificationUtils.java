/*
 * Posts a single download-progress notification under a fixed id, so each send replaces the
 * previous one in place, and clearNotificationProgress removes it. The constructor creates the
 * low-importance channel that the notifications use on Android O and later, so construct this
 * before sending.
 */
package com.dormenix.shoplittlecat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * One progress notification (e.g. a download), updated in place and cleared when done.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "download_progress";
    /**
     * All sends share this id, so only one progress notification exists at a time.
     */
    private static final int NOTIFICATION_ID = 0x5d1;
    private final Context context;
    private final NotificationManager manager;

    public NotificationUtils(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification posted to a channel that was never created is not shown,
        // so the channel is created here before any send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载进度", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void sendNotificationProgress(String title, String content, int progress, PendingIntent intent) {
        // Progress is out of 100 and determinate. Ongoing keeps the user from swiping it away, and
        // only-alert-once stops each update from sounding again. A tap fires the given
        // PendingIntent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(content)
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(intent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void clearNotificationProgress() {
        manager.cancel(NOTIFICATION_ID);
    }
}
