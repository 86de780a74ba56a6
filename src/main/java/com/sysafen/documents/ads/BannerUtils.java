/*
 * Shows a 50-dp-high Facebook Audience Network banner inside a given LinearLayout, with a shimmer
 * placeholder covering the wait. openBannerFB hides both views when the device is offline or the
 * user has paid to remove ads. Otherwise it makes the container visible, builds an AdView with the
 * configured placement id and starts a load. The load's listener either replaces the placeholder
 * with the banner or hides everything on error.
 */
package com.sysafen.documents.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.WebUtil;

public class BannerUtils {

    private static final String TAG = BannerUtils.class.getName();

    public static void openBannerFB(final Activity activity, final LinearLayout lnBanner, final ShimmerFrameLayout shimmerFrameLayout) {
        // A null container ends the call with no change. shimmerFrameLayout is dereferenced on
        // every path below, so callers must pass a non-null one whenever lnBanner is non-null.
        if (lnBanner != null) {
            if (!WebUtil.isNetworkAvailable(activity) || PaySubUtil.isPayRMAds(activity)) {
                lnBanner.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
            } else {
                lnBanner.setVisibility(View.VISIBLE);
                final AdView adView = new AdView(activity, ConfigFlurry.getIdBannerFB(activity), AdSize.BANNER_HEIGHT_50);

                AdListener adListener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e(TAG, "FAN_BanneronError_FB: " + adError.getErrorMessage());
                        lnBanner.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e(TAG, "FAN_Banner: onAdLoaded");
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // Removing before adding stops a repeated onAdLoaded for the same AdView
                        // from adding it twice, since addView throws when the view already has a
                        // parent.
                        lnBanner.removeView(adView);
                        lnBanner.addView(adView);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e(TAG, "FAN_Banner: onAdClicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                };

                adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
            }
        }
    }

    private static void openBannerAdMob(Activity activity, LinearLayout lnBanner) {

    }

}
