/*
 * A restricted continuation that returns the resumed value or rethrows its failure, letting the
 * base class complete its completion continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutine.runtime

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
class SimpleCoroutine(
    completion: Continuation<*>?
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

    // Passes the result through, rethrowing a failure.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
