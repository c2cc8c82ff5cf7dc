/*
 * Builds and posts one playback notification from a NotificationBean and removes it again.
 * showPlay makes sure the low-importance channel exists, wires the tap to the bean's activity and
 * four media buttons to broadcasts limited to this package, then posts under a fixed id, so each
 * call replaces the earlier notification rather than adding one. cancel removes that same id.
 */
package com.elmemex.base.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elmemex.base.BaseApplication;
import com.elmemex.base.R;

/**
 * The playback notification. Its buttons broadcast action "radio" (type 0) or "novel" with the
 * command in the "extra" string; tapping it opens the bean's pendingCls.
 */
public class NotificationMgr {
    public static final NotificationMgr instance = new NotificationMgr();
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "play_notification";

    public static NotificationMgr getInstance() {
        return instance;
    }

    public void showPlay(Context context, NotificationBean bean) {
        Context ctx = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one that already exists does not add a
        // second, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        boolean radio = bean.getType() == 0;
        String action = radio ? "radio" : "novel";
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        Intent open = new Intent(ctx, bean.getPendingCls()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each button has its own request code, 1 to 4: PendingIntents differing only in extras
        // count as the same, and with UPDATE_CURRENT all four would share the last "extra". The
        // middle button sends "play" or "playNovel" whether it shows pause or play.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getContent())
                .setLargeIcon(bean.getImageBitmap())
                .setOngoing(bean.isPlaying())
                .setContentIntent(PendingIntent.getActivity(ctx, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .addAction(android.R.drawable.ic_media_previous, "上一首", command(ctx, action, "pre", 1))
                .addAction(bean.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        bean.isPlaying() ? "暂停" : "播放", command(ctx, action, radio ? "play" : "playNovel", 2))
                .addAction(android.R.drawable.ic_media_next, "下一首", command(ctx, action, "next", 3))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "关闭", command(ctx, action, "stop", 4));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent command(Context ctx, String action, String extra, int requestCode) {
        // setPackage keeps the broadcast inside this app; the receiver reads the command from the
        // "extra" string.
        Intent intent = new Intent(action).setPackage(ctx.getPackageName()).putExtra("extra", extra);
        return PendingIntent.getBroadcast(ctx, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void cancel() {
        // Uses the application instance, so no context argument is needed.
        NotificationManager manager = (NotificationManager) BaseApplication.application
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
