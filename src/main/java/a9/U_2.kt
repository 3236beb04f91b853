// kotlinx.coroutines Dispatchers.IO under the name the code imports it by.
package a9

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object U_2 {
    /** The IO dispatcher. */
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
