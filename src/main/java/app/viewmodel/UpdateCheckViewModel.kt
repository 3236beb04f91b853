/*
 * Holds update-check state as flows: a download-completed flag starting false, two event streams
 * and a nullable reader name. Each mutable flow has a read-only view for collectors. The shared
 * flows keep no replay or buffer, so values emitted while nothing collects are lost.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.fcm.FcmManager
import app.network.ApiManager
import app.prefs.PrefsManager
import app.readables.repo.SyncRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class UpdateCheckViewModel(
    val fcmManager: FcmManager,
    val apiManager: ApiManager,
    val prefsManager: PrefsManager,
    val repository: SyncRepository
) : ViewModel() {
    val downloadCompletedState = MutableStateFlow(false)
    val downloadCompleted = downloadCompletedState.asStateFlow()

    val updateEvents = MutableSharedFlow<Unit>()
    val updateEventsFlow = updateEvents.asSharedFlow()

    val refreshRequests = MutableSharedFlow<Exception>()
    val refreshRequestsFlow = refreshRequests.asSharedFlow()

    /** The name the reader tab's header shows; null shows the plain connected title. */
    val readerName = MutableStateFlow<String?>(null)
}
