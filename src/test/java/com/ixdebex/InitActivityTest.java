/*
 * Checks where InitActivity sends the user on launch: to AuthActivity without a token or with one
 * the backend rejects, which also signs the user out, and to HomeActivity with the launch extras
 * passed on when the token is valid. In that case it also waits for the FCM token to be registered
 * with the backend. setUp installs FcmStandIn and reads preferences through PrefsManager before
 * each test.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.prefs.PrefsManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.fcm.FcmStandIn;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest extends BackendTest {
    private PrefsManager prefs;

    @Before
    public void setUp() {
        // Installed before any activity is built, so token lookups made during launch find it.
        FcmStandIn.install(RuntimeEnvironment.getApplication());
        prefs = new PrefsManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutAuthOpensSignIn() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withValidAuthRegistersTokenAndOpensHomeWithExtras() throws Exception {
        TestAuth.signedIn(backend.baseUrl(), "init-valid", e -> {});
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class).putExtra("notification_type", "seldaren_weekly_rank");
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("seldaren_weekly_rank", next.getStringExtra("notification_type"));
        assertTrue(activity.isFinishing());
        // Registration is not finished when the activity closes, so the request is polled for.
        TestAuth.await(() -> backend.requests().contains("POST /notifications/fcm/"));
    }

    @Test
    public void withInvalidAuthSignsOutAndOpensSignIn() {
        // commit() writes synchronously, so InitActivity reads this token, which the backend does
        // not accept.
        prefs.getPrefs().edit().putString("auth", "stale").putString("user", "{}").commit();
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs.getPrefs().getString("auth", null));
        assertTrue(activity.isFinishing());
    }
}
