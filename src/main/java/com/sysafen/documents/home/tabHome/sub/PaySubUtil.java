/*
 * Stores a remove-ads flag in a private SharedPreferences file and returns two fixed strings, a
 * remove-ads id and the license key constant.
 */
package com.sysafen.documents.home.tabHome.sub;

import android.content.Context;
import android.content.SharedPreferences;

public class PaySubUtil {
    private static final String SubscriptionUtil = "SubscriptionUtil";
    private static final String KEY_REMOVE_ADS = "KEY_REMOVE_ADS";
    private static final String TEST_REMOVE_ADS = "android.test.purchased";
    private static final String VALUE_DEVELOPER = "YOUR_LICENSE_KEY";

    /**
     * Returns false until setPayRMAds has stored a value, because false is the default when the
     * key is absent.
     */
    public static boolean isPayRMAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SubscriptionUtil, Context.MODE_PRIVATE);
        boolean bo = prefs.getBoolean(KEY_REMOVE_ADS, false);
        return bo;
    }

    public static void setPayRMAds(Context context, boolean isRm) {
        SharedPreferences prefs = context.getSharedPreferences(SubscriptionUtil, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_REMOVE_ADS, isRm);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isPayRMAds call sees the new value.
        edit.apply();
    }

    public static String getIdRemoveAds() {
        return "remove_ads";
    }

    public static String getLicenseKey() {
        return VALUE_DEVELOPER;
    }
}
