/*
 * Loads subscribed newsletters and then newsletters on the IO dispatcher, with loadingNewsletters
 * true until both finish.
 */
package app.readables.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecommendationsRepository.loadNewslettersCoroutine() {
    loadingNewsletters.value = true
    withContext(Dispatchers.IO) {
        loadSubscribedNewslettersInternal()
    }
    // Starts only after the subscribed load has returned.
    withContext(Dispatchers.IO) {
        loadNewslettersInternal()
    }
    loadingNewsletters.value = false
}
