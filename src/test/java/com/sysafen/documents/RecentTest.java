/*
 * Checks the Recent screen's recent and favourite tabs against the files opened and starred on the
 * home screen's TXT page. openRecentScreen builds the shared starting state. It opens both text
 * files one after the other, stars the first, opens the Recent screen and sets first and second.
 * The tests then tap stars and menu items on either tab and compare the lists with what
 * SaveDataDatabase returns and with the home screen's rows, using HomeTabTest's helpers.
 */
package com.sysafen.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysafen.documents.activities.favorite.SaveDataDatabase;
import com.sysafen.documents.home.openfile.ViewAllFileActivity;
import com.sysafen.documents.home.tabHome.fragment.TxtFragment;
import com.sysafen.documents.home.tabRecent.RecentActivity;
import com.sysafen.documents.home.tabRecent.TabOneRecent;
import com.sysafen.documents.home.tabRecent.TabTwoFavorite;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class RecentTest extends AppTest {
    /**
     * Set by openRecentScreen from the TXT page's order, so first is row 0 there and may be either
     * a.txt or b.txt.
     */
    private File first;
    private File second;

    /** Opens two documents from the TXT page, stars the first, then opens the Recent screen. */
    private Activity openRecentScreen() throws Exception {
        file("a.txt", "first");
        file("b.txt", "second");
        offline();
        Activity home = startFromLauncher();
        RecyclerView txt = HomeTabTest.list(home, TxtFragment.class);
        // The page lists files in the order the folder gives them.
        first = new File(STORAGE, HomeTabTest.names(txt).get(0));
        second = new File(STORAGE, HomeTabTest.names(txt).get(1));
        for (int i = 0; i < 2; i++) {
            // A page opens one file per 2 s of wall-clock time.
            Thread.sleep(i * 2100L);
            Activity viewer = tap(HomeTabTest.row(txt, i, 0));
            viewer.finish();
            driver.settle();
        }
        // Stars row 0, which is first, so favourites start with first alone.
        tap(HomeTabTest.row(txt, 0, R.id.img_add_favorite));
        return tap(home, R.id.ln_recent_main_act);
    }

    private static RecyclerView recents(Activity recent) {
        return HomeTabTest.fragment(recent, TabOneRecent.class).getView().findViewById(R.id.rv_recent_tab);
    }

    private static RecyclerView favorites(Activity recent) {
        return HomeTabTest.fragment(recent, TabTwoFavorite.class).getView().findViewById(R.id.rv_favorite_tab);
    }

    @Test
    public void recentAndFavoriteListTheOpenedAndStarredFiles() throws Exception {
        Activity recent = openRecentScreen();

        assertTrue(recent instanceof RecentActivity);
        // The later-opened file heads the recent list, and favourites hold only the starred file.
        assertEquals(List.of(second.getName(), first.getName()), HomeTabTest.names(recents(recent)));
        assertEquals(List.of(first.getName()), HomeTabTest.names(favorites(recent)));

        tap(recent, R.id.ln_favorite);
        // Tapping the favourite tab row moves the pager to index 1 and shifts the underline from
        // recent to favourite.
        assertEquals(1, ((ViewPager) recent.findViewById(R.id.rl_recent_document)).getCurrentItem());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.view_favorite).getVisibility());
        assertEquals(View.GONE, recent.findViewById(R.id.view_recent).getVisibility());

        Activity viewer = tap(HomeTabTest.row(favorites(recent), 0, 0));
        assertTrue(viewer instanceof ViewAllFileActivity);
        assertEquals(first.getName(), ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
        viewer.finish();
        driver.settle();

        tap(recent, R.id.img_back_recent);
        // The back icon is expected to finish the Recent screen.
        assertTrue(recent.isFinishing());
    }

    @Test
    public void aStarRemovedOnTheRecentScreenLeavesHomesRow() throws Exception {
        Activity recent = openRecentScreen();

        // Removing the star on the favourite tab must also clear it on home: back on home, TXT row
        // 0 shows the empty star.
        tap(HomeTabTest.row(favorites(recent), 0, R.id.img_add_favorite));
        Activity home = tap(recent, R.id.img_back_recent);

        RecyclerView txt = HomeTabTest.list(home, TxtFragment.class);
        assertEquals(View.VISIBLE, HomeTabTest.row(txt, 0, R.id.img_add_favorite).getVisibility());
        assertEquals(View.GONE, HomeTabTest.row(txt, 0, R.id.img_add_favorite_selected).getVisibility());
    }

    @Test
    public void theStarTogglesAndTheMenuRemovesOnlyTheEntry() throws Exception {
        Activity recent = openRecentScreen();

        // Row 0 of recents is second; starring it puts second ahead of first in favourites. Row 0
        // of favourites is then second, so the next tap removes it again.
        tap(HomeTabTest.row(recents(recent), 0, R.id.img_add_favorite));
        assertEquals(List.of(second, first), SaveDataDatabase.getAllFavorite(recent));
        tap(HomeTabTest.row(favorites(recent), 0, R.id.img_add_favorite));
        assertEquals(List.of(first), SaveDataDatabase.getAllFavorite(recent));

        // Delete on the recent tab removes only the recent record: the file stays on disk and the
        // list rebinds with first alone. The activity tap returns is kept for the reads that
        // follow.
        tap(HomeTabTest.row(recents(recent), 0, R.id.iv_menu_file));
        recent = tap(dialog().findViewById(R.id.ln_delete_file));
        assertTrue(second.exists());
        assertEquals(List.of(first), SaveDataDatabase.getRecent(recent));
        assertEquals(List.of(first.getName()), HomeTabTest.names(recents(recent)));

        // On the favourite tab, too, delete removes the record but not the file, and the emptied
        // tab shows ln_no_file.
        tap(HomeTabTest.row(favorites(recent), 0, R.id.iv_menu_file));
        recent = tap(dialog().findViewById(R.id.ln_delete_file));
        assertTrue(first.exists());
        assertTrue(SaveDataDatabase.getAllFavorite(recent).isEmpty());
        assertEquals(View.VISIBLE, HomeTabTest.fragment(recent, TabTwoFavorite.class).getView().findViewById(R.id.ln_no_file).getVisibility());
    }

    @Test
    public void aReloadStartedBeforeTheLastOneArrivedListsOnlyTheNewest() throws Exception {
        Activity recent = openRecentScreen();
        TabOneRecent recentTab = (TabOneRecent) HomeTabTest.fragment(recent, TabOneRecent.class);
        TabTwoFavorite favoriteTab = (TabTwoFavorite) HomeTabTest.fragment(recent, TabTwoFavorite.class);

        // Each reload reads at once and hands its result to the main thread later; the tab that
        // reloaded last hears the next database change, which reloads it again.
        recentTab.onAddRecent();
        // first is added to recents while the recent tab's reload is pending, and second to
        // favourites while the favourite tab's reload is pending.
        SaveDataDatabase.addRecent(recent, first);
        favoriteTab.onAddFavorite();
        SaveDataDatabase.addFavorite(recent, second);
        driver.settle();

        // After settling, each list must show the newest contents, first heading recents. Opening
        // row 0 checks that the adapter's data matches the names it binds.
        assertEquals(List.of(first.getName(), second.getName()), HomeTabTest.names(recents(recent)));
        Activity viewer = tap(HomeTabTest.row(recents(recent), 0, 0));
        assertEquals(first.getName(), ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
        viewer.finish();
        driver.settle();

        // Favourites must likewise end with second on top, and row 0 must open second.
        assertEquals(List.of(second.getName(), first.getName()), HomeTabTest.names(favorites(recent)));
        viewer = tap(HomeTabTest.row(favorites(recent), 0, 0));
        assertEquals(second.getName(), ((TextView) viewer.findViewById(R.id.txv_title_file)).getText().toString());
    }
}
