/*
 * Loads a store book's details. It fetches JSON from the catalog endpoint built from the book's
 * platform and product ID, decodes it, saves it as subscription details and emits its book detail.
 * A failed result emits an error instead. The processing flag stays set for the whole call and is
 * cleared in finally, even when a step throws.
 */
package app.viewmodel

import app.network.ApiResult
import app.network.isFailure
import app.network.json
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.model.store.ModelStoreBookDetailResponse

internal class StoreBookDetailsLoader(
    private val repository: StoreBookViewModel,
    private val book: ModelStoreBook
) {

    suspend operator fun invoke() {

        repository.processingState.value = true

        try {
            val apiManager = repository.apiManager
            val result = apiManager.getJson("${apiManager.baseUrl}/store/catalog/${book.productPlatform}/${book.productId}")
            if (result.isFailure()) {
                repository.errorChannel.emit(Exception("Unable to get book details"))
            } else {
                val content = when (result) {
                    is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                    is ApiResult.Success -> result.value
                }
                // Saving happens before emitting, so listeners get details that are already
                // stored.
                json.decodeFromString(ModelStoreBookDetailResponse.serializer(), content).let {
                    repository.saveSubscriptionDetails(it)
                    repository.subscriptionDetailsChannel.emit(it.bookDetail)
                }
            }
        } finally {
            repository.processingState.value = false
        }
    }
}
