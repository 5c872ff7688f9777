package com.zennoren.apollo.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;

/**
 * Status-bar notifications of the app; tapping one starts the intent given. Each kind has its own
 * tag, and within a kind the record id picks the slot, so a newer notice of the same record
 * replaces the older one.
 */
public class Notification {

    private static final String CHANNEL_ID = "apollo";

    private static final String TAG_PK_GAME = "pk_game";
    private static final String TAG_GREET = "greet";
    private static final String TAG_BLACKJACK = "blackjack";
    private static final String TAG_GAME_WEEK = "game_week";
    private static final String TAG_PUSH = "push";

    private static final long VIBRATE_MILLIS = 300;

    private static Notification instance;

    private Notification() {
    }

    public static Notification getInstance() {
        if (instance == null) {
            instance = new Notification();
        }
        return instance;
    }

    public void pkGameNotification(String recordId, String title, String content, Intent intent) {
        notify(TAG_PK_GAME, String.valueOf(recordId).hashCode(), title, content, intent);
    }

    public void greetNotification(long innerId, String title, String content, Intent intent) {
        notify(TAG_GREET, (int) (innerId ^ (innerId >>> 32)), title, content, intent);
    }

    public void blackjackNotification(String reportId, String title, String content, Intent intent) {
        notify(TAG_BLACKJACK, String.valueOf(reportId).hashCode(), title, content, intent);
    }

    public void gameWeekNotification(String reportId, String title, String content, Intent intent) {
        notify(TAG_GAME_WEEK, String.valueOf(reportId).hashCode(), title, content, intent);
    }

    /**
     * A push message; each one replaces the previous.
     */
    public void notification(String title, String content, Intent intent) {
        notify(TAG_PUSH, 0, title, content, intent);
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) BaseApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    private void notify(String tag, int id, String title, String content, Intent intent) {
        Context context = BaseApp.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // the request code keeps the pending intents of different notices apart
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (tag + id).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(tag, id, builder.build());
    }
}
