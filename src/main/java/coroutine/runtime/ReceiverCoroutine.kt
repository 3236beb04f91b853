/*
 * The restricted counterpart of the context receiver coroutine, built from a completion alone
 * without a context argument. The first resume calls the block with the receiver and this
 * continuation, and the second resume finishes it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutine.runtime

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.Continuation

class ReceiverCoroutine(
    completion: Continuation<Any?>?,
    val receiver: Continuation<Any?>?,
    val block: (suspend Continuation<Any?>?.() -> Any?)?
) : RestrictedContinuationImpl(completion) {
    // 0: block not started yet, 1: block started, 2: completed
    var label = 0

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                (block as (Continuation<Any?>?, Continuation<Any?>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                label = 2
                // A failure from the block is rethrown here; otherwise its value becomes the final
                // result.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
