// Stand-in for a Crashlytics internal (not served): its settings provider, which tells whether crash reports are collected.
package H6;

public interface f_2 {
    /** Whether crash reports may be collected and sent under the current settings. */
    boolean collectsReports();
}
