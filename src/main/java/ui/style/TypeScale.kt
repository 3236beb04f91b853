/*
 * Builds the app's Material 3 type scale once, when the object is first used. A base style fixes
 * the font family and paragraph settings. Each of the fifteen roles copies that base with its own
 * size, spacing and line height, and sometimes a weight or line break. The init block then hands
 * all of them to Typography, which is read through scale.
 */
package ui.style

import androidx.compose.material3.Typography
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import com.ixdebex.R

object TypeScale {

  @JvmField
  val scale: Typography

  init {
    // Each family below lists two fonts at this weight and two at Light. A style asking for
    // another weight, such as the default normal one or SemiBold, gets whichever of those the
    // family's font matching picks.
    val medium = FontWeight.W800
    val light = FontWeight.Light
    val GoogleSansDisplayFamily = FontFamily(
        Font(R.font.display_medium, medium),
        Font(R.font.display_light, light),
        Font(R.font.display_medium_2, medium),
        Font(R.font.display_light_2, light)
    )
    val GoogleSansFamily = FontFamily(
        Font(R.font.body_medium, medium),
        Font(R.font.body_light, light),
        Font(R.font.body_medium_2, medium),
        Font(R.font.body_light_2, light)
    )
    // Every style copies this one, so the family, the unpadded platform style and the line height
    // style carry into all of them. Center splits the extra line height evenly: displayLarge's 57
    // sp text in a 64 sp line gets 3.5 sp above and below. Trim.None keeps that space on the first
    // and last lines too.
    val baseTextStyle = TextStyle(
        fontFamily = GoogleSansFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None))

    val displayLarge = baseTextStyle.copy(
        fontSize = 57.sp,
        letterSpacing = (-0.25).sp,
        lineHeight = 64.sp)
    val displayMedium = baseTextStyle.copy(
        fontSize = 45.sp,
        letterSpacing = 0.sp,
        lineHeight = 52.sp)
    val displaySmall = baseTextStyle.copy(
        fontSize = 36.sp,
        letterSpacing = 0.sp,
        lineHeight = 44.sp)
    // Headline and title roles take LineBreak.Heading, which balances the lines of short wrapped
    // text. Label roles take Paragraph, and body roles set none, keeping the base's unspecified
    // line break.
    val headlineLarge = baseTextStyle.copy(
        fontSize = 32.sp,
        letterSpacing = 0.sp,
        lineHeight = 40.sp,
        lineBreak = LineBreak.Heading)
    val headlineMedium = baseTextStyle.copy(
        fontSize = 28.sp,
        letterSpacing = 0.sp,
        lineHeight = 36.sp,
        lineBreak = LineBreak.Heading)
    val headlineSmall = baseTextStyle.copy(
        fontSize = 24.sp,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
        lineBreak = LineBreak.Heading)
    val titleLarge = baseTextStyle.copy(
        fontSize = 22.sp,
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
        lineBreak = LineBreak.Heading)
    // From here the title and body roles set SemiBold; the other roles keep the base, which sets
    // no weight.
    val titleMedium = baseTextStyle.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Heading)
    val titleSmall = baseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.1.sp,
        lineHeight = 20.sp,
        lineBreak = LineBreak.Heading)
    // Uses the same size, weight and spacing values as titleSmall; only the line break and the
    // trailing int differ.
    val bodyLarge = baseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.1.sp,
        lineHeight = 20.sp)
    val bodyMedium = baseTextStyle.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp)
    val bodySmall = baseTextStyle.copy(
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp)
    val labelLarge = baseTextStyle.copy(
        fontSize = 16.sp,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp,
        lineBreak = LineBreak.Paragraph)
    val labelMedium = baseTextStyle.copy(
        fontSize = 14.sp,
        letterSpacing = 0.25.sp,
        lineHeight = 20.sp,
        lineBreak = LineBreak.Paragraph)
    val labelSmall = baseTextStyle.copy(
        fontSize = 12.sp,
        letterSpacing = 0.4.sp,
        lineHeight = 16.sp,
        lineBreak = LineBreak.Paragraph)

    // Typography takes these positionally, so the order of this list, not the variable names,
    // decides which role each style fills.
    scale = Typography(
        displayLarge,
        displayMedium,
        displaySmall,
        headlineLarge,
        headlineMedium,
        headlineSmall,
        titleLarge,
        titleMedium,
        titleSmall,
        labelLarge,
        labelMedium,
        labelSmall,
        bodyLarge,
        bodyMedium,
        bodySmall)
  }
}
