// Stand-in for a Crashlytics internal (not served): its settings provider, which tells whether crash reports are collected.
package com.google.firebase.crashlytics.internal.settings;

public interface SettingsProvider {
    /** Whether crash reports may be collected and sent under the current settings. */
    boolean collectsReports();
}
