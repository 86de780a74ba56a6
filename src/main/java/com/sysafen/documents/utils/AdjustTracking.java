/*
 * Sends the event string as an Adjust event token and registers the key/value pair as a session
 * callback parameter; any Exception is only printed.
 */
package com.sysafen.documents.utils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

class AdjustTracking {
        static void funcTrackingAdjust(String event, String key, String value) {
        try {
            Adjust.trackEvent(new AdjustEvent(event));
            Adjust.addSessionCallbackParameter(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
