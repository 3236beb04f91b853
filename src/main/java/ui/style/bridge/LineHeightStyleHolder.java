// Compose LineHeightStyle (a final class) built from an alignment (a float to Java) and a trim (an int to Java).
package ui.style.bridge;

import androidx.compose.ui.text.style.LineHeightStyle;

/** Holds LineHeightStyle(alignment, trim); Alignment holds the alignments. */
public final class LineHeightStyleHolder {
    public final LineHeightStyle style;

    public LineHeightStyleHolder(float alignment, int trim) {
        style = ParagraphStyleBridge.lineHeightStyle(alignment, trim);
    }

    /** LineHeightStyle.Alignment's values. */
    public static final class Alignment {
        public static final float Center = ParagraphStyleBridge.alignmentCenter();

        private Alignment() {
        }
    }
}
