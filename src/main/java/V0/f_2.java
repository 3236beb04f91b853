// Compose LineHeightStyle (a final class) built from an alignment (a float to Java) and a trim (an int to Java).
package V0;

import androidx.compose.ui.text.style.LineHeightStyle;

/** Holds LineHeightStyle(alignment, trim); a_2 holds the alignments under their short names. */
public final class f_2 {
    public final LineHeightStyle style;

    public f_2(float alignment, int trim) {
        style = ParagraphStyleBridge.lineHeightStyle(alignment, trim);
    }

    /** LineHeightStyle.Alignment's values: a is Center. */
    public static final class a_2 {
        public static final float a = ParagraphStyleBridge.alignmentCenter();

        private a_2() {
        }
    }
}
