package e2

import androidx.media3.common.util.Util

/** media3's Util under its short name: `i` is `constrainValue`, value clamped to min..max. */
object A_2 {
    @JvmStatic
    fun i(value: Long, min: Long, max: Long): Long = Util.constrainValue(value, min, max)
}
