package billing

import com.android.billingclient.api.ProductDetails

// What the store book screen offers for a book: the purchase or subscription option it binds.
sealed class PurchaseEvents {
    data object BetaClubOption : PurchaseEvents()
    data object SubscribeOption : PurchaseEvents()
    data object SindarinPurchaseEvent : PurchaseEvents()
    data object SolCreditsPurchaseEvent : PurchaseEvents()
    data class InAppPurchaseEvent(val productDetails: ProductDetails) : PurchaseEvents()
    data class BalancePurchaseEvent(val productDetails: ProductDetails) : PurchaseEvents()
}
