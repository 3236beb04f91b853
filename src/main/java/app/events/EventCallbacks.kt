/*
 * Adapts one owner object to several unrelated callback interfaces: billing purchase updates, an
 * activity result carrying an EPUB to upload, pull-to-refresh, a Firebase component factory, a
 * synchronized critical section, a session-event transformer and a media player listener event.
 * Each method casts owner to the one type it needs, so an instance only works for the methods
 * matching the owner it was built with, and a wrong pairing fails with ClassCastException. Only
 * invoke reads kind. The billing path logs each handled outcome and either consumes bought
 * purchases or, for an already owned item, routes failures to restoreOwnedBooks with an empty
 * list.
 */
package app.events

import android.database.Cursor
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.MultiTypeCallback
import app.datatransport.Uploader
import app.exoplayer.ListenerEvent
import app.exoplayer.PlayerMetadata
import app.network.ContentUriRequestBody
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.ixdebex.ui.EpubsFragment
import com.ixdebex.ui.store.StoreBookFragment
import com.ixdebex.ui.tabs.HomeFragment
import kotlinx.coroutines.launch
import app.viewmodel.refreshContent

/**
 * Shared implementation of several callback interfaces; [kind] selects the listener call in [invoke].
 */
class EventCallbacks(val owner: Any, val kind: Int) :
    ActivityResultCallback<Any?>,
    z4.h_2,
    SwipeRefreshLayout.OnRefreshListener,
    SynchronizationGuard.CriticalSection<Any?>,
    Transformer<Any?, Any?>,
    ListenerEvent<Any?>,
    ComponentFactory<Any?> {

    /**
     * Purchase update for a StoreBookFragment owner, keyed on Play Billing response codes: 0 (OK)
     * with a non-null list, 7 (item already owned) and 1 (user canceled); any other code, or OK
     * with a null list, does nothing at all.
     */
    override fun b(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val activity = owner as com.ixdebex.ui.store.StoreBookFragment
        val responseCode = billingResult.responseCode

        when {
            responseCode == 0 && purchases != null -> {
                activity.analyticsManager.logEvent(
                    "In App Purchase Billing Response OK",
                    mapOf("productId" to activity.book.productId)
                )
                // Each purchase is checked on its own, so a list holding one matching purchase and
                // one mixed purchase consumes only the matching one.
                for (purchase in purchases) {
                    val purchaseComponents = purchase.products
                    // Only purchases made up entirely of the book product are consumed
                    if (purchaseComponents.all { it == "com.sindarin.ixdebex.book.199" }) {
                        activity.consumePurchase(purchase)
                    }
                }
            }
            responseCode == 7 -> {
                activity.analyticsManager.logEvent(
                    "In App Purchase Response Already Owned",
                    mapOf("productId" to activity.book.productId)
                )

                val billingClient = activity.billingClient
                // This one receiver is shared by every branch below, so each failure outcome
                // reaches the same restoreOwnedBooks call.
                val savedCallback = MultiTypeCallback(activity, 1)
                // When the client is not ready nothing is requested; the disconnected result goes
                // to billingClient.g.a and then to restoreOwnedBooks with no books.
                if (!billingClient.isReady) {
                    billingClient.g.a(
                        z4.q_2.b(
                            2, 9, app.billing.BillingResults.SERVICE_DISCONNECTED)
                    )
                    savedCallback.restoreOwnedBooks(
                        app.billing.BillingResults.SERVICE_DISCONNECTED,
                        emptyList()
                    )
                } else if (TextUtils.isEmpty("inapp")) {
                    Log.w(
                        "BillingClient",
                        "Please provide a valid product type."
                    )
                    billingClient.g.a(
                        z4.q_2.b(
                            50, 9, app.billing.BillingResults.INVALID_PRODUCT_TYPE))
                    savedCallback.restoreOwnedBooks(
                        app.billing.BillingResults.INVALID_PRODUCT_TYPE,
                        emptyList()
                    )
                } else {
                    val result = billingClient.d0(
                        N7.l_2(
                            1,
                            billingClient,
                            savedCallback
                        ),
                        30000L,
                        D5.v_2(
                            2,
                            billingClient,
                            savedCallback
                        ),
                        billingClient.Z()
                    )
                    // A null result from d0 counts as failure: the error from b0 is reported to
                    // billingClient.g.a and to restoreOwnedBooks with no books, like the other
                    // failure branches.
                    if (result == null) {
                        val error = billingClient.b0()
                        billingClient.g.a(
                            z4.q_2.b(
                                25, 9, error
                            )
                        )
                        savedCallback.restoreOwnedBooks(
                            error,
                            emptyList()
                        )
                    }
                }


            }
            responseCode == 1 -> {
                // Handle an error caused by a user cancelling the purchase flow.
                activity.analyticsManager.logEvent(
                    "In App Purchase User Canceled",
                    mapOf("productId" to activity.book.productId)
                )
            }
        }
    }

    /**
     * Runs for an EpubsFragment owner when the launched activity returns; -1 is
     * Activity.RESULT_OK, and any other result code, a null intent or a null URI ends the call
     * without effect.
     */
    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        val activity = owner as com.ixdebex.ui.EpubsFragment

        if (result.resultCode == -1) {
            val intent = result.data
            if (intent != null) {
                val uri = intent.getData()
                if (uri != null) {
                    val contentResolver = activity.requireContext().getContentResolver()
                    val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
                    // The display name comes from the first row; a null cursor or a null column
                    // value yields "Unknown.epub", and use closes the cursor even if reading
                    // throws.
                    val filename: String = cursor?.use {
                        it.moveToFirst()
                        val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (it.isNull(columnIndex)) null else it.getString(columnIndex)
                    } ?: "Unknown.epub"
                    // The body is built from the content URI and resolver, so no file bytes are
                    // read here; the upload is launched on the IO dispatcher in the view model
                    // scope and is cancelled if that view model is cleared.
                    val bookFile = ContentUriRequestBody(activity.requireContext().getContentResolver(), uri)
                    val vm = activity.viewModel
                    vm.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        vm.epubUpload.execute(filename, bookFile)
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh for a HomeFragment owner; every refresh passes forceUpdate = true, launched
     * in the view model scope.
     */
    override fun onRefresh() {
        val activity = owner as com.ixdebex.ui.tabs.HomeFragment
        val vm = activity.viewModel
        vm.viewModelScope.launch {
            vm.refreshContent(forceUpdate = true)
        }
    }

    /**
     * Returns owner as the component instance whatever the container holds; the container is never
     * read.
     */
    override fun create(t: ComponentContainer): Any? {
        return owner
    }

    /**
     * Critical section body for an Uploader owner; resetting the client health metrics yields no
     * value, so null is returned.
     */
    override fun execute(): Any? {
        (owner as Uploader).clientHealthMetricsStore.resetClientMetrics()
        return null
    }
    /**
     * Turns a SessionEvent into bytes to send: encoded with SESSION_EVENT_ENCODER, logged at debug
     * level, then returned as UTF-8.
     */
    override fun apply(o: Any?): Any? {
        val event = o as com.google.firebase.sessions.SessionEvent
        val encoded = com.google.firebase.sessions.SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    fun registerBreadcrumbHandler(handler: com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler) {
        val handlerRegistry = owner as com.google.firebase.crashlytics.AnalyticsDeferredProxy
        // Holding the owner's lock makes the source check and the list add one step with respect
        // to other threads locking the same object.
        synchronized(handlerRegistry) {
            if (handlerRegistry.breadcrumbSource != null) {
                handlerRegistry.breadcrumbHandlerList.add(handler)
            }

            // Throws when the breadcrumb source is missing
            handlerRegistry.breadcrumbSource.javaClass
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register handler for breadcrumbs events.",
                    null
                )
            }
        }
    }

    /**
     * o must be a Player.Listener; the event is delivered to it synchronously on the calling
     * thread.
     */
    override fun invoke(o: Any?) {
        val listener = o as androidx.media3.common.Player.Listener
        when (kind) {
            // kind 5 passes the mediaMetadata field of a PlayerMetadata owner; every other kind treats owner as
            // VideoSize.
            5 -> { listener.onMediaMetadataChanged((owner as PlayerMetadata).mediaMetadata) }
            else -> { listener.onVideoSizeChanged(owner as androidx.media3.common.VideoSize) }
        }
    }
}
