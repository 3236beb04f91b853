/*
 * Checks DropOldestEmitter from Java. The first test collects the channel on a context whose
 * dispatcher only queues tasks, so nothing is collected until the test drains the queue. Twenty
 * presses offered in that time leave the collector the newest sixteen. The second test checks that
 * emit returns Unit at once instead of suspending.
 */
package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.compose.foundation.interaction.Interaction;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.FlowCollector;
import org.junit.Test;

public class DropOldestEmitterTest {

  static final class Press implements Interaction {
    final int n;
    Press(int n) { this.n = n; }
  }

  @Test
  public void slowCollectorGetsTheNewest16() {
    ArrayDeque<Runnable> queued = new ArrayDeque<>();
    // This dispatcher's executor only appends tasks to queued. Resumed work waits until the drain
    // loop below runs it, which holds the collector back while all the offers happen.
    CoroutineContext context = ExecutorsKt.from(queued::add);
    List<Integer> got = new ArrayList<>();
    FlowCollector<Object> collector = new FlowCollector<Object>() {
      @Override public Object emit(Object value, Continuation<? super Unit> continuation) {
        got.add(((Press) value).n);
        return Unit.INSTANCE;
      }
    };
    DropOldestEmitter emitter = new DropOldestEmitter();
    Object started = emitter.getChannel().collect(collector, new Continuation<Unit>() {
      @Override public CoroutineContext getContext() { return context; }
      @Override public void resumeWith(Object result) { }
    });
    assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), started);

    // Presses 0 to 19 are offered while nothing is collected. With sixteen kept, 0 to 3 are
    // dropped, yet every offer still reports success.
    for (int i = 0; i < 20; i++) {
      assertTrue(emitter.offer(new Press(i)));
    }
    while (!queued.isEmpty()) {
      queued.poll().run();
    }
    List<Integer> expected = new ArrayList<>();
    for (int i = 4; i < 20; i++) expected.add(i);
    assertEquals(expected, got);
  }

  @Test
  public void emitWithoutSuspendingGivesUnit() {
    DropOldestEmitter emitter = new DropOldestEmitter();
    assertSame(Unit.INSTANCE, emitter.emit(new Press(1), new Continuation<Unit>() {
      @Override public CoroutineContext getContext() { return kotlin.coroutines.EmptyCoroutineContext.INSTANCE; }
      @Override public void resumeWith(Object result) { }
    }));
  }
}
