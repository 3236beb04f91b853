package A6

import androidx.compose.ui.text.font.Font
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine builders under short names: P is launch (null context and start take the defaults). */
object W_2 {
    @JvmStatic
    fun P(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        flags: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** Compose's Font(resId, weight): the resource font of that weight, held for Java callers. */
    @JvmStatic
    fun b(resId: Int, weight: P0.z_2): P0.m_2 = P0.m_2(Font(resId, weight.weight))
}
