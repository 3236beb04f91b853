package app.trace;

import android.os.Build;

import androidx.core.os.TraceCompat;

/** System trace sections (androidx.core's TraceCompat); level is the API level they run on. */
public final class TraceSections {
    public static final int level = Build.VERSION.SDK_INT;

    private TraceSections() {
    }

    public static final class Api {
        private Api() {
        }

        @SuppressWarnings("deprecation")
        public static void begin(String sectionName) {
            TraceCompat.beginSection(sectionName);
        }

        @SuppressWarnings("deprecation")
        public static void end() {
            TraceCompat.endSection();
        }
    }
}
