package z4

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** Play billing's PurchasesUpdatedListener under its short name: `b` is `onPurchasesUpdated`. */
fun interface h_2 : PurchasesUpdatedListener {
    fun b(billingResult: BillingResult, purchases: MutableList<Purchase>?)

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) =
        b(billingResult, purchases)
}
