package app.callbacks

import A6.W_2
import C.E0_2
import V.f0_2
import android.bluetooth.BluetoothDevice
import android.graphics.ColorSpace
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.billing.AcknowledgePurchaseListener
import app.util.logTag
import app.viewmodel.GoogleAuthCoroutine
import com.android.billingclient.api.Purchase
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.ixdebex.AuthActivity
import com.ixdebex.ui.store.StoreBookFragment
import com.ixdebex.ui.store.StoreSubscriptionFragment

/**
 * kind only changes a: 3 forwards the value to a stored function, and any other value handles a
 * sign-in activity result. The other methods ignore kind and cast context to the type each one
 * expects.
 */
class MultiTypeCallback(val context: Any?, val kind: Int) : D5.a_2<Any?, Any?>, z4.h_2, f.b_2<Any?>,
    e2.m_2.a_2<Any?>, t9.d_2, o0.h_2 {

    override fun a(o: Any?) {
        when (kind) {
            3 -> {
                ((context as f0_2<*>).value as Q8.l_2<Any?, Any?>).invoke(o)
                return
            }
            else -> {
                val activityResult = o as f.a_2
                val activity = context as AuthActivity
                val data = activityResult.h
                // Builds the sign-in result from the returned intent
                val signInResult: c5.b_2
                // With no returned intent there is no account, and Status.m is used as the status.
                if (data == null) {
                    signInResult = c5.b_2(null, Status.m)
                } else {
                    val status = data.getParcelableExtra<Status>("googleSignInStatus")
                    val account = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                    // Without an account, the returned status is kept, or Status.m if that extra
                    // is absent. With an account, Status.k is used and the returned status is
                    // ignored.
                    if (account == null) {
                        signInResult = c5.b_2(null, status ?: Status.m)
                    } else {
                        signInResult = c5.b_2(account, Status.k)
                    }
                }
                val resultStatus = signInResult.g
                val signedInAccount = signInResult.h
                val task: D5.D_2<GoogleSignInAccount>
                // Success needs a status code of zero or below and an account. Otherwise the task
                // fails with h5.g_2 when the status has i set, else with h5.b_2.
                if (resultStatus.g <= 0 && signedInAccount != null) {
                    task = D5.l_2.e(signedInAccount)
                } else {
                    task = D5.l_2.d(if (resultStatus.i != null) h5.g_2(resultStatus) else h5.b_2(resultStatus))
                }
                try {
                    val account: GoogleSignInAccount = task.j(h5.b_2::class.java)
                    val idToken = account.i
                    // An account without an ID token is only logged, and no sign-in coroutine
                    // starts.
                    if (idToken != null) {
                        Log.d(activity.logTag(), "Got ID token.")
                        val authViewModel = activity.viewModel
                        W_2.P(authViewModel.viewModelScope, null, null, GoogleAuthCoroutine(authViewModel, idToken, null), 3)
                    } else {
                        Log.d(activity.logTag(), "No ID token or password!")
                    }
                } catch (e: h5.b_2) {
                    val errorStatus = e.g
                    val statusCode = errorStatus.g
                    // Code 7 also shows a toast; code 16 and every other code are only logged.
                    if (statusCode != 7) {
                        if (statusCode != 16) {
                            val tag = activity.logTag()
                            val message = e.message
                            Log.d(tag, "Auth error. Code: " + errorStatus.g + " Msg: " + message)
                        } else {
                            Log.d(activity.logTag(), "Auth was closed by user. Code 16")
                        }
                    } else {
                        Log.d(activity.logTag(), "Auth encountered a network error. Code 7")
                        Toast.makeText(activity, 2132017230, 0).show()
                    }
                }
            }
        }
    }

    override fun b(billingResult: com.android.billingclient.api.a_2, list: List<Purchase>?) {
        val fragment = context as StoreSubscriptionFragment
        val responseCode = billingResult.a
        // Purchases are processed only for response code 0 with a non-null list. Code 1 is logged
        // as a user cancellation, and every other code just calls showLoading.
        if (responseCode == 0 && list != null) {
            fragment.analyticsManager.logEvent("Subscription Response OK", null)
            // A purchase containing any product other than the monthly beta id calls showLoading
            // and is skipped. A purchase with an empty product list is still processed.
            purchases@ for (purchase in list) {
                val products = purchase.b()
                if (!products.isEmpty()) {
                    for (product in products) {
                        if (product != "com.sindarin.ixdebex.monthly.beta") {
                            fragment.showLoading()
                            continue@purchases
                        }
                    }
                }
                fragment.analyticsManager.logEvent("Subscription Handle Purchase", null)
                val json = purchase.c
                // purchaseState 4 maps to 2, and anything else maps to 1, including a missing
                // field (default 1). Only 1 is handled; 2 falls through to showLoading.
                val purchaseState = if (json.optInt("purchaseState", 1) != 4) 1 else 2
                if (purchaseState == 1) {
                    // A missing acknowledged field defaults to true, so that purchase goes
                    // straight to handleAcknowledgedPurchase without an acknowledgement request.
                    if (!json.optBoolean("acknowledged", true)) {
                        val analytics = fragment.analyticsManager
                        val orderId = purchase.a() ?: ""
                        analytics.logEvent("Subscription Purchase Acknowledgement", E8.G_2.G(D8.n_2("orderId", orderId)))
                        // A null token throws out of b, so the remaining purchases in the list are
                        // not handled.
                        val purchaseToken = purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = S9.k_2()
                        params.g = purchaseToken
                        val billingClient = fragment.billingClient
                        val listener = AcknowledgePurchaseListener(fragment, purchase)
                        // Acknowledge the purchase through the billing client
                        if (!billingClient.V()) {
                            val result = com.android.billingclient.api.b_2.j
                            billingClient.g.a(z4.q_2.b(2, 3, result))
                            listener.a(result)
                            continue
                        }
                        // The token is non-null here but may still be an empty string.
                        if (TextUtils.isEmpty(params.g as String?)) {
                            com.google.android.gms.internal.play_billing.u_2.e(
                                "BillingClient",
                                "Please provide a valid purchase token."
                            )
                            val result = com.android.billingclient.api.b_2.g
                            billingClient.g.a(z4.q_2.b(26, 3, result))
                            listener.a(result)
                            continue
                        }
                        if (!billingClient.m) {
                            val result = com.android.billingclient.api.b_2.b
                            billingClient.g.a(z4.q_2.b(27, 3, result))
                            listener.a(result)
                            continue
                        }
                        // The request is scheduled with a 30000 ms timeout. A null return means it
                        // was not started, and the listener gets the result of b0 at once.
                        if (billingClient.d0(
                                z4.l_2(billingClient, params, listener, 1),
                                30000L,
                                z4.m_2(billingClient, listener, 1),
                                billingClient.Z()
                            ) == null
                        ) {
                            val result = billingClient.b0()
                            billingClient.g.a(z4.q_2.b(25, 3, result))
                            listener.a(result)
                        }
                        continue
                    }
                    fragment.handleAcknowledgedPurchase(purchase)
                    continue
                }
                fragment.showLoading()
            }
        } else if (responseCode == 1) {
            fragment.analyticsManager.logEvent("Subscription User Canceled", null)
            fragment.showLoading()
        } else {
            fragment.showLoading()
        }
    }

    /**
     * Status -100 maps to n8.a_2, and -7, -4 and -1 share n8.b_2. -5 and -2 each have their own
     * result, and any other status is wrapped through E0_2.O.
     */
    override fun c(device: BluetoothDevice?, status: Int) {
        val continuation = context as k8.b_2
        if (status != -100) {
            if (status != -7) {
                if (status == -5) {
                    continuation.a(r8.d_2())
                    return
                }
                if (status != -4) {
                    if (status == -2) {
                        continuation.a(n8.c_2())
                        return
                    }
                    if (status != -1) {
                        continuation.a(r8.c_2(E0_2.O(status)))
                        return
                    }
                }
            }
            continuation.a(n8.b_2())
        } else {
            continuation.a(n8.a_2())
        }
    }

    fun restoreOwnedBooks(billingResult: com.android.billingclient.api.a_2, ownedPurchases: List<Purchase>) {
        val fragment = context as StoreBookFragment
        val bookPurchases = ArrayList<Purchase>()
        for (purchase in ownedPurchases) {
            // Only purchases whose products include the book id are consumed.
            if (purchase.b().contains("com.sindarin.ixdebex.book.199")) {
                bookPurchases.add(purchase)
            }
        }
        for (purchase in bookPurchases) {
            fragment.consumePurchase(purchase)
        }
    }

    /**
     * A success value goes to d and a failure to c. A failed task with no exception leaves source
     * untouched.
     */
    override fun f(task: D5.i_2<Any?>): Any? {
        val successful = task.m()
        val source = context as D5.j_2<Any?>
        if (successful) {
            source.d(task.i())
        } else if (task.h() != null) {
            source.c(task.h())
        }
        return null
    }

    override fun h(value: Double): Double {
        // Applies this color space's electro-optical transfer function to value.
        return (context as ColorSpace.Rgb).eotf.applyAsDouble(value)
    }

    override fun invoke(o: Any?) {
        (o as b2.y_2.c_2).d((context as i2.a0_2).f)
    }
}
