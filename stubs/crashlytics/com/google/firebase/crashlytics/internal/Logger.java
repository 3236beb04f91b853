// Stand-in for a Crashlytics internal (not served): its logger; d logs at debug level when the tag allows it, w warns.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class Logger {
    /** The logger under Crashlytics' own tag. */
    public static final Logger DEFAULT_LOGGER = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, null);
        }
    }

    public void w(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
