/*
 * Runs the app's view models against a local BackendServer and an in-memory Room database under
 * Robolectric. setUp starts the server with port 0, writes its URL to a system property, signs a
 * user in, and builds the sync and store repositories each test uses; tearDown closes the database
 * and stops the server. Suspend functions run through the shared run helper, flows are read with
 * first, and await polls until asynchronous state settles. Each test checks a view model's state
 * together with the requests the server recorded.
 */
package app.viewmodel;

import static app.viewmodel.ImprovViewModelTest.await;
import static app.readables.repo.SyncRepositoryTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.ViewModelKt;
import androidx.room.Room;
import app.fcm.FcmManager;
import app.library.FilterType;
import app.library.LibraryState;
import app.library.SortOrder;
import app.network.ApiManager;
import app.network.ApiResult;
import app.prefs.PrefsManager;
import app.readables.repo.RecommendationsRepository;
import app.readables.repo.StoreRepository;
import app.readables.repo.SyncArticlesCoroutineKt;
import app.readables.repo.SyncBooksKt;
import app.readables.repo.SyncRepository;
import app.readables.repo.SyncRepositoryTest;
import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.model.recommendation.ModelNewsletter;
import com.ixdebex.model.store.ModelStoreBook;
import com.ixdebex.room.SolDatabase;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** The view models over the data layer, against the backend replacement and a real Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataViewModelsTest {
    private BackendServer server;
    private SolDatabase db;
    private PrefsManager prefs;
    private ApiManager api;
    private SyncRepository sync;
    private StoreRepository store;

    @Before
    public void setUp() throws Exception {
        // The server's baseUrl goes into sol.api.url before the ApiManager and repositories below
        // are created.
        server = BackendServer.start(0);
        System.setProperty("sol.api.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        prefs = new PrefsManager(context);
        api = new ApiManager(SyncRepositoryTest.signedInClient(prefs));
        SyncRepositoryTest.signIn(api, prefs, "reader-three");
        // Each test gets a fresh in-memory database, so rows written by one test are gone before
        // the next one starts.
        db = Room.inMemoryDatabaseBuilder(context, SolDatabase.class).build();
        sync = new SyncRepository(db.readableDao(), prefs, api);
        store = new StoreRepository(api, prefs, db.storeSectionDao());
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
    }

    /**
     * Runs FlowKt.first through run, so the calling thread gets back the flow's first emitted
     * value as a plain return.
     */
    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return run((s, c) -> FlowKt.first(flow, c));
    }

    @Test
    public void homeLoadsTheLibraryAndTheStoreAndClearsOnSignOut() throws Exception {
        HomeViewModel home = new HomeViewModel(prefs, new FcmManager(api, prefs), sync, store, api);
        // await keeps polling until the library flow holds 23 readables and a store section has
        // been set.
        await(() -> first(home.getReadables()).size() == 23 && home.getSections().getValue() != null);

        assertEquals("classics", home.getSections().getValue().getSlug());
        // clearAllContent is a suspend function, so it goes through run; the library flow must
        // then become empty.
        run((s, c) -> ClearAllContentKt.clearAllContent(home, c));
        await(() -> first(home.getReadables()).isEmpty());
    }

    @Test
    public void libraryListsArticlesInTheChosenOrder() throws Exception {
        // Articles are synced into the database before the library model is built over the same
        // sync repository.
        run((s, c) -> SyncArticlesCoroutineKt.syncArticlesPage(sync, s, c));
        LibraryViewModel library = new LibraryViewModel(prefs, sync);
        // Filters to articles sorted by title; the list must reach 22 entries before its order is
        // checked.
        library.getFilterState().setValue(new LibraryState(FilterType.Articles, SortOrder.Title, true, ""));
        await(() -> first(library.getUiState()).size() == 22);

        List<String> titles = first(library.getUiState()).stream().map(r -> r.getReadable().getTitle()).collect(Collectors.toList());
        // Comparing the titles with a sorted copy of themselves shows the model already emitted
        // them in title order.
        assertEquals(titles.stream().sorted().collect(Collectors.toList()), titles);
    }

    @Test
    public void deletingTheAccountClearsItsBusyFlagOnceAnswered() throws Exception {
        UpdateCheckViewModel reader = new UpdateCheckViewModel(new FcmManager(api, prefs), api, prefs, sync);
        // The action runs to completion inside run, so the flag below is read only after the call
        // has returned.
        run((s, c) -> new DeleteAccountAction(reader).invoke(c));

        assertFalse(reader.getDownloadCompleted().getValue());
    }

    @Test
    public void storeSearchShowsTheCatalogMatches() throws Exception {
        StoreViewModel storeVm = new StoreViewModel(api, prefs, store);
        // search finishes inside run, so the results and the searching flag are already final when
        // they are read.
        run((s, c) -> StoreSearchCoroutineKt.search(storeVm, "Emma", c));

        List<ModelStoreBook> results = storeVm.getResults().getValue();
        assertEquals(1, results.size());
        assertEquals("Emma", results.get(0).getTitle());
        assertFalse(storeVm.isSearching().getValue());
    }

    @Test
    public void storeTabSearchSendsOnlyTheLastQueryTyped() throws Exception {
        StoreViewModel storeVm = new StoreViewModel(api, prefs, store);
        // Two quick calls on the view model scope, then 300 ms of main-looper time. The count of
        // catalog POSTs must be 1, and the only result must match the second query.
        storeVm.searchBooksWithDebounce("Em", ViewModelKt.getViewModelScope(storeVm));
        storeVm.searchBooksWithDebounce("Emma", ViewModelKt.getViewModelScope(storeVm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> storeVm.getResults().getValue().size() == 1);

        assertEquals("Emma", storeVm.getResults().getValue().get(0).getTitle());
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /store/catalog")).count());
    }

    @Test
    public void newslettersLoadAndSubscribeSendsTheChoice() throws Exception {
        RecommendationsViewModel recommendations = new RecommendationsViewModel(new RecommendationsRepository(api), prefs);
        // loadNewsletters is launched on the model's own scope rather than through run, so await
        // polls until three newsletters arrive.
        BuildersKt.launch(ViewModelKt.getViewModelScope(recommendations), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> LoadNewslettersKt.loadNewsletters(recommendations, c));
        await(() -> first(recommendations.getNewsletters()).size() == 3);

        ModelNewsletter chosen = first(recommendations.getNewsletters()).get(0);
        // The server log is checked for the exact subscribe path, trailing slash included.
        run((s, c) -> SubscribeToNewslettersKt.subscribeToNewsletters(recommendations, Collections.singletonList(chosen.getUuid()), c));
        assertTrue(server.requests().contains("POST /recommendations/newsletters/subscribe/"));
    }

    @Test
    public void devMenuReportsAMissingFcmTokenWithoutSending() throws Exception {
        FcmViewModel devMenu = new FcmViewModel(new FcmManager(api, prefs), api, prefs, sync);
        // With no device token available, the send ends with the error message and the sending
        // flag off, and the server records no test push.
        run((s, c) -> DevMenuSendTestNotificationCoroutineKt.sendTestNotification(devMenu, c));

        assertEquals("Error getting device fcm token", devMenu.getErrorState().getValue().getMessage());
        assertFalse(devMenu.getSending().getValue());
        assertTrue(server.testPushes().isEmpty());
    }

    @Test
    public void anUploadedEpubBecomesABookOnceProcessed() throws Exception {
        // The upload body wraps a file Uri for this temporary file, read through the application's
        // content resolver.
        java.io.File file = java.io.File.createTempFile("novel", ".epub");
        java.nio.file.Files.write(file.toPath(), "epub bytes".getBytes());
        EpubViewModel epub = new EpubViewModel(api, new app.analytics.AnalyticsManager());
        app.network.ContentUriRequestBody body = new app.network.ContentUriRequestBody(
                RuntimeEnvironment.getApplication().getContentResolver(), android.net.Uri.fromFile(file));
        run((s, c) -> new EpubUploadAction(epub, "Novel.epub", body).uploadEpub(s, c));

        // The upload leaves the UI state at LoadStateError(true). The book shows up only after
        // syncUserBooks, matched by the title Novel without the .epub extension.
        assertEquals(new app.library.LoadState.LoadStateError(true), epub.getUiStateFlow().getValue());
        run((s, c) -> app.readables.repo.SyncUserBooksKt.syncUserBooks(sync, s, c));
        assertTrue(first(sync.getBooksFlow()).stream().anyMatch(b -> b.getReadable().getTitle().equals("Novel")));
    }

    @Test
    public void theReaderBoardNameIsSentThenStored() throws Exception {
        // The user is fetched and saved to prefs first, so prefs.getUser() below returns a
        // profile; the cast assumes the call returned ApiResult.Success.
        Object user = SyncRepositoryTest.<Object>run((s, c) -> api.getUser(c));
        prefs.saveUser(app.network.ApiResponsesKt.getJson().decodeFromString(com.ixdebex.model.user.ModelUser.Companion.serializer(),
                ((ApiResult.Success<String>) user).getValue()));
        SeldaRenViewModel seldaRen = new SeldaRenViewModel(api, prefs);
        seldaRen.updateSeldaRenName("Lena");
        // await polls until prefs hold the new name and the updating flag has gone back to false.
        await(() -> "Lena".equals(prefs.getUser().getSeldaRenName()) && !seldaRen.getUpdatingStateFlow().getValue());

        assertTrue(server.requests().contains("PUT /user/"));
    }
}
