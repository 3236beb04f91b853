/*
 * Runs a suspending block with an explicit receiver as a continuation tied to a coroutine context.
 * The first resume starts the block with this object as its continuation. The second resume
 * delivers the block's result, and any later resume throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutine.runtime

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextReceiverCoroutine(
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    val block: (suspend Continuation<Any?>?.() -> Any?)?,
    val receiver: Continuation<Any?>?
) : ContinuationImpl(completion, context) {
    // 0: block not started yet, 1: block started, 2: completed
    var label = 0

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown before the block ever starts.
                result.getOrThrow()
                (block as (Continuation<Any?>?, Continuation<Any?>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
