/*
 * Handles the result of acknowledging one Purchase. On an OK response it logs the order id, using
 * an empty string when the id is null, and passes the purchase to the fragment's
 * acknowledgePurchase; any other response only hides the fragment's loading indicator.
 */
package app.store.observers

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ixdebex.ui.store.StoreSubscriptionFragment

class PurchaseAckListener(
  val fragment: StoreSubscriptionFragment,
  val purchase: Purchase,
) {

  fun onBillingResult(billingResult: BillingResult) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
      val orderId = purchase.orderId.orEmpty()
      fragment.analyticsManager.logEvent(
        "Subscription Acknowledged",
        mapOf("orderId" to orderId),
      )
      fragment.acknowledgePurchase(purchase)
    } else {
      fragment.hideLoading()
    }
  }
}
