// Stand-in for Firebase Crashlytics (not served by the registry here): the app only leaves breadcrumb messages in
// it, so log() writes them to the Android log under the "Crashlytics" tag; nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }
}
