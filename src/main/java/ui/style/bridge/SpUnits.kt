// Compose's sp conversions (Int.sp, Double.sp), under the name the Java type scale calls (SpUnits.sp); Java sees a
// TextUnit as a long.
package ui.style.bridge

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object SpUnits {
    /** value.sp for a whole number. */
    @JvmStatic
    @JvmName("sp")
    fun sp(value: Int): TextUnit = value.sp

    /** value.sp for a fraction. */
    @JvmStatic
    @JvmName("sp")
    fun sp(value: Double): TextUnit = value.sp
}
