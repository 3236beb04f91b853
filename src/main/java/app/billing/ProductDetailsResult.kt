/*
 * Pairs a billing result with its product details, delivered as one value.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsResult (
    val billingResult:BillingResult,
    val productDetailsList:ArrayList<ProductDetails>
)
