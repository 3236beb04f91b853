// Compose TextStyle (a final class), built or copied with the arguments the type scale passes.
package ui.style.bridge;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextDecoration;

/**
 * Holds a TextStyle. Colors and text units come as longs, text align and line break as ints (what
 * Java sees of those Compose value classes); the last int flags the arguments left out, numbered
 * as TextStyle's own parameters (see TextStyleBridge).
 */
public final class TextStyleHolder {
    public final TextStyle style;

    public TextStyleHolder(
            long color,
            long fontSize,
            FontWeightHolder fontWeight,
            FontFamilyHolder fontFamily,
            long letterSpacing,
            PlatformTextStyleHolder platformStyle,
            LineHeightStyleHolder lineHeightStyle,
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

    private TextStyleHolder(TextStyle style) {
        this.style = style;
    }

    /** A copy of base with the arguments not flagged as left out. */
    public static TextStyleHolder copy(
            TextStyleHolder base,
            long color,
            long fontSize,
            FontWeightHolder fontWeight,
            FontFamilyHolder fontFamily,
            long letterSpacing,
            TextDecoration textDecoration,
            int textAlign,
            long lineHeight,
            PlatformTextStyleHolder platformStyle,
            LineHeightStyleHolder lineHeightStyle,
            int lineBreak,
            int flags) {
        return new TextStyleHolder(TextStyleBridge.copy(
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
