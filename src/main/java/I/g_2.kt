// Compose's RoundedCornerShape(Dp) factory, under the name the shape theme calls, with the size in dp as a float.
package I

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object g_2 {
    /** RoundedCornerShape(size.dp): all four corners rounded by [size] dp. */
    @JvmStatic
    fun b(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)
}
