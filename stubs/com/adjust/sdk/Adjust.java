/*
 * Stand-in for the Adjust SDK (com.adjust.sdk), which no registry here serves: what it is given is
 * written to the log and nothing leaves the device.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void onCreate(AdjustConfig config) {
        Log.i("Adjust", "onCreate: " + config);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent: " + event);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        Log.i("Adjust", "addSessionCallbackParameter: " + key + "=" + value);
    }
}
