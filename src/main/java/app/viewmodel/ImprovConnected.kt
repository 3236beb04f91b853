/*
 * Applies a connection report to the view model. It stops scanning and clears the busy flag, then
 * publishes Enabled with the reported flag, unless Enabled(true) is already current.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.improv.ImprovState
import app.improv.RemoteCommand

internal class ImprovConnected(
    private val viewModel: ImprovViewModel,
    private val connected: Boolean,
    private val state: RemoteCommand?
) {

    operator fun invoke() {

        viewModel.scanActive.set(false)
        if (viewModel.busyState.value) viewModel.busyState.value = false

        // An existing Enabled(true) returns early, so the state is kept and no authentication
        // starts.
        if (viewModel.connectionState.value is ImprovState.Enabled) {
            val enabled = (viewModel.connectionState.value as ImprovState.Enabled).enabled
            if (enabled) return
        }

        // The auth launch is not awaited; the state is set to Enabled straight after.
        if (connected && state == RemoteCommand.PermissionRequest) {
            viewModel.viewModelScope.launch {
                viewModel.sendBleAuth()
            }
        }

        viewModel.connectionState.value = ImprovState.Enabled(connected)
    }
}
