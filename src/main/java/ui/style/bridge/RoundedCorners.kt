// Compose's RoundedCornerShape(Dp) factory, for the Java shape theme, with the size in dp as a float.
package ui.style.bridge

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object RoundedCorners {
    /** RoundedCornerShape(size.dp): all four corners rounded by [size] dp. */
    @JvmStatic
    fun shape(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)
}
