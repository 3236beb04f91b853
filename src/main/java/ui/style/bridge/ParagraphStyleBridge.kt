// Compose paragraph values (LineBreak, LineHeightStyle), handed to this package's Java holders as the primitives Java sees.
package ui.style.bridge

import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle

/**
 * Java cannot name members that take or return Compose value classes (their JVM names are
 * mangled); these carry fixed JVM names, so Java sees a LineBreak or a Trim as an int and an
 * Alignment as a float.
 */
object ParagraphStyleBridge {
    @JvmStatic
    @JvmName("lineBreakHeading")
    fun lineBreakHeading(): LineBreak = LineBreak.Heading

    @JvmStatic
    @JvmName("lineBreakParagraph")
    fun lineBreakParagraph(): LineBreak = LineBreak.Paragraph

    @JvmStatic
    @JvmName("alignmentCenter")
    fun alignmentCenter(): LineHeightStyle.Alignment = LineHeightStyle.Alignment.Center

    @JvmStatic
    @JvmName("lineHeightStyle")
    fun lineHeightStyle(alignment: LineHeightStyle.Alignment, trim: LineHeightStyle.Trim): LineHeightStyle =
        LineHeightStyle(alignment, trim)
}
