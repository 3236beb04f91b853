/*
 * Checks that DownloadCompleteReceiver turns a download-complete broadcast into one Boolean on its
 * completion event flow. The value is true when the DownloadManager entry reports success and
 * false when it failed. receive() enqueues a download, sets its status on the Robolectric shadow,
 * collects the flow, fires the broadcast and returns whatever arrived.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadCompleteReceiverTest {

    private List<Boolean> receive(int status) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager dm = context.getSystemService(DownloadManager.class);
        // The URL only serves to create an entry; no download runs.
        long id = dm.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/firmware.zip")));
        // The receiver is given this id in the broadcast, and this is the status recorded for it.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
        List<Boolean> events = new ArrayList<>();
        FlowCollector<Boolean> collector = (value, continuation) -> {
            events.add(value);
            return kotlin.Unit.INSTANCE;
        };
        // The unconfined dispatcher starts the collection at once on this thread, so the collector
        // is already listening before onReceive runs.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, continuation) -> DownloadCompleteReceiver.Companion.getCompletionEvents().collect(collector, continuation));
        new DownloadCompleteReceiver().onReceive(context,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Waits up to 5 seconds for the first event; if none arrives, the empty list fails the
        // assertion.
        long end = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        // The collection never ends on its own, so it is cancelled here.
        job.cancel(null);
        return events;
    }

    @Test
    public void successfulDownloadReportsCompleted() throws Exception {
        assertEquals(List.of(true), receive(DownloadManager.STATUS_SUCCESSFUL));
    }

    @Test
    public void failedDownloadReportsFailure() throws Exception {
        assertEquals(List.of(false), receive(DownloadManager.STATUS_FAILED));
    }
}
