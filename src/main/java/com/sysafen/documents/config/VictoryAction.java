/*
 * Static entry points an activity calls to start the remote config query, fill its banner slot
 * with a banner or a native banner ad, and schedule or cancel a daily reminder alarm. The methods
 * share no state, and each one works on the Activity passed in. Before either banner method runs,
 * that activity's layout must contain R.id.ad_banner and R.id.shimmer_container_banner. Only start
 * and setAlarmNotify catch exceptions; start also falls back to the home activity.
 */
package com.sysafen.documents.config;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sysafen.documents.R;
import com.sysafen.documents.ads.BannerUtils;
import com.sysafen.documents.ads.NativeBannerUtils;
import com.sysafen.documents.ads.StartAppAds;
import com.sysafen.documents.utils.SecurityUtils;
import com.sysafen.documents.utils.SharedPreferencesUtil;

import java.util.Calendar;

public class VictoryAction {
    /**
     * Query the Flurry config; falls back to the home activity on failure.
     */
    public static void start(Activity activity){
        try {
            // The key is decoded on every call. A decode error lands in the catch block, which
            // sends the user to the home activity instead.
            String key = SecurityUtils.decode("OEMzN1I4SDQ2VlI2UTU5OFlUTlY=");
            ConfigFlurry.funcQueryFlurry(activity, key);
        }catch (Exception e){
            StartAppAds.showHomeActivity(activity);
            e.printStackTrace();
        }
    }

    /**
     * showBannerAds
     */
    public static void showBanner(Activity activity){
        LinearLayout adContainerView = activity.findViewById(R.id.ad_banner);
        ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(R.id.shimmer_container_banner);
        // Both views are looked up fresh on each call. If the current layout lacks either id,
        // findViewById returns null and that null is passed on.
        BannerUtils.openBannerFB(activity, adContainerView, shimmerFrameLayout);
    }

    /**
     * showNativeBanner
     */
    public static void showNativeBanner(Activity activity) {
        LinearLayout adContainerView = activity.findViewById(R.id.ad_banner);
        ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(R.id.shimmer_container_banner);
        // Uses the same two container ids as showBanner, so an activity fills that one slot with
        // either kind of ad.
        NativeBannerUtils.loadAndShowNBFB(activity, adContainerView, shimmerFrameLayout);
    }

    public static void showNative(Activity activity, View v) {

    }

    //set Alarm Notification
    public static void setAlarmNotify(Activity activity){
        try {
            AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
            Intent intentAlarm = new Intent(activity, AlarmReceiver.class);
            // Request code 100 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
            // AlarmReceiver. The cancel branch below passes this same intent to remove the
            // scheduled alarm.
            PendingIntent pi = PendingIntent.getBroadcast(activity, 100, intentAlarm,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the hour and minute are replaced; seconds and milliseconds keep the current
            // time's values. Example: now 14:30:25 with a saved 08:00 gives today at 08:00:25.
            calendar.set(Calendar.HOUR_OF_DAY, SharedPreferencesUtil.getHour(activity));
            calendar.set(Calendar.MINUTE, SharedPreferencesUtil.getMinute(activity));
            if (SharedPreferencesUtil.isOpenNotify(activity)) {
                // time already passed today: start tomorrow
                if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                    // Example: with a saved 08:00 and now 14:30, the first trigger moves to 08:00
                    // tomorrow and then repeats every 24 hours.
                    calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
                    am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pi);
                } else {
                    am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pi);
                }
            } else {
                if (am != null) {
                    am.cancel(pi);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
