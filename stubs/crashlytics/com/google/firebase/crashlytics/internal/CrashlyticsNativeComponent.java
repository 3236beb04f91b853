// Stand-in for a Crashlytics internal (not served): its native (NDK) crash component, which reaches Crashlytics later, through a Deferred.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
