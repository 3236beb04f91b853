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
        // Values that are not platform Typefaces are returned unchanged.
        if (typeface !is Typeface) {
            return typeface
        }
        // Weight is synthesized only for SemiBold (600) or heavier from a font lighter than 600,
        // e.g. 700 requested from a 400 font.
        val synthesizeWeight =
            (P0.v_2.a(synthesis, 1) || P0.v_2.a(synthesis, 2)) && font.b() != requestedWeight &&
                requestedWeight.compareTo(FontWeight.SemiBold) >= 0 &&
                font.b().weight.compareTo(FontWeight.SemiBold.weight) < 0
        val synthesizeStyle =
            (P0.v_2.a(synthesis, 1) || P0.v_2.a(synthesis, 3)) && !P0.u_2.a(
                requestedStyle,
                font.c()
            )
        if (!synthesizeStyle && !synthesizeWeight) {
            return typeface
        }
        // Below API 28 only style flags exist, so any synthesized weight collapses to plain bold.
        if (Build.VERSION.SDK_INT < 28) {
            val italic = synthesizeStyle && P0.u_2.a(requestedStyle, 1)
            // Values match Typeface.BOLD_ITALIC, BOLD, ITALIC and NORMAL.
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
        // Each part keeps the font's own value unless that part is synthesized.
        return P0.L_2.a(
            typeface,
            if (synthesizeWeight) {
                requestedWeight.weight
            } else {
                font.b().weight
            },
            if (synthesizeStyle) {
                P0.u_2.a(requestedStyle, 1)
            } else {
                P0.u_2.a(font.c(), 1)
            })
    }
}
