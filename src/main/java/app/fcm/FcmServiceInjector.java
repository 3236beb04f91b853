package app.fcm;

import com.ixdebex.fcm.FcmMessagingService;

/**
 * The service component implements this; MessagingServiceBase casts its component to it to inject the service.
 */
public interface FcmServiceInjector {
    void inject(FcmMessagingService fcmMessagingService);
}
