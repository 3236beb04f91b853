/*
 * When a scan times out, sets connectionState back to Connected.
 */
package app.viewmodel

import app.improv.ImprovState

suspend fun improvScanTimeout(viewModel: app.viewmodel.ImprovViewModel) {
    viewModel.connectionState.value = ImprovState.Connected
}
