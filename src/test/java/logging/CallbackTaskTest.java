/*
 * Exercises CallbackTask on OkHttp's internal task runner, and the LogFormat helpers that format
 * durations and write task log lines. The first test schedules one task with no delay and waits on
 * the queue's idle latch before checking that it ran once and left nothing scheduled. The second
 * fixes the rounding and six-character layout of durations. The third attaches a collecting
 * handler to the runner's logger at FINE, logs a single event, and restores the logger in finally.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import kotlin.Unit;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;
import org.junit.Test;

public class CallbackTaskTest {

  @Test
  public void runsTheCallbackOnceOnTheTaskRunner() throws Exception {
    AtomicInteger runs = new AtomicInteger();
    TaskQueue queue = TaskRunner.INSTANCE.newQueue();
    queue.schedule(new CallbackTask("callback", () -> { runs.incrementAndGet(); return Unit.INSTANCE; }), 0L);
    // The latch gives up after five seconds, so a task that never runs fails the assertTrue
    // instead of hanging the test.
    assertTrue(queue.idleLatch().await(5, TimeUnit.SECONDS));
    assertEquals(1, runs.get());
    assertTrue(queue.getScheduledTasks().isEmpty());
  }

  @Test
  public void formatsDurations() {
    // Worked cases: 1,499 ns is 1.499 µs and 1,499,999 ns is 1.499999 ms, both shown as 1. 1.5e9
    // ns shows as 2 s, and -1.5e6 ns as -2 ms, so halves move away from zero. The unit is padded
    // to two characters ("s ").
    assertEquals("  1 µs", LogFormat.formatDuration(1_499));
    assertEquals("  1 ms", LogFormat.formatDuration(1_499_999));
    assertEquals("  2 s ", LogFormat.formatDuration(1_500_000_000L));
    assertEquals(" -2 ms", LogFormat.formatDuration(-1_500_000));
  }

  @Test
  public void logsTaskLinesAtFine() {
    Logger logger = TaskRunner.Companion.getLogger();
    List<String> lines = new ArrayList<>();
    Handler handler = new Handler() {
      @Override public void publish(LogRecord record) { lines.add(record.getMessage()); }
      @Override public void flush() { }
      @Override public void close() { }
    };
    // The logger's old level is saved so that finally can put it back, along with removing the
    // handler; otherwise FINE logging and the collector would leak into other tests.
    Level old = logger.getLevel();
    logger.setLevel(Level.FINE);
    logger.addHandler(handler);
    try {
      TaskQueue queue = TaskRunner.INSTANCE.newQueue();
      LogFormat.log(new CallbackTask("cleanup", () -> Unit.INSTANCE), queue, "scheduled");
    } finally {
      logger.removeHandler(handler);
      logger.setLevel(old);
    }
    assertEquals(1, lines.size());
    // The message must end with the event name left-justified in 22 columns, then ": " and the
    // task name; whatever precedes that is not checked.
    assertTrue(lines.get(0), lines.get(0).endsWith(" " + String.format("%-22s", "scheduled") + ": cleanup"));
  }
}
