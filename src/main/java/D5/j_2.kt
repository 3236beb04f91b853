package D5

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * play-services-tasks' TaskCompletionSource under its short name (a class, for the Java code that creates it):
 * `d` is `trySetResult`.
 */
open class j_2<T> : TaskCompletionSource<T>() {
    fun d(result: T): Boolean = trySetResult(result)
}
