/*
 * Checks that RuntimeLog writes under the tag "TRuntime." plus the caller's name, fills a debug
 * message's format arguments, and passes an error's throwable through.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RuntimeLogTest {

  @Test
  public void logsUnderTheRuntimeTag() {
    // Drops logs left by earlier tests so the count below sees only these two.
    ShadowLog.clear();
    // Enables debug logging for the exact tag that RuntimeLog writes under.
    ShadowLog.setLoggable("TRuntime.Uploader", Log.DEBUG);
    IOException failure = new IOException("down");
    RuntimeLog.debug("Uploader", "sent %d events", 3);
    RuntimeLog.error("Uploader", "upload failed", failure);
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TRuntime.Uploader");
    // Two entries in call order: the debug line with %d filled in as 3, then the error carrying
    // the same IOException instance.
    assertEquals(2, logs.size());
    assertEquals(Log.DEBUG, logs.get(0).type);
    assertEquals("sent 3 events", logs.get(0).msg);
    assertEquals(Log.ERROR, logs.get(1).type);
    assertEquals(failure, logs.get(1).throwable);
  }
}
