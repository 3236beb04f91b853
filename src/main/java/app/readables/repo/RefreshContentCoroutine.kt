/*
 * Launches book and article syncs as two independent coroutines.
 */
package app.readables.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ReadablesRepository.refreshContent(
    scope: CoroutineScope,
    forceRefresh: Boolean = false,
): Job {
    scope.launch {
        // When forceRefresh is true, syncUserBooks runs on IO instead of syncBooks.
        if (forceRefresh) {
            withContext(Dispatchers.IO) {
                syncUserBooks(this)
            }
        } else {
            syncBooks(this)
        }
    }

    // Only this articles Job is returned, so joining it does not await the book sync.
    return scope.launch {
        withContext(Dispatchers.IO) {
            syncArticlesPage(this)
        }
    }
}
