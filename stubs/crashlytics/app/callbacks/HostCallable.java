// Stand-in for a Crashlytics internal (not served): the call that runs the core's start-up with the given settings.
package app.callbacks;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class HostCallable implements Callable<Task<Void>> {
    public final CallbackHost host;
    public final H6.f_2 settings;

    public HostCallable(CallbackHost host, H6.f_2 settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public Task<Void> call() {
        return host.initialize(settings);
    }
}
