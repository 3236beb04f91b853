package app.viewmodel

import androidx.lifecycle.ViewModel
import app.billing.PurchaseState
import app.network.ApiManager
import com.ixdebex.model.store.ModelStoreBookDetailResponse
import com.ixdebex.model.store.ModelStoreSubscriptionDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The underscored flows are internal so extension functions in this module can emit into them,
 * while the UI only gets read-only views.
 */
class StoreBookViewModel(val apiManager: ApiManager, val prefsManager: PrefsManager, val analyticsManager: AnalyticsManager) : ViewModel() {
    /**
     * These shared flows have no replay or buffer. An event emitted while nothing collects is
     * dropped, and emit suspends until current collectors take it.
     */
    internal val _errorChannel = MutableSharedFlow<Exception>()
    val errorFlow = _errorChannel.asSharedFlow()

    internal val _processingState = MutableStateFlow(false)
    val processing = _processingState.asStateFlow()

    internal val _busyState = MutableStateFlow(false)
    val busy = _busyState.asStateFlow()

    internal val _navigationEvents = MutableSharedFlow<PurchaseState>()
    val navigationFlow = _navigationEvents.asSharedFlow()

    internal val _subscriptionDetailsChannel = MutableSharedFlow<ModelStoreSubscriptionDetails>()
    val subscriptionDetailsFlow = _subscriptionDetailsChannel.asSharedFlow()

    internal val _acknowledgedChannel = MutableSharedFlow<Unit>()
    val acknowledgedFlow = _acknowledgedChannel.asSharedFlow()

    internal val _unpairedChannel = MutableSharedFlow<Boolean>()
    val unpairedFlow = _unpairedChannel.asSharedFlow()

    fun saveSubscriptionDetails(bookDetail: ModelStoreBookDetailResponse) {
        // The third field is always stored as null; the others come from the response.
        prefsManager.saveSubscriptionDetails(ModelStoreSubscriptionDetails(
            bookDetail.c,
            bookDetail.d,
            null,
            bookDetail.b
        ))
    }
}
