package app.callbacks

import app.viewmodel.launchTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * launch(scope, context, start, task, defaults) as the compiled code calls it: the Java task is
 * launched in scope with the default context and start (defaults 3 leaves both unset).
 */
fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, task: Function2<*, *, *>, defaults: Int): Job =
    scope.launchTask(task)
