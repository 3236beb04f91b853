/*
 * Exercises SyncRepository's article, book and user-library syncs, archiving and deleting against
 * a local BackendServer and an in-memory Room database. The class also holds helpers that the
 * other repository tests share. setUp starts the server, points the base URL property at it and
 * signs in as "reader-one" with a client that adds the stored token to each request. run launches
 * each suspend block on the main dispatcher and advances the main looper until the block ends.
 * Tests read rows back through the repository's flows or the DAO and check which requests the
 * server recorded.
 */
package app.readables.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import androidx.room.Room;
import app.network.ApiManager;
import app.network.ApiResult;
import app.prefs.PrefsManager;
import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.room.SolDatabase;
import java.time.Duration;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** The readables repository against the backend replacement and a real Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncRepositoryTest {
    private BackendServer server;
    private SolDatabase db;
    private PrefsManager prefs;
    private ApiManager api;
    private SyncRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("sol.api.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        prefs = new PrefsManager(context);
        api = new ApiManager(signedInClient(prefs));
        signIn(api, prefs, "reader-one");
        db = Room.inMemoryDatabaseBuilder(context, SolDatabase.class).build();
        repository = new SyncRepository(db.readableDao(), prefs, api);
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
    }

    /** The client as the app's DI builds it: the stored token goes out as the Authorization header. */
    public static OkHttpClient signedInClient(PrefsManager prefs) {
        // The token is read from preferences on each request, so signing in, or overwriting "auth"
        // as the rejected-archive test does, takes effect on the next call.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            String token = prefs.getPrefs().getString("auth", null);
            Request.Builder request = chain.request().newBuilder();
            // With no stored token the request goes out unchanged, which is how the sign-in call
            // itself is sent.
            if (token != null) {
                request.header("Authorization", "Token " + token);
            }
            return chain.proceed(request.build());
        }).build();
    }

    /** Signs in at the backend replacement with the ID token and stores its token as "auth", as the app does. */
    public static void signIn(ApiManager api, PrefsManager prefs, String idToken) throws Exception {
        // Posts the ID token as JSON to the register-by-token endpoint. The answer must be a
        // Success whose JSON holds "token", or the cast or getString throws.
        Object signIn = SyncRepositoryTest.<Object>run((s, c) -> api.postJson(
                api.getBaseUrl() + "/accounts/register-by-token/google-oauth2", "{\"access_token\":\"" + idToken + "\"}", c));
        String token = new JSONObject(((ApiResult.Success<String>) signIn).getValue()).getString("token");
        // commit writes synchronously, so the next request already carries the token.
        prefs.getPrefs().edit().putString("auth", token).commit();
    }

    /** Runs the block on the main dispatcher, as the app's view models do, letting the main looper and its clock run until it ends. */
    @SuppressWarnings("unchecked")
    public static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        // The block belongs to no test scope. Dispatchers.getMain places it on the Robolectric
        // main looper, which only runs when the loop below idles it.
        Deferred<T> result = (Deferred<T>) BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
        long end = System.currentTimeMillis() + 30000;
        // Each pass advances the main looper's clock by 10 ms, running due tasks and delays, then
        // sleeps 2 ms of real time so work on other threads, such as network calls and Room, can
        // go on. The loop stops after 30 seconds of wall time.
        while (!result.isCompleted() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        // getCompleted returns the block's value or rethrows the exception the block failed with.
        // If the block is still running at the deadline, it throws IllegalStateException.
        return result.getCompleted();
    }

    /**
     * Collects the first emission of the articles flow; each call reads the rows as they are then.
     */
    private List<ModelReadableBase> articles() throws InterruptedException {
        return run((s, c) -> FlowKt.first(repository.getArticlesFlow(), c));
    }

    private List<ModelReadableBase> books() throws InterruptedException {
        return run((s, c) -> FlowKt.first(repository.getBooksFlow(), c));
    }

    @Test
    public void articleSyncStoresEveryPageAndTheMarker() throws Exception {
        // One sync stores all 22 articles across two POST requests to the sync endpoint and saves
        // the last-sync marker.
        run((s, c) -> SyncArticlesCoroutineKt.syncArticlesPage(repository, s, c));

        assertEquals(22, articles().size());
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("POST /sync/articles")).count());
        assertEquals("article", articles().get(0).getReadable().getReadableType());
        assertNotNull(prefs.getPrefs().getString("articles_last_sync", null));
        assertFalse(repository.isLoadingState().getValue());

        // Archived elsewhere: only a sync since the marker brings the change (a sync without it sends active rows only).
        String uuid = articles().get(0).getUuid();
        // Archives the first article on the server only. The next sync, sent with the marker,
        // brings the change back, leaving 21 active rows.
        run((s, c) -> api.putJson(api.getBaseUrl() + "/user/articles/" + uuid + "/", "{\"is_archived\":true}", c));
        run((s, c) -> SyncArticlesCoroutineKt.syncArticlesPage(repository, s, c));
        assertEquals(21, SyncRepositoryTest.<List<ModelReadableBase>>run((s, c) -> db.readableDao().activeArticles(c)).size());
    }

    @Test
    public void bookSyncStoresTheBooksAndAReSyncReplacesThem() throws Exception {
        run((s, c) -> SyncBooksKt.syncBooks(repository, s, c));
        // Removing the marker makes the second sync a full one. One book afterwards shows that the
        // rows were replaced and not added twice.
        prefs.getPrefs().edit().remove("books_last_sync").commit();
        run((s, c) -> SyncBooksKt.syncBooks(repository, s, c));

        assertEquals(1, books().size());
        assertEquals("Pride and Prejudice", books().get(0).getReadable().getTitle());
        assertNotNull(prefs.getPrefs().getString("books_last_sync", null));
        assertFalse(repository.isSyncing().getValue());
    }

    @Test
    public void userBooksSyncStoresTheLibrary() throws Exception {
        run((s, c) -> SyncUserBooksKt.syncUserBooks(repository, s, c));

        assertEquals(1, books().size());
        // The library is fetched with GET /user/books/.
        assertTrue(server.requests().contains("GET /user/books/"));
    }

    @Test
    public void archiveAllBooksArchivesTheActiveBooks() throws Exception {
        run((s, c) -> SyncBooksKt.syncBooks(repository, s, c));
        // Archiving marks the synced book archived locally and sends a PUT for it.
        run((s, c) -> repository.archiveBooks(c));

        assertTrue(books().get(0).isArchived());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("PUT /user/books/")));
    }

    @Test
    public void deleteAllClearsTheLocalLibraryOnly() throws Exception {
        run((s, c) -> SyncArticlesCoroutineKt.syncArticlesPage(repository, s, c));
        // The request count before deleting: deleteAll must empty the local articles and send no
        // request.
        int requests = server.requests().size();
        run((s, c) -> DeleteAllCoroutineKt.deleteAll(repository, c));

        assertTrue(articles().isEmpty());
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void aRejectedArchiveLeavesTheRowActive() throws Exception {
        run((s, c) -> SyncArticlesCoroutineKt.syncArticlesPage(repository, s, c));
        // An invalid token makes the server reject the archive, so all 22 rows must stay active.
        prefs.getPrefs().edit().putString("auth", "not-a-token").commit();
        run((s, c) -> repository.archiveArticles(c));

        assertEquals(22, SyncRepositoryTest.<List<ModelReadableBase>>run((s, c) -> db.readableDao().activeArticles(c)).size());
    }

    @Test
    public void aStoppedServerEndsTheSyncWithoutRowsOrCrash() throws Exception {
        // With the server down, both syncs end without throwing, store nothing and clear both
        // progress flags.
        server.stop();
        run((s, c) -> SyncArticlesCoroutineKt.syncArticlesPage(repository, s, c));
        run((s, c) -> SyncBooksKt.syncBooks(repository, s, c));

        assertTrue(articles().isEmpty());
        assertTrue(books().isEmpty());
        assertFalse(repository.isLoadingState().getValue());
        assertFalse(repository.isSyncing().getValue());
    }
}
