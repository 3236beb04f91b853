package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/** Play billing's fixed results of calls that cannot run: the service is disconnected, the product type is not valid. */
public final class BillingResults {
    private BillingResults() {}

    public static final BillingResult SERVICE_DISCONNECTED = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            .setDebugMessage("Service connection is disconnected.")
            .build();

    public static final BillingResult INVALID_PRODUCT_TYPE = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
            .setDebugMessage("Product type is not valid.")
            .build();
}
