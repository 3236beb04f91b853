package adapter

import android.content.Context

/** Size helpers the adapters call. */
object Dimensions {
    /** dp to whole pixels, rounded: 90 dp at density 3.0 gives 270. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
