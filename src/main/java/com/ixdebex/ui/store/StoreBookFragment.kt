/*
 * Shows one store book and offers whichever way of getting it fits the user's ownership and
 * subscription state. The book comes from navigation arguments in onCreateView. onViewCreated
 * builds the billing client and binds the title, authors and cover. It then either binds the book
 * at once or asks the activity-scoped view model for details and rebinds when they arrive.
 * bindBookPrices fills in the page count, reading time and summary, picks a PurchaseEvents value,
 * and hands it to bindPurchaseState, which sets up the action and subscribe buttons. A buy click
 * starts the billing flow, whose results return through purchaseListener to consumePurchase.
 */
package com.ixdebex.ui.store

import app.analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.store.StoreBookFragmentBase
import app.store.observers.StoreActionClickListener
import app.store.observers.PurchaseAcknowledgeListener
import app.store.observers.SetupObserversCollector
import app.store.observers.StoreBookClickListener
import app.viewmodel.setAcceptsNotifications
import billing.PurchaseEvents
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.ixdebex.R
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.model.store.ModelStoreSubscriptionDetails
import common.BillingConnectionListener
import app.ui.FragmentStoreBookBinding
import dagger.hilt.android.AndroidEntryPoint
import app.session.hideView
import app.session.showView
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.prefs.PrefsManager
import store.StoreBookFragmentArgs
import app.viewmodel.LibraryViewModel
import app.viewmodel.StoreBookViewModel
import app.viewmodel.StoreViewModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

@AndroidEntryPoint
class StoreBookFragment : StoreBookFragmentBase() {
    private val bookArgs: StoreBookFragmentArgs by navArgs()

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    /**
     * Starts as the navigation argument and is replaced when loaded details arrive. The analytics
     * calls and click listeners read whichever value it holds at that moment.
     */
    lateinit var book: ModelStoreBook

    @Inject
    lateinit var prefsManager: PrefsManager

    lateinit var storeBookViewModel: StoreBookViewModel
    lateinit var storeViewModel: StoreViewModel
    lateinit var purchaseViewModel: LibraryViewModel
    // The library view model, under the name the observers use.
    val libraryViewModel get() = purchaseViewModel

