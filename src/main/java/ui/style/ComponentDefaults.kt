package ui.style

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush

object ComponentDefaults {

  @JvmField
  val fontFamily = Brush.linearGradient(listOf(Color.DarkGray, Color(4280361249L)), Offset.Zero, Offset.Infinite)

  /**
   * Badge uses this style when enabled is false.
   */
  @JvmField
  val headlineStyle = lightColorScheme(
      unnamed.Palette.SurfaceColor,
      unnamed.Palette.OnSurfaceColor,
      unnamed.Palette.SurfaceVariantColor,
      unnamed.Palette.OnSurfaceVariantColor,
      unnamed.Palette.SecondaryColor,
      unnamed.Palette.InverseSurfaceColor,
      unnamed.Palette.InverseOnSurfaceColor,
      unnamed.Palette.SurfaceTintColor,
      unnamed.Palette.SurfaceBrightColor,
      unnamed.Palette.SurfaceDimColor,
      unnamed.Palette.SurfaceContainerLowestColor,
      unnamed.Palette.SurfaceContainerLowColor,
      unnamed.Palette.SurfaceContainerColor,
      unnamed.Palette.PrimaryColor,
      unnamed.Palette.OnPrimaryColor,
      unnamed.Palette.PrimaryContainerColor,
      unnamed.Palette.OnPrimaryContainerColor,
      unnamed.Palette.InversePrimaryColor,
      unnamed.Palette.PrimaryFixedColor,
      unnamed.Palette.OnSecondaryColor,
      unnamed.Palette.OnPrimaryFixedVariantColor,
      unnamed.Palette.OnPrimaryFixedColor,
      unnamed.Palette.SurfaceContainerHighColor,
      unnamed.Palette.BackgroundColor,
      unnamed.Palette.SurfaceContainerHighestColor,
      unnamed.Palette.OnBackgroundColor,
      unnamed.Palette.PrimaryFixedDimColor)

  /**
   * Badge uses this style when enabled is true.
   */
  @JvmField
  val bodyStyle = darkColorScheme(
      unnamed.Palette.SecondaryContainerColor,
      unnamed.Palette.OnSecondaryContainerColor,
      unnamed.Palette.SecondaryFixedColor,
      unnamed.Palette.SecondaryFixedDimColor,
      unnamed.Palette.DarkSecondaryColor,
      unnamed.Palette.OnSecondaryFixedColor,
      unnamed.Palette.OnSecondaryFixedVariantColor,
      unnamed.Palette.TertiaryColor,
      unnamed.Palette.OnTertiaryColor,
      unnamed.Palette.TertiaryContainerColor,
      unnamed.Palette.OnTertiaryContainerColor,
      unnamed.Palette.TertiaryFixedColor,
      unnamed.Palette.TertiaryFixedDimColor,
      unnamed.Palette.ErrorContainerColor,
      unnamed.Palette.OnErrorContainerColor,
      unnamed.Palette.InverseErrorColor,
      unnamed.Palette.OutlineColor,
      unnamed.Palette.OutlineVariantColor,
      unnamed.Palette.DarkPrimaryFixedColor,
      unnamed.Palette.DarkOnSecondaryColor,
      unnamed.Palette.DarkOnPrimaryFixedVariantColor,
      unnamed.Palette.DarkOnPrimaryFixedColor,
      unnamed.Palette.OnTertiaryFixedColor,
      unnamed.Palette.ErrorColor,
      unnamed.Palette.OnTertiaryFixedVariantColor,
      unnamed.Palette.OnErrorColor,
      unnamed.Palette.DarkPrimaryFixedDimColor)

  /**
   * enabled picks the dark scheme (bodyStyle) or the light one; left out, it follows the system's
   * dark theme.
   */
  @Composable
  fun Badge(enabled: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        if (enabled) bodyStyle else headlineStyle,
        ShapeDefaults.defaultShape,
        TypeScale.scale,
        content)
  }

}
