/*
 * Exposes the recommendations repository's loading and subscription states and derives a
 * newsletter list marked with subscription status. The list is rebuilt whenever the recommended or
 * the subscribed list changes.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.prefs.PrefsManager
import app.readables.repo.RecommendationsRepository
import kotlinx.coroutines.flow.combine

class RecommendationsViewModel(
    val repository: RecommendationsRepository,
    val prefsManager: PrefsManager
) : ViewModel() {
    val loadingNewsletters = repository.loadingNewslettersState
    val subscriptions = repository.subscribingState
    val subscriptionsFlow = repository.subscriptionEventsState

    // Combine recommended with subscribed and set isSubscribed
    val newsletters = combine(
        repository.recommendedNewslettersState,
        repository.subscribedNewslettersState
    ) { recommended, subscribed ->
        val subscribedUuids = subscribed.map { it.uuid }.toSet()
        // The flag is written onto the recommended objects themselves: with subscribed uuids
        // {"a"}, a recommended "a" gets isSubscribed true and every other one false.
        recommended.map { newsletter ->
            newsletter.isSubscribed = subscribedUuids.contains(newsletter.uuid)
            newsletter
        }
    }
}
