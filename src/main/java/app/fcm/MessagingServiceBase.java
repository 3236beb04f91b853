/*
 * Gives FcmMessagingService its Hilt injection: the component comes from a
 * ServiceComponentManager, and onCreate casts it to FcmServiceInjector and injects the service
 * before FirebaseMessagingService's own onCreate runs.
 */
package app.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ixdebex.fcm.FcmMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for FcmMessagingService: injects the service from its component once, before super.onCreate().
 */
public abstract class MessagingServiceBase extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    private final ServiceComponentManager componentManager = new ServiceComponentManager(this);
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps a repeated onCreate from injecting the service twice.
        if (!injected) {
            injected = true;
            ((FcmServiceInjector) generatedComponent()).inject((FcmMessagingService) this);
        }
        super.onCreate();
    }
}
