/*
 * Checks that the sync job, started the way the system scheduler starts it, fetches the signed-in
 * user's books from the backend replacement and stores them in its repository. Sign-in comes
 * before the service is built, so the job finds a stored token when it starts.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.readables.repo.SyncRepositoryTest;
import com.ixdebex.model.readables.ModelReadableBase;
import java.util.List;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scheduled sync job, injected by the app's DI, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest extends BackendTest {
    @Test
    public void theJobStoresTheUsersBooksAndFinishes() throws Exception {
        TestAuth.signedIn(backend.baseUrl(), "reader-four", e -> {});

        SyncJob job = Robolectric.buildService(SyncJob.class).create().get();
        // A true result means the job goes on working in the background, so the test waits for the
        // job to report itself finished before it reads the repository.
        assertTrue(job.onStartJob(null));
        TestAuth.await(() -> shadowOf(job).getIsJobFinished());

        List<ModelReadableBase> books = SyncRepositoryTest.run((s, c) -> FlowKt.first(job.repository.getBooksFlow(), c));
        assertEquals(1, books.size());
        assertTrue(backend.requests().contains("GET /user/books/"));
    }
}
