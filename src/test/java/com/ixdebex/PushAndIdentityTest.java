/*
 * Tests push delivery and identity through the app's FcmMessagingService and HomeActivity.
 * deliverAndTap builds an FCM message from key-value pairs, has the service post it and returns
 * the intent its notification would launch, which the tests then open HomeActivity with. The
 * identity test checks that a session registers the user with Intercom, sends a new FCM token to
 * the backend and clears both on sign-out. signIn installs FcmStandIn and prepares a signed-in
 * user for each test.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import app.prefs.PrefsManager;
import app.session.SessionHelper;
import app.viewmodel.HomeViewModel;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdebex.fcm.FcmMessagingService;
import io.intercom.android.sdk.Intercom;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.fcm.FcmStandIn;

/** Push kinds and their taps, the FCM token and the Intercom identity, through the app's service and HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushAndIdentityTest extends BackendTest {

    /**
     * FcmStandIn is installed before sign-in, and the nag timestamp is set to now so the pairing
     * nag does not open over the screens under test.
     */
    private static PrefsManager signIn(String name) throws Exception {
        FcmStandIn.install(RuntimeEnvironment.getApplication());
        TestAuth.signedIn(backend.baseUrl(), name, e -> e.putLong("nag_device_pairing", System.currentTimeMillis()));
        return new PrefsManager(RuntimeEnvironment.getApplication());
    }

    /** FCM delivers a message with data and a notification part; the tap on what it posts is returned. */
    private static Intent deliverAndTap(String... data) {
        Bundle b = new Bundle();
        // The arguments alternate key and value, so an even count is expected.
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        // The gcm.n. keys give the message a notification part with a title.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "For you");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications are cleared first, so the last one posted belongs to this delivery.
        nm.cancelAll();
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The saved intent of the notification's PendingIntent is what a tap would launch.
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void aBookPushOpensTheBookPageAndTheWeeklyRankOpensTheReaderBoard() throws Exception {
        // Notifications are marked accepted before delivery, so both pushes are posted.
        signIn("push-kinds").markNotificationsAccepted();
        Intent book = deliverAndTap("notification_type", "book_purchase_notification", "product_id", "book-1002",
                "product_platform", "dewey", "title", "Emma", "author_name", "Jane Austen");
        Intent rank = deliverAndTap("notification_type", "seldaren_weekly_rank");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, book).setup().get();
        TestAuth.await(() -> home.findViewById(R.id.titleText) != null && "Emma".contentEquals(((TextView) home.findViewById(R.id.titleText)).getText()));
        HomeActivity board = Robolectric.buildActivity(HomeActivity.class, rank).setup().get();
        // The weekly rank push opens a consent bottom sheet, looked up by its tag.
        TestAuth.await(() -> board.getSupportFragmentManager().findFragmentByTag("app.seldaren.consent.ConsentBottomSheetFragment") != null);
    }

    @Test
    public void theSessionIdentifiesTheUserAndRegistersANewTokenUntilSignOut() throws Exception {
        PrefsManager prefs = signIn("identity-reader");
        // The serial is stored before HomeActivity opens, so the Intercom user carries it in its
        // "serial_numbers" attribute.
        prefs.getPrefs().edit().putString("paired_device_serial", "SN-0042").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestAuth.await(() -> Intercom.client().getUser() != null);
        assertNotNull(Intercom.client().getUserHash());
        assertEquals("SN-0042", Intercom.client().getUser().getAttributes().custom.get("serial_numbers"));

        // A new token from the service is expected to be posted to the backend and stored there
        // for this user.
        Robolectric.buildService(FcmMessagingService.class).create().get().onNewToken("fcm-token-new");
        TestAuth.await(() -> backend.requests().contains("POST /notifications/fcm/"));
        assertTrue(TestAuth.get(backend.baseUrl() + "/notifications/fcm/", prefs.getPrefs().getString("auth", "")).contains("fcm-token-new"));

        HomeViewModel session = new androidx.lifecycle.ViewModelProvider(home).get(HomeViewModel.class);
        // Signs out with the session's own preferences and FCM manager, after which both the
        // Intercom user and the FCM token are expected to be cleared.
        SessionHelper.INSTANCE.signOut(home, session.getPrefsManager(), session.getFcmManager());
        TestAuth.await(() -> Intercom.client().getUser() == null);
        assertNull(FcmStandIn.currentToken());
    }
}
