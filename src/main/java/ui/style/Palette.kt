/*
 * Holds the colours that ComponentDefaults passes into its two schemes. Of the 54 entries, 28 come
 * from Material 3's default light scheme, 2 from its default dark scheme, and 24 are fixed ARGB
 * literals. All are computed once, when the object initialises.
 */
package ui.style

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/** The app's colours, named by Material 3 role; "Dark" ones are the dark theme's. */
object Palette {
    /**
     * Object properties are initialised top to bottom, so these two must stay above every entry
     * that reads them; otherwise those entries would read them before they are set.
     */
    private val light = lightColorScheme()
    /**
     * Only DarkSecondaryColor and DarkOnSecondaryColor read this scheme.
     */
    private val dark = darkColorScheme()

    val SurfaceColor = light.surface
    val OnSurfaceColor = light.onSurface
    val SurfaceVariantColor = light.surfaceVariant
    val OnSurfaceVariantColor = light.onSurfaceVariant
    val SecondaryColor = light.secondary
    val InverseSurfaceColor = light.inverseSurface
    val InverseOnSurfaceColor = light.inverseOnSurface
    val SurfaceTintColor = light.surfaceTint
    /**
     * From here on, literal entries are fixed values and do not follow any change to Material's
     * default schemes.
     */
    val SurfaceBrightColor = Color(0xFFFEF7FF)
    val SurfaceDimColor = Color(0xFFDED8E1)
    val SurfaceContainerLowestColor = Color(0xFFFFFFFF)
    val SurfaceContainerLowColor = Color(0xFFF7F2FA)
    val SurfaceContainerColor = Color(0xFFF3EDF7)
    val PrimaryColor = light.primary
    val OnPrimaryColor = light.onPrimary
    val PrimaryContainerColor = light.primaryContainer
    val OnPrimaryContainerColor = light.onPrimaryContainer
    val InversePrimaryColor = light.inversePrimary
    val PrimaryFixedColor = Color(0xFFEADDFF)
    val OnSecondaryColor = light.onSecondary
    val OnPrimaryFixedVariantColor = Color(0xFF4F378B)
    val OnPrimaryFixedColor = Color(0xFF21005D)
    val SurfaceContainerHighColor = Color(0xFFECE6F0)
    val BackgroundColor = light.background
    val SurfaceContainerHighestColor = Color(0xFFE6E0E9)
    val OnBackgroundColor = light.onBackground
    val PrimaryFixedDimColor = Color(0xFFD0BCFF)
    val SecondaryContainerColor = light.secondaryContainer
    val OnSecondaryContainerColor = light.onSecondaryContainer
    val SecondaryFixedColor = Color(0xFFE8DEF8)
    val SecondaryFixedDimColor = Color(0xFFCCC2DC)
    /**
     * Despite sitting among entries taken from the light scheme, this one comes from the default
     * dark scheme.
     */
    val DarkSecondaryColor = dark.secondary
    val OnSecondaryFixedColor = Color(0xFF1D192B)
    val OnSecondaryFixedVariantColor = Color(0xFF4A4458)
    val TertiaryColor = light.tertiary
    val OnTertiaryColor = light.onTertiary
    val TertiaryContainerColor = light.tertiaryContainer
    val OnTertiaryContainerColor = light.onTertiaryContainer
    val TertiaryFixedColor = Color(0xFFFFD8E4)
    val TertiaryFixedDimColor = Color(0xFFEFB8C8)
    val ErrorContainerColor = light.errorContainer
    val OnErrorContainerColor = light.onErrorContainer
    val InverseErrorColor = Color(0xFFF2B8B5)
    val OutlineColor = light.outline
    val OutlineVariantColor = light.outlineVariant
    /**
     * Holds the same literal as PrimaryFixedColor but is a separate value, so editing one does not
     * change the other.
     */
    val DarkPrimaryFixedColor = Color(0xFFEADDFF)
    val DarkOnSecondaryColor = dark.onSecondary
    /**
     * Repeats OnPrimaryFixedVariantColor's literal; the two must be edited separately.
     */
    val DarkOnPrimaryFixedVariantColor = Color(0xFF4F378B)
    /**
     * Repeats OnPrimaryFixedColor's literal; the two must be edited separately.
     */
    val DarkOnPrimaryFixedColor = Color(0xFF21005D)
    val OnTertiaryFixedColor = Color(0xFF31111D)
    val ErrorColor = light.error
    val OnTertiaryFixedVariantColor = Color(0xFF633B48)
    val OnErrorColor = light.onError
    /**
     * Repeats PrimaryFixedDimColor's literal; the two must be edited separately.
     */
    val DarkPrimaryFixedDimColor = Color(0xFFD0BCFF)
}
