package E8

/** List helpers the adapters call. */
object w_2 {
    /** The first element, or null for an empty list. */
    @JvmStatic
    fun <T> a0(list: List<T>): T? = list.firstOrNull()
}
