// Stand-in for a Crashlytics internal (not served): its logger; b logs at debug level when the tag allows it, d warns.
package x6;

import android.util.Log;

public final class e_2 {
    /** The logger under Crashlytics' own tag. */
    public static final e_2 a = new e_2("FirebaseCrashlytics");

    private final String tag;

    public e_2(String tag) {
        this.tag = tag;
    }

    public void b(String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, null);
        }
    }

    public void d(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
