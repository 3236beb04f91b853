/*
 * Contract the service component implements to fill SyncJob fields.
 */
package app.di;

import com.ixdebex.SyncJob;

public interface JobInjector {
    void injectJob(SyncJob syncJob);
}
