/*
 * Drives the home screen, started through the launcher intent, and checks what its document pages
 * list. It also checks how tabs, scrolling, taps, the star and the row menu respond, and what they
 * write to disk and to the records read through SaveDataDatabase. The static helpers find a page
 * fragment among the activity's fragments and their children, pick that page's list, read back the
 * names its adapter binds and fetch a laid-out row. RecentTest reuses these helpers. Files are
 * seeded before the screen starts; to see a changed folder, one test finishes all activities and
 * starts again.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.openfile.ViewAllFileActivity;
import com.sysafen.documents.home.screen.HomeActivity;
import com.sysafen.documents.home.search.OfficeSearchActivity;
import com.sysafen.documents.home.tabHome.HomeFragment;
import com.sysafen.documents.home.tabHome.fragment.AllDocumentFragment;
import com.sysafen.documents.home.tabHome.fragment.ExcelFragment;
import com.sysafen.documents.home.tabHome.fragment.PDFFragment;
import com.sysafen.documents.home.tabHome.fragment.PPTFragment;
import com.sysafen.documents.home.tabHome.fragment.TxtFragment;
import com.sysafen.documents.home.tabHome.fragment.WordFragment;
import com.sysafen.documents.home.tabRecent.RecentActivity;
import com.sysafen.documents.home.tabSetting.SettingsFragment;
import com.sysafen.documents.home.tabStorage.StorageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;

public class HomeTabTest extends AppTest {

    /**
     * Searches one level deep: a top-level fragment of the type wins, otherwise each tab's child
     * fragments are checked in turn. The first match is returned, and a page nested any deeper
     * ends in the AssertionError.
     */
    static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        for (Fragment tab : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return tab;
            }
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return page;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Pages use one of two list ids, and whichever the fragment's view holds is returned.
     */
    static RecyclerView list(Activity home, Class<? extends Fragment> page) {
        View view = fragment(home, page).getView();
        View all = view.findViewById(R.id.rv_all_list_document);
        // Falls back to the second id only when the first is absent; if neither is present the
        // result is null.
        return all != null ? (RecyclerView) all : view.findViewById(R.id.rv_all_list_docs_document);
    }

    /** The names the list's adapter binds, row by row; ad rows are left out. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds each position into a new holder instead of reading laid-out rows, so rows off
        // screen are counted too. A row whose layout has no tv_name_music, such as the ad row,
        // adds no name.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_name_music);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(RecyclerView list, int position, int id) {
        // Only a row the RecyclerView has laid out has a holder; any other position gives null and
        // a NullPointerException. An id of 0 returns the whole row view.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeListShowsEveryDocumentBesideTheAdRow() throws Exception {
        file("report.pdf", "%PDF-1.4");
        file("Docs/notes.txt", "hello");
        // An empty file is expected to be left out of the list even though its name ends in .pdf.
        file("Docs/empty.pdf", "");
        Activity home = startFromLauncher();

        RecyclerView all = list(home, AllDocumentFragment.class);

        assertEquals(List.of("report.pdf", "notes.txt"), names(all));
        // Two names but three items: the adapter holds one row, the ad row, that binds no name.
        assertEquals(3, all.getAdapter().getItemCount());
    }

    @Test
    public void eachPageListsItsTypeAndAnEmptyStorageShowsNoFile() throws Exception {
        // photo.png is not a document type, and the empty docx below is expected to be skipped, so
        // six names remain.
        for (String name : new String[]{"a.docx", "b.doc", "c.pptx", "d.xlsx", "e.pdf", "f.txt", "photo.png"}) {
            file("Docs/" + name, "content of " + name);
        }
        file("Docs/empty.docx", "");
        offline();
        Activity home = startFromLauncher();

        assertEquals(List.of("f.txt", "e.pdf", "d.xlsx", "c.pptx", "b.doc", "a.docx"), names(list(home, AllDocumentFragment.class)));
        // The Word page is compared as a set, so only which two files it holds is checked, not
        // their order.
        assertEquals(Set.of("a.docx", "b.doc"), new HashSet<>(names(list(home, WordFragment.class))));
        assertEquals(List.of("c.pptx"), names(list(home, PPTFragment.class)));
        assertEquals(List.of("d.xlsx"), names(list(home, ExcelFragment.class)));
        assertEquals(List.of("e.pdf"), names(list(home, PDFFragment.class)));
        assertEquals(List.of("f.txt"), names(list(home, TxtFragment.class)));
        RecyclerView grid = fragment(home, TxtFragment.class).getView().findViewById(R.id.rv_all_grid_docs_document);
        // The TXT page's grid adapter holds one item but the grid stays GONE.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, fragment(home, AllDocumentFragment.class).getView().findViewById(R.id.ln_no_file).getVisibility());

        // All activities are finished and the files deleted so that the next launch reads an empty
        // Docs folder; the All page then shows ln_no_file.
        driver.finishAll();
        for (File doc : new File(STORAGE, "Docs").listFiles()) {
            doc.delete();
        }
        Activity empty = startFromLauncher();
        assertEquals(View.VISIBLE, fragment(empty, AllDocumentFragment.class).getView().findViewById(R.id.ln_no_file).getVisibility());
    }

    @Test
    public void tabRowsAndPageChangesMoveTheUnderlineAndColour() {
        Activity home = startFromLauncher();
        ViewPager pager = home.findViewById(R.id.rl_document_fragment);

        tap(home, R.id.ln_pdf_document);

        // The PDF tab row maps to pager index 4. One tap is expected to move the page, the
        // underline view and the text colours together.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_pdf_file).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_all_file).getVisibility());
        assertEquals(home.getColor(R.color.color_text_home_false), ((TextView) home.findViewById(R.id.tv_pdf_document)).getCurrentTextColor());
        assertEquals(home.getColor(R.color.color_text_false), ((TextView) home.findViewById(R.id.tv_all_file_document)).getCurrentTextColor());

        // Changing the page without a tap must move the underline as well, here to the PPT page at
        // index 2.
        pager.setCurrentItem(2, false);
        driver.settle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.view_ppt_file).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_pdf_file).getVisibility());
    }

    @Test
    public void scrollingDownHidesTheCreateButtonAndUpShowsIt() throws Exception {
        // Fifteen files give the list enough rows to scroll by 100 px.
        for (int i = 0; i < 15; i++) {
            file("doc" + i + ".txt", "text " + i);
        }
        Activity home = startFromLauncher();
        RecyclerView all = list(home, AllDocumentFragment.class);
        View create = home.findViewById(R.id.btn_create_file);
        View ads = home.findViewById(R.id.img_ads_home_fragment);

        // Scrolling down is expected to shrink the create button horizontally and the ad icon
        // vertically to scale 0; scrolling back restores both to 1.
        all.scrollBy(0, 100);
        driver.settle();
        assertEquals(0f, create.getScaleX(), 0f);
        assertEquals(0f, ads.getScaleY(), 0f);

        all.scrollBy(0, -100);
        driver.settle();
        assertEquals(1f, create.getScaleX(), 0f);
        assertEquals(1f, ads.getScaleY(), 0f);
    }

    @Test
    public void tappingADocumentOpensItAndTypePagesAddItToRecents() throws Exception {
        file("report.pdf", "%PDF-1.4");
        File notes = file("notes.txt", "hello notes");
        offline();
        Activity home = startFromLauncher();

        // Row 0 of the All page is report.pdf. Opening it from the All page leaves recents null,
        // while opening from a type page below records the file.
        Activity viewer = tap(row(list(home, AllDocumentFragment.class), 0, 0));
        assertEquals("report.pdf", text(viewer, R.id.txv_title_file));
        assertNull(SaveDataDatabase.getRecent(home));
        viewer.finish();
        driver.settle();

        viewer = tap(row(list(home, TxtFragment.class), 0, 0));
        assertTrue(viewer instanceof ViewAllFileActivity);
        assertEquals("hello notes", text(viewer, R.id.txv_document_content));
        assertEquals(List.of(notes), SaveDataDatabase.getRecent(home));
    }

    @Test
    public void theStarAddsAndRemovesAFavouriteThatShowsOnTheNextBind() throws Exception {
        File report = file("report.pdf", "%PDF-1.4");
        Activity home = startFromLauncher();
        RecyclerView pdf = list(home, PDFFragment.class);

        // The star writes the favourite at once, but the row's icons change only when the adapter
        // rebinds, hence notifyDataSetChanged and settle before the icons are checked.
        tap(row(pdf, 0, R.id.img_add_favorite));
        assertEquals(List.of(report), SaveDataDatabase.getAllFavorite(home));
        pdf = list(home, PDFFragment.class);
        pdf.getAdapter().notifyDataSetChanged();
        driver.settle();
        assertEquals(View.VISIBLE, row(pdf, 0, R.id.img_add_favorite_selected).getVisibility());
        assertEquals(View.GONE, row(pdf, 0, R.id.img_add_favorite).getVisibility());

        tap(row(pdf, 0, R.id.img_add_favorite_selected));
        assertTrue(SaveDataDatabase.getAllFavorite(home).isEmpty());
        pdf.getAdapter().notifyDataSetChanged();
        driver.settle();
        assertEquals(View.VISIBLE, row(pdf, 0, R.id.img_add_favorite).getVisibility());
    }

    @Test
    public void theRowMenuSharesShowsInfoPinsAndDeletes() throws Exception {
        File report = file("report.pdf", "%PDF-1.4");
        file("notes.txt", "hello");
        offline();
        Activity home = startFromLauncher();
        RecyclerView all = list(home, AllDocumentFragment.class);

        // The row menu is reopened for each action so that dialog() returns the menu just shown.
        tap(row(all, 0, R.id.iv_menu_file));
        tap(dialog().findViewById(R.id.ln_share_file));
        // The last intent in driver.external is taken as the chooser; its EXTRA_INTENT is the SEND
        // intent. The file travels as a content URI from the app's provider, not as a file path.
        Intent chooser = driver.external.get(driver.external.size() - 1);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.sysafen.documents.provider/external_files/report.pdf", shared.toString());

        tap(row(all, 0, R.id.iv_menu_file));
        tap(dialog().findViewById(R.id.ln_info_file));
        Dialog info = dialog();
        assertEquals("report.pdf", ((TextView) info.findViewById(R.id.tv_name_folder_info)).getText().toString());
        assertEquals(report.getPath(), ((TextView) info.findViewById(R.id.tv_path_info)).getText().toString());
        info.dismiss();

        tap(row(all, 0, R.id.iv_menu_file));
        tap(dialog().findViewById(R.id.ln_short_cut));
        List<ShortcutInfo> pinned = home.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The pinned shortcut carries the file's full path in its fileName extra.
        assertEquals(report.getPath(), pinned.get(0).getIntent().getStringExtra("fileName"));
        assertEquals("Create shortcut success!", ShadowToast.getTextOfLatestToast());

        tap(row(all, 0, R.id.iv_menu_file));
        tap(dialog().findViewById(R.id.ln_delete_file));
        // Delete removes the file from disk and from the All page, and the PDF page, now empty,
        // shows ln_no_file.
        assertFalse(report.exists());
        assertEquals(List.of("notes.txt"), names(list(home, AllDocumentFragment.class)));
        assertEquals(View.VISIBLE, fragment(home, PDFFragment.class).getView().findViewById(R.id.ln_no_file).getVisibility());
        assertEquals(List.of(), names(list(home, PDFFragment.class)));
    }

    @Test
    public void createCopiesATemplateToANewFileAndOpensIt() throws Exception {
        offline();
        Activity home = startFromLauncher();
        // The docx row comes twice: the second create finds Document.docx taken and is expected to
        // name the new file Document (1).docx.
        int[] rows = {R.id.ln_create_docx, R.id.ln_create_xlsx, R.id.ln_create_ppt, R.id.ln_create_docx};
        String[] names = {"Document.docx", "Document.xls", "Document.ppt", "Document (1).docx"};
        String[] templates = {"empty_word.docx", "empty_sheet.xls", "empty_powerpoint.ppt", "empty_word.docx"};

        for (int i = 0; i < rows.length; i++) {
            tap(home, R.id.btn_create_file);
            Activity viewer = tap(dialog().findViewById(rows[i]));
            assertEquals(names[i], text(viewer, R.id.txv_title_file));
            byte[] template = home.getAssets().open(templates[i]).readAllBytes();
            // Each new file lands in the Documents folder under storage and must match its asset
            // template byte for byte.
            assertArrayEquals(template, Files.readAllBytes(new File(STORAGE, "Documents/" + names[i]).toPath()));
            viewer.finish();
            driver.settle();
        }
    }

    @Test
    public void theBottomBarSwitchesTabsAndOpensScreens() {
        Activity home = startFromLauncher();

        tap(home, R.id.ln_storage_main_act);
        assertTrue(fragment(home, StorageFragment.class).isVisible());
        assertFalse(fragment(home, HomeFragment.class).isVisible());
        // The Storage tab hides the search icon and retitles the bar; the Home tab below brings
        // both back.
        assertEquals(View.GONE, home.findViewById(R.id.img_search_main).getVisibility());
        assertEquals("Storage", text(home, R.id.tv_name_app));

        tap(home, R.id.ln_setting_main_act);
        assertTrue(fragment(home, SettingsFragment.class).isVisible());
        assertEquals(View.GONE, home.findViewById(R.id.img_remove_main).getVisibility());
        assertEquals("Settings", text(home, R.id.tv_name_app));

        tap(home, R.id.ln_home_main_act);
        assertTrue(fragment(home, HomeFragment.class).isVisible());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_search_main).getVisibility());
        assertEquals("Home", text(home, R.id.tv_name_app));

        // Recent and search open their own activities instead of switching a tab. Recent is
        // finished first so that the search icon is tapped on home.
        Activity recent = tap(home, R.id.ln_recent_main_act);
        assertTrue(recent instanceof RecentActivity);
        recent.finish();
        driver.settle();
        Activity search = tap(home, R.id.img_search_main);
        assertTrue(search instanceof OfficeSearchActivity);
    }

    @Test
    public void aRecreatedHomeKeepsOneSetOfTabs() {
        shadowOf(driver.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted first, and the activity is built through a controller so that
        // recreate runs the save-and-restore cycle.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();

        HomeActivity home = controller.recreate().get();
        driver.settle();
        // Three fragments after recreation means the restored tabs were not added a second time,
        // and the tab switch below still works on them.
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());
        tap(home, R.id.ln_storage_main_act);
        assertTrue(fragment(home, StorageFragment.class).isVisible());
        assertFalse(fragment(home, HomeFragment.class).isVisible());
        controller.pause().stop().destroy();
    }

    @Test
    public void theAdIconShowsAnInterstitial() {
        Activity home = startFromLauncher();

        tap(home, R.id.img_ads_home_fragment);

        // The device is online here, so the tap is expected to run an interstitial through to its
        // dismissal, seen only as a log line under the FullAdsController tag.
        assertTrue(ShadowLog.getLogsForTag("FullAdsController").stream().anyMatch(log -> log.msg.startsWith("FAN: onInterstitialDismissed")));
    }
}
