/*
 * Derives a bolder and/or italic Typeface when the loaded font lacks the requested weight or style
 * and the synthesis mode allows it. Non-Typeface values pass through unchanged.
 */
package font

import android.graphics.Typeface
import android.os.Build

object TypefaceSynthesizer {
    fun synthesizeTypeface(
        synthesis: Int,
        typeface: Any?,
        font: Font,
        requestedWeight: FontWeight,
        requestedStyle: Int
    ): Any? {
        if (typeface !is Typeface) {
            return typeface
        }
        // Modes 1 or 2 allow weight synthesis. Only a request of at least 600 on a font below 600
        // qualifies. For example, 700 requested on a 400 font synthesizes, while 500 on 400 does
        // not.
        val synthesizeWeight =
            (synthesis == 1 || synthesis == 2) && font.weight != requestedWeight &&
                requestedWeight.compareTo(FontWeight.SemiBold) >= 0 &&
                font.weight.weight.compareTo(FontWeight.SemiBold.weight) < 0
        val synthesizeStyle =
            (synthesis == 1 || synthesis == 3) && requestedStyle != font.style
        if (!synthesizeStyle && !synthesizeWeight) {
            return typeface
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Only a requested style of 1 counts as italic here. A request of 0 on an italic font
            // yields a non-italic style value.
            val italic = synthesizeStyle && requestedStyle == 1
            // The values are the Typeface constants: 3 is BOLD_ITALIC, 1 is BOLD, 2 is ITALIC and
            // 0 is NORMAL.
            val style = if (italic && synthesizeWeight) {
                3
            } else if (synthesizeWeight) {
                1
            } else if (italic) {
                2
            } else {
                0
            }
            return Typeface.create(typeface, style)
        }
        // From API 28 the exact numeric weight can be passed. When only the style is synthesized,
        // the font's own weight and italic state are kept.
        return Typeface.create(
            typeface,
            if (synthesizeWeight) {
                requestedWeight.weight
            } else {
                font.weight.weight
            },
            if (synthesizeStyle) {
                requestedStyle == 1
            } else {
                font.style == 1
            })
    }
}
