package app.typeface;

import android.graphics.Paint;
import android.os.Build;

import androidx.core.graphics.PaintCompat;

/** Whether a paint's font can draw a string (androidx.core's PaintCompat), and the API level the check runs on. */
public final class GlyphSupport {
    public static final int apiLevel = Build.VERSION.SDK_INT;

    private GlyphSupport() {
    }

    public static final class Checker {
        private Checker() {
        }

        public static boolean hasGlyph(Paint paint, String string) {
            return PaintCompat.hasGlyph(paint, string);
        }
    }
}
