// Stand-in for a Crashlytics internal (not served): its native (NDK) crash component, which reaches Crashlytics later, through a Deferred.
package x6;

public interface a_2 {
}
