package billing

import com.android.billingclient.api.ProductDetails

// What the store book screen offers for a book: the purchase or subscription option it binds.
sealed class PurchaseEvents {
    data object BetaClubOption : PurchaseEvents()
    data object SubscribeOption : PurchaseEvents()
    // The book page's coroutines that first find the Play product bind the same two options: the
    // product found only tells that Play sells the book.
    data object SindarinPurchaseEvent : PurchaseEvents() {
        operator fun invoke(productDetails: ProductDetails) = this
    }
    data object SolCreditsPurchaseEvent : PurchaseEvents() {
        operator fun invoke(productDetails: ProductDetails) = this
    }
    data class InAppPurchaseEvent(val productDetails: ProductDetails) : PurchaseEvents()
    data class BalancePurchaseEvent(val productDetails: ProductDetails) : PurchaseEvents()
}
