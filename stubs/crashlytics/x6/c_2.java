// Stand-in for a Crashlytics internal (not served): holds the native crash component once it becomes available.
package x6;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    /** The native component; null until it has come. */
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
