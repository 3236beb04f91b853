/*
 * Loads one fixed subscription product and updates the store screen on Dispatchers.Main for each
 * UI step. run shows loading, then queries product details for the id. If a matching product comes
 * back, its price and purchase click handler are bound to the button; otherwise an error event is
 * logged. Loading is hidden at the end in both cases, and each nested class wraps one main-thread
 * step.
 */
package app.store.observers

import com.ixdebex.R
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.ixdebex.ui.store.StoreSubscriptionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionBillingCoroutine(
  val fragment: StoreSubscriptionFragment,
) {

  suspend fun run() {
    withContext(Dispatchers.Main) { LoadSubscriptionCoroutine(fragment).run() }

    val productId = "com.sindarin.ixdebex.monthly.beta"
    val productType = "subs"
    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
      .setProductList(
        listOf(
          QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build(),
        ),
      )
      .build()

    fragment.analyticsManager.logEvent("Subscription Billing Product Details Query", null)
    val productDetailsResult = fragment.billingClient.queryProductDetails(queryProductDetailsParams)
    // The list may be null or hold other products, so the result is filtered by id; either case
    // yields null and takes the error branch.
    val productDetails =
      productDetailsResult.productDetailsList?.firstOrNull { it.productId == productId }

    if (productDetails != null) {
      withContext(Dispatchers.Main) { BindPriceCoroutine(fragment, productDetails).run() }
    } else {
      fragment.analyticsManager.logEvent("Subscription Billing Product Details Query Error", null)
    }

    // This runs after both branches, so loading is hidden whether or not the price was bound.
    withContext(Dispatchers.Main) { ShowErrorCoroutine(fragment).run() }
  }

  class LoadSubscriptionCoroutine(
    val fragment: StoreSubscriptionFragment,
  ) {
    suspend fun run() {
      fragment.showLoading()
    }
  }

  class BindPriceCoroutine(
    val fragment: StoreSubscriptionFragment,
    val productDetails: ProductDetails,
  ) {
    suspend fun run() {
      fragment.productDetails = productDetails
      // The price comes from the first pricing phase of the first offer; if any link in the chain
      // is missing, the fixed fallback text is shown instead.
      val price = productDetails
        .subscriptionOfferDetails
        ?.firstOrNull()
        ?.pricingPhases
        ?.pricingPhaseList
        ?.firstOrNull()
        ?.formattedPrice
        ?: "$14.99"
      val purchaseButtonText = fragment.getString(R.string.subscription_price, price)
      fragment.binding.purchaseButton.text = purchaseButtonText
      // Kind 0 selects the referral-check-and-purchase branch of ActionClickListener for this
      // product.
      fragment.binding.purchaseButton.setOnClickListener(ActionClickListener(fragment, productDetails, 0))
      fragment.analyticsManager.logEvent("Subscription Purchase Button Shown", null)
    }
  }

  class ShowErrorCoroutine(
    val fragment: StoreSubscriptionFragment,
  ) {
    suspend fun run() {
      fragment.hideLoading()
    }
  }
}
