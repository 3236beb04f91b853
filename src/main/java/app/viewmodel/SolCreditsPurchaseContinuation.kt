/*
 * Buys a store book with Sol credits by posting the product, platform, price and currency to the
 * backend. On success it decodes the updated book detail, saves the returned credit balances to
 * preferences, and emits the book and then a Purchased event. A failed request only emits an
 * error. The busy flag is raised at the start and lowered after the result is handled.
 */
package app.viewmodel

import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.billing.PurchaseState
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.model.store.ModelStoreBookDetailResponse
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal suspend fun StoreBookViewModel.solCreditsBookPurchase(b: ModelStoreBook, priceInCents: Long, currency: String) {
    this@solCreditsBookPurchase._busyState.value = true
    val url = this@solCreditsBookPurchase.apiManager.baseUrl + "/payments/google/book_purchase/"
    // Every value goes as a string in one flat JSON object, so a price of 499 is sent as "499".
    val body = Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), mapOf("product_id" to b.productId, "product_platform" to b.productPlatform, "price_in_cents" to priceInCents.toString(), "currency" to currency))
    val apiResult = this@solCreditsBookPurchase.apiManager.postJson(url, body)
    // isFailure is checked first, so any result it accepts takes the error branch before the type
    // checks below are reached.
    when {
        apiResult.isFailure() -> this@solCreditsBookPurchase._errorChannel.emit(Exception("Failed to purchase book on Sol credits"))
        apiResult is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
        apiResult !is ApiResult.Success -> throw NoWhenBranchMatchedException()
        else -> {
            val response = json.decodeFromString(ModelStoreBookDetailResponse.serializer(), apiResult.value)
            this@solCreditsBookPurchase.saveSubscriptionDetails(response)
            this@solCreditsBookPurchase._subscriptionDetailsChannel.emit(response.bookDetail)
            this@solCreditsBookPurchase._navigationEvents.emit(PurchaseState.Purchased)
        }
    }
    this@solCreditsBookPurchase._busyState.value = false
}
