// Compose's sp conversions (Int.sp, Double.sp), under the names the Java type scale calls (n_2.p, n_2.n); Java sees a
// TextUnit as a long.
package ui.style.bridge

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object n_2 {
    /** value.sp for a whole number. */
    @JvmStatic
    @JvmName("p")
    fun p(value: Int): TextUnit = value.sp

    /** value.sp for a fraction. */
    @JvmStatic
    @JvmName("n")
    fun n(value: Double): TextUnit = value.sp
}
