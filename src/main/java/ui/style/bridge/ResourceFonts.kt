package ui.style.bridge

import androidx.compose.ui.text.font.Font

/** Compose's Font(resId, weight) for the Java type scale. */
object ResourceFonts {
    /** The resource font of that weight, held for Java callers. */
    @JvmStatic
    fun font(resId: Int, weight: FontWeightHolder): FontHolder = FontHolder(Font(resId, weight.weight))
}
