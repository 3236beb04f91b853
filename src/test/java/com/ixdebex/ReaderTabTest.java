/*
 * Walks HomeActivity's Reader tab and the screens its rows open. It checks navigation
 * destinations, the Compose dev menu's actions, the reader board's name dialog and consent sheet,
 * EPUB import and its polling, the video tutorial, and that each screen's collectors stop with its
 * view. readerTab sets the activity and nav fields that the other helpers read, so every test
 * calls it first. Rows in the classic view tree are tapped through TestAuth, while Compose content
 * is reached through node and find. These two search the semantics tree under each ViewRootForTest
 * in the window and act on the first match.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomSpace;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Reader tab and the screens its rows open, through HomeActivity and the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTabTest extends BackendTest {
    /**
     * Both fields are null until readerTab runs; view, tapRow, assertOpens and openedUrl all
     * depend on them.
     */
    private HomeActivity activity;
    private NavController nav;

    /** Signs the user in, opens the Reader tab by its bottom-bar item and waits for its header. */
    private View readerTab(String user) throws Exception {
        activity = TestAuth.home(backend, user);
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        activity.findViewById(R.id.navigation_reader).performClick();
        View root = activity.getWindow().getDecorView();
        TestAuth.await(() -> TestAuth.shows(root, "Reader connected"));
        return root;
    }

    /** Taps the menu row showing the text (scrolled into view) the given number of times. */
    private void tapRow(String text, int taps) throws Exception {
        TestAuth.tapRow(activity, text, taps);
    }

    /** The view with the id once the shown screen has it. */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) throws Exception {
        // isShown is true only when the view and every ancestor are visible, so a view that is
        // attached but sits in a hidden layout does not end the wait.
        TestAuth.await(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return (T) activity.findViewById(id);
    }

    private void assertOpens(int destination) throws Exception {
        // The current destination is read again on each poll, so navigation that is posted rather
        // than done at once is still caught.
        TestAuth.await(() -> nav.getCurrentDestination().getId() == destination);
    }

    @Test
    public void eachMenuRowLeadsWhereItsCodeSays() throws Exception {
        readerTab("menu-reader");
        String[] rows = {"Scan books", "Reader settings", "Add a book from your computer", "Help", "Reader board"};
        int[] screens = {R.id.navigation_remote, R.id.nav_settings, R.id.navigation_epubs, R.id.navigation_video_tutorial,
                R.id.navigation_reader_board};
        // After each row the back stack is popped and the tab must be current again, so every row
        // is tapped from the tab, not from the previous row's screen.
        for (int i = 0; i < rows.length; i++) {
            tapRow(rows[i], 1);
            assertOpens(screens[i]);
            nav.popBackStack();
            assertOpens(R.id.navigation_reader);
        }
        tapRow("Support", 1);
        assertEquals(IntercomSpace.Home, Intercom.client().getPresented());
        // Three taps on the version row must leave the tab in place; one more tap, four in all,
        // opens the hidden screen.
        tapRow("Version 1.4.12 (109)", 3);
        assertEquals(R.id.navigation_reader, nav.getCurrentDestination().getId());
        tapRow("Version 1.4.12 (109)", 1);
        assertOpens(R.id.navigation_hidden);
    }

    private SemanticsNode node(View v, String text) {
        // A ViewRootForTest hosts Compose content, so its unmerged semantics tree is searched. Any
        // other view group is searched child by child, depth first, and the first non-null result
        // is returned.
        if (v instanceof ViewRootForTest) return find(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                SemanticsNode n = node(((android.view.ViewGroup) v).getChildAt(i), text);
                if (n != null) return n;
            }
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode n, String text) {
        // Text is matched as a substring of the text list's string form, but the content
        // description goes through List.contains, so it matches only an exact entry.
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                && n.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().contains(text)) return n;
        if (n.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                && n.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(text)) return n;
        for (SemanticsNode c : n.getChildren()) {
            SemanticsNode found = find(c, text);
            if (found != null) return found;
        }
        return null;
    }

    private void click(View root, String text) throws Exception {
        TestAuth.await(() -> node(root, text) != null);
        SemanticsNode n = node(root, text);
        while (!n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) n = n.getParent();
        n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    /** A wait of up to 30 s: the snackbar's four seconds of frames take long on a loaded machine. */
    private static void awaitLong(java.util.function.BooleanSupplier condition) throws Exception {
        // Runs TestAuth.await at most three times; the first two failures are dropped, and the
        // third AssertionError is rethrown.
        for (int i = 0; ; i++) {
            try {
                TestAuth.await(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
    }

    @Test
    public void devMenuRunsItsActionsAndOpensTheNewsletters() throws Exception {
        View root = readerTab("dev-reader");
        // Four taps in one call open the dev screen directly.
        tapRow("Version 1.4.12 (109)", 4);
        assertOpens(R.id.navigation_hidden);
        // The stat lines of the newest stored readable: 14 words, 80 characters.
        awaitLong(() -> node(root, "Title: Reading on small screens") != null && node(root, "Words: 14") != null
                && node(root, "Characters: 80") != null && node(root, "Reading time: 0 min") != null);
        click(root, "Create test user");
        // The snackbar's text must first appear and then go away again, so both waits use the long
        // retry.
        awaitLong(() -> node(root, "TEst") != null);
        awaitLong(() -> node(root, "TEst") == null);
        click(root, "Send test notification");
        // Exactly one test push must reach the backend.
        TestAuth.await(() -> backend.testPushes().size() == 1);
        click(root, "Newsletters");
        assertOpens(R.id.navigation_newsletters);
        // The dev menu opens the newsletters screen with isDevMenu set in the back-stack entry's
        // arguments.
        assertTrue(nav.getCurrentBackStackEntry().getArguments().getBoolean("isDevMenu"));
        nav.popBackStack();
        click(root, "Back");
        assertOpens(R.id.navigation_reader);
    }

    private void typeAndSave(View root, String name) throws Exception {
        // Waits until a dialog that is showing holds nameInput; dialogInput gives null while no
        // dialog is up or after the last one has closed.
        TestAuth.await(() -> root.getRootView() != null && dialogInput() != null);
        dialogInput().setText(name);
        ((View) dialogInput().getRootView().findViewById(R.id.btnSubmit)).performClick();
    }

    private static EditText dialogInput() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is showing, so a dialog that has
        // already closed is never typed into.
        return d != null && d.isShowing() ? d.findViewById(R.id.nameInput) : null;
    }

    /** The address of the next page the app opened outside itself, skipping other started activities. */
    private String openedUrl() {
        // Each call consumes intents from the started-activity queue and returns the data string
        // of the first intent that has one.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getDataString() != null) return i.getDataString();
        }
        return null;
    }

    @Test
    public void readerBoardSwitchNameDialogAndConsentSheet() throws Exception {
        View root = readerTab("board-reader");
        tapRow("Reader board", 1);
        assertOpens(R.id.navigation_reader_board);
        // Switching on opens the name dialog; the saved name must then show on the board and be
        // stored on the prefs user.
        view(R.id.switch0).performClick();
        typeAndSave(root, "Lena");
        TestAuth.await(() -> TestAuth.shows(root, "Lena"));
        assertEquals("Lena", new app.prefs.PrefsManager(activity).getUser().getSeldaRenName());
        view(R.id.switch0).performClick();
        // Off takes the name off the board; its update ends before the sheet opens, as the sheet takes any name update
        // for its own and closes.
        app.viewmodel.SeldaRenViewModel board = new androidx.lifecycle.ViewModelProvider(activity).get(app.viewmodel.SeldaRenViewModel.class);
        TestAuth.await(() -> activity.findViewById(R.id.time).getVisibility() != View.VISIBLE
                && new app.prefs.PrefsManager(activity).getUser().getSeldaRenName() == null && !board.getUpdatingStateFlow().getValue());

        activity.openSeldaren();
        TestAuth.await(() -> activity.getSupportFragmentManager().findFragmentByTag(
                app.seldaren.consent.ConsentBottomSheetFragment.class.getName()) != null);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag(
                app.seldaren.consent.ConsentBottomSheetFragment.class.getName()).requireView();
        // A board with no entries reports rank 0 of 0 and no reading time.
        TestAuth.await(() -> TestAuth.shows(sheet, "You are ranked 0 of 0 with 0 h 0 min of reading this week."));
        sheet.findViewById(R.id.btnSecond).performClick();
        // The sheet's second button asks for a name again. Saving an empty name still opens the
        // board's page outside the app and marks consent as prompted.
        typeAndSave(root, "");
        TestAuth.await(() -> "https://books.example/seldaren".equals(openedUrl()));
        assertTrue(new app.prefs.PrefsManager(activity).getPrefs().getBoolean("prompted_consent", false));
    }

    @Test
    public void importedEpubIsPolledUntilItIsABookAndTheLibraryRefreshes() throws Exception {
        View root = readerTab("epub-reader");
        tapRow("Add a book from your computer", 1);
        assertOpens(R.id.navigation_epubs);
        view(R.id.importButton).performClick();
        // The picker is started for a result of the EPUB type, and its intent is kept from the
        // shadow so the picked file can be delivered back to it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("application/epub+zip", picker.getType());
        File epub = File.createTempFile("Walden", ".epub");
        Files.write(epub.toPath(), "PK epub".getBytes());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(epub)));
        TestAuth.await(() -> TestAuth.shows(root, activity.getString(R.string.no_books_in_your_library_refresh_again)));
        // At least one library fetch must have happened, and the last book sync must come after
        // the first file upload; the wait compares their positions in the request log.
        TestAuth.await(() -> backend.requests().stream().filter(r -> r.startsWith("GET /user/books/")).count() >= 1
                && backend.requests().lastIndexOf("POST /sync/books/") > backend.requests().indexOf("POST /files/"));
        // iconImage leads back to the tab.
        view(R.id.iconImage).performClick();
        assertOpens(R.id.navigation_reader);
    }

    @Test
    public void theBoardMenusObserversEndWithItsView() throws Exception {
        readerTab("view-board");
        tapRow("Reader board", 1);
        assertOpens(R.id.navigation_reader_board);
        // The menu fragment is awaited by its type so that HomeJobsTest is handed the board screen
        // and not the tab.
        TestAuth.await(() -> HomeJobsTest.shownFragment(activity) instanceof com.ixdebex.ui.seldaRen.SeldaRenMenuFragment);
        androidx.fragment.app.Fragment board = (androidx.fragment.app.Fragment) HomeJobsTest.shownFragment(activity);
        HomeJobsTest.assertCollectorsEndWithView(activity, board);
    }

    @Test
    public void theTabsCollectorsEndWithItsView() throws Exception {
        readerTab("view-reader");
        // The tab is the shown fragment right after readerTab, so no further wait is needed.
        androidx.fragment.app.Fragment tab = (androidx.fragment.app.Fragment) HomeJobsTest.shownFragment(activity);
        HomeJobsTest.assertCollectorsEndWithView(activity, tab);
    }

    @Test
    public void theEpubScreensCollectorsEndWithItsView() throws Exception {
        readerTab("view-epubs");
        tapRow("Add a book from your computer", 1);
        // As with the board, the EPUB fragment is awaited by type before its collectors are
        // checked.
        TestAuth.await(() -> HomeJobsTest.shownFragment(activity) instanceof com.ixdebex.ui.EpubsFragment);
        androidx.fragment.app.Fragment epubs = (androidx.fragment.app.Fragment) HomeJobsTest.shownFragment(activity);
        HomeJobsTest.assertCollectorsEndWithView(activity, epubs);
    }

    @Test
    public void videoTutorialPlaysAndAnErrorShowsItsMessageAndReturns() throws Exception {
        readerTab("video-reader");
        tapRow("Help", 1);
        assertOpens(R.id.navigation_video_tutorial);
        VideoView video = view(R.id.videoView);
        // The video path comes from the backend, and playback starts without any tap.
        assertEquals("https://media.example/videos/tutorial.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        // The prepared callback is invoked by hand because nothing prepares media in this test; it
        // must hide the progress view.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        view(R.id.doneButton).performClick();
        assertOpens(R.id.navigation_reader);

        tapRow("Help", 1);
        video = view(R.id.videoView);
        // An unknown media error shows the generic message as a toast and returns to the tab.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(activity.getString(R.string.common_google_play_services_unknown_issue), ShadowToast.getTextOfLatestToast());
        assertOpens(R.id.navigation_reader);
    }
}
