/*
 * Covers the launch paths. These run from the launcher through the splash screen to home, with
 * remote config, without it and offline, and include storage of the fetched values and the
 * start-ad variants. Further tests cover the storage permission flow on home, opening a document
 * from a file URI, a document-provider URI or a pinned shortcut, and the crash screen. The logged
 * helper searches Robolectric's captured log under a tag equal to a class's full name, matching
 * messages by prefix. That is how these tests observe config fetches and ad callbacks that leave
 * nothing on screen.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysafen.crashviewer.activity.DefaultErrorActivity;
import com.sysafen.documents.config.ConfigFlurry;
import com.sysafen.documents.home.openfile.ViewAllFileActivity;
import com.sysafen.documents.home.screen.HomeActivity;
import com.sysafen.documents.home.splash.OfficeSplashActivity;
import com.sysafen.documents.ma.MoreAppDialog;
import com.sysafen.documents.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

public class StartupTest extends AppTest {

    private static boolean logged(Class<?> tag, String message) {
        return ShadowLog.getLogsForTag(tag.getName()).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void withoutRemoteConfigTheLauncherLandsOnHome() {
        // With no remote config the fetch logs an error, yet home is still reached and the
        // splash's static instance is cleared.
        Activity screen = startFromLauncher();

        assertTrue(screen instanceof HomeActivity);
        assertNull(OfficeSplashActivity.getInstance());
        assertTrue(logged(ConfigFlurry.class, "onFetchError"));
    }

    @Test
    public void remoteConfigIsStoredAndTheStartAdLeadsHome() throws Exception {
        // The fetched values are stored and read back through the getters below; the second
        // argument becomes the first version's code.
        remoteConfig("false", 5, 1, false, true);

        Activity home = startFromLauncher();

        assertTrue(home instanceof HomeActivity);
        assertNull(OfficeSplashActivity.getInstance());
        assertTrue(logged(com.sysafen.documents.ads.StartAppAds.class, "FAN_onInterstitialDismissed"));
        assertEquals("false", ConfigFlurry.getMediation(home));
        assertEquals("IRON_APP", ConfigFlurry.getIdIronSource(home));
        assertEquals("FB_INTER", ConfigFlurry.getIdInterstitialFB(home));
        assertEquals("ADMOB_INTER", ConfigFlurry.getIdInterstitialAdMob(home));
        assertEquals("FB_BANNER", ConfigFlurry.getIdBannerFB(home));
        assertEquals("FB_NB", ConfigFlurry.getIdNativeBannerFB(home));
        assertEquals("FB_NATIVE", ConfigFlurry.getIdNativeFB(home));
        assertEquals(5, ConfigFlurry.mListVersionApp.get(0).getVersionCode());
        assertEquals("com.example.other", MoreAppDialog.getMoreAppObject().getPkm());
        assertEquals(9, SharedPreferencesUtil.getHour(home));
        assertEquals(30, SharedPreferencesUtil.getMinute(home));
        assertTrue(SharedPreferencesUtil.isOpenNotify(home));
        assertEquals(2, SharedPreferencesUtil.getSizeListContentNotifi(home));
        // Index 1 is the second of the two configured notification pairs.
        assertEquals("Hello", SharedPreferencesUtil.getListContentNotifiTitle(home)[1]);
        assertEquals("Your files wait", SharedPreferencesUtil.getListContentNotifiText(home)[1]);
    }

    @Test
    public void anAdsEntryWithAnEmptyFullStillLeadsHome() throws Exception {
        remoteConfig("false", 1, 0, false, false);
        // The written config file is reloaded and its "full" entry is replaced with an ad entry
        // whose inner full object is empty. Startup must still close the start ad and reach home.
        Path config = Paths.get(System.getProperty("flurry.config.file"));
        JSONObject values = new JSONObject(new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
        values.put("full", encode(new JSONObject().put("full_ads", new JSONObject().put("ads", new JSONArray().put(new JSONObject()
                .put("mediation", new JSONObject().put("enable", "false").put("appid", "IRON_APP"))
                .put("full", new JSONObject()))))));
        Files.write(config, values.toString().getBytes(StandardCharsets.UTF_8));

        assertTrue(startFromLauncher() instanceof HomeActivity);
        assertTrue(logged(com.sysafen.documents.ads.StartAppAds.class, "FAN_onInterstitialDismissed"));
    }

    @Test
    public void mediationShowsTheIronSourceStartAd() throws Exception {
        // Mediation "true" switches the start ad to the IronSource path, logged with the run_app
        // placement.
        remoteConfig("true", 1, 0, false, false);

        assertTrue(startFromLauncher() instanceof HomeActivity);
        assertTrue(logged(com.sysafen.documents.ads.StartAppAds.class, "IronSource_AdClosed: run_app"));
    }

    @Test
    public void offlineTheSplashGoesStraightHomeWithoutConfig() throws Exception {
        remoteConfig("false", 1, 0, false, false);
        // Offline, the splash skips the fetch entirely, so no message starting with "onFetch" is
        // logged, including the error one.
        offline();

        assertTrue(startFromLauncher() instanceof HomeActivity);
        assertFalse(logged(ConfigFlurry.class, "onFetch"));
    }

    @Test
    public void homeAsksForStorageAndBuildsItsScreenOnceGranted() {
        // Launching home directly skips the splash. A permission request is pending and the
        // content container is empty until settling answers it and the screen adds its three
        // children.
        Activity home = driver.launch(new Intent(driver.app, HomeActivity.class));
        ViewGroup content = home.findViewById(R.id.rl_content_main_activity);

        assertNotNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(0, content.getChildCount());
        driver.settle();
        assertEquals(3, content.getChildCount());
    }

    @Test
    public void aDeniedStorageRequestIsAskedAgainUntilDeniedForGood() {
        Activity home = driver.launch(new Intent(driver.app, HomeActivity.class));
        int[] denied = {PackageManager.PERMISSION_DENIED};

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // While the rationale flag is true, a denial triggers a fresh request object.
        shadowOf(driver.app.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(home).getLastRequestedPermission();
        assertNotSame(asked, again);

        // "Don't ask again": the system would answer each new request at once.
        shadowOf(driver.app.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], false);
        home.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, denied);
        // The same request object is still the last one, so no new request was made.
        assertSame(again, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void aViewIntentOpensTheDocumentAndTheSplashFinishes() throws Exception {
        file("Docs/notes.txt", "first line");
        // A plain file URI is resolved to its path; the splash finishes and the viewer shows the
        // name and text.
        Activity splash = driver.launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(STORAGE, "Docs/notes.txt")),
                driver.app, OfficeSplashActivity.class));

        Activity viewer = driver.settle();

        assertTrue(splash.isFinishing());
        assertTrue(viewer instanceof ViewAllFileActivity);
        assertEquals("notes.txt", ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
        assertEquals("first line", ((TextView) viewer.findViewById(R.id.txv_document_content)).getText().toString());
    }

    @Test
    public void anExternalStorageDocumentUriOpensItsFile() throws Exception {
        file("Docs/report.pdf", "%PDF-1.4");
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.android.externalstorage.documents";
        provider.packageName = "com.android.externalstorage";
        provider.name = "ExternalStorageProvider";
        // Registering the external storage provider lets DocumentsContract recognize the
        // authority. The "primary:" document ID then maps to a path under the storage root.
        shadowOf(driver.app.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(driver.app.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Uri document = DocumentsContract.buildDocumentUri(provider.authority, "primary:Docs/report.pdf");
        Activity splash = driver.launch(new Intent(Intent.ACTION_VIEW, document, driver.app, OfficeSplashActivity.class));

        Activity viewer = driver.settle();

        assertTrue(splash.isFinishing());
        assertEquals("report.pdf", ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
    }

    @Test
    public void aUriWithNoPathFinishesTheSplash() {
        // This content URI has no file path, so the splash finishes and settle finds no activity
        // opened.
        Activity splash = driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("content://nowhere/42"),
                driver.app, OfficeSplashActivity.class));

        assertTrue(splash.isFinishing());
        assertNull(driver.settle());
    }

    @Test
    public void aPinnedShortcutOpensItsFileInTheViewer() throws Exception {
        File report = file("report.pdf", "%PDF-1.4");
        // The shortcut carries the absolute path in a "fileName" extra and has no data URI;
        // offline skips the config fetch.
        Intent shortcut = new Intent(driver.app, OfficeSplashActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("fileName", report.getAbsolutePath());
        offline();
        driver.launch(shortcut);

        Activity viewer = driver.settle();

        assertTrue(viewer instanceof ViewAllFileActivity);
        assertEquals("report.pdf", ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
    }

    @Test
    public void theCrashScreenIsInstalledAndShowsTheStackTrace() {
        // The crash handler is installed at startup. The error activity shows a view and logs the
        // stack trace passed in its extra.
        assertEquals(DefaultErrorActivity.class, CustomActivityOnCrash.getConfig().getErrorActivityClass());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza"));

        Activity error = driver.launch(new Intent(driver.app, DefaultErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom"));

        assertNotNull(error.findViewById(android.R.id.content));
        assertTrue(((ViewGroup) error.findViewById(android.R.id.content)).getChildCount() > 0);
        assertTrue(ShadowLog.getLogsForTag("DefaultErrorActivity").stream()
                .anyMatch(log -> log.msg.equals("onCreate_exception: java.lang.IllegalStateException: boom")));
    }
}
