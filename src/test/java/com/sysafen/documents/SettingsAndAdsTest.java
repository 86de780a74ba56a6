/*
 * Covers home-screen features outside the document lists: the settings rows, the update dialog and
 * its forced form, the back-press rating flow, the remove-ads offer, the ad slots, the
 * interstitial count in the viewer, and the exit sequence. Intents meant for other apps are
 * collected in driver.external, and lastExternal turns the newest into action plus data for
 * one-line comparison. Remote config calls here vary the offered version and whether the update is
 * forced. A call to offline() cuts connectivity for the rest of that test only.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.sysafen.documents.ads.FullAdsController;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.dialog.FeedbackDialog;
import com.sysafen.documents.dialog.RateStarDialog;
import com.sysafen.documents.dialog.SmileRating;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.home.tabHome.deleteads.DeleteAdDialog;
import com.sysafen.documents.home.tabHome.fragment.AllDocumentFragment;
import com.sysafen.documents.home.tabHome.sub.PaySubUtil;
import com.sysafen.documents.popups.RateDialog;
import com.sysafen.documents.update.NewUpdateDialog;
import com.sysafen.documents.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsAndAdsTest extends AppTest {

    /**
     * The newest intent is last; with none recorded, get(-1) throws IndexOutOfBoundsException.
     */
    private String lastExternal() {
        Intent intent = driver.external.get(driver.external.size() - 1);
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void settingsRowsOpenPolicyRatingFeedbackAndCheckForUpdates() throws Exception {
        // The configured version 5 is above the app's own version 1 (the feedback mail below
        // reports it), so an update dialog opens on start and is dismissed to reach the settings.
        remoteConfig("false", 5, 1, false, false);
        Activity home = startFromLauncher();
        dialog().dismiss();
        tap(home, R.id.ln_setting_main_act);

        tap(home, R.id.ln_policy_setting);
        assertEquals("android.intent.action.VIEW https://policy.example/", lastExternal());
        tap(home, R.id.ln_feedback_setting);
        assertEquals("android.intent.action.SENDTO mailto:feedback@mail.example", lastExternal());

        tap(home, R.id.ln_rate_setting);
        assertTrue(dialog() instanceof RateDialog);
        // The rating dialog sends five stars to the store listing and two stars to the feedback
        // mail; "not now" only closes it.
        tap(dialog().findViewById(R.id.img_rate_five));
        assertEquals("android.intent.action.VIEW market://details?id=com.sysafen.documents", lastExternal());
        tap(home, R.id.ln_rate_setting);
        tap(dialog().findViewById(R.id.img_rate_two));
        assertEquals("android.intent.action.SENDTO mailto:feedback@mail.example", lastExternal());
        tap(home, R.id.ln_rate_setting);
        tap(dialog().findViewById(R.id.tv_not_now_rate));
        assertFalse(dialog().isShowing());

        // The update check must add exactly one external intent, the store page.
        int asked = driver.external.size();
        tap(home, R.id.ln_update_setting);
        assertEquals(asked + 1, driver.external.size());
        assertEquals("android.intent.action.VIEW market://details?id=com.sysafen.documents", lastExternal());
        // Setting the first listed version's status to 0 makes the same row report the app as
        // current.
        ConfigFlurry.mListVersionApp.get(0).setStatus(0);
        tap(home, R.id.ln_update_setting);
        assertEquals("Already the latest version!", ShadowToast.getTextOfLatestToast());
        // With the network off, the same row reports no connection instead of checking.
        offline();
        tap(home, R.id.ln_update_setting);
        assertEquals("No Internet!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndAForcedOneCannotBeCancelled() throws Exception {
        remoteConfig("false", 5, 1, false, false);
        startFromLauncher();
        Dialog update = dialog();
        assertTrue(update instanceof NewUpdateDialog);
        // The OK button closes the dialog and opens the store's web page, not the market link used
        // by rating.
        tap(update.findViewById(R.id.tv_ok_update));
        assertFalse(update.isShowing());
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.sysafen.documents", lastExternal());
        // Finishing every activity makes the next launch start over and show the dialog again.
        driver.finishAll();

        startFromLauncher();
        tap(dialog().findViewById(R.id.tv_cancel_update));
        assertFalse(dialog().isShowing());
        driver.finishAll();

        // The fourth argument true makes the update forced. The dialog cannot be cancelled, its
        // close and cancel controls are disabled, and OK leaves it showing.
        remoteConfig("false", 5, 1, true, false);
        startFromLauncher();
        update = dialog();
        assertFalse(shadowOf(update).isCancelable());
        assertFalse(update.findViewById(R.id.imv_dialog_update_version_close).isEnabled());
        assertFalse(update.findViewById(R.id.tv_cancel_update).isEnabled());
        tap(update.findViewById(R.id.tv_ok_update));
        assertTrue(update.isShowing());
        driver.finishAll();

        // The offered version 1 equals the app's version, so the shown-dialog count must not
        // change.
        remoteConfig("false", 1, 1, false, false);
        int shown = ShadowDialog.getShownDialogs().size();
        startFromLauncher();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theSecondBackAsksForARatingUntilAFaceIsPicked() throws Exception {
        // Offline, the second back press brings up the rating dialog.
        offline();
        Activity home = startFromLauncher();
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(dialog() instanceof RateStarDialog);
        // Closing the rating dialog without picking a face finishes home.
        tap(dialog().findViewById(R.id.imv_dialog_rate_close));
        assertTrue(home.isFinishing());
        driver.finishAll();

        home = startFromLauncher();
        home.onBackPressed();
        home.onBackPressed();
        SmileRating faces = dialog().findViewById(R.id.smile_rating);
        // The second face leads to the feedback dialog; the fifth, index 4 in the last block,
        // opens the store and finishes home.
        tap(faces.getChildAt(1));
        Dialog feedback = dialog();
        assertTrue(feedback instanceof FeedbackDialog);
        tap(feedback.findViewById(R.id.btn_dialog_feedback_send));
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_dialog_rate_feedback_title)).setText("Slow");
        tap(feedback.findViewById(R.id.btn_dialog_feedback_send));
        Intent mail = driver.external.get(driver.external.size() - 1);
        // The mail body is the typed title followed directly by "Version: " and the app version,
        // with no separator.
        assertEquals("SlowVersion: 1", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        // Sending feedback keeps home open. Two more back presses then finish it with no rating
        // prompt, because a face was picked.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        driver.finishAll();

        home = startFromLauncher();
        // The dialog is opened directly so the fifth face can be tried on a fresh launch.
        RateStarDialog.showDialog(home);
        faces = dialog().findViewById(R.id.smile_rating);
        tap(faces.getChildAt(4));
        assertEquals("android.intent.action.VIEW market://details?id=com.sysafen.documents", lastExternal());
        assertTrue(home.isFinishing());
    }

    @Test
    public void removeAdsStaysUnpaidWithoutAStoreAndWifiSettingsComeBack() throws Exception {
        Activity home = startFromLauncher();
        tap(home, R.id.img_remove_main);
        // Paying without a store closes the offer but leaves the app unpaid and the remove-ads
        // icon visible.
        tap(dialog().findViewById(R.id.tv_pay_now));
        assertFalse(dialog().isShowing());
        assertFalse(PaySubUtil.isPayRMAds(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_remove_main).getVisibility());

        offline();
        tap(home, R.id.img_remove_main);
        tap(dialog().findViewById(R.id.tv_enable_internet));
        Intent wifi = driver.external.get(driver.external.size() - 1);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
        WifiManager wifiManager = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        // The result code is ignored; with wifi off, the returned result only shows the
        // no-internet toast.
        shadowOf(home).receiveResult(wifi, Activity.RESULT_CANCELED, null);
        assertEquals("No Internet!", ShadowToast.getTextOfLatestToast());

        wifiManager.setWifiEnabled(true);
        // With wifi on, the same result finishes home and starts the splash screen again.
        shadowOf(home).receiveResult(wifi, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
        assertEquals(OfficeSplashActivity.class.getName(), shadowOf(driver.app).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingAFileShowsNoAdsLoadingDialogOnceAdsAreRemoved() {
        Activity home = startFromLauncher();
        // After ads are marked as removed, loading the open-file interstitial must not add a
        // loading dialog; running the driver gives any delayed dialog a chance to appear.
        PaySubUtil.setPayRMAds(home, true);
        int shown = ShadowDialog.getShownDialogs().size();

        FullAdsController.loadIronSource(home, "open_file");
        driver.run(1);

        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void adsLoadIntoTheViewerListSearchAndCreateSlots() throws Exception {
        file("a.txt", "a");
        file("b.txt", "b");
        Activity home = startFromLauncher();

        RecyclerView all = HomeTabTest.list(home, AllDocumentFragment.class);
        // With two files, row 1 of the all-documents list holds the native ad slot. A hidden
        // shimmer and a second child show the ad finished loading there.
        ViewGroup slot = (ViewGroup) HomeTabTest.row(all, 1, R.id.fl_native_banner);
        assertEquals(View.GONE, slot.findViewById(R.id.shimmer_container_native).getVisibility());
        assertEquals(2, slot.getChildCount());

        tap(home, R.id.btn_create_file);
        assertEquals(1, ((LinearLayout) dialog().findViewById(R.id.ln_native_office)).getChildCount());
        dialog().dismiss();

        // Tapping the first row opens the viewer, whose banner container ends with an ad view.
        Activity viewer = tap(HomeTabTest.row(all, 0, 0));
        ViewGroup banner = viewer.findViewById(R.id.ad_banner);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);
        viewer.finish();
        driver.settle();

        Activity search = tap(home, R.id.img_search_main);
        assertEquals(View.GONE, search.findViewById(R.id.shimmer_container_banner).getVisibility());
        assertEquals(2, ((ViewGroup) search.findViewById(R.id.ad_banner)).getChildCount());
    }

    @Test
    public void everyThirdInterstitialClosedInTheViewerOffersRemoveAds() throws Exception {
        file("a.txt", "a");
        Activity home = startFromLauncher();
        Activity viewer = tap(HomeTabTest.row(HomeTabTest.list(home, AllDocumentFragment.class), 0, 0));

        int offers = 0;
        // Seven closes yield offers at the 4th and 7th, every third close after the first. The
        // check on the previous latest dialog counts only newly shown dialogs.
        for (int close = 1; close <= 7; close++) {
            Dialog before = ShadowDialog.getLatestDialog();
            tap(viewer, R.id.imv_activity_editor__ads);
            if (dialog() != before && dialog() instanceof DeleteAdDialog) {
                offers++;
                assertTrue(close == 4 || close == 7);
                dialog().dismiss();
            }
        }
        assertEquals(2, offers);
    }

    @Test
    public void backTwiceShowsTheExitAdThenTheOverlayAndFinishes() throws Exception {
        // Turning the rating prompt off lets back presses reach the exit sequence.
        SharedPreferencesUtil.setShowRate(driver.app, false);
        Activity home = startFromLauncher();

        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Running the driver past the double-press window makes the next back press count as a
        // first press again, so home stays open.
        driver.run(25);
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // A press inside the window starts the exit. The overlay appears after a short run and
        // home finishes after a longer one.
        home.onBackPressed();
        driver.run(5);
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_again_app).getVisibility());
        assertFalse(home.isFinishing());
        driver.run(30);
        assertTrue(home.isFinishing());
        driver.finishAll();

        // Offline there is no exit ad, so two presses finish home at once.
        offline();
        Activity offlineHome = startFromLauncher();
        offlineHome.onBackPressed();
        offlineHome.onBackPressed();
        assertTrue(offlineHome.isFinishing());
    }
}
