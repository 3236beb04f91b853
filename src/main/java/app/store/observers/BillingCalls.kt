package app.store.observers

import app.billing.ProductDetailsQuery
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResponseListener

/** Play billing's queryProductDetailsAsync, taking the query the store code builds. */
fun BillingClient.queryProductDetails(query: ProductDetailsQuery, listener: ProductDetailsResponseListener) =
    queryProductDetailsAsync(query.params, listener)
