package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import java.util.ArrayList;
import kotlinx.coroutines.CompletableDeferredKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailsCallbackTest {

  @Test
  public void responseCompletesTheDeferred() {
    ProductDetailsCallback callback = new ProductDetailsCallback();
    callback.deferred = CompletableDeferredKt.CompletableDeferred(null);
    BillingResult result = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE).build();
    callback.onProductDetailsResponse(result, new ArrayList<>());
    assertTrue(callback.deferred.isCompleted());
    ProductDetailsResult got = callback.deferred.getCompleted();
    assertEquals(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, got.getBillingResult().getResponseCode());
    assertTrue(got.getProductDetailsList().isEmpty());
  }
}
