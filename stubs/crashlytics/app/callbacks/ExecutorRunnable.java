// Stand-in for a Crashlytics internal (not served): runs a task-returning call and completes a task source with its outcome.
package app.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ExecutorRunnable implements Runnable {
    public final Callable<? extends Task<?>> call;
    public final Executor executor;
    public final TaskCompletionSource<Object> source;
    /** Which job this runnable does; 0, the only one, is completing the source from the call's task. */
    public final int kind;

    @SuppressWarnings("unchecked")
    public ExecutorRunnable(Callable<? extends Task<?>> call, Executor executor, TaskCompletionSource<?> source, int kind) {
        if (kind != 0) throw new IllegalArgumentException("kind " + kind);
        this.call = call;
        this.executor = executor;
        this.source = (TaskCompletionSource<Object>) source;
        this.kind = kind;
    }

    /**
     * The call's task's result or failure goes to the source, on {@link #executor}; a call that throws
     * fails the source at once.
     */
    @Override
    public void run() {
        try {
            call.call().continueWith(executor, task -> {
                if (task.isSuccessful()) {
                    source.setResult(task.getResult());
                } else {
                    source.setException(task.getException());
                }
                return null;
            });
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
