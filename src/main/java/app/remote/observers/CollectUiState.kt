/*
 * Passes each connection state to applyRemoteState; collectLatest drops an update still running
 * when a newer state arrives.
 */
package app.remote.observers

import com.ixdebex.ui.remote.RemoteFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun RemoteFragment.collectUiState() {
    viewModel.connectionStateFlow.collectLatest { state ->
        applyRemoteState(state)
    }
}
