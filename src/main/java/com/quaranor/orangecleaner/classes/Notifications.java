/*
 * Builds and removes the app's single notification, which tells the user a formatted size.
 * showNotification formats the byte count with the unit strings and renders the short and expanded
 * messages from HTML string resources. It then makes sure the notification channel exists and
 * posts under id 17, the same id cancelNotification uses, so cancelling removes that notification.
 */
package com.quaranor.orangecleaner.classes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;

import com.quaranor.orangecleaner.MainActivity;
import com.quaranor.orangecleaner.R;

public class Notifications {

    @SuppressLint("WrongConstant")
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must match the id passed to notify in showNotification.
        notificationManager.cancel(17);
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showNotification(Context context, long totalSize) {

        String sizeText = Utils.formatSize(
                totalSize,
                context.getString(R.string.bytes),
                context.getString(R.string.kb),
                context.getString(R.string.mb),
                context.getString(R.string.gb)
        );
        // When Versions.hasHoneycomb() is true, the activity also clears its existing task, so a
        // tap opens MainActivity as a fresh task.
        int flags =  Versions.hasHoneycomb() ?
                (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) :
                Intent.FLAG_ACTIVITY_NEW_TASK;
        Spanned humanReadable = Html.fromHtml(context.getString(R.string.notification_message, sizeText));
        Spanned big = Html.fromHtml(context.getString(R.string.notification_message_big, sizeText));

        Intent intent = new Intent(context, MainActivity.class);

        intent.setFlags(flags);
        // Runs before notify because on Android 8.0 and later a notification posted to a channel
        // that does not exist is not shown.
        createChannel(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id here has to equal the one created in createChannel, and auto-cancel
        // removes the notification once it is tapped.
        notificationManager.notify(17, new NotificationCompat.Builder(context, "1212")
                .setContentTitle(context.getString(R.string.notification_title))
                .setSmallIcon(R.mipmap.icon)
                .setContentText(humanReadable)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(big))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .build());
    }

    /**
     * Acts only on API 26 and later, where channels exist; creating a channel with an id that
     * already exists only updates its name and description.
     */
    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String name = context.getString(R.string.app_title);

            String description = context.getString(R.string.notification_title);

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel("1212", name, importance);

            notificationChannel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(
                    NotificationManager.class);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
