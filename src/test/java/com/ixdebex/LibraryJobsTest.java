/*
 * Tests the Library tab and the readable screen through HomeActivity against the test backend.
 * library() signs a user in, switches to the Library tab and waits until its list has items; the
 * tests then drive search, the filter, sort and archive popups, refresh, archiving and the
 * readable screen's buttons. Results are read from the adapter's item count, the stored
 * preferences and backend request counts taken by prefix. Two tests reuse HomeJobsTest's check
 * that view-bound coroutines end with the view.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.PrefsManager;
import com.ixdebex.ui.tabs.LibraryFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Library tab and the readable screen through HomeActivity and the app's DI, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest extends BackendTest {
    /**
     * Set by library() and read by shown() and by the tests that follow.
     */
    private HomeActivity a;

    /** The Library tab of a signed-in user, its list filled. */
    private LibraryFragment library(String user) throws Exception {
        // A nag timestamp of now keeps the pairing screen from opening over the Library tab.
        a = TestAuth.open(backend.baseUrl(), user, e -> e.putLong("nag_device_pairing", System.currentTimeMillis())).get();
        a.findViewById(R.id.navigation_library).performClick();
        await(() -> HomeJobsTest.shownFragment(a) instanceof LibraryFragment && shown() > 0);
        return (LibraryFragment) HomeJobsTest.shownFragment(a);
    }

    private int shown() {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Returns 0 until the list has an adapter, so polling can start before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the button with this label in the popup the app shows last. */
    private static void tapInPopup(String label) {
        // Always acts on the most recent popup window.
        TestAuth.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label).performClick();
    }

    private static long countStartingWith(String prefix) {
        // Matches by prefix, so requests whose paths go on past the given text are counted too.
        return backend.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void searchFilterSortAndArchivedPopupsDoWhatTheirLabelsSay() throws Exception {
        LibraryFragment f = library("library-jobs");
        // The unfiltered count, used below to check that the list is whole again and that the
        // Articles filter leaves one item out.
        int all = shown();
        f.binding.getAddBookButton().performClick();
        assertEquals(View.VISIBLE, f.binding.getContainerSearch().getVisibility());
        f.binding.getSearchInput().setText("Margins");
        await(() -> shown() == 1);
        // A search with no match must show the empty state instead of the list.
        f.binding.getSearchInput().setText("Zeppelins"); // no match: the empty state replaces the list
        await(() -> shown() == 0 && f.binding.getEmptyState().getVisibility() == View.VISIBLE);
        f.binding.getImportButton().performClick();
        // After the import button is tapped, the list holds every item again.
        await(() -> shown() == all);
        f.binding.getScanButton().performClick();
        assertEquals(View.GONE, f.binding.getContainerSearch().getVisibility());

        f.binding.getFilterButton().performClick();
        tapInPopup("Books");
        // The Books filter leaves exactly one item, and Articles leaves all minus that one, so the
        // library holds one book.
        await(() -> shown() == 1);
        assertEquals("Books", f.binding.getFilterButton().getText().toString());
        f.binding.getFilterButton().performClick();
        tapInPopup("Articles");
        await(() -> shown() == all - 1);

        f.binding.getSortButton().performClick();
        tapInPopup("Author");
        // The chosen sort order is stored under "sorting" and shown as the button's label.
        assertEquals("Author", new PrefsManager(a).getPrefs().getString("sorting", null));
        assertEquals("Author", f.binding.getSortButton().getText().toString());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        await(() -> { // by author, from Z to A as the code sorts: Tom Reyes's article first
            list.scrollToPosition(0);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && TestAuth.shows(first.itemView, "Why paper still wins");
        });
        f.binding.getArchivedButton().performClick();
        tapInPopup("Show archived");
        // "hide_archived" reads true by default, so false proves that the choice was stored.
        assertFalse(new PrefsManager(a).getPrefs().getBoolean("hide_archived", true));
        assertEquals("Show archived", f.binding.getArchivedButton().getText().toString());

        long syncs = countStartingWith("POST /sync/articles/");
        // Triggers the refresh callback directly; it is expected to start a new article sync.
        new app.navigation.RefreshClickListener(f, 0).onRefresh();
        await(() -> countStartingWith("POST /sync/articles/") > syncs);
        f.binding.getHelpButton().performClick();
        assertEquals(R.id.navigation_video_tutorial, HomeJobsTest.nav(a).getCurrentDestination().getId());
    }

    @Test
    public void archiveAllArticlesAfterTheDialogSendsOneRequestPerArticle() throws Exception {
        LibraryFragment f = library("archive-jobs");
        int all = shown();
        long before = countStartingWith("PUT /user/articles/");
        f.binding.getArchivedButton().performClick();
        tapInPopup("Archive all articles");
        // button1 is the dialog's positive button, which confirms archiving all articles.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> shown() == 1); // archived articles are hidden: the book is left
        // One update request per article: all - 1 of them, since the single book is not archived.
        assertEquals(all - 1, countStartingWith("PUT /user/articles/") - before);
    }

    @Test
    public void theReadableScreenFlagsBacksAndLeavesOnceArchived() throws Exception {
        library("readable-jobs");
        View root = a.getWindow().getDecorView();
        TestAuth.find(root, "Book clubs").performClick();
        await(() -> a.findViewById(R.id.actionButton) != null);
        a.findViewById(R.id.actionButton).performClick();
        // The action button on a readable that is not yet on the reader only shows this toast.
        assertEquals("Not on your reader yet", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.backButton).performClick();
        await(() -> HomeJobsTest.nav(a).getCurrentDestination().getId() == R.id.navigation_library);

        await(() -> TestAuth.find(root, "Chapter breaks") != null);
        long before = countStartingWith("PUT /user/articles/");
        TestAuth.find(root, "Chapter breaks").performClick();
        await(() -> a.findViewById(R.id.favoriteButton) != null);
        // The favorite button is labelled "Mark as read"; tapping it sends one update, returns to
        // the Library and hides the article.
        assertEquals("Mark as read", ((TextView) a.findViewById(R.id.favoriteButton)).getText().toString());
        a.findViewById(R.id.favoriteButton).performClick();
        await(() -> HomeJobsTest.nav(a).getCurrentDestination().getId() == R.id.navigation_library);
        assertEquals(1, countStartingWith("PUT /user/articles/") - before);
        await(() -> TestAuth.find(root, "Chapter breaks") == null); // archived: hidden from the list
    }

    @Test
    public void theLibraryTabsObserversEndWithItsView() throws Exception {
        LibraryFragment tab = library("library-view");
        HomeJobsTest.assertCollectorsEndWithView(a, tab);
    }

    @Test
    public void theReadableScreensObserversEndWithItsView() throws Exception {
        library("readable-view");
        TestAuth.find(a.getWindow().getDecorView(), "Book clubs").performClick();
        await(() -> HomeJobsTest.shownFragment(a) instanceof com.ixdebex.ui.ReadableFragment);
        androidx.fragment.app.Fragment readable = (androidx.fragment.app.Fragment) HomeJobsTest.shownFragment(a);
        HomeJobsTest.assertCollectorsEndWithView(a, readable);
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        TestAuth.await(condition, 30);
    }
}
