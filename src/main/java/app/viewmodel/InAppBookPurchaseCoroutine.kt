/*
 * Reports a completed one-time book purchase to the backend and updates the store view model with
 * the result. It builds a string map from the purchase and its optional product details and posts
 * it as JSON. On success, the decoded book detail is saved, emitted to subscribers and followed by
 * a Purchased navigation event. On failure, it emits an error and logs an analytics event. The
 * loading flag is raised at the start and lowered after either branch.
 */
package app.viewmodel

import app.billing.PurchaseState
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.model.store.ModelStoreBookDetailResponse
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class InAppBookPurchaseCoroutine(
    private val viewModel: StoreBookViewModel,
    private val purchase: Purchase,
    private val priceInfo: ProductDetails?,
    private val book: ModelStoreBook
) {

    /**
     * Must be called from a coroutine, since the channel and flow emits suspend.
     */
    suspend operator fun invoke() {
        viewModel.loading.value = true
        // Report the in-app purchase to the backend.
        val receipt = purchase.orderId ?: "Unknown"
        val productId = book.productId
        val orderId = purchase.orderId ?: ""

        // The price is given in micros; dividing by 10000 gives cents
        var priceType = 0L
        if (priceInfo != null) {
            // Integer division truncates, so 4,990,000 micros gives 499, and missing product or
            // offer details send 0.
            priceType = (priceInfo.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 10000
        }
        // Stays "Unknown" unless the product details carry a one-time offer with a currency code.
        var currency = "Unknown"
        if (priceInfo != null) {
            priceInfo.oneTimePurchaseOfferDetails?.priceCurrencyCode?.let {
                currency = it
            }
        }

        val url = viewModel.apiManager.baseUrl + "/payments/google/book_purchase/"
        // Every value, price included, is sent as a string in one flat JSON object.
        val data = Json.encodeToString(
            MapSerializer(String.serializer(), String.serializer()),
            mapOf(
                "receipt" to receipt,
                "product_id" to productId,
                "product_platform" to book.productPlatform,
                "price_in_cents" to priceType.toString(),
                "currency" to currency
            )
        )

        val result = viewModel.apiManager.postJson(url, data)
        if (!result.isFailure()) {
            viewModel.analyticsManager.logEvent(
                "In App Purchase Sol Acknowledged", mapOf(
                    "productId" to productId,
                    "orderId" to orderId
                )
            )
            // This when extracts the Success payload. A body that does not match the detail
            // response makes decodeFromString throw, which skips the emits and the loading reset
            // below.
            val response = when (result) {
                is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
                is ApiResult.Success -> json.decodeFromString(ModelStoreBookDetailResponse.serializer(), result.value)
            }
            // Saving happens before the emits, so collectors reacting to them see the stored
            // details.
            viewModel.saveSubscriptionDetails(response)
            viewModel.subscriptionDetailsChannel.emit(response.bookDetail)
            viewModel.navigationEvents.emit(PurchaseState.Purchased)
        } else {
            viewModel.errorChannel.emit(Exception("Failed to acknowledge in-app book purchase"))
            // The failure value is stringified into the event so the cause is kept alongside
            // product and order ids.
            viewModel.analyticsManager.logEvent(
                "In App Purchase Sol Acknowledgement Error", mapOf(
                    "productId" to productId,
                    "orderId" to orderId,
                    "error" to result.unwrapFailure().toString()
                )
            )
        }

        viewModel.loading.value = false
    }
}
