package d5;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

/**
 * Play services' in-memory copy of the signed-in Google account (b) and its sign-in options (c), loaded once from
 * the sign-in storage; e gives the one instance. Read and written under its own lock.
 */
public final class n_2 {
    private static n_2 instance;

    public GoogleSignInAccount b;
    public GoogleSignInOptions c;

    private n_2(Storage storage) {
        this.b = storage.getSavedDefaultGoogleSignInAccount();
        this.c = storage.getSavedDefaultGoogleSignInOptions();
    }

    public static synchronized n_2 e(Context context) {
        if (instance == null) {
            instance = new n_2(Storage.getInstance(context.getApplicationContext()));
        }
        return instance;
    }
}
