/*
 * Runs the repository's newsletter loading on the IO dispatcher and suspends until it returns.
 */
package app.viewmodel

import app.readables.repo.loadNewslettersCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecommendationsViewModel.loadNewsletters() {
    withContext(Dispatchers.IO) {
        repository.loadNewslettersCoroutine()
    }
}
