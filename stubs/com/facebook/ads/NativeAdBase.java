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
 * What native and native banner ads share: loading and whether a loaded ad waits.
 */
public abstract class NativeAdBase implements Ad {
    private boolean mLoaded;

    NativeAdBase(Context context, String placementId) {
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            config.listener.onMediaDownloaded(this);
            config.listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public static class NativeLoadAdConfig {
        private NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
