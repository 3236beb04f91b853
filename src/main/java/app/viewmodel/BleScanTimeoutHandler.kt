/*
 * Sets the update state to Finished when the BLE scan times out.
 */
package app.viewmodel

import app.update.UpdateState

fun RemoteUpdateViewModel.handleBleScanTimeout() {
    __updateState.value = UpdateState.Finished
}
