/*
 * Holds the load state, starting at LoadStateError(false), and the upload error stream.
 * EpubUploadAction writes both through the internal mutable flows, and the UI reads them through
 * read-only views.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsManager
import app.network.ApiManager
import app.library.LoadState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class EpubViewModel(
    val apiManager: ApiManager,
    val analyticsManager: AnalyticsManager
) : ViewModel() {
    internal val _uiState = MutableStateFlow<LoadState>(LoadState.LoadStateError(false))
    val uiStateFlow = _uiState.asStateFlow()

    internal val _events = MutableSharedFlow<Exception>()
    val eventsFlow = _events.asSharedFlow()
}
