/*
 * Job service base that injects the SyncJob subclass from the service component before the
 * service's own onCreate work runs.
 */
package app.di;

import android.app.job.JobService;

import com.ixdebex.SyncJob;

/**
 * Base for SyncJob. The component manager is created lazily on the first call to generatedComponent().
 */
public abstract class SyncJobServiceBase extends JobService implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the manager created inside the lock is seen fully built by threads that
     * skip the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!injected) {
            // The flag is already true before the casts, so a ClassCastException from either cast
            // is not retried on a later onCreate.
            injected = true;
            ((JobInjector) generatedComponent()).injectJob((SyncJob) this);
        }
        super.onCreate();
    }
}
