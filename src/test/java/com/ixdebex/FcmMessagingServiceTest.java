/*
 * Feeds FCM data messages to FcmMessagingService and reads what NotificationManager posted. setUp
 * installs FCM, signs a "push-reader" user in against the shared backend and keeps the prefs. Each
 * test then decides whether notifications are accepted before delivery. A push must be shown once
 * they are accepted, and nothing shown otherwise.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import app.prefs.PrefsManager;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdebex.fcm.FcmMessagingService;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.fcm.FcmStandIn;

/** Push messages through the app's messaging service, as the FCM server delivers them. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest extends BackendTest {
    private PrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        FcmStandIn.install(RuntimeEnvironment.getApplication());
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // The sign-in's error handler ignores any failure.
        TestAuth.signedIn(backend.baseUrl(), "push-reader", e -> {});
    }

    /**
     * Builds a RemoteMessage from data keys in the FCM wire form, with the given
     * notification_type, a title and a body.
     */
    private static List<Notification> deliver(String type) {
        Bundle data = new Bundle();
        data.putString("notification_type", type);
        data.putString("gcm.n.e", "1"); // the message carries a notification part
        data.putString("gcm.n.title", "New chapter");
        data.putString("gcm.n.body", "Your book has a new chapter.");
        // create() runs the service's onCreate before the message is handed over.
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushIsShownOnceNotificationsAreAccepted() {
        // Acceptance is set before delivery, so it is already in place when the message arrives.
        prefs.markNotificationsAccepted();
        List<Notification> shown = deliver("chapter_update");
        // Exactly one notification must be posted, titled from gcm.n.title.
        assertEquals(1, shown.size());
        assertEquals("New chapter", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void nothingIsShownWhileNotificationsAreNotAccepted() {
        assertTrue(deliver("chapter_update").isEmpty());
    }
}
