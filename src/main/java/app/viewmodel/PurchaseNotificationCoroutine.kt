/*
 * Asks the backend to notify the user about a store book, posting its product id and platform as a
 * JSON object. On failure it emits an error. On success it decodes the book detail response, saves
 * it, emits the detail and sends a Waitlisted navigation event. The loading flag frames the whole
 * call.
 */
package app.viewmodel

import app.billing.PurchaseState
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.model.store.ModelStoreBookDetailResponse
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class PurchaseNotificationCoroutine(
    private val viewModel: StoreBookViewModel,
    private val book: ModelStoreBook
) {

    suspend operator fun invoke() {
        viewModel.loading.value = true

        val base = viewModel.apiManager.baseUrl
        // The base URL is assumed to have no trailing slash, as the path adds its own.
        val url = "$base/store/purchase_notifications/"
        val data = Json.encodeToString(
            MapSerializer(String.serializer(), String.serializer()),
            mapOf(
                "product_id" to book.productId,
                "product_platform" to book.productPlatform
            )
        )

        val result = viewModel.apiManager.postJson(url, data)
        if (result.isFailure()) {
            viewModel.errorChannel.emit(Exception("Failed to set notification"))
        } else {
            // A response that does not decode as a book detail throws here and leaves loading set
            // to true.
            val response = when (result) {
                is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                is ApiResult.Success -> json.decodeFromString(ModelStoreBookDetailResponse.serializer(), result.value)
            }
            viewModel.saveSubscriptionDetails(response)
            viewModel.subscriptionDetailsChannel.emit(response.bookDetail)
            // Waitlisted is sent only after the details are saved and emitted.
            viewModel.navigationEvents.emit(PurchaseState.Waitlisted)
        }

        // Reached after both the failure and the success branch.
        viewModel.loading.value = false
    }
}
