/*
 * Registers a completed Play Billing subscription purchase with the backend. It sends the purchase
 * token, contact details, order id, the first product id, and the price and currency of the first
 * pricing phase. The outcome is logged to analytics and announced on either the error flow or the
 * acknowledgement flow, with the busy flag raised around the whole call. The wrapper below
 * packages the call as a coroutine block for launch.
 */
package app.viewmodel

import app.network.isFailure
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal suspend fun StoreBookViewModel.subscriptionPurchase(purchase: Purchase, email: String, phoneNumber: String, productPricing: ProductDetails?) {
    this@subscriptionPurchase._busyState.value = true
    // Only the purchase's first product is reported; a purchase with no products sends "Unknown".
    val subscriptionId = purchase.products.firstOrNull<String>() ?: "Unknown"
    // Takes the first pricing phase of the first offer. The step below divides micros by 10,000
    // and truncates, so 4,990,000 micros gives 499, and missing pricing gives 0.
    val price = productPricing?.subscriptionOfferDetails?.firstOrNull<ProductDetails.SubscriptionOfferDetails>()?.pricingPhases?.pricingPhaseList?.firstOrNull<ProductDetails.PricingPhase>()
    // Micros to cents
    val localizedPrice = price?.priceAmountMicros?.div(10000) ?: 0L
    val currency = price?.priceCurrencyCode ?: "Unknown"
    val receipt = purchase.orderId ?: "Unknown"
    val url = this@subscriptionPurchase.apiManager.baseUrl + "/payments/google/subscription/"
    val body = mapOf("purchase_token" to purchase.purchaseToken, "email" to email, "phone_number" to phoneNumber, "receipt" to receipt, "subscription_id" to subscriptionId, "price_in_cents" to localizedPrice.toString(), "currency" to currency)
    val postApi = this@subscriptionPurchase.apiManager.postJson(url, Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), body))
    // The order id is logged in both branches, as an empty string when the purchase has none.
    if (postApi.isFailure()) {
        this@subscriptionPurchase.analyticsManager.logEvent("Subscription Sol Acknowledgement Error", mapOf("orderId" to (purchase.orderId ?: "")))
        this@subscriptionPurchase._errorChannel.emit(Exception("Failed to register subscription"))
    } else {
        this@subscriptionPurchase.analyticsManager.logEvent("Subscription Sol Acknowledged", mapOf("orderId" to (purchase.orderId ?: "")))
        this@subscriptionPurchase._acknowledgedChannel.emit(Unit)
    }
    this@subscriptionPurchase._busyState.value = false
}

// The subscription screen's acknowledgement, as a coroutine block for launch(block = ...).
fun SubscriptionPurchaseContinuation(
    viewModel: StoreBookViewModel,
    purchase: Purchase,
    email: String,
    source: String,
    productDetails: ProductDetails?,
): suspend CoroutineScope.() -> Unit = { viewModel.subscriptionPurchase(purchase, email, source, productDetails) }
