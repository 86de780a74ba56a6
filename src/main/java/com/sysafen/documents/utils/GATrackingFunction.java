/*
 * Logs app events to Firebase Analytics and mirrors most of them to Adjust. Every funcTracking
 * method except funcTrackingExit builds a Bundle with one or two string parameters, logs it under
 * the given event name, then passes the event and only the first key/value pair to AdjustTracking.
 * The constants supply event names, parameter keys and values, and callers decide which goes
 * where. The methods differ only in name and in how many pairs they take, so picking one over
 * another changes nothing else.
 */
package com.sysafen.documents.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GATrackingFunction {

    public static final String ACTION_OPEN_APP = "action_open_app";
    public static final String EVENT_OPEN_APP = "event_open_app";

    public static final String ACTION_START_APP = "action_start_app";
    public static final String ACTION_PAY_REMOVE_ADS = "action_pay_remove_ads";

    public static final String ACTION_OPEN_REMOVE_ADS = "action_open_remove_ads";
    public static final String ACTION_DISMISS_REMOVE_ADS = "action_dismiss_remove_ads";
    public static final String ACTION_SHOW_REMOVE_ADS = "action_show_remove_ads";
    public static final String EVENT_REMOVE_ADS = "event_remove_ads";
    public static final String TYPE_ADS = "type_ads";
    public static final String ACTION_REMOVE_FAIL = "action_remove_fail";
    /**
     * The logged value "action_remove_pay_success" differs from this field name, so reports show
     * the value, not the name.
     */
    public static final String ACTION_REMOVE_PAYED_SUCCESS = "action_remove_pay_success";

    public static final String ACTION_NATIVE_BANNER = "action_native_banner";
    public static final String EVENT_NATIVE_BANNER = "event_native_banner";
    public static final String ACTION_NATIVE = "action_native";
    public static final String EVENT_NATIVE = "event_native";
    public static final String ACTION_SHOW_NOTIFY = "action_show_notify";
    public static final String EVENT_NOTIFY_REPEAT = "event_notify_repeat";

    public static final String EVENT_EXIT_APP = "event_exit_app";

    public static final String TYPE_FAN = "type_fan";
    public static final String TYPE_ADMOB = "type_admob";
    public static final String TYPE_IRON = "type_iron";
    public static final String EVENT_STATUS_ADS = "event_status_ads";
    /**
     * The logged value is "action_full_in_app", not a lower-case form of the field name.
     */
    public static final String ACTION_INTERSTITIAL_IN_APP = "action_full_in_app";

    public static final String ACTION_OPEN_FILE = "action_open_file";
    public static final String EVENT_OPEN_FILE = "event_open_file";


    public static final String ACTION_OPEN_FILE_MANAGER = "action_open_file_manager";
    public static final String EVENT_OPEN_FILE_MANAGER = "event_open_file_manager";

    public static final String ACTION_CLICK_TAB_HOME = "action_click_tab_home";
    public static final String ACTION_CLICK_ALL_FILE = "action_click_all_file";
    public static final String EVENT_CLICK_TAB = "event_click_tab";

    public static final String ACTION_CLICK_PDF = "action_click_pdf";
    public static final String ACTION_CLICK_PPT = "action_click_ppt";
    public static final String ACTION_CLICK_WORD = "action_click_word";
    public static final String ACTION_CLICK_EXCEL = "action_click_excel";
    public static final String ACTION_CLICK_TXT = "action_click_txt";

    public static final String ACTION_CLICK_TAB = "action_click_tab";

    /**
     * Example: funcTrackingOpenApp(ctx, EVENT_OPEN_APP, "k", ACTION_OPEN_APP) logs Firebase event
     * "event_open_app" with {k: "action_open_app"}, then sends Adjust token "event_open_app" with
     * session parameter k = "action_open_app".
     */
    public static void funcTrackingOpenApp(Context context, String event, String key, String value) {
        // getInstance returns the process-wide shared instance, so fetching it on every call does
        // not create new trackers.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // Bundle accepts a null value and stores it as given.
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(event, bundle);
        // Runs after the Firebase log, so an Adjust failure, which AdjustTracking catches and
        // prints, cannot stop the Firebase event.
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingClickTab(Context context, String event, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(event, bundle);
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingPurchase(Context context, String event, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(event, bundle);
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingOpenFileManager(Context context, String event, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(event, bundle);
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingOpenFile(Context context, String event, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(event, bundle);
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    /**
     * Pairs are put in order, so if key1 equals key, value1 replaces value in the Bundle while
     * Adjust still receives value.
     */
    public static void funcTrackingStatusAd(Context context, String event, String key, String value, String key1, String value1) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString(key1, value1);
        firebaseAnalytics.logEvent(event, bundle);
        // Only the first pair reaches Adjust; key1 and value1 go to Firebase alone.
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingNativeBanner(Context context, String event, String key, String value, String key1, String value1) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString(key1, value1);
        firebaseAnalytics.logEvent(event, bundle);
        // As in funcTrackingStatusAd, the second pair is not sent to Adjust.
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingNative(Context context, String event, String key, String value, String key1, String value1) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString(key1, value1);
        firebaseAnalytics.logEvent(event, bundle);
        // Again only the first pair is forwarded to Adjust.
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingNotify(Context context, String event, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(event, bundle);
        AdjustTracking.funcTrackingAdjust(event, key, value);
    }

    public static void funcTrackingExit(Context context, String event) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Logs with no parameters and skips Adjust entirely, unlike the other methods.
        firebaseAnalytics.logEvent(event, null);
    }

}
