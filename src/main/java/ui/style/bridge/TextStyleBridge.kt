// Compose TextStyle's constructor and copy, with fixed JVM names so this package's Java holder can call them.
package ui.style.bridge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * Java sees Color and TextUnit as longs and TextAlign and LineBreak as ints. The flags number the
 * arguments as TextStyle's own parameter list does (0 color, 1 fontSize, 2 fontWeight, 5 fontFamily,
 * 7 letterSpacing, 12 textDecoration, 15 textAlign, 17 lineHeight, 19 platformStyle,
 * 20 lineHeightStyle, 21 lineBreak): a set bit leaves that argument out, so TextStyle's default
 * (for [textStyle]) or the base style's value (for [copy]) stands instead.
 */
object TextStyleBridge {
    private fun Int.leavesOut(bit: Int) = this and (1 shl bit) != 0

    @JvmStatic
    @JvmName("textStyle")
    fun textStyle(
        color: Color,
        fontSize: TextUnit,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: TextUnit,
        platformStyle: PlatformTextStyle?,
        lineHeightStyle: LineHeightStyle?,
        flags: Int
    ): TextStyle = TextStyle(
        color = if (flags.leavesOut(0)) Color.Unspecified else color,
        fontSize = if (flags.leavesOut(1)) TextUnit.Unspecified else fontSize,
        fontWeight = if (flags.leavesOut(2)) null else fontWeight,
        fontFamily = if (flags.leavesOut(5)) null else fontFamily,
        letterSpacing = if (flags.leavesOut(7)) TextUnit.Unspecified else letterSpacing,
        platformStyle = if (flags.leavesOut(19)) null else platformStyle,
        lineHeightStyle = if (flags.leavesOut(20)) null else lineHeightStyle)

    @JvmStatic
    @JvmName("copy")
    fun copy(
        base: TextStyle,
        color: Color,
        fontSize: TextUnit,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: TextUnit,
        textDecoration: TextDecoration?,
        textAlign: TextAlign,
        lineHeight: TextUnit,
        platformStyle: PlatformTextStyle?,
        lineHeightStyle: LineHeightStyle?,
        lineBreak: LineBreak,
        flags: Int
    ): TextStyle = base.copy(
        color = if (flags.leavesOut(0)) base.color else color,
        fontSize = if (flags.leavesOut(1)) base.fontSize else fontSize,
        fontWeight = if (flags.leavesOut(2)) base.fontWeight else fontWeight,
        fontFamily = if (flags.leavesOut(5)) base.fontFamily else fontFamily,
        letterSpacing = if (flags.leavesOut(7)) base.letterSpacing else letterSpacing,
        textDecoration = if (flags.leavesOut(12)) base.textDecoration else textDecoration,
        textAlign = if (flags.leavesOut(15)) base.textAlign else textAlign,
        lineHeight = if (flags.leavesOut(17)) base.lineHeight else lineHeight,
        platformStyle = if (flags.leavesOut(19)) base.platformStyle else platformStyle,
        lineHeightStyle = if (flags.leavesOut(20)) base.lineHeightStyle else lineHeightStyle,
        lineBreak = if (flags.leavesOut(21)) base.lineBreak else lineBreak)
}
