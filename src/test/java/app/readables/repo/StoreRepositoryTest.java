/*
 * Exercises StoreRepository's section loading and paging, and FirmwareStateHolder's refresh,
 * against a local BackendServer and an in-memory Room database. setUp starts the server on a free
 * port and points the API base URL property at it. It then signs in as "reader-two" and stores the
 * token that the client sends with every request. Each test runs its suspend calls through
 * SyncRepositoryTest.run and reads the results back from the repositories' flows and state.
 */
package app.readables.repo;

import static app.readables.repo.SyncRepositoryTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.room.Room;
import app.network.ApiManager;
import app.network.ApiResult;
import app.prefs.PrefsManager;
import com.ixdebex.model.firmware.ModelFirmware;
import com.ixdebex.model.store.ModelStoreSection;
import com.ixdebex.model.store.ModelStoreSectionsResult;
import com.ixdebex.room.SolDatabase;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** Store sections and firmware info against the backend replacement and a real Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreRepositoryTest {
    private BackendServer server;
    private SolDatabase db;
    private PrefsManager prefs;
    private ApiManager api;
    private StoreRepository store;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("sol.api.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        prefs = new PrefsManager(context);
        api = new ApiManager(SyncRepositoryTest.signedInClient(prefs));
        SyncRepositoryTest.signIn(api, prefs, "reader-two");
        // Main-thread queries stay disallowed here, unlike in the firmware holder test that allows
        // them.
        db = Room.inMemoryDatabaseBuilder(context, SolDatabase.class).build();
        store = new StoreRepository(api, prefs, db.storeSectionDao());
    }

    @After
    public void tearDown() {
        // Closes the database before stopping the server; both are created again for each test.
        db.close();
        server.stop();
    }

    /**
     * Each call collects the first value of the sections flow afresh, so repeated calls read the
     * current stored state.
     */
    private List<ModelStoreSection> sections() throws InterruptedException {
        return run((s, c) -> FlowKt.first(store.getSectionsFlow(), c));
    }

    @Test
    public void sectionsAreStoredNewestFirstWithTheCredits() throws Exception {
        // One load stores two sections with "classics" first, holding four results. It also takes
        // the remaining credits of 500 from the answer and stores the subscription data in
        // preferences.
        run((s, c) -> store.loadSections(c));

        assertEquals(2, sections().size());
        assertEquals("classics", sections().get(0).getSlug());
        assertEquals(4, sections().get(0).getResults().size());
        assertEquals(500, store.getErrorState().getValue().getRemainingSolCredits());
        assertNotNull(prefs.getPrefs().getString("store_subscription_data", null));
        ModelStoreSection classics = run((s, c) -> FlowKt.first(store.getSectionFlow(), c));
        assertEquals("Classics", classics.getTitle());
        assertFalse(store.getLoadingState().getValue());
    }

    @Test
    public void aSectionsNextPageIsAppendedToTheStoredSection() throws Exception {
        // Fetches the classics section directly with a page size of 3, so a next page remains, and
        // decodes it with the app's shared Json instance.
        Object page = SyncRepositoryTest.<Object>run((s, c) -> api.getJson(
                api.getBaseUrl() + "/store/recommendations/sections?format=json&page_size=3&section=classics", c));
        ModelStoreSection first = app.network.ApiResponsesKt.getJson().decodeFromString(ModelStoreSectionsResult.Companion.serializer(),
                ((ApiResult.Success<String>) page).getValue()).getSections().get(0);
        // The next page is appended to that section, giving all four results, and with no later
        // page the next URL becomes null.
        run((s, c) -> store.loadSectionNextPage(first.getNextUrl(), first, c));

        assertEquals(4, sections().get(0).getResults().size());
        assertNull(sections().get(0).getNextUrl());
    }

    @Test
    public void aFailedLoadStoresNothingAndEndsLoading() throws Exception {
        // With the server down the load fails: nothing is stored, no error state is set and
        // loading still ends.
        server.stop();
        run((s, c) -> store.loadSections(c));

        assertTrue(sections().isEmpty());
        assertNull(store.getErrorState().getValue());
        assertFalse(store.getLoadingState().getValue());
    }

    @Test
    public void firmwareRefreshStoresTheLatestRemoteFirmware() throws Exception {
        FirmwareStateHolder firmware = new FirmwareStateHolder(db.fileDao(), api);
        // The view model refreshes on the IO dispatcher: the DAO's firmware calls block.
        run((s, c) -> BuildersKt.withContext(Dispatchers.getIO(), (io, c2) -> firmware.refresh(c2), c));

        // Reads the stored firmware back: device "pt", version "2.1", and a download URL on the
        // local server.
        ModelFirmware latest = run((s, c) -> FlowKt.first(firmware.getFirmwareFlow(), c));
        assertEquals("pt", latest.getDevice());
        assertEquals("2.1", latest.getVersion());
        assertTrue(latest.getUrl().startsWith(server.baseUrl()));
        assertFalse(firmware.isLoading().getValue());
    }
}
