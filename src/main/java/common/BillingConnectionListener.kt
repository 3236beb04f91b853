package common

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

// Runs onConnected once the billing client is set up; a failed setup or a disconnect does nothing.
class BillingConnectionListener(private val onConnected: () -> Unit) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) onConnected()
    }

    override fun onBillingServiceDisconnected() {
    }
}
