/*
 * Checks that ReceiverCoroutine and ContextReceiverCoroutine run a block with the given receiver
 * and pass the block's return value to the completion continuation. Recorder stands in for both
 * continuations and logs every result it is resumed with. Resuming an already started coroutine
 * must forward the new value to the completion without calling the block again.
 */
package coroutine.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

public class ReceiverCoroutineTest {
    static final class Recorder implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();
        @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        @Override public void resumeWith(Object result) { results.add(result); }
    }

    @Test
    public void blockRunsOnceWithItsReceiverAndCompletes() {
        Recorder completion = new Recorder();
        Recorder receiver = new Recorder();
        List<Object> receivers = new ArrayList<>();
        kotlin.jvm.functions.Function2<Object, Object, Object> block = (r, cont) -> { receivers.add(r); return "done"; };
        // Both coroutines share one completion, so its results list gathers the outcomes of both,
        // in call order.
        new ReceiverCoroutine(completion, receiver, (kotlin.jvm.functions.Function2) block).resumeWith(Unit.INSTANCE);
        new ContextReceiverCoroutine(completion, EmptyCoroutineContext.INSTANCE, (kotlin.jvm.functions.Function2) block, receiver).resumeWith(Unit.INSTANCE);
        assertEquals(2, receivers.size());
        assertSame(receiver, receivers.get(0));
        assertSame(receiver, receivers.get(1));
        assertEquals(List.of("done", "done"), completion.results);

        // Resumed again (as the block's own resume would), it completes without running the block a second time.
        ReceiverCoroutine once = new ReceiverCoroutine(completion, receiver, (kotlin.jvm.functions.Function2) block);
        once.resumeWith(Unit.INSTANCE);
        once.resumeWith("later");
        // There are three block runs in all: two from the first pair and one from once. The
        // completion sees "done" three times and then "later".
        assertEquals(3, receivers.size());
        assertEquals(List.of("done", "done", "done", "later"), completion.results);
    }
}
