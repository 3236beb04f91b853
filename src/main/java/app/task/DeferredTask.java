/*
 * Callable that, when built with a true flag, schedules a HostCallable for the callback host and
 * settings on the host's own executor. With a false flag, call() does nothing. In both cases it
 * returns null.
 */
package app.task;

import app.callbacks.CallbackHost;
import app.callbacks.ExecutorRunnable;
import app.callbacks.HostCallable;
import app.callbacks.SharedExecutors;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DeferredTask implements Callable {

    public final CallbackHost callback;

    public final boolean condition;

    public final SettingsProvider settings;

    public DeferredTask(boolean flag, CallbackHost callback, SettingsProvider settings) {
        this.condition = flag;
        this.callback = callback;
        this.settings = settings;
    }

    @Override
    public final Object call() {
        if (this.condition) {
            HostCallable task = new HostCallable(callback, settings);
            ExecutorService executor = SharedExecutors.defaultExecutor;
            // A fresh completion source is made on each call, so each scheduled run completes its
            // own source.
            TaskCompletionSource taskSource = new TaskCompletionSource<>();
            Executor hostExecutor = callback.executor;
            // Runs the task on the host's executor and completes the task source with its result.
            hostExecutor.execute(new ExecutorRunnable(task, hostExecutor, taskSource, 0));
        }
        // Returns at once, without waiting for the scheduled work to run.
        return null;
    }
}
