/*
 * Passes a scanned network set to listeners wrapped in NetworksFound, unless the view model is
 * busy.
 */
package app.viewmodel

import app.improv.ImprovNetworkListState
import app.improv.ImprovScannedNetwork
import java.util.LinkedHashSet

suspend fun improvScannedNetwork(viewModel: app.viewmodel.ImprovViewModel, params: LinkedHashSet<ImprovScannedNetwork>) {
    // While busy, the set is dropped rather than buffered.
    if (!viewModel.busyState.value) {
        viewModel.events.emit(ImprovNetworkListState.NetworksFound(params))
    }
}
