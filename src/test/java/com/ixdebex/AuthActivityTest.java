/*
 * Drives AuthActivity through a Google sign-in on Robolectric, with FCM set up before each test
 * and the backend shared from BackendTest. tapSignIn clicks the button and returns the sign-in
 * request, and each test feeds a result back. A good result must store the token, load the user
 * through GET /user/ and open HomeActivity. A cancel must start nothing, send no request, and
 * leave the button shown and enabled.
 */
package com.ixdebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.prefs.PrefsManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubs.fcm.FcmStandIn;
import stubs.google.GoogleSignInStandIn;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest extends BackendTest {

    @Before
    public void setUp() {
        FcmStandIn.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Checks that the click started the sign-in for a result, and returns that intent so a result
     * can be matched to it.
     */
    private static Intent tapSignIn(AuthActivity activity) {
        // The Google button forwards its inner button's clicks to the app's listener.
        ((android.view.ViewGroup) activity.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(GoogleSignInStandIn.isSignIn(request.intent));
        shadowOf(activity).getNextStartedActivity(); // the same sign-in screen, in the started-activities list
        return request.intent;
    }

    @Test
    public void signInStoresTokenLoadsUserAndOpensHome() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Intent request = tapSignIn(activity);
        shadowOf(activity).receiveResult(request, GoogleSignInStandIn.resultCode("auth-reader"), GoogleSignInStandIn.result("auth-reader"));
        Intent[] next = new Intent[1];
        // The next activity starts only after the sign-in work finishes, so this polls until one
        // has been started.
        TestAuth.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        PrefsManager prefs = new PrefsManager(activity);
        assertNotNull(prefs.getPrefs().getString("auth", null));
        assertTrue(prefs.getUser().getUsername().startsWith("reader"));
        assertTrue(backend.requests().contains("GET /user/"));
    }

    @Test
    public void cancelledSignInStaysWithButtonEnabled() throws Exception {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Intent request = tapSignIn(activity);
        // The request count before the cancel; any request added after it would show up in the
        // comparison below.
        int requests = backend.requests().size();
        shadowOf(activity).receiveResult(request, GoogleSignInStandIn.resultCode("cancel"), GoogleSignInStandIn.result("cancel"));
        TestAuth.runFor(1000); // a sign-in sent on would reach the backend within this
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(requests, backend.requests().size());
        View button = activity.findViewById(R.id.sign_in_button);
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, button.getVisibility());
        // The progress indicator must be hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_indicator).getVisibility());
    }
}
