package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CompletableDeferred

/**
 * deferred must be assigned before the billing response arrives, or reading it throws
 * UninitializedPropertyAccessException.
 */
class ProductDetailsCallback : ProductDetailsCallbackInterface {
    lateinit var deferred: CompletableDeferred<ProductDetailsResult>

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: ArrayList<ProductDetails>) {
        deferred.complete(ProductDetailsResult(billingResult, productDetailsList))
    }
}
