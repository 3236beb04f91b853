/*
 * Builds the app's Material 3 theme from two colour schemes filled from Palette, one shape set and
 * one type scale. AppTheme picks a scheme and passes it, with the shapes and type scale, to
 * MaterialTheme. Both schemes and the gradient are built once, when the object first loads, and
 * every AppTheme call reuses them.
 */
package ui.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush

/**
 * Both colour schemes take their arguments by position, so a colour's role in the scheme is set by
 * its place in the list, not by its Palette name. Reordering the arguments moves colours to other
 * roles.
 */
object ComponentDefaults {

  /**
   * The gradient runs from dark grey to a fixed ARGB colour. It starts at the origin, and the
   * infinite end offset makes Compose stretch it to the far corner of whatever area it is drawn
   * in.
   */
  @JvmField
  val gradientBrush = Brush.linearGradient(listOf(Color.DarkGray, Color(4280361249L)), Offset.Zero, Offset.Infinite)

  /**
   * AppTheme uses these colours when darkTheme is false.
   */
  @JvmField
  val lightColors = lightColorScheme(
      Palette.SurfaceColor,
      Palette.OnSurfaceColor,
      Palette.SurfaceVariantColor,
      Palette.OnSurfaceVariantColor,
      Palette.SecondaryColor,
      Palette.InverseSurfaceColor,
      Palette.InverseOnSurfaceColor,
      Palette.SurfaceTintColor,
      Palette.SurfaceBrightColor,
      Palette.SurfaceDimColor,
      Palette.SurfaceContainerLowestColor,
      Palette.SurfaceContainerLowColor,
      Palette.SurfaceContainerColor,
      Palette.PrimaryColor,
      Palette.OnPrimaryColor,
      Palette.PrimaryContainerColor,
      Palette.OnPrimaryContainerColor,
      Palette.InversePrimaryColor,
      Palette.PrimaryFixedColor,
      Palette.OnSecondaryColor,
      Palette.OnPrimaryFixedVariantColor,
      Palette.OnPrimaryFixedColor,
      Palette.SurfaceContainerHighColor,
      Palette.BackgroundColor,
      Palette.SurfaceContainerHighestColor,
      Palette.OnBackgroundColor,
      Palette.PrimaryFixedDimColor)

  /**
   * AppTheme uses these colours when darkTheme is true.
   */
  @JvmField
  val darkColors = darkColorScheme(
      Palette.SecondaryContainerColor,
      Palette.OnSecondaryContainerColor,
      Palette.SecondaryFixedColor,
      Palette.SecondaryFixedDimColor,
      Palette.DarkSecondaryColor,
      Palette.OnSecondaryFixedColor,
      Palette.OnSecondaryFixedVariantColor,
      Palette.TertiaryColor,
      Palette.OnTertiaryColor,
      Palette.TertiaryContainerColor,
      Palette.OnTertiaryContainerColor,
      Palette.TertiaryFixedColor,
      Palette.TertiaryFixedDimColor,
      Palette.ErrorContainerColor,
      Palette.OnErrorContainerColor,
      Palette.InverseErrorColor,
      Palette.OutlineColor,
      Palette.OutlineVariantColor,
      Palette.DarkPrimaryFixedColor,
      Palette.DarkOnSecondaryColor,
      Palette.DarkOnPrimaryFixedVariantColor,
      Palette.DarkOnPrimaryFixedColor,
      Palette.OnTertiaryFixedColor,
      Palette.ErrorColor,
      Palette.OnTertiaryFixedVariantColor,
      Palette.OnErrorColor,
      Palette.DarkPrimaryFixedDimColor)

  /**
   * darkTheme picks the dark scheme (darkColors) or the light one; left out, it follows the system's
   * dark theme.
   */
  @Composable
  fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // MaterialTheme gets its colour scheme, shapes, typography and content by position, in that
    // order.
    MaterialTheme(
        if (darkTheme) darkColors else lightColors,
        ShapeDefaults.defaultShape,
        TypeScale.scale,
        content)
  }

}
