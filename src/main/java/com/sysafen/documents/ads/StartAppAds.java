/*
 * Shows one interstitial ad while the app starts and then hands off to the home screen. funcShowIS
 * uses IronSource and funcShowFAN uses the Facebook Audience Network SDK. Each one clears
 * isLoaded, starts a load and arms the 12-second fallback in checkTimeDelay. When param is
 * "run_app", a loaded ad is shown only while HomeActivity.getInstance() is null, and a close,
 * failure or FAN click leads to showHomeActivity. showHomeActivity asks FullAdsController for an
 * IronSource or FAN ad, as the mediation setting selects, then starts HomeActivity and finishes
 * the splash screen two seconds later.
 */
package com.sysafen.documents.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.sysafen.documents.R;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.screen.HomeActivity;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.WebUtil;

public class StartAppAds {
    private static final String TAG = StartAppAds.class.getName();
    /**
     * Shared by both ad paths and the 12-second fallback. Each startup load clears it and its load
     * callbacks set it.
     */
    private static boolean isLoaded = false;

    public static void funcShowIS(final Activity activity, final String param) {
        Log.e(TAG, "funcOpenStartApp: ");
        // This is cleared before any other check, so the fallback armed below treats the ad as not
        // loaded unless a load callback sets it later.
        isLoaded = false;
        try {
            // With no network, or when PaySubUtil reports that ads are removed, no SDK work starts
            // and only the 12-second fallback leads to home.
            if (activity != null)
                if (WebUtil.isNetworkAvailable(activity))
                    if (!PaySubUtil.isPayRMAds(activity)) {
                        GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "init_ads", "type_ads", "type_iron");
                        // On first launch the app ID comes from the string resource and the flag
                        // is stored, so every later launch uses the ID that ConfigFlurry returns.
                        if (!ConfigFlurry.getOpenApp(activity)) {
                            Log.e(TAG, "First_Open_App: ");
                            IronSource.init(activity, activity.getResources().getString(R.string.id_ironsource), IronSource.AD_UNIT.INTERSTITIAL);
                            ConfigFlurry.setOpenApp(activity, true);
                        } else {
                            Log.e(TAG, "Open_Next_App: ");
                            IronSource.init(activity, ConfigFlurry.getIdIronSource(activity), IronSource.AD_UNIT.INTERSTITIAL);
                        }
                        // The listener is set after init and before loadInterstitial, so the
                        // result of this load reaches it.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "AdReady", "type_ads", "type_iron");
                                Log.e(TAG, "IronSource_Loaded: ");
                                isLoaded = true;
                                // The ad is shown only while HomeActivity.getInstance() is null,
                                // so an ad that loads after home has opened is not shown over it.
                                // isLoaded is still set, which stops the fallback if it has not
                                // yet fired.
                                if (HomeActivity.getInstance() == null)
                                    if (param.equals("run_app"))
                                        IronSource.showInterstitial();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "Failed", "type_ads", "type_iron");
                                Log.e(TAG, "IronSource_loadFail: " + ironSourceError.getErrorMessage());
                                isLoaded = false;
                                // runOnUiThread keeps showHomeActivity, and the Handler it
                                // creates, on the main thread whatever thread the SDK calls back
                                // on.
                                if (param.equals("run_app"))
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showHomeActivity(activity);
                                        }
                                    });
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                                Log.e(TAG, "IronSource_AdOpened: ");
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "Closed", "type_ads", "type_iron");
                                Log.e(TAG, "IronSource_AdClosed: " + param);
                                // Closing the ad is the normal end of the startup flow; any param
                                // other than "run_app" leaves navigation to the caller.
                                if (param.equals("run_app"))
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showHomeActivity(activity);
                                        }
                                    });
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                                Log.e(TAG, "IronSource_AdShowSucceeded: ");
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                Log.e(TAG, "IronSource_onInterstitialAdShowFailed: " + ironSourceError.getErrorMessage() + "...");
                                // A loaded ad that cannot be shown closes nothing, so the startup
                                // flow moves on to home here, as it does after a load failure.
                                if (param.equals("run_app"))
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showHomeActivity(activity);
                                        }
                                    });
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "Clicked", "type_ads", "type_iron");
                                Log.e(TAG, "IronSource_onInterstitialAdClicked: ");
                            }
                        });
                        // The load result arrives later through the listener set above.
                        IronSource.loadInterstitial();
                    }

            // This runs even when no ad was requested, so a run that is offline or has ads removed
            // still reaches home through the fallback.
            checkTimeDelay(activity);
        } catch (Exception e) {
            Log.e(TAG, "IronSource_Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as funcShowIS but through FAN, with placementId choosing the placement
     * and without the network and ad-removal checks. The fallback is armed before the load starts.
     */
    public static void funcShowFAN(final Activity activity, final String param, final String placementId) {
        isLoaded = false;
        checkTimeDelay(activity);
        // Declared final so that onAdLoaded can show this same instance.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        InterstitialAdExtendedListener interstitialAdExtendedListener = new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "FAN_onInterstitialDisplayed: ");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "Dismissed", "type_ads", "type_fan");
                Log.e(TAG, "FAN_onInterstitialDismissed: ");
                if (param.equals("run_app"))
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHomeActivity(activity);
                        }
                    });
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "Error", "type_ads", "type_fan");
                Log.e(TAG, "FAN_onError: ");
                isLoaded = false;
                if (param.equals("run_app"))
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHomeActivity(activity);
                        }
                    });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "Loaded", "type_ads", "type_fan");
                Log.e(TAG, "FAN_onAdLoaded: ");
                isLoaded = true;
                // This is the same guard as on the IronSource path: the ad is shown only while
                // HomeActivity.getInstance() is null.
                if (HomeActivity.getInstance() == null)
                    if (param.equals("run_app"))
                        interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "Clicked", "type_ads", "type_fan");
                Log.e(TAG, "FAN_onAdClicked: ");
                // Unlike the IronSource path, where a click only records the event, a click here
                // also moves to home when param is "run_app".
                if (param.equals("run_app"))
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHomeActivity(activity);
                        }
                    });
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialActivityDestroyed() {
                Log.e(TAG, "FAN_onInterstitialActivityDestroyed: ");
            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }
        };
        // The listener is attached through the load config that loadAd receives.
        InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig().
                withAdListener(interstitialAdExtendedListener).build();
        interstitialAd.loadAd(config);
    }

    // Falls back to the home screen if no ad has loaded after 12 seconds on the splash screen.
    private static void checkTimeDelay(final Activity activity) {
        Log.e(TAG, "checkTimeDelay: ");
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The runnable runs there after 12000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "checkTimeDelay_showHomeActivity: ");
                // The fallback acts only when no ad has loaded, home is not open and the splash
                // screen still exists. For example, a load at 5 s sets isLoaded, and nothing
                // happens at 12 s.
                if (!isLoaded) {
                    if (HomeActivity.getInstance() == null)
                        if (OfficeSplashActivity.getInstance() != null) {
                            GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads", "action_start_app", "checkTimeDelay", "", "");
                            showHomeActivity(activity);
                        }
                }
            }
        }, 12000);
    }

    /**
     * Called by each startup callback and by the fallback; a null activity does nothing.
     */
    public static void showHomeActivity(Activity activity) {
        if (activity != null) {
            if (WebUtil.isNetworkAvailable(activity))
                if (!PaySubUtil.isPayRMAds(activity)) {
                    // The setting is compared with the string "true", so any other value, "false"
                    // included, chooses FAN.
                    if (ConfigFlurry.getMediation(activity).equals("true"))
                        FullAdsController.loadIronSource(activity, "");
                    else
                        FullAdsController.loadInterstitialFAN(activity, "");
                }
            // This is reached whether or not the ad request above ran, so users who are offline or
            // have ads removed still get to home.
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A call made while HomeActivity.getInstance() is non-null skips both the start and
            // the delayed finish of the splash screen.
            if (HomeActivity.getInstance() == null) {
                activity.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The splash instance is looked up again when the delay ends, so it is
                        // finished only if it still exists then.
                        if (OfficeSplashActivity.getInstance() != null)
                            OfficeSplashActivity.getInstance().finish();
                    }
                }, 2000);
            }
        }
    }
}
