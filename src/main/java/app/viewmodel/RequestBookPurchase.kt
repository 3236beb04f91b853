/*
 * Requests a book through the Google payments endpoint by posting the product id and platform as
 * JSON. On success it decodes, saves and publishes the book details, then emits Requested. On
 * failure it emits an error on errorChannel instead. busyState is set to true before the request.
 */
package app.viewmodel

import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.billing.PurchaseState
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.model.store.ModelStoreBookDetailResponse
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

suspend fun requestBookPurchase(viewModel: StoreBookViewModel, book: ModelStoreBook) {
    viewModel.busyState.value = true
    // Unlike the catalog notification request, this payload carries no serial number.
    val payload = mapOf(
        "product_id" to book.productId,
        "product_platform" to book.productPlatform
    )
    val result = viewModel.apiManager.postJson(
        "${viewModel.apiManager.baseUrl}/payments/google/request_book/",
        Json.encodeToString(payload)
    )
    if (result.isFailure()) {
        viewModel.errorChannel.emit(Exception("Failed to request book"))
    } else {
        val subscriptionDetails = when (result) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> json.decodeFromString(ModelStoreBookDetailResponse.serializer(), result.value)
        }
        viewModel.saveSubscriptionDetails(subscriptionDetails)
        viewModel.subscriptionDetailsChannel.emit(subscriptionDetails.bookDetail)
        viewModel.navigationEvents.emit(PurchaseState.Requested)
    }
    // Cleared once either branch above finishes without throwing.
    viewModel.busyState.value = false
}
