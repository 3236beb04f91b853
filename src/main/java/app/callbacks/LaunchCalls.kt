package app.callbacks

import A6.W_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext

/** launch in the call form some listeners use: `launch(scope, null, null, block, 3)` (the same as W_2.P). */
fun launch(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: suspend CoroutineScope.() -> Unit,
    flags: Int
) = W_2.P(scope, context, start, block, flags)

/** The same for the tasks written as Java coroutine classes (a SuspendLambda taking the scope). */
@Suppress("UNCHECKED_CAST")
@JvmName("launchTask")
fun launch(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: Function2<*, *, *>,
    flags: Int
) = W_2.P(scope, context, start, block as suspend CoroutineScope.() -> Unit, flags)
