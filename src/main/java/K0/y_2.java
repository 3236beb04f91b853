// Compose TextStyle (a final class), built or copied with the arguments the type scale passes.
package K0;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextDecoration;

import P0.z_2;
import V0.f_2;

/**
 * Holds a TextStyle. Colors and text units come as longs, text align and line break as ints (what
 * Java sees of those Compose value classes); the last int flags the arguments left out, numbered
 * as TextStyle's own parameters (see TextStyleBridge).
 */
public final class y_2 {
    public final TextStyle style;

    public y_2(
            long color,
            long fontSize,
            z_2 fontWeight,
            P0.r_2 fontFamily,
            long letterSpacing,
            r_2 platformStyle,
            f_2 lineHeightStyle,
            int flags) {
        this(TextStyleBridge.textStyle(
                color,
                fontSize,
                fontWeight == null ? null : fontWeight.weight,
                fontFamily == null ? null : fontFamily.family,
                letterSpacing,
                platformStyle == null ? null : platformStyle.style,
                lineHeightStyle == null ? null : lineHeightStyle.style,
                flags));
    }

    private y_2(TextStyle style) {
        this.style = style;
    }

    /** A copy of base with the arguments not flagged as left out. */
    public static y_2 a(
            y_2 base,
            long color,
            long fontSize,
            z_2 fontWeight,
            P0.r_2 fontFamily,
            long letterSpacing,
            TextDecoration textDecoration,
            int textAlign,
            long lineHeight,
            r_2 platformStyle,
            f_2 lineHeightStyle,
            int lineBreak,
            int flags) {
        return new y_2(TextStyleBridge.copy(
                base.style,
                color,
                fontSize,
                fontWeight == null ? null : fontWeight.weight,
                fontFamily == null ? null : fontFamily.family,
                letterSpacing,
                textDecoration,
                textAlign,
                lineHeight,
                platformStyle == null ? null : platformStyle.style,
                lineHeightStyle == null ? null : lineHeightStyle.style,
                lineBreak,
                flags));
    }
}
