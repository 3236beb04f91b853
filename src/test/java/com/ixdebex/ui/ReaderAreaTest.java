/*
 * Exercises two reader-tab pieces with the app's own classes: the diff callback that decides which
 * menu rows change, and the view model that sets or clears the reader-board name. The diff test
 * counts every update the diff dispatches and expects a single insertion. The name test signs in
 * at a locally started backend and stores the decoded user in prefs. It then updates the name
 * through the view model and checks that prefs and the backend agree. Before each update it
 * listens on the view model's flow, because that flow keeps no past value.
 */
package com.ixdebex.ui;

import static app.readables.repo.SyncRepositoryTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adapter.ItemDiffCallback;
import android.app.Application;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import app.network.ApiManager;
import app.network.ApiResult;
import app.prefs.PrefsManager;
import app.readables.repo.SyncRepositoryTest;
import app.viewmodel.SeldaRenViewModel;
import stubs.backend.BackendServer;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ui.model.ListItem;

/** The reader tab's menu diff and the reader-board name, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderAreaTest {

    @Test
    public void theReaderMenuDiffInsertsOnlyTheUserRow() {
        // The next list holds a fresh Button with the same label and a different lambda, not scan
        // itself, so the test expects ItemDiffCallback to treat rows with equal content as the
        // same unchanged item.
        ListItem scan = new ListItem.Button("Scan", null, () -> Unit.INSTANCE);
        ArrayList<ListItem> shown = new ArrayList<>(Arrays.asList(ListItem.Divider.INSTANCE, scan));
        ArrayList<Object> next = new ArrayList<>(Arrays.asList(ListItem.Divider.INSTANCE,
                new ListItem.Button("Scan", null, () -> Unit.INSTANCE), new ListItem.Text("Lena")));
        // counts[0] sums inserted rows. counts[1] sums every other kind of update (removals,
        // moves, changes), which must stay at zero.
        int[] counts = new int[2];
        DiffUtil.calculateDiff(new ItemDiffCallback(shown, next)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { counts[0] += count; }
            @Override public void onRemoved(int position, int count) { counts[1] += count; }
            @Override public void onMoved(int fromPosition, int toPosition) { counts[1]++; }
            @Override public void onChanged(int position, int count, Object payload) { counts[1] += count; }
        });
        assertEquals(1, counts[0]);
        assertEquals(0, counts[1]);
    }

    @Test
    public void turningTheBoardOffClearsTheStoredName() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            System.setProperty("sol.api.url", server.baseUrl());
            PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
            ApiManager api = new ApiManager(SyncRepositoryTest.signedInClient(prefs));
            SyncRepositoryTest.signIn(api, prefs, "reader-one");
            // getUser yields the raw user JSON as ApiResult.Success<String>. It is decoded with
            // the app's shared Json into ModelUser, so prefs hold a user whose name the later
            // assertions can read.
            Object user = SyncRepositoryTest.<Object>run((s, c) -> api.getUser(c));
            prefs.saveUser(app.network.ApiResponsesKt.getJson().decodeFromString(
                    com.ixdebex.model.user.ModelUser.Companion.serializer(), ((ApiResult.Success<String>) user).getValue()));
            SeldaRenViewModel seldaRen = new SeldaRenViewModel(api, prefs);

            String named = nameAfterUpdate(seldaRen, "Lena");
            assertEquals("Lena", named);
            assertEquals("Lena", prefs.getUser().getSeldaRenName());
            // A null name clears it. The checks after it read both the local copy in prefs and the
            // backend's stored user, whose JSON must carry an explicit null.
            nameAfterUpdate(seldaRen, null);
            assertEquals(null, prefs.getUser().getSeldaRenName());
            Object stored = SyncRepositoryTest.<Object>run((s, c) -> api.getUser(c));
            assertTrue(((ApiResult.Success<String>) stored).getValue().contains("\"seldaren_name\":null"));
        } finally {
            server.stop();
        }
    }

    /** Updates the name and gives the one the view model announces: listened for first, as a screen does (the flow keeps none). */
    private static String nameAfterUpdate(SeldaRenViewModel seldaRen, String name) throws InterruptedException {
        // With UNDISPATCHED, async runs at once up to the point where first() suspends, so the
        // collector is already subscribed when updateSeldaRenName emits. A default start could run
        // it too late and miss the value.
        return run((s, c) -> {
            kotlinx.coroutines.Deferred<String> next = kotlinx.coroutines.BuildersKt.async(s, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.UNDISPATCHED, (s2, c2) -> kotlinx.coroutines.flow.FlowKt.first(seldaRen.getNameUpdatedFlow(), c2));
            seldaRen.updateSeldaRenName(name);
            return next.await(c);
        });
    }
}
