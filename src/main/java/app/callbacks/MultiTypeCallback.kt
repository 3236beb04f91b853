package app.callbacks

import com.ixdebex.R
import app.colorspace.TransferFunction
import app.exoplayer.ListenerEvent
import app.exoplayer.PlaybackInfo
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.error.GattError
import androidx.compose.runtime.State
import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.FailCallback
import android.graphics.ColorSpace
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.store.observers.PurchaseAckListener
import app.util.logTag
import app.viewmodel.GoogleAuthCoroutine
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ixdebex.AuthActivity
import com.ixdebex.ui.store.StoreBookFragment
import com.ixdebex.ui.store.StoreSubscriptionFragment

/**
 * kind only changes onActivityResult: 3 forwards the value to a stored function, and any other
 * value handles a
 * sign-in activity result. The other methods ignore kind and cast context to the type each one
 * expects.
 */
class MultiTypeCallback(val context: Any?, val kind: Int) : PurchasesUpdatedListener, ActivityResultCallback<ActivityResult>, com.google.android.gms.tasks.Continuation<Any?, Any?>,
    ListenerEvent<Any?>, FailCallback, TransferFunction {

    override fun onActivityResult(o: ActivityResult) {
        when (kind) {
            3 -> {
                ((context as State<*>).value as Function1<Any?, Any?>).invoke(o)
                return
            }
            else -> {
                val activityResult = o
                val activity = context as AuthActivity
                val data = activityResult.data
                // Builds the sign-in result from the returned intent
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account: GoogleSignInAccount = task.getResult(ApiException::class.java)
                    val idToken = account.idToken
                    // An account without an ID token is only logged, and no sign-in coroutine
                    // starts.
                    if (idToken != null) {
                        Log.d(activity.logTag(), "Got ID token.")
                        val authViewModel = activity.viewModel
                        authViewModel.viewModelScope.launch(block = GoogleAuthCoroutine(authViewModel, idToken, null))
                    } else {
                        Log.d(activity.logTag(), "No ID token or password!")
                    }
                } catch (e: ApiException) {
                    val statusCode = e.statusCode
                    // Code 7 also shows a toast; code 16 and every other code are only logged.
                    if (statusCode != 7) {
                        if (statusCode != 16) {
                            val tag = activity.logTag()
                            val message = e.message
                            Log.d(tag, "Auth error. Code: " + statusCode + " Msg: " + message)
                        } else {
                            Log.d(activity.logTag(), "Auth was closed by user. Code 16")
                        }
                    } else {
                        Log.d(activity.logTag(), "Auth encountered a network error. Code 7")
                        Toast.makeText(activity, R.string.sign_in_network_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val fragment = context as StoreSubscriptionFragment
        val responseCode = billingResult.responseCode
        // Purchases are processed only for response code 0 with a non-null list. Code 1 is logged
        // as a user cancellation, and every other code just calls hideLoading.
        if (responseCode == 0 && list != null) {
            fragment.analyticsManager.logEvent("Subscription Response OK", null)
            // A purchase containing any product other than the monthly beta id calls hideLoading
            // and is skipped. A purchase with an empty product list is still processed.
            purchases@ for (purchase in list) {
                val products = purchase.products
                if (!products.isEmpty()) {
                    for (product in products) {
                        if (product != "com.sindarin.ixdebex.monthly.beta") {
                            fragment.hideLoading()
                            continue@purchases
                        }
                    }
                }
                fragment.analyticsManager.logEvent("Subscription Handle Purchase", null)
                // purchaseState 4 maps to 2, and anything else maps to 1, including a missing
                // field (default 1). Only 1 is handled; 2 falls through to hideLoading.
                val purchaseState = purchase.purchaseState
                if (purchaseState == 1) {
                    // A missing acknowledged field defaults to true, so that purchase goes
                    // straight to handleAcknowledgedPurchase without an acknowledgement request.
                    if (!purchase.isAcknowledged) {
                        val analytics = fragment.analyticsManager
                        val orderId = purchase.orderId ?: ""
                        analytics.logEvent("Subscription Purchase Acknowledgement", mapOf("orderId" to orderId))
                        // A null token throws out of onPurchasesUpdated, so the remaining purchases
                        // in the list are not handled.
                        val purchaseToken = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                        val listener = PurchaseAckListener(fragment, purchase)
                        // Acknowledge the purchase through the billing client
                        fragment.billingClient.acknowledgePurchase(params, listener::onBillingResult)
                        continue
                    }
                    fragment.acknowledgePurchase(purchase)
                    continue
                }
                fragment.hideLoading()
            }
        } else if (responseCode == 1) {
            fragment.analyticsManager.logEvent("Subscription User Canceled", null)
            fragment.hideLoading()
        } else {
            fragment.hideLoading()
        }
    }

    /**
     * Status -100 maps to McuMgrBluetoothDisabledException, and -7, -4 and -1 share DisconnectedException. -5 and -2 each have their own
     * result, and any other status is wrapped through GattError.parse.
     */
    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        val continuation = context as io.runtime.mcumgr.McuMgrCallback
        if (status != -100) {
            if (status != -7) {
                if (status == -5) {
                    continuation.onError(errors.TimeoutException())
                    return
                }
                if (status != -4) {
                    if (status == -2) {
                        continuation.onError(io.runtime.mcumgr.ble.exception.McuMgrNotSupportedException())
                        return
                    }
                    if (status != -1) {
                        continuation.onError(io.runtime.mcumgr.exception.McuMgrException(GattError.parse(status)))
                        return
                    }
                }
            }
            continuation.onError(errors.DisconnectedException())
        } else {
            continuation.onError(io.runtime.mcumgr.ble.exception.McuMgrBluetoothDisabledException())
        }
    }

    fun restoreOwnedBooks(billingResult: BillingResult, ownedPurchases: List<Purchase>) {
        val fragment = context as StoreBookFragment
        val bookPurchases = ArrayList<Purchase>()
        for (purchase in ownedPurchases) {
            // Only purchases whose products include the book id are consumed.
            if (purchase.products.contains("com.sindarin.ixdebex.book.199")) {
                bookPurchases.add(purchase)
            }
        }
        for (purchase in bookPurchases) {
            fragment.consumePurchase(purchase)
        }
    }

    /**
     * A success value goes to trySetResult and a failure to trySetException. A failed task with no exception leaves source
     * untouched.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = context as TaskCompletionSource<Any?>
        if (successful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }

    override fun transfer(value: Double): Double {
        // Applies this color space's electro-optical transfer function to value.
        return (context as ColorSpace.Rgb).eotf.applyAsDouble(value)
    }

    override fun invoke(o: Any?) {
        (o as androidx.media3.common.Player.Listener).onPlayerError(checkNotNull((context as PlaybackInfo).playbackError))
    }
}
