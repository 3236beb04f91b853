// Stand-in for the Intercom messenger SDK (its servers cannot be reached here, and its runtime pulls in a whole
// network and UI stack): it keeps the state the app gives it (app id, the identified user and its hash, the space
// last opened) so that a run or a test can see it; nothing is sent and no messenger screen opens.
package io.intercom.android.sdk;

import android.app.Application;
import io.intercom.android.sdk.identity.Registration;

public final class Intercom {
    private static Intercom client;

    public final String apiKey;
    public final String appId;
    private String userHash;
    private Registration user;
    private IntercomSpace presented;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static synchronized Intercom client() {
        if (client == null) throw new IllegalStateException("Intercom.initialize was not called");
        return client;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        if (userHash == null) {
            callback.onFailure(new IntercomError(401, "No user hash set"));
            return;
        }
        user = registration;
        callback.onSuccess();
    }

    public void logout() {
        user = null;
        userHash = null;
    }

    public void present() {
        present(IntercomSpace.Home);
    }

    public void present(IntercomSpace space) {
        presented = space;
    }

    public Registration getUser() {
        return user;
    }

    public String getUserHash() {
        return userHash;
    }

    public IntercomSpace getPresented() {
        return presented;
    }
}
