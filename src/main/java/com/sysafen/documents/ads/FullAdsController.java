/*
 * Loads and shows full-screen interstitial ads, using IronSource first and falling back to
 * Facebook Audience Network (FAN) when an IronSource load fails. All state is static and shared by
 * every caller: the param of the latest call, the current FAN ad and its listener, the dismiss
 * listener from the constructor, and one loading dialog. Callers preload with loadIronSource or
 * loadInterstitialFAN and later call showIronSource or showInterstitialFAN. With param
 * "open_file", the load methods instead cover the screen with a loading dialog and show the ad as
 * soon as it loads. Closing an ad advances a counter that shows DeleteAdDialog on every third
 * close, may preload the next ad, and reports nameParam to onDismiss.
 */
package com.sysafen.documents.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.openfile.ViewAllFileActivity;
import com.sysafen.documents.home.tabHome.deleteads.DeleteAdDialog;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.WebUtil;

public class FullAdsController {
    private static final String TAG = FullAdsController.class.getSimpleName();

    private static Activity mActivity;
    /**
     * The single loading dialog shared by every load path. showDialog replaces it and
     * dismissDialog clears it, so at most one dialog is tracked at a time.
     */
    private static Dialog mDialog;
    /**
     * Set by the constructor and read by both close handlers, so the most recently constructed
     * controller receives every onDismiss.
     */
    private static onEventInterstitialAds mOnEventInterstitialAds;
    /**
     * Param of the latest load or show call. The close handlers read this field rather than their
     * own captured param to decide whether to preload again and what to pass to onDismiss, so a
     * show call made after the load controls both.
     */
    private static String nameParam;

    /**
     * Writes the static fields, so a new controller replaces the dismiss listener for all ads,
     * including ones already loading.
     */
    public FullAdsController(Activity context, onEventInterstitialAds onEventInterstitialAds) {
        this.mActivity = context;
        mOnEventInterstitialAds = onEventInterstitialAds;
    }

    /**
     * Callbacks to the host screen. The name argument is the param of the latest load or show
     * call.
     */
    public interface onEventInterstitialAds {
        void onDismiss(String nameAds);

        void onLoadFail(String nameAds);
    }

