/*
 * Tests StoreBookViewModel's store helpers against a BackendServer, using a client signed in as
 * "reader-store". published() runs a helper while a coroutine started beforehand waits for the
 * first value on bookDetails, so each test can inspect the book the helper published. solCredits()
 * reads the credit count saved in prefs. setUp builds a fresh server and view model for every
 * test, and tearDown stops the server.
 */
package app.viewmodel;

import static app.readables.repo.SyncRepositoryTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.analytics.AnalyticsManager;
import app.network.ApiManager;
import app.prefs.PrefsManager;
import app.readables.repo.SyncRepositoryTest;
import app.store.PurchaseBookFactory;
import com.ixdebex.model.store.ModelStoreBook;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.FlowKt;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** The store book screen's view model and its purchase helpers, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreBookViewModelTest {
    private BackendServer server;
    private PrefsManager prefs;
    private StoreBookViewModel vm;
    /**
     * Every helper works on this same "book-1001" book.
     */
    private final ModelStoreBook book = PurchaseBookFactory.INSTANCE.create("book-1001", "google", "Moby Dick", "Herman Melville");

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("sol.api.url", server.baseUrl());
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        ApiManager api = new ApiManager(SyncRepositoryTest.signedInClient(prefs));
        SyncRepositoryTest.signIn(api, prefs, "reader-store");
        vm = new StoreBookViewModel(api, prefs, new AnalyticsManager());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the helper and returns the book the view model publishes on bookDetails meanwhile. */
    private ModelStoreBook published(Function2<CoroutineScope, Continuation<? super Object>, Object> helper) throws Exception {
        // A one-element array lets the lambda hand the Deferred back out, since captured locals
        // must be effectively final.
        Deferred<?>[] book = new Deferred<?>[1];
        SyncRepositoryTest.<Object>run((s, c) -> {
            // UNDISPATCHED runs the collector at once, up to its first suspension, so it is
            // subscribed to bookDetails before the helper can publish.
            book[0] = BuildersKt.async(s, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                    (s2, c2) -> FlowKt.first(vm.getBookDetails(), c2));
            return helper.invoke(s, c);
        });
        // getCompleted throws if bookDetails never emitted, which fails the test.
        return (ModelStoreBook) book[0].getCompleted();
    }

    private int solCredits() throws Exception {
        // The subscription data is stored in prefs as a JSON string, and the credit count is read
        // from it.
        return new JSONObject(prefs.getPrefs().getString("store_subscription_data", null)).getInt("remaining_sol_credits");
    }

    @Test
    public void bookDetailsLoadWithOwnershipAndCredits() throws Exception {
        // Loading must bring the description and user details from the server and store
        // subscription data with 500 credits.
        ModelStoreBook loaded = published((s, c) -> new StoreBookDetailsLoader(vm, book).invoke(c));

        assertEquals("A whaling voyage and an obsession.", loaded.getDescription());
        assertFalse(loaded.getUserDetails().isInUserLibrary());
        assertEquals(500, solCredits());
        // Processing must be back to false once loading ends.
        assertFalse(vm.getProcessing().getValue());
    }

    @Test
    public void requestingAndNotifyMeAreMarkedOnTheBook() throws Exception {
        // Each helper publishes the updated book: a request marks it as requested, and notify-me
        // sets the date a notification becomes available.
        assertTrue(published((s, c) -> RequestBookPurchaseKt.requestBookPurchase(vm, book, c)).getUserDetails().isBookRequested());
        ModelStoreBook notified = published((s, c) -> new PurchaseNotificationCoroutine(vm, book).invoke(c));

        assertNotNull(notified.getUserDetails().getNotificationSubscriptionAvailableDate());
        // Busy must be cleared once notify-me finishes.
        assertFalse(vm.getBusy().getValue());
    }
}
