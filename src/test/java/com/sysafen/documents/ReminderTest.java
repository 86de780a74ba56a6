/*
 * Checks the daily reminder from start to finish. Starting from the launcher with reminders
 * switched on schedules one repeating alarm for the configured time, and firing that alarm posts a
 * single notification that opens the splash screen. The second test covers the off case: no alarm
 * is scheduled, and the receiver, called directly with no stored content, posts nothing.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sysafen.documents.config.AlarmReceiver;
import com.sysafen.documents.home.splash.OfficeSplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

public class ReminderTest extends AppTest {

    @Test
    public void theReminderIsScheduledDailyAndFiringPostsOneConfiguredPair() throws Exception {
        // The last argument true turns reminders on; the second test passes false and expects no
        // alarm at all.
        remoteConfig("false", 1, 0, false, true);
        Activity home = startFromLauncher();
        AlarmManager alarms = home.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        // The trigger must lie within the coming day, with one minute of slack behind now. For
        // example, a run at 9:30:20 still accepts today's 9:30:00 trigger.
        assertTrue(alarm.getTriggerAtMs() > now - 60_000 && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        shadowOf(alarms).fireAlarm(alarm);
        // Firing the alarm only hands work to the app; running the driver lets the receiver post
        // before the notifications are read.
        driver.run(1);

        List<Notification> posted = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        String pair = posted.get(0).extras.getString(Notification.EXTRA_TITLE) + " / " + posted.get(0).extras.getString(Notification.EXTRA_TEXT);
        // The receiver may pick either configured title and text pair, so both are accepted; the
        // actual pair is the failure message.
        assertTrue(pair, List.of("Read today / Open your documents", "Hello / Your files wait").contains(pair));
        Intent[] opens = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        // The last saved intent is the activity the notification starts.
        assertEquals(OfficeSplashActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }

    @Test
    public void remindersOffCancelTheAlarmAndNoSavedContentPostsNothing() throws Exception {
        remoteConfig("false", 1, 0, false, false);
        Activity home = startFromLauncher();

        assertNull(shadowOf(home.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        // Wiping the app's preferences removes the saved reminder content that the receiver would
        // post.
        home.getSharedPreferences(home.getPackageName(), 0).edit().clear().apply();
        new AlarmReceiver().onReceive(home, new Intent(home, AlarmReceiver.class));
        assertEquals(0, shadowOf(home.getSystemService(NotificationManager.class)).size());
    }
}
