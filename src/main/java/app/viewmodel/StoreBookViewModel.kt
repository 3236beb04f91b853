/*
 * Holds the store book screen's state as flows. Each mutable flow is internal so the purchase and
 * loading functions in this package can write it, while screens collect the read-only views. Busy
 * and processing are state flows that keep their last value. Errors, navigation, book details,
 * acknowledgements and unpairing are shared flows with no replay, so an event emitted while
 * nothing collects is lost. Work is launched in viewModelScope and is cancelled when the view
 * model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.billing.PurchaseState
import app.network.ApiManager
import app.prefs.PrefsManager
import com.ixdebex.model.store.ModelStoreBook
import com.ixdebex.model.store.ModelStoreBookDetailResponse
import com.ixdebex.model.store.ModelStoreSubscriptionDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StoreBookViewModel(val apiManager: ApiManager, val prefsManager: PrefsManager, val analyticsManager: AnalyticsManager) : ViewModel() {
    internal val _errorChannel = MutableSharedFlow<Exception>()
    val errorFlow = _errorChannel.asSharedFlow()

    internal val _processingState = MutableStateFlow(false)
    val processing = _processingState.asStateFlow()

    internal val _busyState = MutableStateFlow(false)
    val busy = _busyState.asStateFlow()

    internal val _navigationEvents = MutableSharedFlow<PurchaseState>()
    val navigationFlow = _navigationEvents.asSharedFlow()

    internal val _subscriptionDetailsChannel = MutableSharedFlow<ModelStoreBook>()
    val subscriptionDetailsFlow = _subscriptionDetailsChannel.asSharedFlow()

    internal val _acknowledgedChannel = MutableSharedFlow<Unit>()
    val acknowledgedFlow = _acknowledgedChannel.asSharedFlow()

    internal val _unpairedChannel = MutableSharedFlow<Unit>()
    val unpairedFlow = _unpairedChannel.asSharedFlow()

    /**
     * Copies the credit balances and the subscription flag from a book detail response into
     * preferences; creditRenewalDate is always null here.
     */
    fun saveSubscriptionDetails(bookDetail: ModelStoreBookDetailResponse) {
        prefsManager.saveSubscriptionDetails(ModelStoreSubscriptionDetails(
            remainingSubscriptionCredits = bookDetail.remainingSubscriptionCredits,
            remainingSolCredits = bookDetail.remainingSolCredits,
            creditRenewalDate = null,
            hasActiveSubscription = bookDetail.hasActiveSubscription
        ))
    }

    // The names the purchase helpers use for the flows above; loading is the buttons' busy state.
    internal val loading get() = _busyState
    /**
     * Each alias returns the same flow object as its underscored field, so writes through it reach
     * the matching public view.
     */
    internal val busyState get() = _busyState
    internal val processingState get() = _processingState
    internal val errorChannel get() = _errorChannel
    internal val subscriptionDetailsChannel get() = _subscriptionDetailsChannel
    internal val navigationEvents get() = _navigationEvents
    internal val unpairedChannel get() = _unpairedChannel

    // The book screen's calls: the loaded or updated book comes on bookDetails.
    val bookDetails get() = subscriptionDetailsFlow

    /**
     * Launches the details loader for the book in viewModelScope and returns its Job, so the
     * caller can cancel the load.
     */
    fun loadDetails(book: ModelStoreBook) = viewModelScope.launch { StoreBookDetailsLoader(this@StoreBookViewModel, book)() }

    /**
     * Starts the Sol credits purchase and returns its Job; the price in cents and the currency are
     * passed on unchanged.
     */
    fun purchaseWithBalance(book: ModelStoreBook, priceInCents: Long, currency: String) =
        viewModelScope.launch { solCreditsBookPurchase(book, priceInCents, currency) }
}
