/*
 * Reads nearby Improv devices through the controller's GATT connection, then emits
 * ImprovNetworkListState.Empty on events.
 */
package app.viewmodel

import app.improv.ImprovNetworkListState

suspend fun ImprovViewModel.scanForWifi() {
    bleController.withGatt { c -> bleController.readImprovDevicesNearby(c) }
    events.emit(ImprovNetworkListState.Empty)
}
