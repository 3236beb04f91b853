package app.mediautil

import androidx.media3.common.util.Util

/** media3's Util arithmetic under the names the code uses: `divide` rounds up (Util.ceilDivide). */
object MediaMath {
    @JvmStatic
    fun divide(numerator: Int, denominator: Int): Int = Util.ceilDivide(numerator, denominator)
}
