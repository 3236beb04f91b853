package coroutine.runtime

import J8.g_2
import kotlin.coroutines.Continuation

/**
 * Unchecked cast: completion is treated as Continuation<Any?> whatever its type argument.
 */
@Suppress("UNCHECKED_CAST")
class SimpleCoroutine(
    completion: Continuation<*>?
) : g_2(completion as Continuation<Any?>) {

    // Passes the result through, rethrowing a failure.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
