package app.di;

import android.app.job.JobService;

import com.ixdebex.SyncJob;

/**
 * Base for SyncJob. The component manager is created lazily on the first call to a().
 */
public abstract class SyncJobServiceBase extends JobService implements f8.b_2 {
    public volatile c8.g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object a() {
        // Double-checked locking. Because the field is volatile, the unlocked read sees either
        // null or a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new c8.g_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final void onCreate() {
        // Injects before super.onCreate(), and only once per service instance.
        if (!injected) {
            injected = true;
            ((JobInjector) a()).injectJob((SyncJob) this);
        }
        super.onCreate();
    }
}
