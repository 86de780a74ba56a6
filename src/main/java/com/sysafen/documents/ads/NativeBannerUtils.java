/*
 * Loads one native banner ad per call and puts its rendered view into the caller's container, or
 * collapses the container and its placeholder when no ad can be shown. Each load event (error,
 * loaded, clicked) is sent to GATrackingFunction with its own label. The listener holds on to the
 * activity and both views until the ad SDK stops calling back. NativeUtils also uses showAd to
 * place its full native ads.
 */
package com.sysafen.documents.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.WebUtil;

public class NativeBannerUtils {

    /**
     * The fully qualified class name, used as the log tag for load errors.
     */
    private static final String TAG = NativeBannerUtils.class.getName();

    /**
     * Shows a Facebook Audience Network native banner in lnBanner, with the native-banner id from
     * ConfigFlurry. Offline, or when ads are paid off, both views are hidden instead. Does nothing
     * if lnBanner is null.
     */
    public static void loadAndShowNBFB(final Activity activity, final LinearLayout lnBanner, final ShimmerFrameLayout shimmerFrameLayout) {
        // Checked first, so a screen without a banner slot makes no network check and no ad
        // request.
        if (lnBanner == null) {
            return;
        }
        // Returning here starts no request and sends no tracking event.
        if (!WebUtil.isNetworkAvailable(activity) || PaySubUtil.isPayRMAds(activity)) {
            lnBanner.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
            return;
        }
        // The container is shown before the request completes, so a placeholder inside it can show
        // while the ad loads.
        lnBanner.setVisibility(View.VISIBLE);
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, ConfigFlurry.getIdNativeBannerFB(activity));
        // Each call builds a new NativeBannerAd that only this listener refers to, so each call
        // makes its own request.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                GATrackingFunction.funcTrackingNativeBanner(activity, GATrackingFunction.EVENT_NATIVE_BANNER,
                        GATrackingFunction.ACTION_NATIVE_BANNER, "Error", GATrackingFunction.TYPE_ADS, GATrackingFunction.TYPE_FAN);
                Log.e(TAG, "FAN_NativeBanner onError: " + adError.getErrorMessage());
                // A failed load collapses the slot instead of leaving the placeholder running.
                lnBanner.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                GATrackingFunction.funcTrackingNativeBanner(activity, GATrackingFunction.EVENT_NATIVE_BANNER,
                        GATrackingFunction.ACTION_NATIVE_BANNER, "Loaded", GATrackingFunction.TYPE_ADS, GATrackingFunction.TYPE_FAN);
                // The view is rendered with the SDK's HEIGHT_100 template and then swapped into
                // the container.
                showAd(lnBanner, shimmerFrameLayout, NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {
                GATrackingFunction.funcTrackingNativeBanner(activity, GATrackingFunction.EVENT_NATIVE_BANNER,
                        GATrackingFunction.ACTION_NATIVE_BANNER, "Clicked", GATrackingFunction.TYPE_ADS, GATrackingFunction.TYPE_FAN);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Puts the ad's view in the container in place of an earlier ad's, and hides the loading
     * placeholder, which may sit in the same container.
     */
    static void showAd(LinearLayout container, ShimmerFrameLayout shimmerFrameLayout, View ad) {
        shimmerFrameLayout.setVisibility(View.GONE);
        // The loop runs from the end so that removing a child does not shift the indexes still to
        // visit. For example, with children [shimmer, oldAd], index 1 is removed and index 0
        // stays.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) != shimmerFrameLayout) {
                container.removeViewAt(i);
            }
        }
        container.addView(ad);
    }
}
