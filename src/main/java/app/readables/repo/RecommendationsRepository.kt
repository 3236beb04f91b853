/*
 * Keeps newsletter recommendations and the user's newsletter subscriptions as state flows that
 * callers observe, filling them from paged JSON endpoints and sending subscription changes back.
 * Each loader replaces its list with the first page, then follows each response's next URL and
 * appends every later page until next is null or a request fails. subscribeToNewsletters compares
 * the requested IDs with the subscribed list, so that list should be loaded first. When both
 * subscribe requests are done, it reports through a shared event flow.
 */
package app.readables.repo

import android.util.Log
import app.network.ApiManager
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.session.logTag
import com.ixdebex.model.NewslettersResponseBase
import com.ixdebex.model.recommendation.ModelNewsletter
import com.ixdebex.model.recommendation.NewsletterRecommendationResponse
import com.ixdebex.model.recommendation.NewslettersRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class RecommendationsRepository(private val api: ApiManager) {

    val loadingNewsletters = MutableStateFlow(false)
    val loadingNewslettersState = loadingNewsletters.asStateFlow()

    private val subscribing = MutableStateFlow(false)
    val subscribingState = subscribing.asStateFlow()

    private val subscribedNewsletters: MutableStateFlow<List<ModelNewsletter>> =
        MutableStateFlow(listOf())
    val subscribedNewslettersState = subscribedNewsletters.asStateFlow()

    val recommendedNewsletters = MutableStateFlow(listOf<ModelNewsletter>())
    val recommendedNewslettersState = recommendedNewsletters.asStateFlow()

    private val subscriptionEvents = MutableSharedFlow<Unit>()

    val subscriptionEventsState = subscriptionEvents.asSharedFlow()

    /**
     * Runs on the main dispatcher. A failed first request logs and returns, leaving the previous
     * list in place.
     */
    suspend fun loadNewslettersInternal() = withContext(Dispatchers.Main) {
        logTag()
        val result = api.getJson(api.baseUrl + "/recommendations/newsletters/?page_size=20")
        if (result.isFailure) {
            Log.e(logTag(), "Error loading newsletters: ${result.unwrapFailure()}")
            return@withContext Unit
        }
        // Failures have already returned, so in practice this only unwraps the Success body.
        val content = when (result) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> result.value
        }
        val recommendations =
            json.decodeFromString(NewsletterRecommendationResponse.serializer(), content)
        // The first page replaces the list rather than appending, so repeated calls do not pile up
        // duplicates.
        recommendedNewsletters.value = recommendations.results.map {
            it.newsletterPublisher
        }
        logTag()
        // Later pages load one after another in this same coroutine, so the call returns only
        // after the last page or the first failure.
        recommendations.next?.let {
            loadMoreNewsletters(it)
        }
    }

    private suspend fun loadMoreNewsletters(url: String) {
        logTag()
        val result = api.getJson(url)
        if (result.isFailure) {
            Log.e(logTag(), "Error more loading newsletters: ${result.unwrapFailure()}")
            return
        }
        val content = when (result) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> result.value
        }
        val recommendations: NewsletterRecommendationResponse =
            json.decodeFromString(NewsletterRecommendationResponse.serializer(), content)
        // Appends to what earlier pages stored. If a later page fails, the pages already loaded
        // stay in the list.
        recommendedNewsletters.value = recommendedNewsletters.value + recommendations.results.map {
            it.newsletterPublisher
        }
        logTag()
        recommendations.next?.let {
            loadMoreNewsletters(it)
        }
    }

    /**
     * Runs on the IO dispatcher. The follow-up paging is launched as a child of the withContext
     * scope, so this call still waits for every page before it returns.
     */
    suspend fun loadSubscribedNewslettersInternal() = withContext(Dispatchers.IO) {
        logTag()
        val result =
            api.getJson(api.baseUrl + "/recommendations/newsletters/subscriptions/?page_size=20")
        if (result.isFailure) {
            Log.e(logTag(), "Error loading subscribed newsletters: ${result.unwrapFailure()}")
            return@withContext Unit
        }
        val content = when (result) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> result.value
        }
        val response = json.decodeFromString(NewslettersResponseBase.serializer(), content)
        // Keeps only each entry's publisher, so these are the same model objects whose uuid
        // subscribeToNewsletters compares against.
        subscribedNewsletters.value = response.results.map { it.publisher }
        logTag()
        response.next?.let {
            launch {
                loadMoreSubscribedNewsletters(it)
            }
        }
    }

    private suspend fun loadMoreSubscribedNewsletters(url: String) {
        logTag()
        val result = api.getJson(url)
        if (result.isFailure) {
            Log.e(logTag(), "Load more subscribed newsletters error: ${result.unwrapFailure()}")
            return
        }
        val content = when (result) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> result.value
        }
        val response = json.decodeFromString(NewslettersResponseBase.serializer(), content)
        // Each page is added to the end of the existing list, keeping server order.
        subscribedNewsletters.value =
            subscribedNewsletters.value + response.results.map { it.publisher }
        logTag()
        response.next?.let {
            loadMoreSubscribedNewsletters(it)
        }
    }

    /**
     * Treats newsletterIds as the full wanted set. For example, subscribed [a, b] and requested
     * [b, c] sends subscribe [c] and unsubscribe [a]. Duplicate IDs in the request are kept as
     * given.
     */
    suspend fun subscribeToNewsletters(newsletterIds: MutableList<String>) =
        withContext(Dispatchers.IO) {
            subscribing.value = true
            val subscribedNewsletterIds = subscribedNewsletters.value.map { it.uuid }
            logTag()
            // Only the difference to the current subscriptions is sent to the server
            val forSubscribe = newsletterIds.filter {
                it !in subscribedNewsletterIds
            }
            logTag()
            // An empty newsletterIds list unsubscribes from everything currently held in
            // subscribedNewsletters.
            val forUnSubscribe = subscribedNewsletterIds.filter {
                it !in newsletterIds
            }
            logTag()
            if (forSubscribe.isNotEmpty()) {
                val result = NewslettersRequest(forSubscribe).let {
                    api.postJson(
                        url = api.baseUrl + "/recommendations/newsletters/subscribe/",
                        json = Json.encodeToString(NewslettersRequest.serializer(), it)
                    )
                }
                // A failure is only logged. The unsubscribe request still runs, and the event
                // below is still emitted.
                if (result.isFailure) {
                    val throwable = result.unwrapFailure()
                    Log.e(logTag(), throwable.message, throwable)
                }
            }
            if (forUnSubscribe.isNotEmpty()) {
                val result = NewslettersRequest(forUnSubscribe).let {
                    api.postJson(
                        url = api.baseUrl + "/recommendations/newsletters/unsubscribe",
                        json = Json.encodeToString(NewslettersRequest.serializer(), it)
                    )
                }
                if (result.isFailure) {
                    val throwable = result.unwrapFailure()
                    Log.e(logTag(), throwable.message, throwable)
                }
            }
            // The shared flow has no replay, so collectors that start later never see this event.
            // The subscribed list is not changed here, so a caller that needs fresh data must
            // reload it.
            subscriptionEvents.emit(Unit)
            // Cleared only on the normal path. If a call above throws, the flag stays true.
            subscribing.value = false
        }

    // The names the continuation classes (LoadMoreNewslettersInternalContinuation and
    // LoadMoreSubscribedNewslettersInternalContinuation) resume the paging functions under.
    suspend fun loadMoreNewslettersInternal(url: String) = loadMoreNewsletters(url)

    /**
     * Appends every page from url onward to the subscribed list, the same way the initial
     * subscription load pages.
     */
    suspend fun loadMoreSubscribedNewslettersInternal(url: String) = loadMoreSubscribedNewsletters(url)
}
