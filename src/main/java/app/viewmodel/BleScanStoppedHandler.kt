/*
 * Sets the update state to Verified when the BLE scan stops.
 */
package app.viewmodel

import app.update.UpdateState

fun RemoteUpdateViewModel.handleBleScanStopped() {
    __updateState.value = UpdateState.Verified
}
