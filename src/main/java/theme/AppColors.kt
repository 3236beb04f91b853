package theme

import androidx.compose.ui.graphics.Color

/** Colours of the app's own screens. */
object AppColors {
    val background = Color(0xFFFFFFFF)
}
