package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import androidx.room.Room;
import app.network.ApiManager;
import app.prefs.PrefsManager;
import app.readables.repo.SyncRepository;
import app.readables.repo.SyncRepositoryTest;
import com.ixdebex.model.readables.ModelReadableBase;
import com.ixdebex.room.SolDatabase;
import java.util.List;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.backend.BackendServer;

/** The scheduled sync job against the backend replacement and a real Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncJobTest {
    @Test
    public void theJobStoresTheUsersBooksAndFinishes() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("sol.api.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager prefs = new PrefsManager(context);
        ApiManager api = new ApiManager(SyncRepositoryTest.signedInClient(prefs));
        SyncRepositoryTest.signIn(api, prefs, "reader-four");
        SolDatabase db = Room.inMemoryDatabaseBuilder(context, SolDatabase.class).build();
        SyncRepository repository = new SyncRepository(db.readableDao(), prefs, api);

        SyncJob job = Robolectric.buildService(SyncJob.class).get();
        job.repository = repository;
        assertTrue(job.onStartJob(null));
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(job).getIsJobFinished() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertTrue(shadowOf(job).getIsJobFinished());
        List<ModelReadableBase> books = SyncRepositoryTest.run((s, c) -> FlowKt.first(repository.getBooksFlow(), c));
        assertEquals(1, books.size());
        assertTrue(server.requests().contains("GET /user/books/"));
        db.close();
        server.stop();
    }
}
