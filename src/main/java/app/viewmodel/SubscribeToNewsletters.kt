/*
 * Subscribes to newsletter ids through the repository on the IO dispatcher, and wraps that call in
 * a lambda that a coroutine builder can launch.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecommendationsViewModel.subscribeToNewsletters(newsletterIds: List<String>) {
    withContext(Dispatchers.IO) {
        // The repository receives a new mutable list, so the caller's list is not handed over.
        repository.subscribeToNewsletters(
            newsletterIds.toMutableList()
        )
    }
}

/** Launchable form: `launch(scope, null, null, SubscribeToNewsletters(viewModel, ids, null), 3)`. */
fun SubscribeToNewsletters(
    viewModel: RecommendationsViewModel,
    newsletterIds: List<String>,
    unused: Any?
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.subscribeToNewsletters(newsletterIds) }
