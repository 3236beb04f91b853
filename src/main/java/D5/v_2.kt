package D5

import app.callbacks.MultiTypeCallback
import app.events.g
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * Play billing's timeouts of its background calls (one class for them all; `kind` selects the call). Kind 2:
 * the owned-products query took too long: the client logs it and the restore callback hears a timeout with no
 * purchases.
 */
class v_2(private val kind: Int, private val client: BillingClient, private val callback: MultiTypeCallback) :
    Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val result = BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
                    .setDebugMessage("Timeout communicating with service.")
                    .build()
                client.g.a(z4.q_2.b(24, 9, result))
                callback.restoreOwnedBooks(result, emptyList())
            }
            else -> throw IllegalArgumentException("No billing timeout of kind $kind")
        }
    }
}
