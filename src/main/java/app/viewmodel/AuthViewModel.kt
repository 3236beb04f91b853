/*
 * Holds the API, messaging, preference and analytics managers that the sign-in extension functions
 * use, and exposes errors, a loading flag and success events as flows.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import app.fcm.FcmManager
import app.network.ApiManager
import app.prefs.PrefsManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthViewModel(
    val apiManager: ApiManager,
    val fcmManager: FcmManager,
    val prefs: PrefsManager,
    val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Built with no replay or buffer, so events emitted while nothing collects are lost.
     */
    val errorChannel = MutableSharedFlow<Exception>()
    val errors = errorChannel.asSharedFlow()

    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    val successChannel = MutableSharedFlow<Boolean>()
    val successes = successChannel.asSharedFlow()

}
