package app.image.util

import coil.size.Dimension
import coil.size.Scale

object SizeCalculator {
    /** The dimension in pixels; an undefined one is unbounded in the direction the scale fits. */
    fun toPixels(dimension: Dimension, scale: Scale): Int = when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE
    }
}
