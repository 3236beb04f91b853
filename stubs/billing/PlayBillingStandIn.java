// Stand-in for Google Play's billing service (the Play Store app is not on the Robolectric device): a bound service under
// the Play Store's package that answers the Play Billing library's own binder calls, so the app's BillingClient connects
// and runs. It answers unpaid: the app's two products are offered with their prices, no purchase is held, and a started
// purchase flow ends as cancelled. Only a test's own call (purchaseNext) makes the next purchase flow end with a purchase,
// which Play then announces to the app; consuming and acknowledging it are accepted and recorded.
package stubs.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayBillingStandIn extends Binder {
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final String PLAY = "com.android.vending";
    // IInAppBillingService transactions the library makes (codes as its binder proxy sends them).
    private static final int IS_SUPPORTED = 1, CONSUME = 5, BUY_INTENT = 8, IS_SUPPORTED_EXTRA = 10, PURCHASES = 11,
            CONSUME_EXTRA = 12, PRODUCT_DETAILS = 901, ACKNOWLEDGE = 902;
    private static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4;
    private static final Map<String, String> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("com.sindarin.ixdebex.book.199", "{\"productId\":\"com.sindarin.ixdebex.book.199\",\"type\":\"inapp\","
                + "\"title\":\"Book\",\"name\":\"Book\",\"description\":\"One book\",\"skuDetailsToken\":\"details-book\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$1.99\"}}");
        PRODUCTS.put("com.sindarin.ixdebex.monthly.beta", "{\"productId\":\"com.sindarin.ixdebex.monthly.beta\",\"type\":\"subs\","
                + "\"title\":\"Monthly\",\"name\":\"Monthly\",\"description\":\"Monthly plan\",\"skuDetailsToken\":\"details-monthly\","
                + "\"subscriptionOfferDetails\":[{\"basePlanId\":\"monthly\",\"offerIdToken\":\"offer-monthly\",\"offerTags\":[],"
                + "\"pricingPhases\":[{\"priceAmountMicros\":12990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$12.99\","
                + "\"billingPeriod\":\"P1M\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
    }

    private static PlayBillingStandIn installed;
    private final Context context;
    private String nextPurchase;
    private int orders;
    /** Purchases the user holds (token to purchase JSON): those not consumed. */
    private final Map<String, String> held = new LinkedHashMap<>();
    /** Products of the purchase flows started, and purchase tokens consumed and acknowledged, through the library. */
    public final List<String> flows = Collections.synchronizedList(new ArrayList<>()), consumed = Collections.synchronizedList(new ArrayList<>()),
            acknowledged = Collections.synchronizedList(new ArrayList<>());

    private PlayBillingStandIn(Context context) {
        this.context = context;
    }

    /** Puts the Play Store's billing service on the device (once per application) and returns it. */
    public static synchronized PlayBillingStandIn install(Application app) {
        if (installed != null && installed.context == app) return installed;
        installed = new PlayBillingStandIn(app);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(PLAY);
        ComponentName service = new ComponentName(PLAY, "com.android.vending.billing.InAppBillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PLAY;
        info.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(service), service, installed);
        shadowOf(app).grantPermissions("com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST"); // Play's own
        return installed;
    }

    /** A test's own call: the next purchase flow for this product ends with a purchase instead of a cancel. */
    public synchronized void purchaseNext(String productId) {
        nextPurchase = productId;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // API version
        data.readString(); // package
        reply.writeNoException();
        try {
            switch (code) {
                case IS_SUPPORTED: case IS_SUPPORTED_EXTRA: reply.writeInt(OK); return true;
                case CONSUME: reply.writeInt(consume(data.readString())); return true;
                case PRODUCT_DETAILS: data.readString(); return answer(reply, details(bundle(data)));
                case BUY_INTENT: return answer(reply, buy(data.readString()));
                case PURCHASES: return answer(reply, purchases(data.readString()));
                case CONSUME_EXTRA: return answer(reply, code(consume(data.readString())));
                case ACKNOWLEDGE: acknowledged.add(data.readString()); return answer(reply, code(OK));
                default: return answer(reply, code(3)); // BILLING_UNAVAILABLE for the calls Play is not asked here
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle bundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static boolean answer(Parcel reply, Bundle b) {
        reply.writeInt(1);
        b.writeToParcel(reply, 0);
        return true;
    }

    private static Bundle code(int responseCode) {
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", responseCode);
        return b;
    }

    private Bundle details(Bundle request) {
        ArrayList<String> list = new ArrayList<>();
        for (String id : request.getStringArrayList("ITEM_ID_LIST")) {
            if (PRODUCTS.containsKey(id)) list.add(PRODUCTS.get(id));
        }
        Bundle b = code(OK);
        b.putStringArrayList("DETAILS_LIST", list);
        return b;
    }

    private synchronized int consume(String token) {
        if (held.remove(token) == null) return 8; // ITEM_NOT_OWNED
        consumed.add(token);
        return OK;
    }

    /** Unpaid, the flow ends as cancelled; with a purchase a test asked for, Play announces it as it does after a buy. */
    private synchronized Bundle buy(String productId) throws JSONException {
        flows.add(productId);
        if (!PRODUCTS.containsKey(productId)) return code(ITEM_UNAVAILABLE);
        if (!productId.equals(nextPurchase)) return code(USER_CANCELED);
        nextPurchase = null;
        String token = "play-token-" + (++orders);
        String purchase = new JSONObject().put("orderId", "GPA.0000-" + orders).put("packageName", context.getPackageName())
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", token).put("quantity", 1).put("acknowledged", false).toString();
        held.put(token, purchase);
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(context.getPackageName());
        updated.putExtra("RESPONSE_CODE", OK);
        updated.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase)));
        updated.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("stand-in-signature")));
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(updated));
        Bundle b = code(OK);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    private synchronized Bundle purchases(String type) throws JSONException {
        ArrayList<String> ids = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (String p : held.values()) {
            String id = new JSONObject(p).getString("productId");
            if (new JSONObject(PRODUCTS.get(id)).getString("type").equals(type)) {
                ids.add(id);
                data.add(p);
                signatures.add("stand-in-signature");
            }
        }
        Bundle b = code(OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }
}
