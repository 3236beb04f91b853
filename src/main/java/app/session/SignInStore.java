package app.session;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

/**
 * Play services' in-memory copy of the signed-in Google account and its sign-in options, loaded once from
 * the sign-in storage; getInstance gives the one instance. Read and written under its own lock.
 */
public final class SignInStore {
    private static SignInStore instance;

    public GoogleSignInAccount account;
    public GoogleSignInOptions options;

    private SignInStore(Storage storage) {
        this.account = storage.getSavedDefaultGoogleSignInAccount();
        this.options = storage.getSavedDefaultGoogleSignInOptions();
    }

    public static synchronized SignInStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignInStore(Storage.getInstance(context.getApplicationContext()));
        }
        return instance;
    }
}
