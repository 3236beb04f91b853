// Stand-in for a Crashlytics internal (not served): the executor its task continuations share.
package app.callbacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedExecutors {
    /** One daemon thread, so pending continuations never keep the process alive. */
    public static final ExecutorService defaultExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Task Continuation");
        thread.setDaemon(true);
        return thread;
    });

    private SharedExecutors() {}
}
