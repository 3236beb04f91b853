// Stand-in for a Crashlytics internal (not served): a crash report file with the id of the session it belongs to.
package A6;

import java.io.File;

public final class I_2 {
    private final String sessionId;
    private final File reportFile;

    public I_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String c() {
        return sessionId;
    }

    public File b() {
        return reportFile;
    }
}
