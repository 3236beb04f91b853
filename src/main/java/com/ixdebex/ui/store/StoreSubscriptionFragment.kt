/*
 * Shows a subscription store screen: it binds the layout, opens a billing connection, sets click
 * handlers, and hands purchases to the activity-scoped StoreBookViewModel. The BillingClient is
 * built in onViewCreated with purchaseListener as its purchase callback, and the connection result
 * goes back to this fragment through ConnectionCallback. acknowledgePurchase launches
 * SubscriptionPurchaseContinuation in the view model's scope with the user's email, the recorded
 * purchaseSource and productDetails, then logs an analytics event. showLoading and hideLoading
 * swap the subscribe button and the spinner.
 */
package com.ixdebex.ui.store

import app.analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.ixdebex.R
import common.BillingConnectionListener
import app.callbacks.MultiTypeCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import connection.ConnectionCallback
import app.ui.SubscriptionBinding
import app.session.hideIndicator
import app.session.hideView
import app.session.showIndicator
import app.session.showView
import app.events.FragmentClickListener
import handlers.PageClickListener
import kotlinx.coroutines.launch
import app.onboarding.nav.FragmentButtonClickListener
import app.onboarding.nav.NavigationClickListener
import app.prefs.PrefsManager
import subscription.BaseStoreFragment
import app.store.observers.LinkClickListener
import app.store.observers.SetupObserversCoroutine
import app.viewmodel.StoreBookViewModel
import app.viewmodel.SubscriptionPurchaseContinuation

class StoreSubscriptionFragment : BaseStoreFragment() {

    /**
     * prefsManager and analyticsManager are lateinit and not assigned in this class; they must be
     * set before onViewCreated, which tracks an event, and before acknowledgePurchase, which reads
     * the user.
     */
    lateinit var prefsManager: PrefsManager
    lateinit var analyticsManager: AnalyticsManager
    /**
     * Comes from the activity's store, so purchase state outlives this fragment and is shared with
     * other fragments of the activity.
     */
    lateinit var viewModel: StoreBookViewModel
    lateinit var binding: SubscriptionBinding
    /**
     * Built and connected in onViewCreated, so each new view builds a new client.
     */
    lateinit var billingClient: BillingClient
    /**
     * Stays null until it is assigned; acknowledgePurchase then reports the source as Unknown.
     */
    var purchaseSource: String? = null
    /**
     * May stay null; it is passed unchanged to the purchase continuation.
     */
    var productDetails: ProductDetails? = null
    /**
     * Created with the fragment and given to the BillingClient builder as its purchases-updated
     * listener, so purchase updates reach this fragment through it.
     */
    val purchaseListener = MultiTypeCallback(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(requireActivity())[StoreBookViewModel::class.java]
        // Inflates the layout and binds its views; reports the first view that is missing.
        val view = inflater.inflate(R.layout.fragment_store_subscription, container, false)
        // missingId moves forward before each lookup, so the thrown message names the first view
        // not found; e.g. a layout without referral_layout passes five lookups and the message
        // names referral_layout.
        var missingId = R.id.subscribe_button
        val btnSubscribe = ViewBindings.findChildViewById<MaterialButton>(view, R.id.subscribe_button)
        if (btnSubscribe != null) {
            // The root is cast to ConstraintLayout before the remaining checks, so a wrong root
            // type fails with ClassCastException even when a later child is missing.
            val root = view as ConstraintLayout
            missingId = R.id.subscription_content
            // subscription_content, subscription_guideline, referral_layout and text_subtitle must
            // exist but are not kept in the binding.
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.subscription_content) != null) {
                missingId = R.id.subscription_guideline
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.subscription_guideline) != null) {
                    missingId = R.id.image_back
                    val btnBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_back)
                    if (btnBack != null) {
                        missingId = R.id.referral_input
                        val inputText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.referral_input)
                        if (inputText != null) {
                            missingId = R.id.referral_layout
                            if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.referral_layout) != null) {
                                missingId = R.id.progress_loading
                                val loadingIndicator =
                                    ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress_loading)
                                if (loadingIndicator != null) {
                                    missingId = R.id.text_close
                                    val btnClose = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_close)
                                    if (btnClose != null) {
                                        missingId = R.id.text_retry
                                        val btnRetry = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_retry)
                                        if (btnRetry != null) {
                                            missingId = R.id.text_restore
                                            val txtRestore =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_restore)
                                            if (txtRestore != null) {
                                                missingId = R.id.text_subtitle
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_subtitle) != null) {
                                                    missingId = R.id.text_link
                                                    val btnLink =
                                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_link)
                                                    if (btnLink != null) {
                                                        // Reached only when every lookup succeeded; the
                                                        // binding holds the root plus the eight views that
                                                        // the rest of the fragment uses.
                                                        binding = SubscriptionBinding(
                                                            root,
                                                            btnSubscribe,
                                                            btnBack,
                                                            inputText,
                                                            loadingIndicator,
                                                            btnClose,
                                                            btnRetry,
                                                            txtRestore,
                                                            btnLink
                                                        )
                                                        return binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The billing library's build fails unless pending purchases are enabled; purchase results
        // go to purchaseListener.
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()
        // startConnection returns at once and reports the outcome to the listener later, so the
        // client is first usable in code reached through ConnectionCallback.
        billingClient.startConnection(BillingConnectionListener(ConnectionCallback(this, 3)))

        // Each handler keeps a reference to this fragment; they are set after billingClient is
        // assigned, so a handler that reads it finds it initialized.
        binding.txtRestore.setOnClickListener(FragmentClickListener(this, 2))
        binding.btnClose.setOnClickListener(FragmentButtonClickListener(this, 3))
        binding.btnLink.setOnClickListener(LinkClickListener(this, 0))
        binding.btnRetry.setOnClickListener(NavigationClickListener(this, 4))
        binding.btnBack.setOnClickListener(PageClickListener(this, 2))

        // Launched in the view's lifecycle scope, so the observers stop when the view is destroyed
        // and start again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { SetupObserversCoroutine(this@StoreSubscriptionFragment).run() }

        // Runs on every view creation, so coming back from the back stack logs the view again.
        analyticsManager.track("Store Subscription Viewed", null)
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val source = purchaseSource ?: "Unknown"
        // The user's email goes to the continuation together with the source.
        val user = prefsManager.getUser()
        // Launched in the view model's scope, so the acknowledgement keeps running if this
        // fragment's view goes away.
        viewModel.viewModelScope.launch(
            block = SubscriptionPurchaseContinuation(
                viewModel,
                purchase,
                user.email,
                source,
                productDetails
            )
        )

        // Tracked as soon as the continuation is launched, not after it finishes; a null orderId
        // is logged as an empty string.
        analyticsManager
            .track(
                "Subscription Sol Acknowledgement",
                mapOf("orderId" to (purchase.orderId ?: "")),
            )
    }

    /**
     * Swaps the subscribe button for the spinner; the calls are not counted, so one hideLoading
     * undoes any number of showLoading calls.
     */
    fun showLoading() {
        binding.btnSubscribe.hideView()
        binding.loadingIndicator.showIndicator()
    }

    fun hideLoading() {
        binding.btnSubscribe.showView()
        binding.loadingIndicator.hideIndicator()
    }

}
