package util

import androidx.media3.common.util.Assertions

/** media3's Assertions: checkArgument throws IllegalArgumentException when expression is false. */
object Checks {
    @JvmStatic
    fun checkArgument(expression: Boolean) = Assertions.checkArgument(expression)
}
