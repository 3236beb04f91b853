/*
 * Forwards each found Bluetooth device to the view model's UI events.
 */
package app.viewmodel

import android.bluetooth.BluetoothDevice

suspend fun RemoteUpdateViewModel.handleFoundDevice(device: BluetoothDevice) {
    _uiEvents.emit(device)
}
