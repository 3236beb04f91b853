/*
 * Runs an archive round trip. A BackendServer, a client signed in as "reader-one" and an in-memory
 * Room database are wired into a SyncRepository. One page of articles is synced, and
 * SetArchivedAction is invoked on the first article. The test then checks that the PUT reached the
 * server, that the stored article is archived and that the view model's archived state is true.
 */
package app.viewmodel;

import static app.readables.repo.SyncRepositoryTest.run;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.room.Room;
import app.network.ApiManager;
import app.prefs.PrefsManager;
import app.readables.repo.SyncArticlesCoroutineKt;
import app.readables.repo.SyncRepository;
import app.readables.repo.SyncRepositoryTest;
import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.room.SolDatabase;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** The readable screen's archive button, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetArchivedActionTest {
    @Test
    public void archivingAnArticleArchivesItOnTheServerAndLocally() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The app's API URL is taken from this property, so it is set before ApiManager is built.
        System.setProperty("sol.api.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager prefs = new PrefsManager(context);
        ApiManager api = new ApiManager(SyncRepositoryTest.signedInClient(prefs));
        SyncRepositoryTest.signIn(api, prefs, "reader-one");
        // In-memory, so each run starts with an empty database and nothing is kept after close().
        SolDatabase db = Room.inMemoryDatabaseBuilder(context, SolDatabase.class).build();
        SyncRepository repository = new SyncRepository(db.readableDao(), prefs, api);
        // The sync fills the database from the server; get(0) below needs at least one article to
        // be there.
        run((s, c) -> SyncArticlesCoroutineKt.syncArticlesPage(repository, s, c));
        java.util.List<ModelReadableBase> articles = run((s, c) -> FlowKt.first(repository.getArticlesFlow(), c));
        ModelReadableBase article = articles.get(0);
        ReadableViewModel viewModel = new ReadableViewModel(repository);

        // true asks for archiving, and the action runs with the scope and continuation that run
        // provides.
        run((s, c) -> SetArchivedActionKt.SetArchivedAction(viewModel, article, true, null).invoke(s, c));

        // Requests are recorded as "METHOD /path", so the article's uuid must appear with a
        // trailing slash.
        assertTrue(server.requests().contains("PUT /user/articles/" + article.getUuid() + "/"));
        java.util.List<ModelReadableBase> after = run((s, c) -> FlowKt.first(repository.getArticlesFlow(), c));
        assertTrue(after.stream().anyMatch(a -> a.getUuid().equals(article.getUuid()) && a.isArchived()));
        assertTrue(viewModel.getArchivedState().getValue());
        db.close();
        server.stop();
    }
}
