// Stand-in for Google sign-in (Play services cannot run under Robolectric): it answers the app's sign-in intent
// (GoogleSignInClient.getSignInIntent, which opens SignInHubActivity) with the result Play services would send.
package stubs.google;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import java.util.HashSet;

public final class GoogleSignInStandIn {
    private GoogleSignInStandIn() {}

    /** Whether an intent the app started is the Google sign-in screen. */
    public static boolean isSignIn(Intent intent) {
        ComponentName c = intent.getComponent();
        return c != null && c.getClassName().endsWith(".SignInHubActivity");
    }

    /** The result code of a finished sign-in: OK with an ID token, or cancelled ("cancel"). */
    public static int resultCode(String idToken) {
        return idToken.equals("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
    }

    /** The result data of a finished sign-in: a signed-in account holding the ID token, or none when cancelled. */
    public static Intent result(String idToken) {
        if (idToken.equals("cancel")) return null;
        GoogleSignInAccount account = GoogleSignInAccount.zaa(idToken, idToken, idToken + "@example.com", "Reader",
                null, null, null, Long.MAX_VALUE / 1000, idToken, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }
}
