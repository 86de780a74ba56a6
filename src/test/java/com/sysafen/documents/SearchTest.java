/*
 * Tests the search screen that opens from home. Typing filters the scanned documents by name
 * without regard to case, and a bar echoing the query appears; its clear button hides it. Sending
 * blank text asks for a name. A filtered row's star and menu act on that row's own file. A
 * deletion keeps the filter and also disappears from the home tabs, and tapping a row opens the
 * viewer and closes the search. The search and results fields hold the current screen and its
 * list; they are set before shown and type read them.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.openfile.ViewAllFileActivity;
import com.sysafen.documents.home.search.OfficeSearchActivity;
import com.sysafen.documents.home.tabHome.fragment.AllDocumentFragment;
import com.sysafen.documents.home.tabHome.fragment.TxtFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTest {
    private Activity search;
    private RecyclerView results;

    /**
     * Each adapter position is bound into a fresh holder of view type 0 and its name label is
     * read. This gives the names in adapter order even for rows not yet laid out on screen.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = results.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(results, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.txt_item_file_search__name)).getText().toString());
        }
        return names;
    }

    /**
     * Four documents across two folders; the home screen's search icon opens the screen under
     * test.
     */
    private void openSearch() throws Exception {
        file("Reports/Report-2026.pdf", "%PDF-1.4");
        file("Reports/sales report.xlsx", "xlsx");
        file("letter.docx", "docx");
        file("notes.txt", "notes");
        search = tap(startFromLauncher(), R.id.img_search_main);
        results = search.findViewById(R.id.rcv_main_activity_search);
    }

    private void type(String text) throws InterruptedException {
        ((EditText) search.findViewById(R.id.edt_activity_main__search2)).setText(text);
        // Filtering finishes later than setText, so this waits until the list no longer holds all
        // four files. Empty text is the exception, since there the full list is the expected
        // result.
        await(() -> shown().size() != 4 || text.isEmpty());
        driver.settle();
    }

    @Test
    public void typingFiltersTheScannedDocumentsByNameIgnoringCase() throws Exception {
        openSearch();
        assertTrue(search instanceof OfficeSearchActivity);
        // The order is the one the scan produced, not alphabetical.
        assertEquals(List.of("notes.txt", "letter.docx", "sales report.xlsx", "Report-2026.pdf"), shown());

        type("REPORT");

        // "REPORT" matches "sales report.xlsx" and "Report-2026.pdf" despite the case difference;
        // the letter and the notes drop out.
        assertEquals(List.of("sales report.xlsx", "Report-2026.pdf"), shown());
        assertEquals("REPORT", ((TextView) search.findViewById(R.id.tv_name_file)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rll_main_activity__search).getVisibility());

        tap(search, R.id.img_delete_file);
        assertEquals(View.GONE, search.findViewById(R.id.rll_main_activity__search).getVisibility());
    }

    @Test
    public void sendingBlankTextAsksForContent() throws Exception {
        openSearch();

        ((EditText) search.findViewById(R.id.edt_activity_main__search2)).onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilteredRowsMenuAndStarActOnThatRowsFile() throws Exception {
        openSearch();
        type("letter");

        tap(HomeTabTest.row(results, 0, R.id.img_add_favorite));
        // The star saves letter.docx, the filtered row's file, not notes.txt, which is first in
        // the unfiltered list.
        assertEquals(List.of(new File(STORAGE, "letter.docx")), SaveDataDatabase.getAllFavorite(search));

        tap(HomeTabTest.row(results, 0, R.id.iv_menu_file));
        assertEquals("letter.docx", ((TextView) dialog().findViewById(R.id.tv_name_file)).getText().toString());
        tap(dialog().findViewById(R.id.ln_delete_file));
        assertFalse(new File(STORAGE, "letter.docx").exists());
        // Only the filtered row's file is deleted; the first unfiltered file survives.
        assertTrue(new File(STORAGE, "notes.txt").exists());
    }

    @Test
    public void deletingAFilteredResultKeepsTheFilterAndLeavesHomeWithoutIt() throws Exception {
        // All four names contain "a", but only beta.txt contains "eta", so the first filter shows
        // exactly one row.
        for (String name : new String[]{"alpha.txt", "beta.txt", "gamma.txt", "delta.pdf"}) {
            file("s/" + name, name);
        }
        Activity home = startFromLauncher();
        search = tap(home, R.id.img_search_main);
        results = search.findViewById(R.id.rcv_main_activity_search);
        EditText field = search.findViewById(R.id.edt_activity_main__search2);
        type("eta");

        tap(HomeTabTest.row(results, 0, R.id.iv_menu_file));
        tap(dialog().findViewById(R.id.ln_delete_file));
        assertFalse(new File(STORAGE, "s/beta.txt").exists());
        // The filtered list refreshes after the delete; with beta gone, nothing matches "eta".
        await(() -> shown().isEmpty());

        field.setText("a");
        // "a" now matches the three remaining files.
        await(() -> shown().size() == 3);
        driver.settle();
        List<String> names = List.of("gamma.txt", "delta.pdf", "alpha.txt");
        assertEquals(names, shown());
        // Each row's menu must name that row's file, which shows the positions follow the
        // refreshed list and not the one from before the delete.
        for (int i = 0; i < names.size(); i++) {
            tap(HomeTabTest.row(results, i, R.id.iv_menu_file));
            assertEquals(names.get(i), ((TextView) dialog().findViewById(R.id.tv_name_file)).getText().toString());
            dialog().dismiss();
        }

        // Back on home, the tabs have reloaded without beta.txt. The txt tab's names are sorted
        // because only its contents, not its order, are asserted.
        search.onBackPressed();
        driver.settle();
        assertFalse(HomeTabTest.names(HomeTabTest.list(home, AllDocumentFragment.class)).contains("beta.txt"));
        assertEquals(List.of("alpha.txt", "gamma.txt"), HomeTabTest.names(HomeTabTest.list(home, TxtFragment.class)).stream().sorted().toList());
    }

    @Test
    public void tappingAResultOpensItAndClosesTheSearch() throws Exception {
        openSearch();
        type("sales");

        // The ripple layout is the row's tap target; it opens the viewer on that file.
        Activity viewer = tap(HomeTabTest.row(results, 0, R.id.layout_search_item__ripple));

        assertTrue(viewer instanceof ViewAllFileActivity);
        assertEquals("sales report.xlsx", ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
        assertTrue(search.isFinishing());
    }
}
