/*
 * Launches syncBooks on the given scope and returns that coroutine's Job.
 */
package app.readables.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ReadablesRepository.refreshBooks(scope: CoroutineScope): Job = scope.launch {
    syncBooks(this)
}
