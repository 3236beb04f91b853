/*
 * Registers a notify-when-available request for a store book. It posts the product id, platform
 * and serial number as JSON. On success it decodes the returned book details, saves them,
 * publishes the book detail and emits NotifyWhenAvailable. On failure it emits an error on
 * errorChannel instead. busyState is true for the whole call.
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

suspend fun purchaseNotificationInCatalog(viewModel: StoreBookViewModel, book: ModelStoreBook) {
    viewModel.busyState.value = true
    val payload = mapOf(
        "product_id" to book.productId,
        "product_platform" to book.productPlatform,
        "sn" to viewModel.prefsManager.serialNumber()
    )
    // The finally clears busyState even when posting, decoding or an emit throws, so the busy flag
    // cannot stay set.
    try {
        val result = viewModel.apiManager.postJson(
            "${viewModel.apiManager.baseUrl}/store/purchase_notifications_in_catalog/",
            Json.encodeToString(payload)
        )
        if (result.isFailure()) {
            viewModel.errorChannel.emit(Exception("Failed to set purchase ready notification"))
        } else {
            // Malformed JSON makes decoding throw, and that exception propagates after the finally
            // block runs.
            val subscriptionDetails = when (result) {
                is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                is ApiResult.Success -> json.decodeFromString(ModelStoreBookDetailResponse.serializer(), result.value)
            }
            viewModel.saveSubscriptionDetails(subscriptionDetails)
            viewModel.subscriptionDetailsChannel.emit(subscriptionDetails.bookDetail)
            viewModel.navigationEvents.emit(PurchaseState.NotifyWhenAvailable)
        }
    } finally {
        viewModel.busyState.value = false
    }
}
