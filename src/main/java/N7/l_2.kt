package N7

import app.callbacks.MultiTypeCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.Callable

/**
 * Play billing's background calls (one class for them all; `kind` selects the call). Kind 1 asks for the
 * user's owned in-app products and hands them to the restore callback.
 */
class l_2(private val kind: Int, private val client: BillingClient, private val callback: MultiTypeCallback) :
    Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            1 -> client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { result, purchases -> callback.restoreOwnedBooks(result, purchases) }
            else -> throw IllegalArgumentException("No billing call of kind $kind")
        }
        return null
    }
}
