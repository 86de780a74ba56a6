/*
 * Screen with a back button, a full-screen ad button and a remove-ads button, whose visibility
 * follows the stored purchase state from PaySubUtil.isPayRMAds. onCreate looks up the views, wires
 * their clicks to onClick and then calls removeAdsSuccess, which shows the banner and sets the
 * remove-ads button. onClick finishes the screen, opens the purchase or no-internet dialog, or
 * shows a full-screen ad through the mediation chosen by ConfigFlurry. getInstance exposes the
 * screen statically, so removeAdsSuccess can be called on the live instance from elsewhere.
 */
package com.sysafen.documents.home.openfile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sysafen.documents.R;
import com.sysafen.documents.ads.FullAdsController;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.config.VictoryAction;
import com.sysafen.documents.home.tabHome.deleteads.DeleteAdDialog;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.popups.NoInternetDialog;
import com.sysafen.documents.utils.ToastUtil;
import com.sysafen.documents.utils.WebUtil;

import hot.reader.docxs.AppBaseActivity;

public class ViewAllFileActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView imvBack;
    /**
     * Static handle to the last created screen. It is set in onCreate and cleared when that screen
     * is destroyed.
     */
    private static ViewAllFileActivity viewAllFileActivity;
    private ImageView imvActivityEditorAds;
    private ImageView imvActivityEditorRemoveAds;

    /**
     * Returns null before any screen is created and after the current one is destroyed, so callers
     * must check the result.
     */
    public static ViewAllFileActivity getInstance() {
        return viewAllFileActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewAllFileActivity = this;
        imvBack = findViewById(R.id.imv_back);
        imvActivityEditorAds = findViewById(R.id.imv_activity_editor__ads);
        imvActivityEditorRemoveAds = findViewById(R.id.imv_activity_editor_remove_ads);
        // Each view is null-checked, so a layout without one of these ids only skips that listener
        // or visibility change.
        if (imvBack != null) {
            imvBack.setOnClickListener(this);
        }
        if (imvActivityEditorRemoveAds != null) {
            imvActivityEditorRemoveAds.setOnClickListener(this);
        }
        if (imvActivityEditorAds != null) {
            // The ad button shows only while the remove-ads purchase is absent, but its listener
            // is attached either way.
            if (!PaySubUtil.isPayRMAds(this)) {
                imvActivityEditorAds.setVisibility(View.VISIBLE);
            } else {
                imvActivityEditorAds.setVisibility(View.GONE);
            }
            imvActivityEditorAds.setOnClickListener(this);
        }
        // Run once at start so the banner and the remove-ads button match the purchase state when
        // the screen opens.
        removeAdsSuccess();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps the handle of a newer screen when an older one is destroyed
        // after the newer one was created.
        if (viewAllFileActivity == this) viewAllFileActivity = null;
        super.onDestroy();
    }

    /**
     * check remove ads
     */
    public void removeAdsSuccess() {
        // The banner call is made here whatever the purchase state; only the remove-ads button's
        // visibility depends on it.
        VictoryAction.showBanner(this);
        if (imvActivityEditorRemoveAds != null) {
            if (PaySubUtil.isPayRMAds(this)) {
                imvActivityEditorRemoveAds.setVisibility(View.GONE);
            } else {
                imvActivityEditorRemoveAds.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_activity_editor_remove_ads:
                // When already purchased, the tap does nothing; otherwise the purchase dialog
                // needs a network, and the no-internet dialog opens without one.
                if (!PaySubUtil.isPayRMAds(this)) {
                    if (WebUtil.isNetworkAvailable(this)) {
                        DeleteAdDialog deleteAdDialog = new DeleteAdDialog(this);
                        deleteAdDialog.show();
                    } else {
                        NoInternetDialog noInternetDialog = new NoInternetDialog(this);
                        noInternetDialog.show();
                    }
                }
                break;
            case R.id.imv_activity_editor__ads:
                // Both a network and no purchase are required; if either check fails, the same
                // internet toast shows, even when the failing check is the purchase.
                if (WebUtil.isNetworkAvailable(this) && !PaySubUtil.isPayRMAds(this)) {
                    // The mediation value is compared as the exact string "true" to pick
                    // showIronSource, and any other value picks showInterstitialFAN.
                    if (ConfigFlurry.getMediation(this).equals("true")) {
                        FullAdsController.showIronSource(this, "param_one");
                    } else {
                        FullAdsController.showInterstitialFAN(this, "param_one");
                    }
                } else {
                    ToastUtil.showToastInfo(this, "Please turn on internet to using!");
                }
                break;
        }
    }


}
