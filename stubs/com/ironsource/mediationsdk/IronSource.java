/*
 * Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which no registry here
 * serves: interstitials in test mode. A load succeeds and is reported on the main thread after the
 * call returns; a shown ad reports opened and then closed.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static InterstitialListener sListener;
    private static boolean sReady;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i("IronSource", "init " + appKey);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sListener = listener;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            sReady = true;
            sListener.onInterstitialAdReady();
        });
    }

    /**
     * True while a loaded interstitial waits to be shown.
     */
    public static boolean isInterstitialReady() {
        return sReady;
    }

    public static void showInterstitial() {
        if (!sReady) {
            MAIN.post(() -> sListener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show")));
            return;
        }
        sReady = false;
        MAIN.post(() -> {
            sListener.onInterstitialAdOpened();
            sListener.onInterstitialAdShowSucceeded();
            sListener.onInterstitialAdClosed();
        });
    }
}