    /**
     * With param "open_file", a blocking loading dialog is shown while an ad loads (online, ads not
     * removed) and the ad is displayed as soon as it loads. Any other value only preloads the ad
     * for a later showIronSource call. nameParam is overwritten here, and the closed handler reads
     * it.
     */
    public static void loadIronSource(Activity activity, final String param) {
        Log.e(TAG, "loadIronSource_11111: " + param);
        nameParam = param;


        // param must be non-null: this equals call runs outside the try block below.
        if (param.equals("open_file")) {
            if (WebUtil.isNetworkAvailable(activity) && !PaySubUtil.isPayRMAds(activity)) {
                showDialog(activity);
            }
        }

        try {
            if (activity != null) {
                // Same guard as the dialog above: when offline or ad-free there is no SDK init and
                // no load, so none of the callbacks below fire.
                if (WebUtil.isNetworkAvailable(activity) && !PaySubUtil.isPayRMAds(activity)) {
                    GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                            "action_full_in_app", "init_interstitial",
                            "type_ads", "type_iron");
                    // Init and setInterstitialListener run on every call, so the listener from the
                    // latest call replaces the earlier one, and its captured param decides what
                    // the next callbacks do.
                    IronSource.init(activity, ConfigFlurry.getIdIronSource(activity), IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {
                            GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                                    "action_full_in_app", "Loaded",
                                    "type_ads", "type_iron");
                            Log.e(TAG, "IronSource_Loaded: ");
                            // Only open_file shows the ad immediately; any other param leaves the
                            // ready ad for showIronSource.
                            if (param.equals("open_file")) {
                                IronSource.showInterstitial();
                            }
                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                                    "action_full_in_app", "Failed",
                                    "type_ads", "type_iron");
                            Log.e(TAG, "IronSource_loadFail: " + ironSourceError.getErrorMessage());
                            if (param.equals("open_file")) {
                                dismissDialog();
                            }
                            // Every IronSource load failure goes on to a FAN load with the same
                            // param, so FAN is the fallback network.
                            loadInterstitialFAN(activity, param);
                        }

                        @Override
                        public void onInterstitialAdOpened() {
                            Log.e(TAG, "IronSource_AdOpened: ");
                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                                    "action_full_in_app", "Closed",
                                    "type_ads", "type_iron");
                            try {
                                Log.e(TAG, "IronSource_AdClosed: " + nameParam);

                                // open_file only clears the dialog. Other params move the
                                // remove-ads counter, and only while ViewAllFileActivity has an
                                // instance. Example: starting at 0, closes raise it to 1, 2 and 3;
                                // the next close sees 3 (3 % 3 == 0), resets it to 1 and shows
                                // DeleteAdDialog. The cycle then repeats, giving the dialog on
                                // every third close.
                                if (param.equals("open_file")) {
                                    dismissDialog();
                                } else {
                                    int countRemoveAds = ConfigFlurry.getCountRemoveAds(activity);
                                    if (ViewAllFileActivity.getInstance() != null) {
                                        if (countRemoveAds > 0 && countRemoveAds % 3 == 0) {
                                            ConfigFlurry.setCountRemoveAds(activity, 1);
                                            DeleteAdDialog dialogDeleteAd = new DeleteAdDialog(ViewAllFileActivity.getInstance());
                                            dialogDeleteAd.show();
                                        } else {
                                            countRemoveAds += 1;
                                            ConfigFlurry.setCountRemoveAds(activity, countRemoveAds);
                                        }
                                    }
                                }

                                // Preloads a fresh ad with an empty param, which only preloads and
                                // shows nothing, unless the latest call was param_three or
                                // open_file.
                                if (!nameParam.equals("param_three") && !nameParam.equals("open_file")) {
                                    loadIronSource(activity, "");
                                }

                                if (mOnEventInterstitialAds != null) {
                                    mOnEventInterstitialAds.onDismiss(nameParam);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {
                            Log.e(TAG, "IronSource_AdShowSucceeded: ");
                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            Log.e(TAG, "IronSource_onInterstitialAdShowFailed: " + ironSourceError.getErrorMessage() + "...");
                        }

                        @Override
                        public void onInterstitialAdClicked() {
                            GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                                    "action_full_in_app", "Clicked",
                                    "type_ads", "type_iron");
                            Log.e(TAG, "IronSource_onInterstitialAdClicked: ");
                        }
                    });

                    // Starts the load; the result arrives through the listener set just above.
                    IronSource.loadInterstitial();
                }
            }
        } catch (Exception e) {
            // SDK failures here are only logged, with no FAN fallback and no dismiss. A dialog
            // shown above then stays until the ten-second timeout set in showDialog.
            Log.e(TAG, "IronSource_Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The most recent FAN ad and its listener. Each loadInterstitialFAN call replaces both, and
     * showInterstitialFAN shows or reloads whichever is stored.
     */
    private static InterstitialAd interstitialAd;
    private static InterstitialAdListener interstitialAdListener;

    private static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    private static void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }

    private static InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    private static void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialAdListener = listener;
    }

    /**
     * Creates a new FAN interstitial with the configured placement id and loads it. The listener
     * captures param, so the open_file behaviour mirrors loadIronSource.
     */
    public static void loadInterstitialFAN(Activity activity, final String param) {
        Log.e(TAG, "FAN: init_interstitial_fan");

        if (param.equals("open_file")) {
            // The dialog is shown whenever the device is online, before the load starts.
            if (WebUtil.isNetworkAvailable(activity)) {
                showDialog(activity);
            }
        }

        GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                "action_full_in_app", "init_interstitial",
                "type_ads", "type_fan");
        // onAdLoaded shows the ad that loaded, even if a later load has replaced the stored one.
        setInterstitialAd(new InterstitialAd(activity, ConfigFlurry.getIdInterstitialFB(activity)));
        setInterstitialAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                        "action_full_in_app", "Loaded",
                        "type_ads", "type_fan");
                Log.e(TAG, "FAN: onAdLoaded");
                // Other params keep the loaded ad for a later showInterstitialFAN.
                if (param.equals("open_file")) {
                    ((InterstitialAd) ad).show();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                        "action_full_in_app", "Error: " + adError.getErrorMessage(),
                        "type_ads", "type_fan");
                Log.e(TAG, "FAN: onError: " + adError.getErrorMessage());
                // There is no further network to try after a FAN error, so clearing the dialog is
                // the last step of the open_file path.
                if (param.equals("open_file")) {
                    dismissDialog();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                        "action_full_in_app", "Clicked",
                        "type_ads", "type_fan");
                Log.e(TAG, "FAN: onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                        "action_full_in_app", "Dismissed",
                        "type_ads", "type_fan");
                try {
                    Log.e(TAG, "FAN: onInterstitialDismissed" + param + " nameActivity: " + activity);

                    // Same close handling as the IronSource listener: open_file clears the dialog,
                    // and any other param drives the every-third-close DeleteAdDialog counter.
                    if (param.equals("open_file")) {
                        dismissDialog();
                    } else {
                        int countRemoveAds = ConfigFlurry.getCountRemoveAds(activity);
                        if (ViewAllFileActivity.getInstance() != null) {
                            if (countRemoveAds > 0 && countRemoveAds % 3 == 0) {
                                ConfigFlurry.setCountRemoveAds(activity, 1);
                                DeleteAdDialog dialogDeleteAd = new DeleteAdDialog(ViewAllFileActivity.getInstance());
                                dialogDeleteAd.show();
                            } else {
                                countRemoveAds += 1;
                                ConfigFlurry.setCountRemoveAds(activity, countRemoveAds);
                            }
                        }
                    }

                    // Preloads the next FAN ad with an empty param, which replaces the stored ad
                    // and listener, unless the latest call was param_three or open_file.
                    if (!nameParam.equals("param_three") && !nameParam.equals("open_file")) {
                        loadInterstitialFAN(activity, "");
                    }

                    if (mOnEventInterstitialAds != null) {
                        mOnEventInterstitialAds.onDismiss(nameParam);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialActivityDestroyed() {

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

        });

        // Loads through the stored listener so showInterstitialFAN can reuse the same listener for
        // a reload.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Shows the ready IronSource ad, or requests a new load if none is ready. nameParam is set
     * first so the close handler reports this call's param. Nothing happens when offline or after
     * the remove-ads purchase.
     */
    public static void showIronSource(Activity activity, String param) {
        nameParam = param;
        Log.e(TAG, "showIronSourceInterstitial: " + nameParam);
        if (WebUtil.isNetworkAvailable(activity) && !PaySubUtil.isPayRMAds(activity)) {
            try {
                if (IronSource.isInterstitialReady()) {
                    GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                            "action_full_in_app", "Show_Ironsource",
                            "type_ads", "type_iron");
                    IronSource.showInterstitial();
                } else {
                    // For param_three the activity and its task affinity are finished here only
                    // when no ad is ready, or below when the call throws.
                    if (param.equals("param_three")) {
                        activity.finish();
                        activity.finishAffinity();
                    }

                    // The load reuses the listener from the last loadIronSource call, so that
                    // listener's param decides whether the ad shows as soon as it loads.
                    IronSource.loadInterstitial();
                }
            } catch (Exception e) {
                Log.e(TAG, "showIronSourceInterstitial_Exception: " + e.getMessage());
                if (param.equals("param_three")) {
                    activity.finish();
                    activity.finishAffinity();
                }
                e.printStackTrace();
            }
        }
    }


    /**
     * FAN counterpart of showIronSource: shows the stored ad if it is loaded, and otherwise
     * reloads it or creates one.
     */
    public static void showInterstitialFAN(Activity activity, String param) {
        nameParam = param;
        Log.e(TAG, "showInterstitialFAN: " + nameParam);
        if (WebUtil.isNetworkAvailable(activity) && !PaySubUtil.isPayRMAds(activity)) {
            try {
                if (getInterstitialAd() != null) {
                    if (getInterstitialAd().isAdLoaded()) {
                        Log.e(TAG, "show_full_fan: " + nameParam);
                        GATrackingFunction.funcTrackingStatusAd(activity, "event_status_ads",
                                "action_full_in_app", "Show_FAN"
                                , "type_ads", "type_fan");
                        getInterstitialAd().show();
                    } else {
                        Log.e(TAG, "error_full_fan: " + nameParam);

                        if (getInterstitialAdListener() != null) {
                            // Reloads the same InterstitialAd object with the listener captured
                            // when it was created, so that listener's param, not this call's,
                            // decides whether the ad shows on load.
                            getInterstitialAd().loadAd(getInterstitialAd().buildLoadAdConfig().withAdListener(getInterstitialAdListener()).build());
                        }

                        if (param.equals("param_three")) {
                            activity.finish();
                            activity.finishAffinity();
                        }
                    }
                } else {
                    // With no ad stored yet, a load with open_file shows the loading dialog and
                    // then the ad as soon as it arrives, whatever param this call had; nameParam
                    // still holds this call's param.
                    loadInterstitialFAN(activity, "open_file");
                }
            } catch (Exception e) {
                Log.e(TAG, "showIronSourceInterstitial_Exception: " + e.getMessage());
                if (param.equals("param_three")) {
                    activity.finish();
                    activity.finishAffinity();
                }
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a non-cancelable, near-full-screen dialog with a spinner and an "Ads Loading..."
     * label. It then schedules dismissDialog ten seconds later as a timeout, even when the
     * activity check skips building the dialog.
     */
    private static void showDialog(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (mDialog != null) {
                    // A dialog already showing for this same activity is kept, so repeated
                    // open_file loads don't stack dialogs; a dialog owned by another activity is
                    // torn down first.
                    if (mDialog.isShowing() && activity.equals(mDialog.getOwnerActivity())) {
                        return;
                    }

                    mDialog.cancel();
                    mDialog.dismiss();
                    mDialog = null;
                }

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                mDialog = new Dialog(activity);
                mDialog.setOwnerActivity(activity);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                RelativeLayout dialogLayout = new RelativeLayout(activity);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#EFF0F1")); // Set the background color here
                drawable.setCornerRadius(10); // Set rounded corners
                drawable.setStroke(2, Color.WHITE); // Set the border
                dialogLayout.setBackground(drawable);

                mDialog.setContentView(dialogLayout);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                layoutParams.copyFrom(mDialog.getWindow().getAttributes());
                // Example: on a 1080 x 2340 px screen the window becomes 1069 x 2316 px, which is
                // 99% of each side with the fraction truncated.
                layoutParams.width = (int) (displayMetrics.widthPixels * 0.99);
                layoutParams.height = (int) (displayMetrics.heightPixels * 0.99);

                mDialog.getWindow().setAttributes(layoutParams);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * .99), (int) (displayMetrics.heightPixels * .99));

                // A 150 px square spinner is centred, and the label is placed below it by id,
                // which is why the spinner needs a generated view id.
                RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(150, 150);
                progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                ProgressBar pb = new ProgressBar(activity);
                pb.setId(View.generateViewId());
                pb.setLayoutParams(progressLayoutParams);
                dialogLayout.addView(pb);

                RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                textLayoutParams.addRule(RelativeLayout.BELOW, pb.getId());

                TextView textView = new TextView(activity);
                textView.setText("Ads Loading...");
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setLayoutParams(textLayoutParams);
                dialogLayout.addView(textView);

                // Neither a back press nor an outside touch closes the dialog; only dismissDialog,
                // directly or through the timeout, does.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);

                // runOnUiThread runs the show at once on the main thread, or posts it there when
                // called from another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.show();
                    }
                });
            }

            // new Handler() binds to the calling thread's Looper, so showDialog must be called
            // from a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "checkTimeDelay_showHomeActivity: ");
                    dismissDialog();
                }
            }, 10 * 1000);
        } catch (Exception e) {
            Log.e(TAG, "showDialog: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared dialog 500 ms later rather than at once. The field is cleared only if the
     * dialog is still showing at that moment.
     */
    private static void dismissDialog() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null) {
                        Log.e(TAG, "dismissDialog: ");
                        if (mDialog.isShowing()) {
                            mDialog.cancel();
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }
                }
            }, 500);

        } catch (Exception e) {
            Log.e(TAG, "dismissDialog: " + e.getMessage());
            e.printStackTrace();
        }
    }


}