    /**
     * Registered in a field initializer because the result API requires registration before the
     * fragment reaches STARTED; registering later, such as in a click handler, throws.
     */
    val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Granted: the user now accepts purchase notifications.
        if (it) storeBookViewModel.viewModelScope.launch { setAcceptsNotifications(storeBookViewModel) }
    }

    lateinit var binding: FragmentStoreBookBinding

    /**
     * Built in onViewCreated, so queryBookProduct, consumePurchase and the buy button must not run
     * before then. Its listener is purchaseListener, which is how billing-flow results reach
     * consumePurchase.
     */
    lateinit var billingClient: BillingClient

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        book = bookArgs.book
        // All three view models are scoped to the activity, so other fragments of the same
        // activity share their state.
        storeBookViewModel = ViewModelProvider(requireActivity())[StoreBookViewModel::class.java]
        storeViewModel = ViewModelProvider(requireActivity())[StoreViewModel::class.java]
        purchaseViewModel = ViewModelProvider(requireActivity())[LibraryViewModel::class.java]
        // Inflates with the fragment's own layoutInflater and attaches nothing to the container;
        // the fragment adds the returned root itself.
        binding = FragmentStoreBookBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Asks the billing client for the details of one fixed in-app product. Each caller runs it
     * only after a billing connection has been started, inside the connection callback or after a
     * consume.
     */
    suspend fun queryBookProduct(): ProductDetailsResult {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.sindarin.ixdebex.book.199")
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()
        return billingClient.queryProductDetails(params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // enablePendingPurchases lets purchases arrive in the PENDING state; consumePurchase skips
        // those.
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()
        binding.titleText.text = book.title
        // Drops authors whose name is null or empty and joins the rest with a bare comma, for
        // example names A and B become "A,B".
        binding.authorsText.text =
            book.authors.filter { !it.name.isNullOrEmpty() }.mapNotNull { it.name }.joinToString(",")
        if (!book.coverUrl.isNullOrEmpty()) {
            // Cover is requested at 240dp
            val size = (binding.root.context.resources.displayMetrics.density * 240 + 0.5f).toInt()
            val request = ImageRequest.Builder(binding.root.context)
                .data(book.coverUrl)
                .target(binding.coverImage)
                .size(size, size)
                .build()
            binding.root.context.imageLoader.enqueue(request)
        } else {
            // A book without a cover URL shows the launcher icon instead.
            binding.coverImage.load(R.mipmap.ic_launcher)
        }
        // The loaded details come once, on a flow that keeps none: collected before they are asked for.
        viewLifecycleOwner.lifecycleScope.launch {
            storeBookViewModel.bookDetails.collect { loadedBook ->
                if (loadedBook != null) {
                    book = loadedBook
                    bindBookPrices(loadedBook)
                }
            }
        }
        val summaries = book.summaries
        // The book is bound at once when both summaries are present or when a description exists.
        // Details are fetched only when the summaries are incomplete and the description is null
        // or empty; the collector above then binds the result.
        if (summaries != null && !summaries.shortSummary.isNullOrEmpty() && !summaries.longSummary.isNullOrEmpty()) {
            bindBookPrices(book)
        } else if (book.description.isNullOrEmpty()) {
            storeBookViewModel.loadDetails(book)
        } else {
            bindBookPrices(book)
        }
        binding.backButton.setOnClickListener { view: View? ->
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Errors, loading, purchase results and notification prompts follow the view model while the view lives.
        viewLifecycleOwner.lifecycleScope.launch { SetupObserversCollector(this@StoreBookFragment).observe() }
        // Logs the productId of the book as it stands here, which is the navigation argument even
        // if details are still loading.
        analyticsManager.logEvent("Store Book Viewed", mapOf("productId" to book.productId))
    }

    /**
     * Only an OK response is handled; any other code, such as a cancelled flow, and a null
     * purchase list do nothing.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.forEach { consumePurchase(it) }
        }
    }

    fun consumePurchase(purchase: Purchase) {
        // Pending purchases are not consumed here; only purchases in another state go on to
        // consumeAsync.
        if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            analyticsManager.logEvent(
                "In App Purchase Billing Consume Async",
                mapOf(
                    "productId" to book.productId,
                    "orderId" to (purchase.orderId ?: "")
                )
            )
            billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                // Consumed: the book's product details go with the purchase to the server.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) lifecycleScope.launch {
                    val result = queryBookProduct()
                    PurchaseAcknowledgeListener(this@StoreBookFragment, purchase)
                        .onProductDetailsResponse(result.billingResult, result.productDetailsList.orEmpty().toMutableList())
                }
            }
        }
    }

    fun bindBookPrices(book: ModelStoreBook) {
        val pageCount = book.pageCount

        // Page count and reading time each show only when non-null; otherwise their view is
        // hidden, so a rebind clears values left from an earlier bind.
        if (pageCount != null) {
            binding.pageCountText.text = getString(R.string.book_pages, pageCount)
            showView(binding.pageCountText)
        } else {
            hideView(binding.pageCountText)
        }

        val readingTime = book.readingTime
        if (readingTime != null) {
            binding.readingTimeText.text = getString(R.string.book_reading_time, readingTime)
            showView(binding.readingTimeText)
        } else {
            hideView(binding.readingTimeText)
        }

        val summaries = book.summaries
        if (summaries != null && !summaries.shortSummary.isNullOrEmpty() &&
            !summaries.longSummary.isNullOrEmpty()
        ) {
            // Checks the default chip before the listener is replaced and then sets the short
            // summary itself, so the shown text is the short one whatever an earlier listener did.
            binding.summaryChipGroup.check(binding.defaultSummaryChip.id)
            binding.summaryText.text = summaries.shortSummary ?: ""
            showView(binding.summaryText)
            showView(binding.summaryLabel)
            showView(binding.summaryChipGroup)
            // The default chip shows the short summary and any other checked chip shows the long
            // one. Both are read from the book passed to this call.
            binding.summaryChipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
                binding.summaryText.text =
                    if (checkedIds.contains(binding.defaultSummaryChip.id)) {
                        book.summaries?.shortSummary
                    } else {
                        book.summaries?.longSummary
                    }
            }
        } else if (book.description != null) {
            // The description is treated as HTML in legacy mode. The summary label and chips are
            // hidden because there is nothing to toggle.
            binding.summaryText.text =
                HtmlCompat.fromHtml(book.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            showView(binding.summaryText)
            hideView(binding.summaryLabel)
            hideView(binding.summaryChipGroup)
        } else {
            hideView(binding.summaryText)
            hideView(binding.summaryLabel)
            hideView(binding.summaryChipGroup)
        }
        val userDetails = book.userDetails
        // Owned takes precedence over preordered; either one shows only a status message and skips
        // the purchase options.
        if (userDetails != null && userDetails.isOwned) {
            showStatusMessage(getString(R.string.book_owned))
        } else if (userDetails != null && userDetails.isPreordered) {
            showStatusMessage(getString(R.string.book_preordered))
        } else {
            // The subscription data is JSON saved under a fixed preferences key. When absent, a
            // default built from zeros, null and false is used, so later checks see an inactive
            // subscription.
            val subscriptionDetails = prefsManager.sharedPreferences.getString(
                "store_subscription_data",
                null
            )?.let {
                Json.decodeFromString(ModelStoreSubscriptionDetails.serializer(), it)
            } ?: ModelStoreSubscriptionDetails(0, 0, null, false)
            // Any provider value other than the two matched here leaves the action and subscribe
            // buttons untouched.
            when (book.provider) {
                "sindarin" ->
                    if (subscriptionDetails.balance >= 199) {
                        // With a balance of 199 or more the balance purchase is offered, otherwise
                        // the store in-app purchase. Both connect, query the same product and bind
                        // only if details come back.
                        billingClient.startConnection(BillingConnectionListener {
                            lifecycleScope.launch {
                                val productDetails = queryBookProduct().productDetailsList?.firstOrNull()
                                if (productDetails != null) {
                                    bindPurchaseState(book, PurchaseEvents.BalancePurchaseEvent(productDetails))
                                }
                            }
                        })
                    } else {
                        billingClient.startConnection(BillingConnectionListener {
                            lifecycleScope.launch {
                                val productDetails = queryBookProduct().productDetailsList?.firstOrNull()
                                if (productDetails != null) {
                                    bindPurchaseState(book, PurchaseEvents.InAppPurchaseEvent(productDetails))
                                }
                            }
                        })
                    }
                "dewey" -> if (subscriptionDetails.isActive && subscriptionDetails.credits >= 1) {
                    bindPurchaseState(book, PurchaseEvents.BetaClubOption)
                } else if (subscriptionDetails.isActive && subscriptionDetails.credits < 1) {
                    bindPurchaseState(book, PurchaseEvents.SindarinPurchaseEvent)
                } else if (storeViewModel.isSearching.value) {
                    bindPurchaseState(book, PurchaseEvents.SolCreditsPurchaseEvent)
                } else {
                    bindPurchaseState(book, PurchaseEvents.SubscribeOption)
                }
            }
        }
    }

    fun showStatusMessage(message: String) {
        binding.statusText.text = message
        showView(binding.statusText)
    }

    /**
     * Maps each purchase event to button text, visibility and click handling. The
     * InAppPurchaseEvent and BalancePurchaseEvent cases do not call bindSubscribeButton, so they
     * show no subscribe button.
     */
    fun bindPurchaseState(book: ModelStoreBook, event: PurchaseEvents) {
        when (event) {
            PurchaseEvents.BetaClubOption -> {
                binding.actionButton.text = getString(R.string.book_join_beta)
                showView(binding.actionButton)
                binding.actionButton.setOnClickListener { view: View? ->
                    StoreBookClickListener(this, book).onClick(view)
                }
                bindSubscribeButton(book)
            }

            PurchaseEvents.SindarinPurchaseEvent -> {
                val availableDate = book.userDetails?.availableDate
                if (availableDate != null) {
                    var date = availableDate
                    // Takes the later of the last '+' and the last '-'. For an offset ending
                    // "+0530", '+' sits at length minus 5, splitIndex falls after "+05", and the
                    // text becomes "+05:30". A string without that shape is parsed as it is.
                    val plusIndex = maxOf(date.lastIndexOf('+'), date.lastIndexOf('-'))
                    // ZonedDateTime needs the offset as +HH:MM or -HH:MM, so +HHMM or -HHMM gets a colon
                    if (plusIndex != -1 && plusIndex == date.length - 5) {
                        val splitIndex = plusIndex + 3
                        date = date.substring(0, splitIndex) + ":" + date.substring(splitIndex)
                    }
                    val time = ZonedDateTime.parse(date)
                    // Joins a long weekday-and-date pattern with a 12-hour time and AM/PM marker,
                    // separated by " at ".
                    val formattedDate = DateTimeFormatter.ofPattern("EEEE, MMM dd yyyy").format(time) +
                        " at " + DateTimeFormatter.ofPattern("h:mma").format(time)
                    // With a known available date the action button is hidden and only the date
                    // message shows.
                    hideView(binding.actionButton)
                    binding.statusText.text = getString(R.string.book_available_on, formattedDate)
                    showView(binding.statusText)
                } else {
                    hideView(binding.statusText)
                    // Without a date the status text is hidden and the button offers to notify the
                    // user instead.
                    binding.actionButton.text = getString(R.string.book_notify_me)
                    showView(binding.actionButton)
                    binding.actionButton.setOnClickListener { view: View? ->
                        StoreActionClickListener(this, book, 0).onClick(view)
                    }
                }
                bindSubscribeButton(book)
            }

            is PurchaseEvents.SolCreditsPurchaseEvent -> {
                binding.actionButton.text = getString(R.string.book_use_sol_credits)
                showView(binding.actionButton)
                binding.actionButton.setOnClickListener { view: View? ->
                }
                bindSubscribeButton(book)
            }

            is PurchaseEvents.InAppPurchaseEvent -> {
                val productDetails = event.productDetails
                // A product with no one-time offer or price leaves the button as it was and logs
                // nothing.
                val price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                if (price != null) {
                    binding.actionButton.text = getString(R.string.book_buy, price)
                    showView(binding.actionButton)
                    binding.actionButton.setOnClickListener { view: View? ->
                        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
                        val flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(listOf(productDetailsParams))
                            .build()
                        // The result of this flow does not come back here; it reaches
                        // purchaseListener on the billing client.
                        billingClient.launchBillingFlow(requireActivity(), flowParams)
                    }
                    analyticsManager.logEvent(
                        "In App Purchase Button Shown",
                        mapOf("productId" to this.book.productId)
                    )
                }
            }

            is PurchaseEvents.BalancePurchaseEvent -> {
                val productDetails = event.productDetails
                val price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                if (price != null) {
                    // The currency code falls back to the literal "Unknown" when the offer details
                    // are missing.
                    val currency = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "Unknown"
                    // Micros to hundredths of the currency unit
                    val priceCents = (productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 10000
                    binding.actionButton.text = getString(R.string.book_buy_with_balance, price)
                    showView(binding.actionButton)
                    binding.actionButton.setOnClickListener { view: View? ->
                        storeBookViewModel.purchaseWithBalance(book, priceCents, currency)
                    }
                }
            }

            PurchaseEvents.SubscribeOption -> bindSubscribeButton(book)
        }
    }

    /**
     * Shows either a subscribed status or a subscribe button. On the subscribed path it returns
     * early without touching the subscribe button, so a button shown by an earlier bind stays
     * visible.
     */
    fun bindSubscribeButton(book: ModelStoreBook) {
        val userDetails = book.userDetails
        if (userDetails != null && userDetails.isSubscribed) {
            binding.subscriptionStatusText.text = getString(R.string.book_subscribed)
            showView(binding.subscriptionStatusText)
            return
        }
        binding.subscribeButton.text = getString(R.string.book_subscribe)
        showView(binding.subscribeButton)
        binding.subscribeButton.setOnClickListener { view: View? ->
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_navigation_store_book_to_navigation_store_subscription))
        }
    }
}
