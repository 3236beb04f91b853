package billing

import com.android.billingclient.api.BillingResult

/** Told the result of one billing call once the client has answered it. */
fun interface BillingResultListener {
    fun onResult(billingResult: BillingResult)
}
