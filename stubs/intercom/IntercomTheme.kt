// Part of the Intercom stand-in (see Intercom.java): the messenger's colours, read by its screens.
package io.intercom.android.sdk.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

data class IntercomColors(
    val background: Color,
    val primaryText: Color,
    val descriptionText: Color,
    val action: Color,
    val onAction: Color,
    val cardBorder: Color
)

val LocalIntercomColors = staticCompositionLocalOf {
    IntercomColors(
        background = Color(0xFFFFFFFF),
        primaryText = Color(0xFF1A1A1A),
        descriptionText = Color(0xFF737373),
        action = Color(0xFF1A1A1A),
        onAction = Color(0xFFFFFFFF),
        cardBorder = Color(0xFFE6E6E6)
    )
}

object IntercomTheme {
    val colors: IntercomColors
        @Composable
        @ReadOnlyComposable
        get() = LocalIntercomColors.current
}
