/*
 * Exercises the jobs of the Home tab through HomeActivity against the test backend: opening
 * readables and store books, refresh, the pairing nag and card, the notification prompt,
 * integration cards, sign-out, the background Bluetooth connection and prompt deduplication.
 * home() opens the activity with preferences prepared by a callback and keeps its
 * ActivityController, so tests can pause and resume it to rerun the checks done on resume.
 * Progress is confirmed by polling the UI, the navigation destination and backend request counts.
 * The static helpers nav, shownFragment, jobs, assertCollectorsEndWithView and overAndBack are
 * also used by LibraryJobsTest.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.view.View;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.Navigation;
import app.events.EventCallbacks;
import app.prefs.PrefsManager;
import com.ixdebex.ui.tabs.HomeFragment;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Home tab's jobs through HomeActivity and the app's DI, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends BackendTest {
    /**
     * Created by home() once the activity has been opened, so it reads the preferences of the
     * signed-in user.
     */
    private PrefsManager prefs;
    /**
     * Kept so that tests can drive the lifecycle with pause(), stop(), start() and resume().
     */
    private ActivityController<HomeActivity> controller;

    /**
     * The callback edits preferences before the activity starts; for example, putting the current
     * time under "nag_device_pairing" keeps the pairing nag from opening over Home.
     */
    private HomeActivity home(String user, Consumer<SharedPreferences.Editor> setup) throws Exception {
        controller = TestAuth.open(backend.baseUrl(), user, setup);
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        return controller.get();
    }

    static NavController nav(HomeActivity a) {
        return Navigation.findNavController(a, R.id.nav_host_fragment);
    }

    /**
     * The nav host's primary navigation fragment is the fragment of the current destination, so
     * this returns whichever screen is shown.
     */
    static Object shownFragment(HomeActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static HomeFragment homeFragment(HomeActivity a) {
        return (HomeFragment) shownFragment(a);
    }

    @Test
    public void homeOpensAReadableAndAStoreBookAndPullToRefreshSyncsAgain() throws Exception {
        HomeActivity a = home("home-jobs", e -> e.putLong("nag_device_pairing", System.currentTimeMillis()));
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.list_reading);
        await(() -> list.getChildCount() > 0 && TestAuth.find(root, "Moby Dick") != null);
        // The counts are taken after the first load, so the wait below passes only on requests
        // that the refresh itself makes.
        long articles = count("POST /sync/articles/"), books = count("GET /user/books/");

        // Calls the refresh callback directly, as a pull on the list would.
        new EventCallbacks(homeFragment(a), 2).onRefresh();
        await(() -> count("POST /sync/articles/") > articles && count("GET /user/books/") > books);

        list.getChildAt(0).performClick();
        assertEquals(R.id.navigation_readable, nav(a).getCurrentDestination().getId());
        nav(a).popBackStack();
        await(() -> TestAuth.find(root, "Moby Dick") != null);
        TestAuth.find(root, "Moby Dick").performClick();
        assertEquals(R.id.navigation_store_book, nav(a).getCurrentDestination().getId());
    }

    @Test
    public void theNagOpensPairingAfterThirtyMinutesAndTheCardAnyTime() throws Exception {
        // The timestamp is 1_800_000 ms, that is 30 minutes, in the past, which is old enough for
        // the nag to open pairing at once.
        HomeActivity a = home("nag-jobs", e -> e.putLong("nag_device_pairing", System.currentTimeMillis() - 1_800_000L));
        await(() -> nav(a).getCurrentDestination().getId() == R.id.devicePairingFragment);
        // The nag opens pairing in onboarding mode; the integration card in another test opens it
        // with the flag false.
        assertTrue(nav(a).getBackStackEntry(R.id.devicePairingFragment).getArguments().getBoolean("isOnboarding"));
        nav(a).popBackStack();
        // Resuming reruns the nag check, which now finds the nag recent and stays on Home.
        controller.pause().resume(); // within 30 minutes of the nag: no nag again
        await(() -> nav(a).getCurrentDestination().getId() == R.id.navigation_home);

        a.findViewById(R.id.pairing_card).performClick();
        assertEquals(R.id.devicePairingFragment, nav(a).getCurrentDestination().getId());
    }

    @Test
    public void notificationPromptAcceptsOnceAndARevokedPermissionTurnsThemOff() throws Exception {
        // A stored serial makes the glasses count as paired, which is the case in which the prompt
        // dialog shows.
        HomeActivity a = home("prompt-jobs", e -> e.putString("paired_device_serial", "SN-1"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The Bluetooth request comes first and is denied here; only the dialog's "Turn on" leads
        // to the notification request awaited next.
        TestAuth.answerPermissions(a, false); // Bluetooth, asked first
        TestAuth.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn on").performClick();
        await(() -> shadowOf(a).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.POST_NOTIFICATIONS));
        // The prompted flag is stored before the user answers the notification request.
        assertTrue(prefs.getPrefs().getBoolean("prompted_notifications", false));
        TestAuth.answerPermissions(a, true);
        await(() -> Boolean.TRUE.equals(prefs.getUser().getAcceptNotifications()));

        // Revoking the permission and resuming makes the app see the change and set notifications
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller.pause().resume();
        await(() -> Boolean.FALSE.equals(prefs.getUser().getAcceptNotifications()));
        // Exactly two user updates are expected: one when notifications were accepted and one when
        // they were turned off.
        assertEquals(2, count("PUT /user/"));
    }

    @Test
    public void integrationCardsOpenPairingPocketAndSettings() throws Exception {
        HomeActivity a = home("cards-jobs", e -> e.putLong("nag_device_pairing", System.currentTimeMillis()));
        View root = a.getWindow().getDecorView();
        await(() -> TestAuth.find(root, "Connect Pocket") != null);
        TestAuth.find(root, "Send books straight to your reader.").performClick();
        assertEquals(R.id.devicePairingFragment, nav(a).getCurrentDestination().getId());
        // Opened from the card, pairing runs outside onboarding.
        assertTrue(!nav(a).getBackStackEntry(R.id.devicePairingFragment).getArguments().getBoolean("isOnboarding"));
        nav(a).popBackStack();

        await(() -> TestAuth.find(root, "Connect Pocket") != null);
        TestAuth.find(root, "Connect Pocket").performClick();
        await(() -> {
            android.content.Intent next = shadowOf(a).getNextStartedActivity();
            // String.valueOf turns a missing data string into "null" so that contains() cannot
            // fail on null.
            return next != null && String.valueOf(next.getDataString()).contains("/social/login/pocket/");
        });
        long users = count("GET /user/");
        controller.pause().resume(); // back from the Pocket page: the user is fetched again
        await(() -> count("GET /user/") > users);

        ((RecyclerView) a.findViewById(R.id.list_integrations)).scrollToPosition(2); // the third card
        await(() -> TestAuth.find(root, "Settings") != null);
        TestAuth.find(root, "Settings").performClick();
        assertEquals(R.id.nav_settings, nav(a).getCurrentDestination().getId());
    }

    @Test
    public void signOutClearsTheLibraryAndTheSessionAndStartsOver() throws Exception {
        HomeActivity a = home("signout-jobs", e -> e.putLong("nag_device_pairing", System.currentTimeMillis()));
        View root = a.getWindow().getDecorView();
        await(() -> ((RecyclerView) a.findViewById(R.id.list_reading)).getChildCount() > 0);
        a.findViewById(R.id.icon_more).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestAuth.find(popup, "Sign out").performClick();
        await(() -> {
            android.content.Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(InitActivity.class.getName());
        });
        // Sign-out removes the auth token synchronously, before the library clearing checked
        // below.
        assertTrue(prefs.getPrefs().getString("auth", null) == null);
        // The library is cleared in a coroutine of its own, which sign-out does not wait for.
        await(() -> {
            try {
                // Takes the first value of the articles flow through the run helper and polls
                // until the list is empty; InterruptedException is wrapped because a
                // BooleanSupplier cannot throw checked exceptions.
                return app.readables.repo.SyncRepositoryTest.<List<?>>run((s, c) -> kotlinx.coroutines.flow.FlowKt.first(
                        homeFragment(a).getViewModel().getReadablesRepository().getArticlesFlow(), c)).isEmpty();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void homeAsksForBluetoothThenConnectsToTheGlassesInTheBackground() throws Exception {
        stubs.device.GlassesDevice glasses = new stubs.device.GlassesDevice(RuntimeEnvironment.getApplication());
        HomeActivity a = home("ble-jobs", e -> e.putLong("nag_device_pairing", System.currentTimeMillis()));
        // Waits for the permission request that the home screen makes on its own when it opens.
        await(() -> shadowOf(a).getLastRequestedPermission() != null);
        assertTrue(List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        TestAuth.answerPermissions(a, true);
        await(() -> {
            glasses.advertise();
            // The glasses are advertised on each check until the connection state equals
            // Enabled(true).
            return new app.improv.ImprovState.Enabled(true).equals(homeFragment(a).improvViewModel.getConnectionStateFlow().getValue());
        });
    }

    @Test
    public void aPromptLeftOpenIsNotStackedWhenTheAppComesBack() throws Exception {
        HomeActivity a = home("prompt-again", e -> e.putString("paired_device_serial", "SN-1"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A full stop and start brings the app back while the first prompt is still open;
        // runFor(500) gives the resume work time to run before fragments are counted.
        controller.pause().stop().start().resume();
        TestAuth.runFor(500);
        assertEquals(1, homeFragment(a).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.events.NotificationPromptDialog).count());
    }

    /** The coroutines running in the fragment's own lifecycleScope (those of its view's scope not among them). */
    static long jobs(androidx.fragment.app.Fragment f) {
        // Counts only the direct child jobs of the lifecycleScope's Job.
        return kotlin.sequences.SequencesKt.count(kotlinx.coroutines.JobKt.getJob(
                androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(f).getCoroutineContext()).getChildren());
    }

    /** Over the fragment's screen and back: its own scope runs no more coroutines than before, those of its first view ended. */
    static void assertCollectorsEndWithView(HomeActivity a, androidx.fragment.app.Fragment f) throws InterruptedException {
        // Counted before leaving, so a coroutine launched in lifecycleScope for each new view
        // would raise the count on return.
        long before = jobs(f);
        overAndBack(a, f);
        assertEquals(before, jobs(f));
    }

    /** Opens another screen over the fragment's and comes back: the fragment stays, its view is made anew. */
    static void overAndBack(HomeActivity a, androidx.fragment.app.Fragment f) throws InterruptedException {
        nav(a).navigate(R.id.navigation_video_tutorial);
        // Waits until the fragment's view is destroyed and the tutorial is resumed, so coming back
        // must build a new view.
        await(() -> f.getView() == null && shownFragment(a) instanceof com.ixdebex.ui.VideoTutorialFragment
                && ((androidx.fragment.app.Fragment) shownFragment(a)).isResumed());
        nav(a).popBackStack();
        await(() -> f.isResumed() && f.getView() != null);
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Every wait in this class uses the same limit of 30 passed to TestAuth.await.
        TestAuth.await(condition, 30);
    }
}
