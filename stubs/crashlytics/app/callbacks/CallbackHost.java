// Stand-in for a Crashlytics internal (not served): its core, which starts up on its own executor with the current settings.
package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class CallbackHost {
    /** The executor the core's start-up work runs on. */
    public final Executor executor;

    /** Whether the last start-up found report collection enabled; read by whoever sends reports. */
    public volatile boolean collecting;

    public CallbackHost(Executor executor) {
        this.executor = executor;
    }

    /**
     * The start-up work, run on {@link #executor}: reads the settings and records whether reports are
     * collected. The task it returns is already complete.
     */
    public Task<Void> initialize(SettingsProvider settings) {
        collecting = settings.collectsReports();
        if (!collecting) {
            Log.d("FirebaseCrashlytics", "Collection of crash reports disabled in Crashlytics settings.");
        }
        return Tasks.forResult(null);
    }
}
