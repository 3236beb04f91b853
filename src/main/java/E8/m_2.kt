package E8

import android.content.Context

/** Size helpers the adapters call. */
object m_2 {
    /** dp to whole pixels, rounded: 90 dp at density 3.0 gives 270. */
    @JvmStatic
    fun w(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** listOf(elements): the elements as a read-only list, in their order. */
    @JvmStatic
    fun <T> k(vararg elements: T): List<T> = listOf(*elements)
}
