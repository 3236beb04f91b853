/*
 * Exposes the firmware state holder's flows and asks it to refresh once, on the IO dispatcher,
 * when the view model is created. Download completion events are relayed into refreshEvents for
 * screens to collect.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.readables.repo.FirmwareStateHolder
import com.ixdebex.DownloadCompleteReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirmwareViewModel(
    val repository: FirmwareStateHolder
) : ViewModel() {
    val firmwareInfo = repository.isLoading
    val downloadProgress = repository.firmwareFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val refreshEvents = MutableSharedFlow<Boolean>()
    val refreshEventsFlow = refreshEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.refresh()
            }
        }
        // refreshEvents has no buffer, so each emit waits for current collectors, and
        // collectLatest cancels a still-waiting emit when the next completion arrives.
        viewModelScope.launch {
            // Forward download completion events
            DownloadCompleteReceiver.completionEvents.collectLatest { refreshEvents.emit(it) }
        }
    }
}
