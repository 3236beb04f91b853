/*
 * Checks that ProductDetailsCallback turns a billing response into the completed value of its
 * deferred. The test sets the deferred, builds an OK BillingResult and one ProductDetails from
 * JSON, and delivers both. It then reads back a ProductDetailsResult with the same response code
 * and list.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.CompletableDeferredKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDetailsCallbackTest {

  @Test
  public void responseCompletesTheDeferred() throws Exception {
    ProductDetailsCallback callback = new ProductDetailsCallback();
    // The callback completes the deferred held in this field, so it is set before the response is
    // delivered.
    callback.deferred = CompletableDeferredKt.CompletableDeferred(null);
    BillingResult result = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.OK).build();
    // Play builds product details from its JSON; the constructor is not public.
    java.lang.reflect.Constructor<ProductDetails> make = ProductDetails.class.getDeclaredConstructor(String.class);
    // Lets reflection call the constructor despite its access level.
    make.setAccessible(true);
    ProductDetails book = make.newInstance("{\"productId\":\"book\",\"type\":\"inapp\",\"title\":\"Book\","
        + "\"name\":\"Book\",\"description\":\"One book\"}");
    callback.onProductDetailsResponse(result, new ArrayList<>(List.of(book)));
    // Checked first, because getCompleted throws on a deferred that has not completed.
    assertTrue(callback.deferred.isCompleted());
    ProductDetailsResult got = callback.deferred.getCompleted();
    assertEquals(BillingClient.BillingResponseCode.OK, got.getBillingResult().getResponseCode());
    // The list is compared by content: List.of equals the ArrayList copy the callback was given.
    assertEquals(List.of(book), got.getProductDetailsList());
  }
}
