/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: an ad
 * network in test mode. A load succeeds and is reported on the main thread after the call returns;
 * ads are empty views.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A shown interstitial reports displayed and then dismissed, as if the user closed it at once.
 */
public class InterstitialAd implements Ad {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        mListener = config.listener;
        mMainHandler.post(() -> {
            mLoaded = true;
            mListener.onAdLoaded(this);
        });
    }

    /**
     * True while a loaded ad waits to be shown.
     */
    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        mMainHandler.post(() -> {
            mListener.onInterstitialDisplayed(this);
            mListener.onLoggingImpression(this);
            mListener.onInterstitialDismissed(this);
        });
        return true;
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
