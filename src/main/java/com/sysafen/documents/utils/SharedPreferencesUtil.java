/*
 * Reads and writes app settings in two SharedPreferences files: "receive_shared_pre" for the ad
 * ids, the purchase flag and the rate flag, and a file named after the package for the reminder
 * time, the notification switch and the notification text lists. Every getter supplies a default
 * when its key is absent, and every setter uses apply(), so the next read sees the new value at
 * once while the disk write happens later. Setters for the package-named file take an Activity and
 * getters a Context; both resolve the same file.
 */
package com.sysafen.documents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    /**
     * Changing this name or any key value below makes previously saved values unreachable, since
     * reads then fall back to defaults.
     */
    private static final String NAME_PREF = "receive_shared_pre";
    private static final String ID_BANNER = "ID_BANNER";
    private static final String ID_ADS = "ID_ADS";
    /**
     * Despite its name, this key holds the purchase flag read and written by getIsPurchase and
     * setIsPurchase.
     */
    private static final String SET_IS_SHOW_ADS = "SET_IS_SHOW_ADS";
    /**
     * Holds the show-rate flag; its default is true, so a fresh install reads true.
     */
    private static final String SET_SHOW_ADS = "SET_SHOW_ADS";

    private static final String HOUR = "HOUR";
    private static final String MINUTE = "MINUTE";
    private static final String NOTIFI = "NOTIFI";

    private static final String CONTENT_NOTIFI_TITLE = "CONTENT_NOTIFI_TITLE";
    private static final String CONTENT_NOTIFI_TEXT = "CONTENT_NOTIFI_TEXT";
    private static final String SIZE_LIST = "SIZE_LIST";

    public static String getIdAds(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        // This default string is returned until setIdAds has stored an id.
        return sharedPreferences.getString(ID_ADS, "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public static void setIdAds(Context context, String idAds) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(ID_ADS, idAds).apply();
    }

    public static String getIdBanner(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ID_BANNER, "YOUR_BANNER_AD_UNIT_ID");
    }

    public static void setIdBanner(Context context, String idBanner) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(ID_BANNER, idBanner).apply();
    }

    public static boolean getIsPurchase(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SET_IS_SHOW_ADS, false);
    }

    public static void setIsPurchase(Context context, boolean isShowAd) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(SET_IS_SHOW_ADS, isShowAd).apply();
    }

    public static boolean getShowRate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SET_SHOW_ADS, true);
    }

    public static void setShowRate(Context context, boolean showRate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(SET_SHOW_ADS, showRate).apply();
    }

    //setting hour value : default is 12
    public static void setHour(Activity activity, int hour) {
        // Uses the package name as the file name, a separate file from NAME_PREF, so these keys
        // are kept apart from the ad settings.
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.putInt(HOUR, hour);
        editor.apply();
    }

    public static int getHour(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(HOUR, 12);
    }

    //setting minute  value : default is 0
    public static void setMinute(Activity activity, int minute) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.putInt(MINUTE, minute);
        editor.apply();
    }

    public static int getMinute(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(MINUTE, 0);
    }

    public static void setOpenNotifi(Activity activity, boolean isOpen) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(NOTIFI, isOpen);
        editor.apply();
    }

    public static boolean isOpenNotify(Activity activity) {
        // Reads false until setOpenNotifi has stored a value.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getBoolean(NOTIFI, false);
    }

    public static void saveListContentNotifyTitle(Activity activity, String titles) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE).edit();
        // Titles are kept as one comma-separated string; getListContentNotifiTitle splits it back
        // into entries.
        editor.putString(CONTENT_NOTIFI_TITLE, titles);
        editor.apply();

    }

    public static void saveListContentNotifiText(Activity activity, String texts) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.putString(CONTENT_NOTIFI_TEXT, texts);
        editor.apply();

    }

    public static String[] getListContentNotifiTitle(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Splitting on "," means an unset value gives [""] (length 1, not 0), trailing empty
        // entries are dropped ("a,b," gives ["a","b"]), and a title containing a comma becomes two
        // entries.
        return pref.getString(CONTENT_NOTIFI_TITLE, "").split(",");
    }

    public static String[] getListContentNotifiText(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Follows the same split rules as the titles.
        return pref.getString(CONTENT_NOTIFI_TEXT, "").split(",");
    }

    public static void setSizeListContentNotifi(Activity activity, int size) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE).edit();
        // Stored independently of the two lists; nothing here checks it against their split
        // lengths.
        editor.putInt(SIZE_LIST, size);
        editor.apply();
    }

    public static int getSizeListContentNotifi(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when the size has never been set.
        return pref.getInt(SIZE_LIST, 0);
    }
}
