package app.sync;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Counts down pending jobs (play-services-tasks' whenAll counter): under lock, each finished job lowers pending;
 * at zero complete() finishes the task, with failure when one was recorded.
 */
public final class PendingCounter {
    public final Object lock = new Object();
    public long pending;
    public boolean finished;
    public Exception failure;
    private final TaskCompletionSource<Void> source = new TaskCompletionSource<>();

    public PendingCounter(long pending) {
        this.pending = pending;
    }

    public Task<Void> getTask() {
        return source.getTask();
    }

    public void complete() {
        synchronized (lock) {
            finished = true;
            if (failure != null) {
                source.setException(failure);
            } else {
                source.setResult(null);
            }
        }
    }
}
