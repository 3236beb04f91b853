/*
 * Handles the product details answer that follows a consumed purchase. It logs an acknowledgement
 * event, then starts InAppBookPurchaseCoroutine in the store view model's scope with the purchase,
 * the first returned product and the fragment's book.
 */
package app.store.observers

import androidx.lifecycle.viewModelScope
import app.viewmodel.InAppBookPurchaseCoroutine
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.ixdebex.ui.store.StoreBookFragment
import kotlinx.coroutines.launch

class PurchaseAcknowledgeListener(
    val fragment: StoreBookFragment,
    val purchase: Purchase
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, appProducts: MutableList<ProductDetails>) {
        fragment.analyticsManager.logEvent(
            "In App Purchase Sol Acknowledgement",
            mapOf(
                "productId" to fragment.book.productId,
                "orderId" to (purchase.orderId ?: "")
            )
        )

        val storeBookViewModel = fragment.storeBookViewModel
        // first() throws on an empty list.
        val product = appProducts.first()
        val book = fragment.book
        // Launched in viewModelScope, so the coroutine runs past this callback but is cancelled
        // when the view model is cleared.
        storeBookViewModel.viewModelScope.launch(
            block = { InAppBookPurchaseCoroutine(
                storeBookViewModel,
                purchase,
                product,
                book,
            )() }
        )
    }
}
