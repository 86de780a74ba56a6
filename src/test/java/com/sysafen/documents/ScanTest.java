/*
 * Exercises the scan screen. Launching it walks the test storage, sorts Word, PDF, Excel and
 * PowerPoint files into FileUtility's per-type lists and one combined list, empties and recreates
 * the work folder with a .nomedia marker, and then offers a done button that returns RESULT_OK.
 * The second test drives the top icons: search opens the search screen, and the pro icon shows the
 * more-apps dialog built from remote config. That dialog is not shown once the advertised app is
 * installed, and a toast replaces it when offline.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.sysafen.documents.home.scan.ScanFileActivity;
import com.sysafen.documents.home.search.OfficeSearchActivity;
import com.sysafen.documents.ma.MoreAppDialog;
import com.sysafen.documents.utils.FileUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class ScanTest extends AppTest {

    /**
     * Launching and then settling lets the scan finish before the lists are checked; the activity
     * returned is the one settle reports on top.
     */
    private Activity scan() {
        driver.launch(new Intent(driver.app, ScanFileActivity.class));
        return driver.settle();
    }

    @Test
    public void theRescanFillsTheListsRecreatesTheWorkFolderAndReturnsOk() throws Exception {
        File word = file("Docs/a.docx", "docx");
        File pdf = file("b.pdf", "%PDF");
        File sheet = file("Docs/c.xlsx", "xlsx");
        File slides = file("d.ppt", "ppt");
        // A .txt file belongs to none of the four office lists, so the combined count below is 4,
        // not 5.
        file("e.txt", "text");
        // This file already sits in the work folder, so its absence afterwards proves the folder
        // was cleared.
        File junk = file(FileUtility.mPath + "/old.tmp", "old");

        Activity screen = scan();

        assertEquals(List.of(word), FileUtility.mWordFiles);
        assertEquals(List.of(pdf), FileUtility.mPdfFiles);
        assertEquals(List.of(sheet), FileUtility.mExcelFiles);
        assertEquals(List.of(slides), FileUtility.mPowerPoinFiles);
        assertEquals(4, FileUtility.mAllFileOffice.size());
        assertFalse(junk.exists());
        assertTrue(new File(STORAGE, FileUtility.mPath + "/.nomedia").exists());
        // The scanning button reads DONE only after the scan has completed.
        assertEquals("DONE", ((TextView) screen.findViewById(R.id.btn_dialog_scan_success_scanning)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_dialog_scan_success_done).getVisibility());

        tap(screen, R.id.btn_dialog_scan_success_done);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ok", shadowOf(screen).getResultIntent().getStringExtra("ok"));

        // A second scan screen checks the other exit: the top icon returns the int 2 under the
        // same "ok" key that the done button fills with a string.
        Activity again = scan();
        tap(again, R.id.imv_activity_scan__icon);
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra("ok", 0));
    }

    @Test
    public void theIconsOpenSearchAndMoreAppsFromTheRemoteConfig() throws Exception {
        remoteConfig("false", 1, 0, false, false);
        startFromLauncher();
        Activity screen = scan();

        assertTrue(tap(screen, R.id.imv_activity_scan__search) instanceof OfficeSearchActivity);
        // Closing the search screen puts the scan screen back on top for the next taps.
        driver.top().finish();
        driver.settle();

        tap(screen, R.id.imv_activity_scan__pro);
        assertTrue(dialog() instanceof MoreAppDialog);
        assertEquals("Other App", ((TextView) dialog().findViewById(R.id.txt_title_app)).getText().toString());
        assertEquals("Another reader", ((TextView) dialog().findViewById(R.id.txt_shortdes_app)).getText().toString());
        tap(dialog().findViewById(R.id.btn_ad_call_to_action));
        // Store intents are recorded in driver.external instead of being started, and the last
        // entry is the newest.
        Intent store = driver.external.get(driver.external.size() - 1);
        assertEquals("market://details?id=com.example.other", store.getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.other";
        shadowOf(driver.app.getPackageManager()).installPackage(installed);
        // Shown dialogs are counted before the tap; an unchanged count means the installed app
        // suppressed the dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        tap(screen, R.id.imv_activity_scan__pro);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The advertised app is still installed here, yet the offline tap shows a toast.
        offline();
        tap(screen, R.id.imv_activity_scan__pro);
        assertEquals("Please turn on internet to using!", ShadowToast.getTextOfLatestToast());
    }
}
