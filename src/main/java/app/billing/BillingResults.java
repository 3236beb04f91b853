package com.android.billingclient.api;

/** Play billing's fixed results of calls that cannot run: j the service is disconnected, e the product type is not valid. */
public final class b_2 {
    private b_2() {}

    public static final BillingResult j = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            .setDebugMessage("Service connection is disconnected.")
            .build();

    public static final BillingResult e = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
            .setDebugMessage("Product type is not valid.")
            .build();
}
