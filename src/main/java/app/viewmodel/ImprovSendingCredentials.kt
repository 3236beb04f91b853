/*
 * While credentials are being sent, sets scanStatus to Connecting.
 */
package app.viewmodel

import app.improv.ConnectionState

suspend fun improvSendingCredentials(viewModel: app.viewmodel.ImprovViewModel) {
    viewModel.scanStatus.value = ConnectionState.Connecting
}
