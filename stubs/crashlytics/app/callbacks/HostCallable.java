// Stand-in for a Crashlytics internal (not served): the call that runs the core's start-up with the given settings.
package app.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import java.util.concurrent.Callable;

public final class HostCallable implements Callable<Task<Void>> {
    public final CallbackHost host;
    public final SettingsProvider settings;

    public HostCallable(CallbackHost host, SettingsProvider settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public Task<Void> call() {
        return host.initialize(settings);
    }
}
