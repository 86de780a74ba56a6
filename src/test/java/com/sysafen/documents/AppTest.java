/*
 * Sets up each test on a fresh device and gives subclasses short ways to move the app. Before each
 * test it empties and recreates STORAGE and points external storage at it. It also makes AsyncTask
 * work and Rx io and new-thread work run on the calling thread, clears the config property and
 * builds a new driver. After each test it finishes all activities and resets the Rx hooks. The
 * start, startFromLauncher and tap helpers each return the activity the driver reports after
 * settling. remoteConfig only writes a file and sets a property, so a test calls it before
 * starting the screen that should read it.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * A device with an empty external storage folder, online, with the app's background work run in
 * order so that tests are repeatable. The storage folder keeps one path for the whole run, since
 * the app reads it once into static fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Kept under target with one path for the whole run; setUpDevice empties this folder rather
     * than choosing a new one for each test.
     */
    protected static final File STORAGE = new File(System.getProperty("basedir"), "target/sdcard");
    protected AppDriver driver;

    @Before
    public void setUpDevice() throws IOException {
        // Deleting before recreating means no document from an earlier test remains, so every list
        // starts from an empty folder.
        deleteTree(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Running AsyncTask work inline through Runnable::run makes background loads finish inside
        // the call that starts them, so results are present once the driver settles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The trampoline scheduler runs io and new-thread Rx work on the current thread in
        // submission order, which keeps results the same from run to run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Cleared so that a config written by an earlier test cannot reach this one; a test that
        // wants a config calls remoteConfig, which sets the property again.
        System.clearProperty("flurry.config.file");
        driver = new AppDriver(0);
    }

    @After
    public void leaveApp() {
        driver.finishAll();
        // Removes both scheduler handlers set in setUpDevice, so later code gets the default Rx
        // schedulers.
        RxJavaPlugins.reset();
        System.clearProperty("flurry.config.file");
    }

    /**
     * Depth first: children go before their folder because File.delete does not remove a non-empty
     * directory. listFiles returns null for a plain file or a missing path, which ends the
     * recursion there.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** A file under external storage with the given text. */
    protected static File file(String path, String text) throws IOException {
        File file = new File(STORAGE, path);
        // Creates any missing folders so that paths such as Docs/notes.txt work; an existing file
        // at the path is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    protected void offline() {
        ConnectivityManager manager = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report that the device has
        // no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Starts the screen and lets it settle; returns the screen on top then. */
    protected Activity start(Class<? extends Activity> screen) {
        driver.launch(new Intent(driver.app, screen));
        return driver.settle();
    }

    protected Activity startFromLauncher() {
        driver.launch(driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName()));
        return driver.settle();
    }

    protected Activity tap(View view) {
        view.performClick();
        return driver.settle();
    }

    protected Activity tap(Activity activity, int id) {
        return tap(activity.findViewById(id));
    }

    /** Runs the app until the condition holds, giving a worker thread (a list filter) time. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // Checks at most 200 times with a 10 ms sleep and one driver.run(1) step between checks,
        // so about 2 s in all. The assert below fails the test if the condition still does not
        // hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            driver.run(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static Dialog dialog() {
        // Returns the latest dialog Robolectric recorded; callers rely on it being the one their
        // last tap opened.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Writes a remote config file for the Flurry stand-in: FAN or IronSource start-up ad, an update
     * entry, a more-apps entry and reminders at 9:30 with two texts.
     */
    protected static void remoteConfig(String mediation, int versionCode, int updateStatus, boolean force, boolean reminders)
            throws IOException, JSONException {
        // Mediation takes the caller's value; the app id and ad ids are fixed strings that the
        // tests only pass through.
        JSONObject ads = new JSONObject().put("ads", new JSONArray().put(new JSONObject()
                .put("mediation", new JSONObject().put("enable", mediation).put("appid", "IRON_APP"))
                .put("full", new JSONObject().put("param_one", new JSONObject().put("ads", new JSONArray()
                        .put(ad("fb", "FB_INTER")).put(ad("admob", "ADMOB_INTER")))))));
        // Each top-level value is a JSON object turned into a Base64 string by encode, while the
        // keys stay readable.
        JSONObject config = new JSONObject()
                .put("full", encode(new JSONObject().put("full_ads", ads)))
                .put("ma", encode(new JSONObject().put("apps", new JSONArray().put(new JSONObject()
                        .put("pkm", "com.example.other").put("icon", "").put("des", "Another reader")
                        .put("cover", "").put("title", "Other App").put("priority", "1")
                        .put("numberRate", "4.5").put("totalDownload", "1M+")))))
                .put("update", encode(new JSONObject().put("title", "New").put("des", "Better")
                        .put("status", updateStatus).put("url", "https://play.google.com/store/apps/details?id=com.sysafen.documents")
                        .put("force", force).put("version_code", versionCode)))
                .put("config_notifi", encode(new JSONObject().put("hour", "9").put("minute", "30")
                        .put("is_show", String.valueOf(reminders)).put("notifi_content", new JSONArray()
                                .put(new JSONObject().put("content_title", "Read today").put("content_text", "Open your documents"))
                                .put(new JSONObject().put("content_title", "Hello").put("content_text", "Your files wait")))))
                .put("nb", encode(new JSONObject().put("nb_param", new JSONObject().put("native_banner",
                        new JSONObject().put("ads", new JSONArray().put(ad("fb", "FB_NB")))))))
                .put("bn", encode(new JSONObject().put("bn_ads", new JSONObject().put("param_banner",
                        new JSONObject().put("ads", new JSONArray().put(ad("fb", "FB_BANNER")))))))
                .put("nt", encode(new JSONObject().put("nt_ads", new JSONObject().put("param_native",
                        new JSONObject().put("ads", new JSONArray().put(ad("fb", "FB_NATIVE")))))));
        // Written beside STORAGE rather than inside it, so setUpDevice does not delete it; the
        // cleared property is what stops a later test from using it.
        File file = new File(STORAGE.getParentFile(), "remote-config.json");
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("flurry.config.file", file.getPath());
    }

    private static JSONObject ad(String type, String id) throws JSONException {
        return new JSONObject().put("type", type).put("id", id);
    }

    /**
     * Standard Base64 alphabet with padding over the UTF-8 bytes of the JSON text.
     */
    protected static String encode(JSONObject json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
