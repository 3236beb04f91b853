/*
 * A context-carrying continuation whose only step returns the resumed value or rethrows its
 * failure. The base class then hands that outcome to the completion continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutine.runtime

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
class ContextSimpleCoroutine(
    completion: Continuation<*>?,
    context: CoroutineContext?
) : ContinuationImpl(completion as Continuation<Any?>, context) {

    // Passes the result through, rethrowing a failure.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
