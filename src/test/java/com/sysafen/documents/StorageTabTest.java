/*
 * Drives the storage tab under Robolectric: it writes a small tree of files, opens the tab from
 * the home screen, and checks the list row by row. The tests cover going into folders and back, a
 * folder deleted after it was listed, a file opening in the viewer, a back press while listings
 * wait on the main thread, and a recycled row's icon. The helpers read rows straight from the
 * list's adapter, so they work on any position without layout.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysafen.documents.home.openfile.ViewAllFileActivity;
import com.sysafen.documents.home.screen.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageTabTest extends AppTest {
    /**
     * Set by openStorageTab, or by hand in the back-press test; rows() and tapRow() use it, so
     * they need it set first.
     */
    private ListView list;

    /** Each row as "icon-less name | size | date or parent label". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so reading every
            // row never recycles one.
            View row = list.getAdapter().getView(i, null, list);
            // Folders show an empty size, which is why the expected folder rows contain "|  |".
            rows.add(text(row, R.id.media_actions) + " | " + text(row, R.id.tv_size_storage) + " | " + text(row, R.id.ftype));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Activity tapRow(int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Settling lets the click's listing or new activity finish, and the activity it returns is
        // the one the file test checks for the viewer.
        return driver.settle();
    }

    private Activity openStorageTab() throws Exception {
        file("Alpha/inner.txt", "inner");
        file("beta/deep/x.pdf", "%PDF");
        file(".hidden/secret.txt", "s");
        file("Zeta.pdf", "%PDF-1.4");
        file("apple.txt", "apple");
        file("song.mp3", "ID3");
        file("empty.txt", "");
        // Alpha's time is set to the epoch so its row reads "01, 01 1970", unlike the others,
        // which carry today's date.
        new File(STORAGE, "Alpha").setLastModified(0);
        Activity home = startFromLauncher();
        tap(home, R.id.ln_storage_main_act);
        list = home.findViewById(R.id.lv_all_file_manager);
        return home;
    }

    @Test
    public void itBrowsesFoldersFromTheStorageRootAndBack() throws Exception {
        Activity home = openStorageTab();
        String date = new java.text.SimpleDateFormat("dd, MM yyyy").format(new File(STORAGE, "apple.txt").lastModified());

        // The expected rows list folders before files, each in name order ignoring case, and leave
        // out .hidden, song.mp3 and empty.txt. Sizes are byte counts: "apple" is 5 B and
        // "%PDF-1.4" is 8 B.
        assertEquals(List.of("Alpha |  | Last edited: 01, 01 1970", "beta |  | Last edited: " + date,
                "apple.txt | 5 B | Last edited: " + date, "Zeta.pdf | 8 B | Last edited: " + date), rows());

        tapRow(1);
        assertEquals("beta", ((TextView) home.findViewById(R.id.tv_name_header)).getText().toString());
        // Inside a folder, row 0 is the "..." entry that leads back up.
        assertEquals(List.of("... |  | Parent Directory", "deep |  | Last edited: " + date), rows());

        tapRow(1);
        assertEquals("deep", ((TextView) home.findViewById(R.id.tv_name_header)).getText().toString());
        tapRow(0);
        assertEquals("beta", ((TextView) home.findViewById(R.id.tv_name_header)).getText().toString());

        // Back from beta returns to the root's four rows; a second back at the root only shows the
        // exit toast.
        home.onBackPressed();
        driver.settle();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(STORAGE.getPath(), ((TextView) home.findViewById(R.id.tv_dir_path_header)).getText().toString());

        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFolderThatCannotBeReadStaysAndAFileOpens() throws Exception {
        openStorageTab();
        // Children go first because File.delete removes only empty folders; the list still shows
        // the stale beta row.
        new File(STORAGE, "beta/deep/x.pdf").delete();
        new File(STORAGE, "beta/deep").delete();
        new File(STORAGE, "beta").delete();

        tapRow(1);
        assertEquals("Directory cannot be accessed", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());

        // Row 3 is Zeta.pdf.
        Activity viewer = tapRow(3);
        assertTrue(viewer instanceof ViewAllFileActivity);
        assertEquals("Zeta.pdf", ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
    }

    @Test
    public void backWhileTheFirstListingRunsLeavesTheListingWhole() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Queued instead of run, so the test decides when the background work of each listing
        // happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        file("Alpha/inner.txt", "inner");
        Activity home = startFromLauncher();
        tap(home, R.id.ln_storage_main_act);

        // The listings have run; their results have not reached the main thread yet.
        background.forEach(Runnable::run);
        // The back press arrives before the listing results are posted, and it must still be
        // treated as back at the root.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());

        driver.settle();
        list = home.findViewById(R.id.lv_all_file_manager);
        // Only Alpha was written, so the root has one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(STORAGE.getPath(), ((TextView) home.findViewById(R.id.tv_dir_path_header)).getText().toString());
    }

    @Test
    public void aRowReusedForAFolderKeepsTheFolderIcon() throws Exception {
        file("pic.png", "not an image");
        Activity home = openStorageTab();
        // With pic.png the root files sort as apple.txt, pic.png and Zeta.pdf after the two
        // folders, putting the picture at position 3.
        int picture = 3;
        assertTrue(rows().get(picture).startsWith("pic.png"));

        // Both rows start loading the picture; the first is then reused for the folder Alpha.
        View reused = list.getAdapter().getView(picture, null, list);
        ImageView loading = list.getAdapter().getView(picture, null, list).findViewById(R.id.image_type);
        // The first row is rebound to Alpha while its picture load may still be pending.
        list.getAdapter().getView(0, reused, list);
        // Once the second row's load has set a drawable, the reused row must not have taken the
        // late picture.
        await(() -> loading.getDrawable() != null);

        ImageView icon = reused.findViewById(R.id.image_type);
        BitmapDrawable folder = (BitmapDrawable) home.getDrawable(R.drawable.ic_folder_storage);
        // sameAs compares pixels, since the two drawables are separate objects.
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(folder.getBitmap()));
    }
}
