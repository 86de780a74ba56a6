/*
 * Shows a remove-ads purchase dialog and runs the in-app billing flow behind it. showRemoveAds
 * opens the dialog only when the device is online, the user has not paid and the activity is not
 * finishing. onCreate then styles the window, records analytics, finds the views, creates a
 * BillingProcessor and wires the buttons. The processor lives in a static field shared by all
 * instances, so funcHandleBilling and onDestroyBp act on the one created by the most recent
 * dialog. A completed purchase sets the PaySubUtil flag that ListHomeAdapter reads, and once
 * ownership is confirmed, the app restarts from the splash screen after a delay.
 */
package com.sysafen.documents.home.tabHome.deleteads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.sysafen.documents.R;
import com.sysafen.documents.home.screen.HomeActivity;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.utils.GATrackingFunction;
import com.sysafen.documents.utils.Utility;
import com.sysafen.documents.utils.WebUtil;

public class DeleteAdDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = DeleteAdDialog.class.getName();
    /**
     * Static so that results forwarded through funcHandleBilling still reach the processor after
     * the dialog has been dismissed.
     */
    private static BillingProcessor billingProcessor;
    private Activity mContext;
    private ImageView imgCloseDialog;
    private TextView tvIapApp;

    public DeleteAdDialog(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remove_ads);
        // Without an activity, no styling, views or billing are set up, and the buttons never get
        // listeners.
        if (mContext != null) {
            funcCustomStyle();
            initFunction();
        }

    }

    private void funcCustomStyle() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.anim_open_dialog);
        window.setGravity(Gravity.CENTER);
        // Full width and wrapped height, centered, with a transparent background so only the
        // layout's own drawing shows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void initFunction() {
        GATrackingFunction.funcTrackingPurchase(mContext, "event_remove_ads", "action_open_remove_ads", "action_show_remove_ads");
        // The views must be found before funcEventClick sets listeners on them;
        // funcCreatePurchase, called in between, starts billing initialization.
        funcCreateView();
        funcCreatePurchase();
        funcEventClick();
        setBillingProcessor(billingProcessor);
    }

    private void funcCreateView() {
        imgCloseDialog = findViewById(R.id.img_close_dialog);
        tvIapApp = findViewById(R.id.tv_pay_now);
        Utility.funcRepeatAnim(tvIapApp);
        // Every dismissal, including the ones the close and pay buttons trigger, records a dismiss
        // event here.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GATrackingFunction.funcTrackingPurchase(mContext, "event_remove_ads", "action_open_remove_ads", "action_dismiss_remove_ads");
            }
        });
    }

    private void funcEventClick() {
        tvIapApp.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
    }

    private void funcCreatePurchase() {
        // A new processor is created and initialized each time a dialog is built, replacing the
        // static one.
        billingProcessor = new BillingProcessor(mContext, PaySubUtil.getLicenseKey(), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                Log.e(TAG, "onProductPurchased: " + productId);
                boolean remove;
                GATrackingFunction.funcTrackingPurchase(mContext, "event_remove_ads", "action_open_remove_ads", "action_remove_pay_success");
                // The flag is set to true on any purchase callback, but the restart happens only
                // when the processor reports the remove-ads product as owned.
                remove = billingProcessor.isPurchased(PaySubUtil.getIdRemoveAds());
                PaySubUtil.setPayRMAds(mContext, true);
                if (remove) {
                    refreshApp();
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.e(TAG, "onPurchaseHistoryRestored: ");
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Log.e(TAG, "onBillingError: " + error.getMessage());
                GATrackingFunction.funcTrackingPurchase(mContext, "event_remove_ads", "action_open_remove_ads", "action_remove_fail");
            }

            @Override
            public void onBillingInitialized() {
                try {
                    // Syncs the flag with owned purchases at startup. If the load succeeds and
                    // one-time purchases are supported, the flag becomes whether the remove-ads
                    // product is owned, so this can also clear it. Any exception is printed and
                    // leaves the flag unchanged.
                    if (billingProcessor.loadOwnedPurchasesFromGoogle()) {
                        if (billingProcessor != null) {
                            if (billingProcessor.isOneTimePurchaseSupported()) {
                                if (billingProcessor.isPurchased(PaySubUtil.getIdRemoveAds())) {
                                    PaySubUtil.setPayRMAds(mContext, billingProcessor.isPurchased(PaySubUtil.getIdRemoveAds()));
                                } else {
                                    PaySubUtil.setPayRMAds(mContext, billingProcessor.isPurchased(PaySubUtil.getIdRemoveAds()));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        billingProcessor.initialize();
    }

    /**
     * Forwards an activity result to the shared processor so the library can finish a purchase
     * started by the pay button. It does nothing if no dialog has created a processor, and it
     * swallows exceptions.
     */
    public static void funcHandleBilling(int requestCode, int resultCode, Intent data) {
        try {
            if (DeleteAdDialog.getBillingProcessor() != null) {
                DeleteAdDialog.getBillingProcessor().handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshApp() {
        // After 3000 ms, uses the HomeActivity instance to open the splash screen, then finishes
        // that activity and the activities below it in the task with the same affinity. If no
        // instance exists, nothing happens. new Handler() binds to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().startActivity(new Intent(HomeActivity.getInstance(), OfficeSplashActivity.class));
                    HomeActivity.getInstance().finish();
                    HomeActivity.getInstance().finishAffinity();
                }
            }
        }, 3000);
    }

    public static void showRemoveAds(Activity activity) {
        Log.e(TAG, "showRemoveAds: ");
        try {
            // Returns silently when offline, already paid, or when the activity is finishing.
            if (WebUtil.isNetworkAvailable(activity)) {
                if (!PaySubUtil.isPayRMAds(activity)) {
                    Log.e(TAG, "showRemoveAds:  111111");
                    if (!activity.isFinishing()) {
                        Log.e(TAG, "showRemoveAds:  222222");
                        // The dialog is built and shown on the UI thread, so this method can be
                        // called from a background thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "showRemoveAds:  DeleteAdDialog");
                                DeleteAdDialog dialogAdsSplash = new DeleteAdDialog(activity);
                                dialogAdsSplash.show();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "showRemoveAds: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    private static void setBillingProcessor(BillingProcessor billingProcessor) {
        DeleteAdDialog.billingProcessor = billingProcessor;
    }

    public static void onDestroyBp() {
        try {
            // Releases the shared processor; errors are printed, not thrown.
            if (billingProcessor != null)
                billingProcessor.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_dialog:
                GATrackingFunction.funcTrackingPurchase(mContext, "event_remove_ads", "action_open_remove_ads", "action_dismiss_remove_ads");
                dismiss();
                break;
            // Starts the purchase from the HomeActivity instance rather than this dialog's
            // activity, and dismisses the dialog at once. The outcome arrives later through the
            // billing handler callbacks.
            case R.id.tv_pay_now:
                GATrackingFunction.funcTrackingPurchase(mContext, "event_remove_ads", "action_open_remove_ads", "action_pay_remove_ads");
                if (billingProcessor != null)
                    billingProcessor.purchase(HomeActivity.getInstance(), PaySubUtil.getIdRemoveAds());
                dismiss();
                break;
        }
    }
}
