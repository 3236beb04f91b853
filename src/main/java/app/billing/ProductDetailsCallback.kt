/*
 * Bridges the billing library's product-details callback to a coroutine: the caller sets deferred
 * first, and the response completes it with a copied list.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

class ProductDetailsCallback : ProductDetailsResponseListener {
    /**
     * Must be assigned before the response arrives, otherwise lateinit access throws.
     */
    lateinit var deferred: CompletableDeferred<ProductDetailsResult>

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        deferred.complete(ProductDetailsResult(billingResult, ArrayList(productDetailsList)))
    }
}
