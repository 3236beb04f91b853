/*
 * Wraps a Kotlin function as an okhttp task that runs it once.
 */
package logging;

/**
 * Task with a callback
 */
public final class CallbackTask extends okhttp3.internal.concurrent.Task {
    public final kotlin.jvm.functions.Function0 callback;

    public CallbackTask(String name, kotlin.jvm.functions.Function0 callback) {
        super(name, true);
        this.callback = callback;
    }

    @Override
    public long runOnce() {
        callback.invoke();
        // -1 tells the runner not to reschedule.
        return -1L;
    }
}
