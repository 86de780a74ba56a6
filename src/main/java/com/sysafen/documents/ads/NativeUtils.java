/*
 * Preloads a full-size native ad and shows it in the container that asked most recently, whether
 * the ad was ready at that moment or arrives later. Static fields link the two paths: showNativeFB
 * records the container and placeholder, loadNativeFB stores the requested ad, and render joins
 * them. Calling loadNativeFB early lets a later showNativeFB display the ad without waiting.
 */
package com.sysafen.documents.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.WebUtil;

/**
 * Facebook Audience Network native ads, with the native id from ConfigFlurry. One ad is preloaded
 * and kept for the next showNativeFB.
 */
public class NativeUtils {

    private static final String TAG = NativeUtils.class.getName();
    /**
     * The most recently requested ad, loaded or not. It is null again after render.
     */
    private static NativeAd nativeAd;
    /**
     * The container that is waiting for an ad. showNativeFB sets it and render clears it, so an ad
     * that loads while no container waits is kept for later.
     */
    private static LinearLayout mContainer;
    /**
     * The placeholder paired with mContainer. It is read only while mContainer is set.
     */
    private static ShimmerFrameLayout mShimmer;

    public static void loadNativeFB(final Activity activity) {
        if (!WebUtil.isNetworkAvailable(activity) || PaySubUtil.isPayRMAds(activity)) {
            return;
        }
        final NativeAd ad = new NativeAd(activity, ConfigFlurry.getIdNativeFB(activity));
        // The ad is stored before loading, so a later showNativeFB can render it without a new
        // request.
        nativeAd = ad;
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad loaded) {
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                GATrackingFunction.funcTrackingNative(activity, GATrackingFunction.EVENT_NATIVE,
                        GATrackingFunction.ACTION_NATIVE, "Error", GATrackingFunction.TYPE_ADS, GATrackingFunction.TYPE_FAN);
                Log.e(TAG, "FAN_Native onError: " + adError.getErrorMessage());
                // Only a waiting slot is hidden. With no container, the error is just tracked and
                // logged.
                if (mContainer != null) {
                    mContainer.setVisibility(View.GONE);
                    mShimmer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad loaded) {
                GATrackingFunction.funcTrackingNative(activity, GATrackingFunction.EVENT_NATIVE,
                        GATrackingFunction.ACTION_NATIVE, "Loaded", GATrackingFunction.TYPE_ADS, GATrackingFunction.TYPE_FAN);
                // With no slot waiting, the ad stays in nativeAd for the next showNativeFB.
                if (mContainer != null) {
                    render(activity);
                }
            }

            @Override
            public void onAdClicked(Ad clicked) {
                GATrackingFunction.funcTrackingNative(activity, GATrackingFunction.EVENT_NATIVE,
                        GATrackingFunction.ACTION_NATIVE, "Clicked", GATrackingFunction.TYPE_ADS, GATrackingFunction.TYPE_FAN);
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }
        }).build());
    }

    /**
     * Shows the preloaded ad in viewGroup, or loads one and shows it once it arrives. Offline, or
     * when ads are paid off, both views are hidden instead.
     */
    public static void showNativeFB(Activity activity, LinearLayout viewGroup, ShimmerFrameLayout shimmerFrameLayout) {
        if (!WebUtil.isNetworkAvailable(activity) || PaySubUtil.isPayRMAds(activity)) {
            viewGroup.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
            return;
        }
        mContainer = viewGroup;
        mShimmer = shimmerFrameLayout;
        viewGroup.setVisibility(View.VISIBLE);
        // A preloaded ad that has loaded renders at once. Otherwise onAdLoaded renders it into the
        // container stored above.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            render(activity);
        } else {
            loadNativeFB(activity);
        }
    }

    /**
     * Puts the loaded ad into the waiting container; the next show loads a fresh one.
     */
    private static void render(Activity activity) {
        NativeBannerUtils.showAd(mContainer, mShimmer, NativeAdView.render(activity, nativeAd));
        // Clearing both fields means each ad fills one slot once, and the next show has to load a
        // new ad.
        mContainer = null;
        nativeAd = null;
    }
}
