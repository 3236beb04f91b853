package E8

/** List helpers the adapters call. */
object w_2 {
    /** The first element, or null for an empty list. */
    @JvmStatic
    fun <T> a0(list: List<T>): T? = list.firstOrNull()

    /** The list with one more element at its end (a new list; the given one is left as it is). */
    @JvmStatic
    fun <T> j0(list: Collection<T>, element: T): List<T> = list + element
}
