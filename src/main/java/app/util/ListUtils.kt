package app.util

import com.google.common.collect.ImmutableList

/** Guava list helpers under the names the code uses. */
object ListUtils {
    /** An immutable list of the one element. */
    @JvmStatic
    fun <E> singletonList(element: E): List<E> = ImmutableList.of(element)
}
