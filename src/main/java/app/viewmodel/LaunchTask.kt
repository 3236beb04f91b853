package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs one of the view models' coroutine bodies kept as Java classes (a SuspendLambda taking the
 * scope, such as BlinkLedTask) in this scope.
 */
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launchTask(task: Function2<*, *, *>): Job = launch(block = task as suspend CoroutineScope.() -> Unit)
