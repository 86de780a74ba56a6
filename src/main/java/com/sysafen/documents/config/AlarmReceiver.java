/*
 * Posts a notification when the broadcast arrives. Its title and text are picked at random from
 * lists stored through SharedPreferencesUtil, and tapping it opens OfficeSplashActivity above its
 * declared parent stack. It also logs a tracking event labelled with the stored hour and minute.
 * Any exception is printed and the broadcast ends without a notification.
 */
package com.sysafen.documents.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sysafen.documents.R;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.SharedPreferencesUtil;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Used both for setChannelId and for the channel created below. The two must match for the
     * notification to show on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "com.sysafen.documents.channelId";

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //NOTIFICATION BUILD
            Intent intentNotify = new Intent(context, OfficeSplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the parents declared for the splash activity in the manifest, if any, so Back
            // from it leads to them.
            stackBuilder.addParentStack(OfficeSplashActivity.class);

            // Add the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(intentNotify);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on each alarm
            // and updates it in place.
            PendingIntent pendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            Notification.Builder builder = new Notification.Builder(context);
            Notification notification = null;
            GATrackingFunction.funcTrackingNotify(context, "event_notify_repeat", "action_show_notify",
                    SharedPreferencesUtil.getHour(context) + " : " + SharedPreferencesUtil.getMinute(context));

            //PICK A RANDOM CONTENT FOR THE NOTIFICATION
            Random random = new Random();
            // The same index picks both title and text, so they stay paired; for a stored size of
            // 3, num is 0, 1 or 2. nextInt needs a positive bound, so a stored size of 0 throws,
            // and the catch ends the broadcast with nothing posted.
            int num = random.nextInt(SharedPreferencesUtil.getSizeListContentNotifi(context));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(CHANNEL_ID);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.setContentTitle(SharedPreferencesUtil.getListContentNotifiTitle(context)[num])
                        .setContentText(SharedPreferencesUtil.getListContentNotifiText(context)[num])
                        .setTicker("New Message Alert!").setSmallIcon(R.mipmap.ic_app).setContentIntent(pendingIntent).build();
            }

            //SHOW NOTIFICATION
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel must exist before notify on Android 8.0 and later. Creating it again
                // with the same id on every alarm is allowed.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "NotificationDemo",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);

            }
            // Fixed id 0, so each alarm replaces the previous notification instead of adding
            // another.
            notificationManager.notify(0, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
