/*
 * Service-level component that injects the FCM messaging service and the sync job, reading each
 * dependency from the singleton component's providers when the inject method runs.
 */
package app.di;

import com.ixdebex.SyncJob;
import com.ixdebex.fcm.FcmMessagingService;

import app.fcm.FcmServiceInjector;

public final class ServiceInjector implements JobInjector, FcmServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
    public final SingletonComponent singletonCImpl;

    public ServiceInjector(SingletonComponent container) {
        this.singletonCImpl = container;
    }

    @Override
    public final void inject(FcmMessagingService fcmMessagingService) {
        fcmMessagingService.fcmManager = this.singletonCImpl.fcmManagerProvider.get();
    }

    @Override
    public final void injectJob(SyncJob syncJob) {
        // The sync job receives only its repository; no other SyncJob field is set here.
        syncJob.repository = this.singletonCImpl.syncRepositoryProvider.get();
    }
}
