package app.callbacks

import com.google.android.gms.tasks.Task

// play-services-tasks' Task members under the short names the callbacks call them by.

/** isSuccessful */
fun <T> Task<T>.m(): Boolean = isSuccessful

/** getResult: the result of a successful task (throws for a failed one). */
fun <T> Task<T>.i(): T? = result

/** getException: the failure, or null. */
fun <T> Task<T>.h(): Exception? = exception
