package D5

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * play-services-tasks' TaskCompletionSource under its short name (a class, for the Java code that creates it):
 * `d` is `trySetResult`.
 */
open class j_2<T> : TaskCompletionSource<T>() {
    fun d(result: T): Boolean = trySetResult(result)

    /** `c` is `trySetException`: fails the task unless it already finished. */
    fun c(error: Exception?): Boolean = trySetException(requireNotNull(error))

    /** `b` is `setResult` (throws when the task already finished). */
    fun b(result: T) = setResult(result)

    /** `a` is `setException` (throws when the task already finished). */
    fun a(error: Exception?) = setException(requireNotNull(error))
}
